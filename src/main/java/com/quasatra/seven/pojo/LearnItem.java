/*
 * Immutable pair of a drawable resource id and a title, set once in the constructor and only read
 * afterwards; the test driver matches rows by this title.
 */
package com.quasatra.seven.pojo;

/**
 * A row of the topic lists: a drawable resource id and a title. The icon id also identifies the
 * row in FragmentGridView's click handling.
 */
public class LearnItem {
    private int icon;
    private String title;

    public LearnItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
