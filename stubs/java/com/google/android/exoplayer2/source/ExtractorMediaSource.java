/*
 * Stand-in for the ExoPlayer 2.x API this app was written against (not served): only the members
 * the app calls; playback is handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * A progressive file at a URI. No load events are reported, so the handler and listener are not
 * used.
 */
public final class ExtractorMediaSource implements MediaSource {

    private static final String ASSET_PATH = "/android_asset/";

    private final Uri mUri;
    private final DataSource.Factory mDataSourceFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                Object eventListener) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
    }

    @Override
    public void setDataSource(Context context, MediaPlayer mediaPlayer) throws IOException {
        String path = mUri.getPath();
        if ("file".equals(mUri.getScheme()) && path != null && path.startsWith(ASSET_PATH)) {
            // file:///android_asset/... names an app asset, which is inside the APK and no file.
            AssetFileDescriptor asset = context.getAssets().openFd(path.substring(ASSET_PATH.length()));
            try {
                mediaPlayer.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
            } finally {
                asset.close();
            }
        } else {
            mediaPlayer.setDataSource(context, mUri, mDataSourceFactory.getRequestHeaders());
        }
    }
}
