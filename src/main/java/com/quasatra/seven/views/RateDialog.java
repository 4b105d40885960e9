/*
 * Wraps a title-less Dialog holding a title, a five-star rating bar and two text buttons. Callers
 * set the title and actions first, and show then binds those fields to the views through
 * prepareLayout, so values set after show only appear on the next show. Each button dismisses the
 * dialog before running its callback.
 */
package com.quasatra.seven.views;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.util.Helper;

/**
 * The one and only {@link RateDialog}
 * Usage :
 * setTitle("Title");
 * setActionPositive("Button positive", new TwwDialogActionCallback() {
 *
 * @Override public void onClick() {
 * // Do the logic here
 * }
 * });
 */
public class RateDialog {

    // Must be found over the layout xml
    private Dialog builder;
    private Context context;

    private TextView mTitle;
    private AppCompatRatingBar mRatingBar;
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

    public RateDialog(Context context) {
        this.context = context;

        // The builder
        builder = new Dialog(context);
        // The no-title feature has to be requested before setContentView, which is why it sits
        // between creating the dialog and setting the layout.
        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.rate_dialog);

        assignIds();
    }

    private void assignIds() {
        mTitle = (TextView) builder.findViewById(R.id.rate_dialog_title);
        mRatingBar = (AppCompatRatingBar) builder.findViewById(R.id.six_ratebar);
        mActionPositive = (TextView) builder.findViewById(R.id.rate_dialog_action_positive);
        mActionNegative = (TextView) builder.findViewById(R.id.rate_dialog_action_negative);
    }

    private void prepareLayout() {
        // Title
        mTitle.setText(title);

        // RatingBar
        mRatingBar.setNumStars(5);
        // A step of 1 limits the rating to whole stars, with five of them.
        mRatingBar.setStepSize(1);

        // Action positive
        mActionPositive.setText(actionPositive);
        mActionPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // This callback is called without a null check, so setActionPositive must be given
                // a callback before this button is tapped.
                callbackPositive.onClick();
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
                    // The negative callback may be null, and the dialog then only closes.
                    if (callbackNegative != null) {
                        callbackNegative.onClick();
                    }
                }
            });
        } else {
            mActionNegative.setVisibility(View.GONE);
            mActionNegative.setOnClickListener(null);
        }
    }

    // endregion

    // region Dialog Logic

    public void dismiss() {
        builder.dismiss();
    }

    public void show() {
        // Prepare the layout first
        prepareLayout();

        // Then show the dialog
        builder.show();
    }

    /**
     * Stored as given; show passes it to the title view with no validity check, unlike the
     * negative action text.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only stores the pair; nothing reaches the views until show.
     */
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
