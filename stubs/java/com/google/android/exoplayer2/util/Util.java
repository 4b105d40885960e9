/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    private Util() {
    }

    /**
     * "applicationName/versionName (Linux; Android release)".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Unlike ExoPlayer's Util, no ExoPlayerLib version is appended to the agent.
        return applicationName + "/" + versionName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
