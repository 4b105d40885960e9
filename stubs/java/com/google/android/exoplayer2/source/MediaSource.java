/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * In the stand-in a media source only tells MediaPlayer what to play.
 */
public interface MediaSource {

    void setDataSource(Context context, MediaPlayer mediaPlayer) throws IOException;
}
