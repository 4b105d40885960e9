/*
 * Stand-in for Firebase Cloud Messaging of the support-library era (firebase-messaging, not
 * served): only the members this app calls. A message arrives as an Intent with action
 * com.google.firebase.MESSAGING_EVENT whose extras are the data payload, as the platform delivers
 * it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a message from the delivery extras: "from", "google.message_id", the notification body in
 * "gcm.notification.body", and every other extra (not "from", "collapse_key", "google.*" or
 * "gcm.*") as the data payload.
 */
public class RemoteMessage {

    private final Bundle mExtras;

    RemoteMessage(Bundle extras) {
        mExtras = extras;
    }

    public String getFrom() {
        return mExtras.getString("from");
    }

    public String getMessageId() {
        return mExtras.getString("google.message_id");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mExtras.keySet()) {
            if (!key.equals("from") && !key.equals("collapse_key")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, mExtras.getString(key));
            }
        }
        return data;
    }

    /**
     * Null when the message has no notification payload.
     */
    public Notification getNotification() {
        // Only the body key counts here, so a notification payload with a title but no body gives
        // null, unlike Firebase.
        return mExtras.containsKey("gcm.notification.body")
                ? new Notification(mExtras.getString("gcm.notification.body")) : null;
    }

    public static class Notification {

        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
