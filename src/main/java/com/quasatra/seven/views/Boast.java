/*
 * Keeps one static reference to the latest Boast shown; each show cancels that one's toast before
 * showing its own, so quick messages replace each other instead of waiting in line.
 */
package com.quasatra.seven.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast that replaces the one shown before it instead of queueing behind it.
 */
public class Boast {
    /**
     * The last Boast shown; cancelled when the next one shows.
     */
    private static Boast globalBoast;

    private final Toast internalToast;

    private Boast(Toast toast) {
        this.internalToast = toast;
    }

    public static Boast makeText(Context context, CharSequence text, int duration) {
        return new Boast(Toast.makeText(context, text, duration));
    }

    public void show() {
        if (globalBoast != null) {
            globalBoast.internalToast.cancel();
        }
        // Set before showing, so a Boast shown twice cancels its own toast and then shows it
        // again.
        globalBoast = this;
        internalToast.show();
    }
}
