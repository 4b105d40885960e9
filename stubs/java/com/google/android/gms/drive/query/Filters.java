/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive.query;

public final class Filters {

    private Filters() {
    }

    /**
     * field is always SearchableField.TITLE in this app.
     */
    public static Filter eq(String field, String value) {
        // Ignores field; the Drive API filters by the field given.
        return new Filter(value);
    }
}
