/*
 * Wraps Log.d so that every output depends on BuildConfig.DEBUG, and release builds write nothing;
 * logAllExtras still builds its string in every build. Objects go through a new Gson on each call.
 */
package com.quasatra.seven.util;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.quasatra.seven.BuildConfig;

import java.util.List;

/**
 * Debug logging through android.util.Log, written only in debug builds. Objects are logged as
 * JSON. Also serves as an event type in a few dummy bus subscribers, so it stays a plain class.
 */
public class SLog {
    private static final String TAG = "SLog";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(message));
        }
    }

    /**
     * Chosen for any argument whose static type is not String; a String argument binds to the
     * overload above and is logged raw, not as a JSON string.
     */
    public static void d(String tag, Object object) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, new Gson().toJson(object));
        }
    }

    /**
     * Logs each element on its own line, prefixed with its index.
     */
    public static void logList(String tag, List<?> list) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, "size: " + list.size());
            for (int i = 0; i < list.size(); i++) {
                Log.d(tag, i + ": " + new Gson().toJson(list.get(i)));
            }
        }
    }

    /**
     * Returns the bundle's entries as "key=value" pairs for a log line; "null" for no bundle.
     */
    public static String logAllExtras(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // A length above one means an entry already follows the "{", so the comma goes before
            // every entry but the first, as in {a=1, b=x}.
            if (builder.length() > 1) builder.append(", ");
            builder.append(key).append("=").append(bundle.get(key));
        }
        return builder.append("}").toString();
    }
}
