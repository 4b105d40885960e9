/*
 * Callback through which a fragment passes a name and two ints to the host activity.
 */
package org.priroro.apps.interfaces;

public interface MainActivityCommunicator {
	public void passDatatoMainActivity(String newFragment, int preFragment,
			int args);
}
