/*
 * Callback the host activity implements to hand out its children collection, or one child chosen
 * by an int.
 */
package org.priroro.apps.interfaces;

import org.priroro.apps.model.Child;
import org.priroro.apps.model.Children;

public interface MainActivityCommunicatorGetChildren {

	public Children getChildren();

	public Child getChild(int i);
}
