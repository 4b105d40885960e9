/*
 * Callback through which a fragment sets one boolean flag on the host activity.
 */
package org.priroro.apps.interfaces;

public interface MainActvityCommunicatorIntentBasedLeaveManagement {
	public void setIntentleave(boolean leavevalue);
}
