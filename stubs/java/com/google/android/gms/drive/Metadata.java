/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive;

import java.io.File;
import java.net.URLConnection;
import java.util.Date;

public final class Metadata {

    private final File mFile;

    Metadata(File file) {
        mFile = file;
    }

    public String getTitle() {
        return mFile.getName();
    }

    public DriveId getDriveId() {
        return new DriveId(mFile);
    }

    /**
     * Guessed from the title's extension, since the stand-in stores no metadata beside the file.
     */
    public String getMimeType() {
        // Folders get no folder MIME type here, and an unknown extension gives null, where Drive
        // reports its folder type or the type that was set.
        return URLConnection.guessContentTypeFromName(mFile.getName());
    }

    public long getFileSize() {
        return mFile.length();
    }

    /**
     * The time the file was last written, which for this app is when it was uploaded.
     */
    public Date getCreatedDate() {
        return new Date(mFile.lastModified());
    }
}
