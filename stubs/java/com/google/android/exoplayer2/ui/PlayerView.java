/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A FrameLayout holding the SurfaceView the player renders to. A touch shows the platform
 * MediaController (play/pause, seek bar) for the controller timeout.
 */
public class PlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView mSurfaceView;
    private final MediaController mController;
    private SimpleExoPlayer mPlayer;
    private boolean mSurfaceReady;
    private int mControllerShowTimeoutMs = 5000;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Layout attributes reach only FrameLayout here, so no player attribute such as the
        // controller timeout is read from XML, unlike ExoPlayer's PlayerView.
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mController = new MediaController(context);
        mController.setAnchorView(this);
    }

    /**
     * Moves the surface from the previous player, if any, to this one.
     */
    public void setPlayer(SimpleExoPlayer player) {
        if (mPlayer != null && mSurfaceReady) {
            mPlayer.setVideoSurfaceHolder(null);
        }
        mPlayer = player;
        mController.setMediaPlayer(new Control(player));
        if (mSurfaceReady) {
            player.setVideoSurfaceHolder(mSurfaceView.getHolder());
        }
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        mControllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch only shows the controller, even when it is already visible; ExoPlayer's
        // PlayerView toggles it and hides a visible controller.
        if (mPlayer != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            mController.show(mControllerShowTimeoutMs);
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mPlayer != null) {
            mPlayer.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mPlayer != null) {
            mPlayer.setVideoSurfaceHolder(null);
        }
    }

    /**
     * The MediaController's view of the player.
     */
    private static final class Control implements MediaController.MediaPlayerControl {

        private final SimpleExoPlayer mPlayer;

        Control(SimpleExoPlayer player) {
            mPlayer = player;
        }

        @Override
        public void start() {
            mPlayer.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            mPlayer.setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            return (int) mPlayer.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return (int) mPlayer.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            mPlayer.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return mPlayer.getPlayWhenReady();
        }

        @Override
        public int getBufferPercentage() {
            // The seek bar's buffered progress always stays at zero, where ExoPlayer's own
            // controller shows the buffered position.
            return 0;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    }
}
