package com.quasatra.seven.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.quasatra.seven.R;

/**
 * The {@link BadgeView}
 *
 */
public class BadgeView extends View {

    private Rect mRectBoundsRect;

    private Path mCurvedTextPath;

    private String mText;
    private String mValue;

    private Paint mCanvasBackgroundPaint;
    private Paint mTopTextPaint;
    private Paint mBottomTextPaint;

    private String mFontArc;
    private String mFontValue;

    private int mBgColorResId;

    private boolean mIsCurved;

    float radiusInPx;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.BadgeView, 0, 0);

        mText = ta.getString(R.styleable.BadgeView_badgeArcText);
        mValue = ta.getString(R.styleable.BadgeView_badgeValue);
        mFontArc = ta.getString(R.styleable.BadgeView_badgeArcFont);
        mFontValue = ta.getString(R.styleable.BadgeView_badgeValueFont);
        // Defaults to transparent, and onDraw draws nothing while the id is transparent, so a
        // badge without a background attribute stays blank until setValueAndDraw gives it a color.
        mBgColorResId = ta.getResourceId(R.styleable.BadgeView_badgeBackground, android.R.color.transparent);
        mIsCurved = ta.getBoolean(R.styleable.BadgeView_badgeCurved, true);

        ta.recycle();
        // Must run after the attributes are read. init builds the typefaces from the font asset
        // paths, and prepareTopTextSpacing rewrites mText according to mIsCurved.
        init();
    }

    public BadgeView(Context context) {
        // Same defaults as a badge inflated without attributes.
        this(context, null);
    }

    // region Initialization of the view

    private void init() {
        // Prepare things needed for the drawing
        mRectBoundsRect = new Rect();
        // One circle is both the background shape and the baseline for curved text. Its size comes
        // from the list_babies_badge dimension, not from the measured view. A 48px dimension gives
        // radius 24 and a circle centered at (24, 24).
        mCurvedTextPath = new Path();

        // Get the radius based on the view dimension
        radiusInPx = getResources().getDimension(R.dimen.list_babies_badge) / 2;

        // Add a clipping circle
        mCurvedTextPath.addCircle(radiusInPx, radiusInPx, radiusInPx, Path.Direction.CW);

        // Prepare the canvas background pain
        mCanvasBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCanvasBackgroundPaint.setStyle(Paint.Style.FILL);
        mCanvasBackgroundPaint.setColor(getResources().getColor(mBgColorResId));
        mCanvasBackgroundPaint.setStrokeWidth(1);
        mCanvasBackgroundPaint.setTextAlign(Paint.Align.CENTER);

        // Prepare the text paint (top text)
        mTopTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTopTextPaint.setStyle(Paint.Style.FILL);
        mTopTextPaint.setColor(Color.WHITE);
        mTopTextPaint.setTypeface(mFontArc == null ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), mFontArc));
        // Needs mTopTextPaint to exist, since it sets that paint's alignment and size.
        prepareTopTextSpacing();

        // Prepare the bottom text paint
        mBottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBottomTextPaint.setStyle(Paint.Style.FILL);
        mBottomTextPaint.setColor(Color.WHITE);
        mBottomTextPaint.setTextSize(radiusInPx * 0.9f);
        mBottomTextPaint.setTextAlign(Paint.Align.CENTER);
        mBottomTextPaint.setTypeface(mFontValue == null ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), mFontValue));

    }

    // endregion

    // region Lifecycle of the view

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The top text's line height (descent plus the ascent's magnitude) times the padding offset
     * gives one offset. It is used as the flat baseline, as the curved text's inward offset, and
     * added to the radius for the value baseline. For example, ascent -10, descent 3 and offset
     * 1.45 give 18 after truncation. Centered curved text sits at half the path length plus a
     * quarter circumference, which is the top of a clockwise circle that starts at its rightmost
     * point.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Draw only if we have valid texts
        if (mValue != null && mText != null && mBgColorResId != android.R.color.transparent) {

            // Save how big is drawn out text
            mTopTextPaint.getTextBounds(mText, 0, mText.length(), mRectBoundsRect);

            // Draw the background
            canvas.drawPath(mCurvedTextPath, mCanvasBackgroundPaint);

            // Calculate the vertical middle position for the text
            final int verticalMiddlePosition = (int) ((mTopTextPaint.descent() + Math.abs(mTopTextPaint.ascent())) * getTopTextTopPaddingOffset());

            // Draw the top text
            if (mIsCurved) {
                // As we have curved text, draw it in the path specified above
                canvas.drawTextOnPath(mText, mCurvedTextPath, getCircleCircumference() / 4, verticalMiddlePosition, mTopTextPaint);
            } else {
                // Flat text is left-aligned, so this margin centers it using the bounds measured
                // at the start of onDraw. A diameter of 48 and a text width of 30 give 9.
                canvas.drawText(mText, getLeftTextMargin(), verticalMiddlePosition, mTopTextPaint);
            }

            // Draw the bottom text
            canvas.drawText(mValue, radiusInPx, radiusInPx + verticalMiddlePosition, mBottomTextPaint);

        }
    }

    // endregion

    // region Utils methods for calculation

    /**
     * Remove spaces of the text so it will work with the non curved text
     *
     * @param text The text
     * @return The text without spaces
     */
    private String removeSpaces(String text) {
        // Strips every space and lowercases, so "My Baby" becomes "mybaby". A null text stays null.
        if (text == null) return null;
        String textToReturn = text.replace("  ", "");
        textToReturn = textToReturn.replace(" ", "");
        textToReturn = textToReturn.toLowerCase();
        textToReturn = textToReturn.trim();

        return textToReturn;
    }

    /**
     * Add spaces between each char of the text so it will support curved text style
     *
     * @param text The text
     * @return The text with the spaces added
     */
    private String addSpaces(String text) {
        // Replacing the empty string inserts two spaces before each character and at the end.
        // After trim, "Ab" becomes "a  b". The pairs of spaces of an earlier call are dropped
        // first, so spacing "a  b" again gives "a  b". A null text stays null.
        if (text == null) return null;
        String textToReturn = text.replace("  ", "").replace("", "  ");
        textToReturn = textToReturn.toLowerCase();
        textToReturn = textToReturn.trim();

        return textToReturn;
    }

    /**
     * Get how big the view is in dimensions, width == height
     *
     * @return The diameter on pixels
     */
    private float getDiameter() {
        return getResources().getDimension(R.dimen.list_babies_badge);
    }

    /**
     * Get the left margin for the text that will be not curved
     *
     * @return The left margin
     */
    private float getLeftTextMargin() {
        return (getDiameter() - mRectBoundsRect.width()) / 2;
    }

    /**
     * Calculate the circumference of the circle in which we will draw the text in case that
     * the curved text is needed
     *
     * @return The circumference of the circle in given radius
     */
    private float getCircleCircumference() {
        return (float) (2 * radiusInPx * Math.PI);
    }

    // endregion

    // region Getters and setters

    public String getText() {
        return mText;
    }

    /**
     * Stored as given. No curved-style spacing is applied and no redraw is requested.
     */
    public void setText(String mText) {
        this.mText = mText;
    }

    public String getValue() {
        return mValue;
    }

    public void setValueAndDraw(String mValue, int bgResId) {
        this.mValue = mValue;

        this.mBgColorResId = bgResId;
        mCanvasBackgroundPaint.setColor(getResources().getColor(mBgColorResId));
        invalidate();
    }

    /**
     * Set new values to the view and rerender it
     *
     * @param mValue    The new value text
     * @param bgResId   The new background color resource
     * @param isCurved  Whether the top text is drawn curved
     */
    public void setValueAndDraw(String mValue, int bgResId, boolean isCurved) {
        this.mValue = mValue;

        this.mBgColorResId = bgResId;
        mCanvasBackgroundPaint.setColor(getResources().getColor(mBgColorResId));

        this.mIsCurved = isCurved;
        // Re-spaces the stored mText for the new style; a text not yet set stays null.
        prepareTopTextSpacing();

        invalidate();
    }

    /**
     * Set both text and value to the view
     *
     * @param text  The text to be set
     * @param value The number to be set
     */
    public void setValues(String text, String value) {
        this.mText = text;
        this.mValue = value;

        invalidate();
    }

    public float getTopTextTopPaddingOffset() {
        return mIsCurved ? 1f : 1.45f;
    }

    /**
     * Curved text is centered at 0.45 of the radius; flat text is left-aligned at 0.4. A radius of
     * 24 gives 10.8px and 9.6px.
     */
    private void prepareTopTextSpacing() {
        if (mIsCurved) {
            mText = addSpaces(mText);
            mTopTextPaint.setTextAlign(Paint.Align.CENTER);
            mTopTextPaint.setTextSize(radiusInPx * 0.45f);
        } else {
            mText = removeSpaces(mText);
            mTopTextPaint.setTextAlign(Paint.Align.LEFT);
            mTopTextPaint.setTextSize(radiusInPx * 0.4f);
        }
    }

    // endregion

}
