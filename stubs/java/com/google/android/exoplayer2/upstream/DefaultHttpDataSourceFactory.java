/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

import java.util.Collections;
import java.util.Map;

/**
 * Sends the user agent with MediaPlayer's HTTP requests. MediaPlayer keeps its own timeouts and
 * follows redirects itself, so the listener, timeouts and redirect flag are not used.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String mUserAgent;

    public DefaultHttpDataSourceFactory(String userAgent, Object listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        mUserAgent = userAgent;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return Collections.singletonMap("User-Agent", mUserAgent);
    }
}
