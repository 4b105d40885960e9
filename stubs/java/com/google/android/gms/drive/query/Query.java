/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public final class Query {

    private final List<Filter> mFilters;

    private Query(List<Filter> filters) {
        mFilters = filters;
    }

    /**
     * The stand-in's own check, used by DriveApi.query: true when every filter's title equals
     * title.
     */
    public boolean matches(String title) {
        for (Filter filter : mFilters) {
            if (!filter.mTitle.equals(title)) {
                return false;
            }
        }
        return true;
    }

    public static final class Builder {

        private final List<Filter> mFilters = new ArrayList<>();

        public Builder addFilter(Filter filter) {
            mFilters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(mFilters);
        }
    }
}
