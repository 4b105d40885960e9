/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.trackselection;

/**
 * MediaPlayer picks its own tracks, so track selection carries no settings.
 */
public interface TrackSelection {

    /**
     * Declares no method for creating selections, unlike ExoPlayer's factory.
     */
    interface Factory {
    }
}
