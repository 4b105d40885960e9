/*
 * Creates a Holo Light themed date picker dialog whose callback for the chosen date is the host
 * activity. Its initial date comes from the year, month and day arguments, or from today when
 * there are no arguments.
 */
package org.priroro.apps.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;

public class Fragment_DatePicker_Dialog extends DialogFragment {
	DatePickerDialog datePickerDialog;
	int year, month, day;
 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
    	setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light);
  
    	//first, create a default calendar
		final Calendar c = Calendar.getInstance();
		
		//set default values from date if needed
		year = (getArguments() != null) ? getArguments().getInt("year") : c.get(Calendar.YEAR);
		// month is zero-based, as Calendar.MONTH and DatePickerDialog both expect; when arguments
		// exist but a key is missing, getInt yields 0.
		month = (getArguments() != null) ?  getArguments().getInt("month") : c.get(Calendar.MONTH);
		day = (getArguments() != null) ?  getArguments().getInt("day") : c.get(Calendar.DAY_OF_MONTH);

		
		//set the theme and context
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light);
	    // The cast requires NewMainActivity as host, and that activity receives the chosen date as
	    // the dialog's listener.
	    datePickerDialog = new DatePickerDialog(contextThemeWrapper, ((NewMainActivity)getActivity()),year, month, day);

	    datePickerDialog.setTitle(getActivity().getResources().getString(R.string.duedate_datepicker_title));

        //return the date picker dialog
    	return datePickerDialog;
    }

}
