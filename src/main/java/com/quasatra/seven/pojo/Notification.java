/*
 * Mutable bean with the implicit no-arg constructor, so Gson can rebuild it from the stored JSON
 * and the receiving code can fill it field by field through the setters.
 */
package com.quasatra.seven.pojo;

/**
 * A received push message, stored as Gson JSON in the prefs. timestamp is the receive time in
 * epoch milliseconds, as a string; url is null when the message had no valid link.
 */
public class Notification {
    private String id;
    private String title;
    private String content;
    /**
     * Holds epoch milliseconds as text, so parse it with Long.parseLong before any date
     * arithmetic.
     */
    private String timestamp;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
