/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileNotFoundException;

public final class DriveFile {

    public static final int MODE_READ_ONLY = ParcelFileDescriptor.MODE_READ_ONLY;
    public static final int MODE_WRITE_ONLY = ParcelFileDescriptor.MODE_WRITE_ONLY;

    private final File mFile;

    DriveFile(File file) {
        mFile = file;
    }

    /**
     * Read-only contents are read through their ParcelFileDescriptor; write-only contents are
     * written to the file on commit. No progress is reported, so the listener is not used.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, Object listener) {
        ParcelFileDescriptor pfd = null;
        Status status = Status.RESULT_SUCCESS;
        // Write-only opens get no descriptor here, so getParcelFileDescriptor returns null,
        // whereas Drive also gave a writable descriptor in that mode.
        if (mode == MODE_READ_ONLY) {
            try {
                pfd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException e) {
                status = new Status(CommonStatusCodes.ERROR, e.getMessage());
            }
        }
        return PendingResults.immediatePendingResult(
                new DriveApi.DriveContentsResult(status, new DriveContents(mFile, pfd)), client);
    }

    public PendingResult<Status> delete(GoogleApiClient client) {
        Status status = mFile.delete() ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.ERROR);
        return PendingResults.immediatePendingResult(status, client);
    }
}
