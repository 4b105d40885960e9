/*
 * Shows one chart legend row, an icon and a label, inflated into this horizontal layout from
 * attributes read once in the constructor. setBaby later sets the label again, passing the stored
 * attribute text through StringParser when legendTextParsed is set and using it as is otherwise.
 */
package com.quasatra.seven.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.StringParser;

public class ChartLegendItem extends LinearLayout {

    // Declare all views
    private ImageView mIcon;
    private TextView mText;

    private int imgResId;
    private String text;
    private boolean parseText;

    public ChartLegendItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChartLegendItem, 0, 0);

        parseText = ta.getBoolean(R.styleable.ChartLegendItem_legendTextParsed, false);
        imgResId = ta.getResourceId(R.styleable.ChartLegendItem_legendIcon, -1);
        // The raw attribute text is kept in this field and never overwritten, so each setBaby call
        // starts from it rather than from an earlier parsed result.
        text = (String) ta.getText(R.styleable.ChartLegendItem_legendText);

        ta.recycle();

        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        // With this view as root, the inflated row is attached to it and the root itself is
        // returned, so the cast to LinearLayout holds.
        LinearLayout view = (LinearLayout) inflate(getContext(), R.layout.item_chart_legend, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.spacing_default), 0, getResources().getDimensionPixelSize(R.dimen.spacing_default));

        // Initialize all views
        mIcon = (ImageView) view.findViewById(R.id.item_chart_legend_icon);
        mText = (TextView) view.findViewById(R.id.item_chart_legend_text);

        mIcon.setImageResource(imgResId);
        mText.setText(text);

    }

    public void setBaby(Baby baby) {
        if (parseText) {
            mText.setText(StringParser.parseString(getContext(), text, baby));
        } else {
            mText.setText(text);
        }
    }

}
