/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    private final String mTitle;

    private MetadataChangeSet(String title) {
        mTitle = title;
    }

    String getTitle() {
        return mTitle;
    }

    public static final class Builder {

        private String mTitle;

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Not kept: Metadata.getMimeType guesses the type from the title.
         */
        public Builder setMimeType(String mimeType) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(mTitle);
        }
    }
}
