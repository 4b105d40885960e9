/*
 * Wraps a Dialog in the SixDialog style that shows an optional title, a message and up to two text
 * actions. Setters only store values; show calls prepareLayout, which pushes them into the views
 * and rebinds the click listeners each time, so the same instance can be changed and shown again.
 * Both actions dismiss before running their callback, and disableDismissing stops the dialog from
 * closing by the back key or an outside tap.
 */
package com.quasatra.seven.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.util.Helper;

/**
 * The one and only {@link TwwDialog}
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
public class TwwDialog {

    // Must be found over the layout xml
    private Dialog builder;
    private Context context;

    private TextView mTitle;
    private TextView mMessage;
    private TextView mActionPositive;
    private TextView mActionNegative;

    // Receive from outside with listeners
    private String title;

    private TwwDialogActionCallback callbackPositive;
    private String actionPositive;

    private TwwDialogActionCallback callbackNegative;
    private String actionNegative;

    private String message;

    // region Create the dialog

    public TwwDialog(Context context) {
        this.context = context;

        // The builder
        builder = new Dialog(context, R.style.SixDialog);
        // The no-title feature is requested before setContentView, as a window feature must be set
        // before content is added.
        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.tww_dialog);

        assignIds();
    }

    private void assignIds() {
        mTitle = (TextView) builder.findViewById(R.id.six_dialog_title);
        mMessage = (TextView) builder.findViewById(R.id.six_dialog_message);
        mActionPositive = (TextView) builder.findViewById(R.id.six_dialog_action_positive);
        mActionNegative = (TextView) builder.findViewById(R.id.six_dialog_action_negative);
    }

    private void prepareLayout() {
        // Title
        if (Helper.checkIfStringIsValid(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // Message
        mMessage.setText(message);

        // Action positive
        mActionPositive.setText(actionPositive);
        // The positive button is always shown, whatever its text, and its callback is optional.
        mActionPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closing even if the
                // callback throws.
                dismiss();

                if (callbackPositive != null) {
                    callbackPositive.onClick();
                }
            }
        });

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
            // Hiding the negative action also drops its listener, so a dialog shown again without
            // negative text keeps no handler from an earlier show.
            mActionNegative.setVisibility(View.GONE);
            mActionNegative.setOnClickListener(null);
        }
    }

    // endregion

    // region Dialog Logic

    public void disableDismissing() {
        // Together these stop the dialog from closing on an outside tap or the back key, so only
        // the actions or dismiss close it.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setActionPositive(String text, TwwDialogActionCallback action) {
        this.actionPositive = text;
        this.callbackPositive = action;
    }

    public void setActionNegative(String text, TwwDialogActionCallback action) {
        this.actionNegative = text;
        this.callbackNegative = action;
    }

    // endregion

    // region Callbacks

    public interface TwwDialogActionCallback {
        void onClick();
    }

    // endregion

}
