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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bytes written to the output stream reach the file on commit (or on DriveFolder.createFile for
 * new contents).
 */
public final class DriveContents {

    private final File mFile;
    private final ParcelFileDescriptor mParcelFileDescriptor;
    private final ByteArrayOutputStream mWritten = new ByteArrayOutputStream();

    DriveContents(File file, ParcelFileDescriptor parcelFileDescriptor) {
        mFile = file;
        mParcelFileDescriptor = parcelFileDescriptor;
    }

    public OutputStream getOutputStream() {
        return mWritten;
    }

    /**
     * Only for contents opened read-only.
     */
    public ParcelFileDescriptor getParcelFileDescriptor() {
        return mParcelFileDescriptor;
    }

    /**
     * Metadata changes are not supported, so changeSet is not used.
     */
    public PendingResult<Status> commit(GoogleApiClient client, MetadataChangeSet changeSet) {
        return PendingResults.immediatePendingResult(writeTo(mFile), client);
    }

    Status writeTo(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            mWritten.writeTo(out);
            return Status.RESULT_SUCCESS;
        } catch (IOException e) {
            return new Status(CommonStatusCodes.ERROR, e.getMessage());
        }
    }
}
