/*
 * Callback for asking the host activity to share an image string with a message.
 */
package org.priroro.apps.interfaces;

public interface MainActivityCommunicatorFacebookHandler {
	public void shareStatus(String image, String message);
}
