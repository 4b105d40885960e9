/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

/**
 * Only a parameter type of Player.EventListener; the stand-in never reports parameters.
 */
public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
