/*
 * Pairs an item type string with its content string, both public fields.
 */
package org.priroro.apps.model;

public class BundleItem {

	public String itemtype;
	public String content;

	public BundleItem(String itemtype, String content) {
		super();
		this.itemtype = itemtype;
		this.content = content;
	}

}
