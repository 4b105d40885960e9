/*
 * Wraps a SimpleExoPlayer that streams one URL over HTTP into a given PlayerView. initExoPlayer
 * creates mPlayer, and every other method uses it, so initExoPlayer must run first. onRestart
 * releases the player and builds a fresh one from the context, view and URL stored by the
 * constructor. The stop, destroy, seek, play-state and listener methods all forward to the current
 * player instance.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.quasatra.seven.R;

public class TwwExoPlayer {

    PlayerView mPlayerView;
    SimpleExoPlayer mPlayer;
    private Context mContext;
    private String mURL;

    /**
     * Only stores its arguments; no player exists until initExoPlayer is called.
     */
    public TwwExoPlayer(Context context, PlayerView playerView, String url) {
        mContext = context;
        mPlayerView = playerView;
        mURL = url;
    }

    public void initExoPlayer() {
        mPlayerView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive track selection uses the bandwidth meter's estimates to pick among the
        // available tracks.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        // Each call creates a new player; without the release in onRestart, the old player's
        // resources would still be held.
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector, loadControl);
        mPlayerView.setPlayer(mPlayer);

        // The arguments are the user agent, no transfer listener, a 1000 ms connect timeout, a
        // 1000 ms read timeout, and permission to follow redirects across http and https.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(mContext, "TWW player"), null, 1000, 1000, true);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The null handler and null listener mean no load events are reported from this source.
        MediaSource videoSource = new ExtractorMediaSource(Uri.parse(mURL), dataSourceFactory, extractorsFactory, null, null);
        mPlayer.prepare(videoSource);
        // Playback starts as soon as enough data is buffered.
        mPlayer.setPlayWhenReady(true);
        // The on-screen controls hide after 3000 ms without interaction.
        mPlayerView.setControllerShowTimeoutMs(3000);

    }

    public void stop() {
        mPlayer.stop();
    }

    /**
     * Listeners are attached to the current player instance; after onRestart the player is new, so
     * listeners added earlier must be added again.
     */
    public void addListener(Player.EventListener listener) {
        mPlayer.addListener(listener);
    }

    public void removeListener(Player.EventListener listener) {
        mPlayer.removeListener(listener);
    }

    /**
     * Releases the player, rebuilds it, then restores the position and play state; the seek has to
     * come after prepare in initExoPlayer.
     */
    public void onRestart(long seekPosition, boolean resume) {
        mPlayer.release();
        initExoPlayer();
        setSeekPosition(seekPosition);
        startAutoPlay(resume);

    }

    public void destroy() {
        mPlayer.release();
    }

    public long getSeekPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void setSeekPosition(long seekPosition) {
        mPlayer.seekTo(seekPosition);
    }

    /**
     * This reports the play-when-ready intent, so it is also true while the player is still
     * buffering.
     */
    public boolean getIsPlaying() {
        return mPlayer.getPlayWhenReady();
    }

    public void startAutoPlay(boolean autoPlay) {
        mPlayer.setPlayWhenReady(autoPlay);
    }

}
