/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive;

import java.io.File;

/**
 * Identifies a file or folder by its path under the drive folder.
 */
public final class DriveId {

    private final File mFile;

    DriveId(File file) {
        mFile = file;
    }

    public DriveFolder asDriveFolder() {
        // Nothing checks that the path is a directory, where Drive throws for the id of a file.
        return new DriveFolder(mFile);
    }

    public DriveFile asDriveFile() {
        return new DriveFile(mFile);
    }
}
