/*
 * Pairs a week label, kept as a string, with the icon resource id shown for it.
 */
package com.quasatra.seven.pojo;

public class Week {
    /**
     * Stored as text, not a number, so it is displayed as given.
     */
    private String weekOrdinal;
    private int iconResId;

    public Week(String weekOrdinal, int iconResId) {
        this.weekOrdinal = weekOrdinal;
        this.iconResId = iconResId;
    }

    public String getWeekOrdinal() {
        return weekOrdinal;
    }

    public void setWeekOrdinal(String weekOrdinal) {
        this.weekOrdinal = weekOrdinal;
    }


    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
