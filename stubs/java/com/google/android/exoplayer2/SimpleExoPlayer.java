/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One MediaPlayer driven through the ExoPlayer calls. Listeners hear onPlayerStateChanged and
 * onPlayerError on the thread that created the player.
 */
public class SimpleExoPlayer implements Player {

    private final Context mContext;
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler();
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private SurfaceHolder mSurfaceHolder;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mReleased;
    /**
     * Position to seek to once prepared; also the position kept across stop().
     */
    private long mPendingPositionMs;

    SimpleExoPlayer(Context context) {
        mContext = context;
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mPendingPositionMs > 0) {
                    mp.seekTo((int) mPendingPositionMs);
                }
                if (mPlayWhenReady) {
                    mp.start();
                }
                setState(STATE_READY);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError(new IOException("MediaPlayer error " + what + ", extra " + extra));
                return true;
            }
        });
    }

    public void prepare(MediaSource mediaSource) {
        mMediaPlayer.reset();
        try {
            mediaSource.setDataSource(mContext, mMediaPlayer);
            // Set again after reset, with the new data source.
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (final IOException | RuntimeException e) {
            // Reported after prepare() has returned, as the library does, so that listeners added
            // just after prepare() hear it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(e);
                }
            });
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (mState == STATE_READY) {
            if (playWhenReady) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }
        // Listeners hear the state on every call, even when the flag is unchanged, while ExoPlayer
        // reports only a change.
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public long getCurrentPosition() {
        return isPrepared() ? mMediaPlayer.getCurrentPosition() : mPendingPositionMs;
    }

    public long getDuration() {
        // Unprepared, this gives 0, where ExoPlayer gives C.TIME_UNSET for an unknown duration.
        return isPrepared() ? mMediaPlayer.getDuration() : 0;
    }

    public void seekTo(long positionMs) {
        if (isPrepared()) {
            mMediaPlayer.seekTo((int) positionMs);
        } else {
            mPendingPositionMs = positionMs;
        }
    }

    /**
     * Stops playback and keeps the position; prepare() is needed to play again.
     */
    public void stop() {
        mPendingPositionMs = getCurrentPosition();
        mMediaPlayer.reset();
        setState(STATE_IDLE);
    }

    public void release() {
        mReleased = true;
        mMediaPlayer.release();
    }

    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Called by PlayerView when its surface appears (holder) or goes away (null).
     */
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        if (!mReleased) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    private boolean isPrepared() {
        return mState == STATE_READY || mState == STATE_ENDED;
    }

    private void setState(int state) {
        mState = state;
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, state);
        }
    }

    private void reportError(Exception cause) {
        mState = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(cause);
        for (EventListener listener : mListeners) {
            listener.onPlayerError(error);
        }
    }
}
