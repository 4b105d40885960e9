/*
 * Plays one video whose URL arrives as an intent extra, wrapping a TwwExoPlayer around the
 * layout's player view. onCreate builds the player and attaches a listener that only reacts to
 * playback errors; after recreation it restores the seek position and play state saved in
 * onSaveInstanceState. The lifecycle callbacks drive the player: onPause stops it, onStop detaches
 * the listener, onRestart hands the current state back to the player and reattaches the listener,
 * and onDestroy destroys it. Gaining window focus in landscape switches the system UI to
 * fullscreen flags.
 */
package com.quasatra.seven;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.util.TwwExoPlayer;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the caller must put the video URL read in onCreate.
     */
    public static String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    String mVideoUrl;
    PlayerView playerView;
    TwwExoPlayer myPlayer;

    /**
     * One shared instance, because removeListener in onStop must receive the same object that
     * addListener received.
     */
    private Player.EventListener playerEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        App.get().trackScreenName("Video");

        // Must run before the player is built, since playerView is passed to the TwwExoPlayer
        // constructor.
        initUI();

        // Precondition: the launching intent must carry extras; getExtras() returns null otherwise
        // and this line would throw.
        mVideoUrl = getIntent().getExtras().getString(EXTRA_VIDEO_URL);
        // Creates the listener before addListener below, which would otherwise receive null.
        initListener();

        myPlayer = new TwwExoPlayer(this, playerView, mVideoUrl);
        myPlayer.initExoPlayer();
        myPlayer.addListener(playerEventListener);

        // Only on recreation; the keys match those written in onSaveInstanceState, and a missing
        // key reads as 0 and false.
        if (savedInstanceState != null) {
            myPlayer.setSeekPosition(savedInstanceState.getLong("seekPosition"));
            myPlayer.startAutoPlay(savedInstanceState.getBoolean("isPlaying"));
        }
    }

    private void initListener() {
        // Only onPlayerError does anything; every other callback is an empty override the
        // interface requires.
        playerEventListener = new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Errors without a cause are neither logged nor shown to the user.
                if (error != null && error.getCause() != null) {
                    // Logs the error with the cause's message and the URL, then shows a long toast
                    // built by buildErrorMessage.
                    App.get().logException(error, error.getCause().getMessage(), mVideoUrl);
                    Toast.makeText(VideoPlayerActivity.this, buildErrorMessage(error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        };
    }

    private void initUI() {
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SLog.d("player", "onDestroy");
        myPlayer.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.d("player", "onPause");
        myPlayer.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SLog.d("player", "onRestart");

        // Feeds the player's own current position and play flag back into its onRestart.
        myPlayer.onRestart(myPlayer.getSeekPosition(), myPlayer.getIsPlaying());
        // onStop removed the listener, and onRestart builds a new player that lacks it.
        myPlayer.addListener(playerEventListener);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with addListener in onRestart, so each stop and restart cycle removes and re-adds
        // the same listener.
        myPlayer.removeListener(playerEventListener);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // These keys must stay in step with the reads in onCreate.
        savedInstanceState.putLong("seekPosition", myPlayer.getSeekPosition());
        savedInstanceState.putBoolean("isPlaying", myPlayer.getIsPlaying());
    }

    /**
     * Only true changes any flags; false leaves the current system UI visibility as it is, so bars
     * hidden in landscape are not shown again here.
     */
    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // The immersive sticky flag exists from API 19; older versions get the same flags
            // without it.
            if (Build.VERSION.SDK_INT >= 19) { // 4.4 or later
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain, not once, so the flags are reapplied whenever the window comes
        // back into focus.
        if (hasFocus) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullscreen(true);
            } else {
                setFullscreen(false);
            }
        }
    }

    /**
     * Example: a cause whose message is "timeout" gives the R.string.error_image text, a space,
     * then "timeout"; with no cause the result is that text plus a trailing space.
     */
    private String buildErrorMessage(ExoPlaybackException error) {
        StringBuilder errorMessage = new StringBuilder("");
        errorMessage.append(getString(R.string.error_image));
        errorMessage.append(" ");
        if (error != null && error.getCause() != null) {
            errorMessage.append(error.getCause().getMessage());
        }

        return errorMessage.toString();
    }
}
