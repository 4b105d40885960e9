/*
 * Asks the user whether to add a picture from the camera or the gallery and hands the choice to
 * NewMainActivity. newInstance stores a string resource id in the arguments, onCreateDialog reads
 * it back as the message, and each button calls the matching method on the host.
 */
package org.priroro.apps.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;

public class Fragment_SelectImageSRC_Dialog extends DialogFragment {

	public Fragment_SelectImageSRC_Dialog() {
		// Empty constructor is required for DialogFragment
		// Make sure not to add arguments to the constructor
		// Use `newInstance` instead as shown below
	}

	/**
	 * title is a string resource id, not text. Keeping it in the arguments Bundle lets it survive
	 * when the system recreates the dialog through the empty constructor.
	 */
	public static Fragment_SelectImageSRC_Dialog newInstance(int title) {
		Fragment_SelectImageSRC_Dialog frag = new Fragment_SelectImageSRC_Dialog();
		Bundle args = new Bundle();
		args.putInt("title", title);
		
		frag.setArguments(args);
		
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		int title = getArguments().getInt("title");

		// Forces the light Holo theme on the dialog regardless of the activity's theme.
		ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(),
				android.R.style.Theme_Holo_Light);
				
		return new AlertDialog.Builder(ctw)

                .setIcon(R.drawable.ic_action_search)

                .setTitle("Add picture")

                .setMessage(title)

				.setPositiveButton(R.string.image_dialogue_cam,

				new DialogInterface.OnClickListener() {

					// Both listeners cast the host to NewMainActivity, so the dialog must be shown
					// from that activity or a tap throws ClassCastException.
					public void onClick(DialogInterface dialog,
							int whichButton) {
						((NewMainActivity) getActivity()).useCamera();
					}

				})

				.setNegativeButton(R.string.image_dialogue_gallery,

				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int whichButton) {

						((NewMainActivity) getActivity()).useGallery();

					}

				}).create();

	}
}
