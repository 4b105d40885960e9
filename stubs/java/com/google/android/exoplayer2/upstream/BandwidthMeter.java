/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

/**
 * MediaPlayer measures nothing the app reads, so a bandwidth meter is empty.
 */
public interface BandwidthMeter {
}
