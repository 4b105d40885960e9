/*
 * Stand-in for Firebase JobDispatcher (firebase-jobdispatcher, not served): only the members this
 * app calls. A scheduled job runs at once: the driver starts the job service with action
 * com.firebase.jobdispatcher.ACTION_EXECUTE and the tag, and the service calls onStartJob.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Needs no Google Play services: it starts the job's service directly.
 */
public final class GooglePlayDriver {

    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context;
    }

    void schedule(Job job) {
        mContext.startService(new Intent(mContext, job.getService())
                .setAction(JobService.ACTION_EXECUTE)
                .putExtra(JobService.EXTRA_TAG, job.getTag()));
    }
}
