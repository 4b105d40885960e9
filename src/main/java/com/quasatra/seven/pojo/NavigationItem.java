/*
 * Immutable drawer row, fixed at construction: the title is the label and the int is a drawable
 * resource id.
 */
package com.quasatra.seven.pojo;

/**
 * A navigation drawer row: title and drawable resource id.
 */
public class NavigationItem {
    private String title;
    private int icon;

    public NavigationItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
