/*
 * Pairs a uuid string with an optional RemoveCallback that reports success as a boolean. The
 * one-argument constructor leaves the callback null, so a receiver must check getRemoveCallback
 * for null before calling onRemoved.
 */
package com.quasatra.seven.events;

public class EventRemoveBaby {
    private String uuid;
    private RemoveCallback removeCallback;

    public EventRemoveBaby(String uuid, RemoveCallback removeCallback) {
        this.uuid = uuid;
        this.removeCallback = removeCallback;
    }

    public EventRemoveBaby(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public RemoveCallback getRemoveCallback() {
        return removeCallback;
    }

    public void setRemoveCallback(RemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    public interface RemoveCallback {
        void onRemoved(boolean success);
    }
}
