/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface DataSource {

    /**
     * In the stand-in a factory only supplies the request headers that MediaPlayer sends.
     */
    interface Factory {
        /**
         * Takes the place of ExoPlayer's createDataSource, so no DataSource is ever built here.
         */
        Map<String, String> getRequestHeaders();
    }
}
