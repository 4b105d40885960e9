/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.extractor;

/**
 * MediaPlayer recognises the container format itself, so this factory carries no settings.
 */
public final class DefaultExtractorsFactory {
}
