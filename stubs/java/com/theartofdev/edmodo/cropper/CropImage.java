/*
 * Stand-in for android-image-cropper (com.theartofdev.edmodo.cropper, not served): only the
 * members this app calls. CropImageActivity crops without a UI (centred square) and returns at
 * once.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Uris travel as Parcelable extras rather than Intent data, so file:// Uris pass the platform's
 * file-Uri exposure check.
 */
public final class CropImage {

    /**
     * 203 in the library; compare with this constant, not a literal.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 1203;
    /**
     * The library uses 204; here it is RESULT_FIRST_USER, which is 1.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = Activity.RESULT_FIRST_USER;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Null when the crop activity returned no Intent (for example when it was cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(
                (Uri) data.getParcelableExtra(EXTRA_RESULT), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {

        private final Uri mSource;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        /**
         * The result arrives in fragment.onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        public void start(Context context, Fragment fragment) {
            // The library's builder also takes crop options; this one sends only the source.
            fragment.startActivityForResult(new Intent(context, CropImageActivity.class).putExtra(EXTRA_SOURCE, mSource),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri mUri;
        private final Exception mError;

        private ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
