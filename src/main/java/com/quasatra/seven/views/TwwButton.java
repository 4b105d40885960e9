/*
 * Builds a button-like row from the view_tww_button layout, showing a caption and an icon read
 * from attributes. Both are text views, so the icon is set as a string.
 */
package com.quasatra.seven.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.util.Helper;

public class TwwButton extends LinearLayout {

    // Declare all views
    private TextView mText;
    private TextView mIcon;

    private String text;
    private String icon;

    private int bgResId;

    public TwwButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.TwwButton, 0, 0);

        text = ta.getString(R.styleable.TwwButton_twwButtonCaption);
        icon = ta.getString(R.styleable.TwwButton_twwButtonIcon);

        // Validate the icon
        if (!Helper.checkIfStringIsValid(icon)) {
            // A missing icon attribute, or one Helper.checkIfStringIsValid rejects, falls back to
            // the fa_right_arrow string resource, so the icon view always gets text.
            icon = context.getResources().getString(R.string.fa_right_arrow);
        }

        ta.recycle();

        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        LinearLayout view = (LinearLayout) inflate(getContext(), R.layout.view_tww_button, this);
        // The inflated root is this layout itself, so the whole row, not just the text views,
        // takes clicks and focus.
        view.setClickable(true);
        view.setFocusable(true);

        // Initialize all views
        mText = (TextView) view.findViewById(R.id.text);
        mIcon = (TextView) view.findViewById(R.id.icon);

        // Set the values
        mText.setText(text);
        mIcon.setText(icon);
    }

}
