/*
 * Describes one leap entry for display: a title, a subtitle, a background drawable resource id,
 * and a text color resource id that the constructor derives from that background. The five static
 * fields name the backgrounds a caller can pass in.
 */
package org.priroro.apps.model;

import org.priroro.apps.R;

public class Leap {

    // drawable resource ids
    public static int LIGHT_BLUE = R.drawable.leap_item_bg_bluelight;
    public static int DARK_BLUE = R.drawable.leap_item_bg_bluedark;
    public static int ORANGE = R.drawable.leap_item_bg_orange;
    public static int GREEN = R.drawable.leap_item_bg_green;
    public static int PINK = R.drawable.leap_item_bg_pink;
    
    private String title;
    private String subTitle;
    private int bgResourceId;
    private int colorResourceId;

    public Leap(String title, String subTitle, int bgResourceId) {
        this.title = title;
        this.subTitle = subTitle;
        this.bgResourceId = bgResourceId;
        // pick the text color that matches the background
        switch(bgResourceId) {
            // A background id outside these five cases matches no branch, so colorResourceId keeps
            // the int default 0. The pink background pairs with tww_red rather than a pink color.
            case R.drawable.leap_item_bg_bluedark:
                this.colorResourceId = R.color.blue;
                break;
            case R.drawable.leap_item_bg_bluelight:
                this.colorResourceId = R.color.light_blue;
                break;
            case R.drawable.leap_item_bg_green:
                this.colorResourceId = R.color.green;
                break;
            case R.drawable.leap_item_bg_orange:
                this.colorResourceId = R.color.orange;
                break;
            case R.drawable.leap_item_bg_pink:
                this.colorResourceId = R.color.tww_red;
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getBgResourceId() {
        return bgResourceId;
    }

    /**
     * Changes only the background. The color chosen in the constructor stays as it was, so a
     * caller that changes the background must also call setColorResourceId to keep the pair
     * matching.
     */
    public void setBgResourceId(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }

    public void setColorResourceId(int colorResourceId) {
        this.colorResourceId = colorResourceId;
    }


}
