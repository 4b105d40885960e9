/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DriveApi {

    DriveApi() {
    }

    /**
     * Nothing to sync: the local folder is the drive itself.
     */
    public PendingResult<Status> requestSync(GoogleApiClient client) {
        // Always succeeds here; Drive's requestSync could fail with a rate-limit status when it
        // was called too often.
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(rootDir(client));
    }

    /**
     * Empty contents, not yet attached to a file; DriveFolder.createFile writes them.
     */
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(
                new DriveContentsResult(Status.RESULT_SUCCESS, new DriveContents(null, null)), client);
    }

    /**
     * Searches every folder of the drive.
     */
    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        List<Metadata> found = new ArrayList<>();
        // Results match the disk at once, while Drive's query could return stale local metadata
        // until a sync.
        collect(rootDir(client), query, found);
        return PendingResults.immediatePendingResult(
                new MetadataBufferResult(Status.RESULT_SUCCESS, new MetadataBuffer(found)), client);
    }

    private static void collect(File dir, Query query, List<Metadata> found) {
        for (File file : dir.listFiles()) {
            if (query.matches(file.getName())) {
                found.add(new Metadata(file));
            }
            if (file.isDirectory()) {
                collect(file, query, found);
            }
        }
    }

    private static File rootDir(GoogleApiClient client) {
        File root = new File(client.getContext().getFilesDir(), "drive-standin");
        root.mkdirs();
        return root;
    }

    public static final class DriveContentsResult implements Result {

        private final Status mStatus;
        private final DriveContents mDriveContents;

        DriveContentsResult(Status status, DriveContents driveContents) {
            mStatus = status;
            mDriveContents = driveContents;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }

        public DriveContents getDriveContents() {
            return mDriveContents;
        }
    }

    public static final class MetadataBufferResult implements Result {

        private final Status mStatus;
        private final MetadataBuffer mMetadataBuffer;

        MetadataBufferResult(Status status, MetadataBuffer metadataBuffer) {
            mStatus = status;
            mMetadataBuffer = metadataBuffer;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }

        public MetadataBuffer getMetadataBuffer() {
            return mMetadataBuffer;
        }
    }
}
