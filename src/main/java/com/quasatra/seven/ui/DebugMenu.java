/*
 * Shows the developer list as a plain AlertDialog; the tapped position goes to a DebugMenuListener
 * built with this menu, which is why the activity and skeleton are public fields.
 */
package com.quasatra.seven.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Developer menu. The item order must match the case numbers in DebugMenuListener.
 */
public class DebugMenu {

	/**
	 * Appending keeps the existing case numbers valid; inserting or reordering shifts every later
	 * one.
	 */
	private static final String[] ITEMS = {
			"Clear cache and restart",
			"Log babies",
			"Log avatar directory",
			"Log back stack",
			"Log notes",
			"Rate dialog",
			"Gallery",
			"Test leap alarm in 10 s",
			"Parse",
			"Tutorial",
			"Playground",
			"Log cache directory",
			"Demo notification",
			"Clear Calificar data",
			"Test leap 04 strings"
	};

	public Activity activity;
	public VMSkeleton skeleton;

	public DebugMenu(Activity activity, VMSkeleton skeleton) {
		this.activity = activity;
		this.skeleton = skeleton;
	}

	public void show() {
		new AlertDialog.Builder(activity)
				.setTitle("Debug")
				.setItems(ITEMS, new DebugMenuListener(this))
				.show();
	}
}
