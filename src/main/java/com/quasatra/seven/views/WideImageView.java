/*
 * An ImageView that keeps the width its parent measured and sets its height from a 16:9 ratio, so
 * thumbnails fill the width at a fixed shape.
 */
package com.quasatra.seven.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quasatra.seven.util.SLog;

public class WideImageView extends ImageView {

	public WideImageView(Context context) {
        super(context);
    }

    public WideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
  
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so getMeasuredWidth reflects the measure spec before the height is
        // derived.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // 16:9 thumbnail

        // Set the image view to 16:9 ratio
        int width = getMeasuredWidth();
        // A width of 1280 gives roughly 720; the cast truncates rather than rounds.
        int height = (int) ((float) width / 1.7777777777777f);
        
        SLog.d("WideImageView", "getMeasuredWidth: " + getMeasuredWidth());
        SLog.d("WideImageView", "width: " + width);
        SLog.d("WideImageView", "height: " + height);
        SLog.d("WideImageView", "---------------------------\n\n");
        
        setMeasuredDimension(width, height);
    }

}
