/*
 * An immutable event that carries one URL, which the receiver reads through getUrl.
 */
package com.quasatra.seven.events;

/**
 * Asks MainActivity to open this URL in a Custom Tab.
 */
public class EventLaunchCustomTab {
    private String url;

    public EventLaunchCustomTab(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
