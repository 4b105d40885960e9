/*
 * Stand-in for the Google Drive Android API (play-services-drive, not served; Google turned it
 * down): only the members this app calls. The drive is a local folder,
 * context.getFilesDir()/drive-standin/, where folders, files, queries, downloads and deletions
 * really happen on disk. Results come through the served PendingResult and are delivered on the
 * GoogleApiClient looper.
 */
package com.google.android.gms.drive;

import java.util.Iterator;
import java.util.List;

public final class MetadataBuffer implements Iterable<Metadata> {

    private final List<Metadata> mItems;

    MetadataBuffer(List<Metadata> items) {
        mItems = items;
    }

    public Metadata get(int index) {
        return mItems.get(index);
    }

    @Override
    public Iterator<Metadata> iterator() {
        return mItems.iterator();
    }

    /**
     * Nothing to free: the buffer is a plain list.
     */
    public void release() {
    }
}
