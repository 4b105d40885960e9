/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive.query;

public final class SearchableField {

    /**
     * A plain string here, not the Drive API's typed field.
     */
    public static final String TITLE = "title";

    private SearchableField() {
    }
}
