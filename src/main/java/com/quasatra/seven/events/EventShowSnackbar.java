/*
 * An immutable event that carries the text of one message, which the receiver reads through
 * getMessage.
 */
package com.quasatra.seven.events;

/**
 * Asks MainActivity to show a short message (posted by App.showGlobalMessage).
 */
public class EventShowSnackbar {
    private String message;

    public EventShowSnackbar(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
