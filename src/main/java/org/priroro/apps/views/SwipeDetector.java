/*
 * Turns a horizontal fling on one view into a click on that same view. The constructor installs a
 * touch listener on the view that feeds every event to a GestureDetector. That detector's listener
 * checks each fling against the limits below and calls performClick when they are met.
 */
package org.priroro.apps.views;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector {
    /**
     * The limits are in pixels, and velocity in pixels per second. A fling counts when it moves
     * more than 120 horizontally, drifts no more than 250 vertically, and is faster than 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    private View mToDetectSwipeOn;
    
    public SwipeDetector(Activity activity,View toDetectSwipeOn) {
        gestureDetector = new GestureDetector(activity, new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
                
            }};
            
            mToDetectSwipeOn = toDetectSwipeOn;
            toDetectSwipeOn.setOnTouchListener(gestureListener);
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // right to left swipe
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    mToDetectSwipeOn.performClick();
                }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    mToDetectSwipeOn.performClick();
                }
            } catch (Exception e) {
            }
            // The fling is always reported as not consumed, and any exception thrown by the checks
            // is swallowed before reaching this line.
            return false;
        }
        
        /**
         * Returning true for the down event lets the detector keep receiving the rest of the
         * gesture. Without it, no fling would be reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            
            return true;}
    }
}
