/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive.query;

/**
 * Title is the only field the app searches, so a filter is the title to match.
 */
public final class Filter {

    final String mTitle;

    Filter(String title) {
        mTitle = title;
    }
}
