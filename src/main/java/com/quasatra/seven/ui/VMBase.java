/*
 * Base for view helpers that keep the host activity and one parent view whose visibility
 * enableVisibility switches.
 */
package com.quasatra.seven.ui;

import android.app.Activity;
import android.view.View;

public abstract class VMBase {

	private View mParentView;
	public Activity activity;

	public VMBase(Activity activity) {
		super();
		this.activity = activity;
	}

	public void setParentView(View view) {
		mParentView = view;
	}

	/**
	 * setParentView must run first; hidden uses GONE, so the view gives up its layout space.
	 */
	public void enableVisibility(boolean visible) {
		mParentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
