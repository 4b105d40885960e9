/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A directory under the drive folder. Titles are file names, so a second item with the same title
 * in a folder replaces the first.
 */
public final class DriveFolder {

    private final File mDir;

    DriveFolder(File dir) {
        mDir = dir;
    }

    public DriveId getDriveId() {
        return new DriveId(mDir);
    }

    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
        // A title with a slash names a nested path here, and mkdirs creates each missing level,
        // where Drive keeps the slash as part of the title.
        File dir = new File(mDir, changeSet.getTitle());
        // A title already held by a folder gives that same folder with success; Drive would create
        // a second folder with the same title.
        Status status = dir.mkdirs() || dir.isDirectory()
                ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.ERROR);
        return PendingResults.immediatePendingResult(new DriveFolderResult(status, new DriveFolder(dir)), client);
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
                                                     DriveContents contents) {
        File file = new File(mDir, changeSet.getTitle());
        Status status = contents.writeTo(file);
        return PendingResults.immediatePendingResult(new DriveFileResult(status, new DriveFile(file)), client);
    }

    public PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient client) {
        File[] files = mDir.listFiles();
        List<Metadata> children = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                children.add(new Metadata(file));
            }
        }
        Status status = files != null ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.ERROR);
        return PendingResults.immediatePendingResult(
                new DriveApi.MetadataBufferResult(status, new MetadataBuffer(children)), client);
    }

    public static final class DriveFolderResult implements Result {

        private final Status mStatus;
        private final DriveFolder mDriveFolder;

        DriveFolderResult(Status status, DriveFolder driveFolder) {
            mStatus = status;
            mDriveFolder = driveFolder;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }

        public DriveFolder getDriveFolder() {
            return mDriveFolder;
        }
    }

    public static final class DriveFileResult implements Result {

        private final Status mStatus;
        private final DriveFile mDriveFile;

        DriveFileResult(Status status, DriveFile driveFile) {
            mStatus = status;
            mDriveFile = driveFile;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }

        public DriveFile getDriveFile() {
            return mDriveFile;
        }
    }
}
