/*
 * Wraps a title-less Dialog that lists baby notes through AdapterBabyNoteChooser, with optional
 * positive and negative actions. Callers store a list, a title, actions and an item callback, and
 * show then builds a fresh adapter over the stored list and rebinds every listener in
 * prepareLayout. Tapping a row dismisses the dialog and hands that note's baby id to the list
 * callback, so setList and setActionListItemClick must both come before show and a tap.
 */
package com.quasatra.seven.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterBabyNoteChooser;
import com.quasatra.seven.pojo.BabyNote;
import com.quasatra.seven.util.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The one and only {@link TwwListDialog}
 * Extend this class to make it custom for specific items
 * Usage :
 * setTitle("Title");
 * setActionPositive("Button positive", new TwwDialogActionCallback() {
 *
 * @Override public void onClick() {
 * // Do the logic here
 * }
 * });
 */
public class TwwListDialog {

    // Must be found over the layout xml
    private Dialog builder;
    private Context context;

    private TextView mTitle;
    private ListView mListView;
    private TextView mActionPositive;
    private TextView mActionNegative;

    // Receive from outside with listeners
    private String title;

    /**
     * A private copy made by setList; item clicks index into it by row position, which matches the
     * adapter built over the same list.
     */
    private List<BabyNote> mList;

    // Listener for the buttons
    private TwwDialogActionCallback callbackPositive;
    private String actionPositive;

    private TwwDialogActionCallback callbackNegative;
    private String actionNegative;

    // Listeners for the list
    private TwwDialogListCallback callbackList;

    // Data for the list
    private AdapterBabyNoteChooser mAdapterBabyNoteChooser;

    // region Create the dialog

    public TwwListDialog(Context context) {
        this.context = context;

        // The builder
        builder = new Dialog(context);
        // As in the other dialogs, no-title must be requested before setContentView.
        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.tww_list_dialog);

        assignIds();
    }

    private void assignIds() {
        mTitle = (TextView) builder.findViewById(R.id.six_list_dialog_title);
        mListView = (ListView) builder.findViewById(R.id.six_list_dialog_listview);
        mActionPositive = (TextView) builder.findViewById(R.id.six_list_dialog_action_positive);
        mActionNegative = (TextView) builder.findViewById(R.id.six_list_dialog_action_negative);
    }

    private void prepareLayout() {
        // Title
        mTitle.setText(title);

        // List
        mAdapterBabyNoteChooser = new AdapterBabyNoteChooser(mList);
        mListView.setAdapter(mAdapterBabyNoteChooser);

        // Action positive
        if (Helper.checkIfStringIsValid(actionPositive)) {
            mActionPositive.setText(actionPositive);
            mActionPositive.setVisibility(View.VISIBLE);
            mActionPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if (callbackPositive != null) {
                        callbackPositive.onClick();
                    }
                }
            });
        } else {
            mActionPositive.setVisibility(View.GONE);
            mActionPositive.setOnClickListener(null);
        }

        // Action negative
        if (Helper.checkIfStringIsValid(actionNegative)) {
            mActionNegative.setText(actionNegative);
            mActionNegative.setVisibility(View.VISIBLE);
            mActionNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if (callbackNegative != null) {
                        callbackNegative.onClick();
                    }
                }
            });
        } else {
            // As in the positive branch, hiding also clears the listener left by an earlier show.
            mActionNegative.setVisibility(View.GONE);
            mActionNegative.setOnClickListener(null);
        }

        // List listener
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The row position indexes mList directly, which holds while the adapter shows
                // mList one row per note in the same order; the callback receives that note's baby
                // id and is called without a null check.
                callbackList.onItemClick(mList.get(position).getBabyId());
            }
        });

    }

    // endregion

    // region Dialog Logic

    public void disableDismissing() {
        // Only outside taps are blocked here; cancelable is left unchanged, so the back key still
        // closes the dialog.
        builder.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        builder.dismiss();
    }

    public void show() {
        // Prepare the layout first
        prepareLayout();

        // Then show the dialog
        builder.show();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setList(List<BabyNote> list) {
        // Copies into a new list so later changes to the caller's list don't reach the dialog; a
        // null list throws from addAll.
        this.mList = new ArrayList<BabyNote>();
        this.mList.addAll(list);
    }

    public void setActionPositive(String text, TwwDialogActionCallback action) {
        this.actionPositive = text;
        this.callbackPositive = action;
    }

    public void setActionNegative(String text, TwwDialogActionCallback action) {
        this.actionNegative = text;
        this.callbackNegative = action;
    }

    public void setActionListItemClick(TwwDialogListCallback action) {
        this.callbackList = action;
    }

    // endregion

    // region Callbacks

    public interface TwwDialogActionCallback {
        void onClick();
    }

    public interface TwwDialogListCallback {
        void onItemClick(String babyId);
    }

    // endregion

}
