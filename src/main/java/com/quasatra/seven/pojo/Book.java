/*
 * An immutable value for one book entry: title, subtitle, link and an int resource id for its
 * cover, all fixed by the constructor and only read through getters.
 */
package com.quasatra.seven.pojo;

/**
 * A printed book or e-book shown in the read screen's book list, with its store URL and cover.
 */
public class Book {
    private String title;
    private String subtitle;
    private String url;
    private int iconResId;

    public Book(String title, String subtitle, String url, int iconResId) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public int getIconResId() {
        return iconResId;
    }
}
