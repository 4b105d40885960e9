/*
 * Stand-in for Firebase JobDispatcher (firebase-jobdispatcher, not served): only the members this
 * app calls. A scheduled job runs at once: the driver starts the job service with action
 * com.firebase.jobdispatcher.ACTION_EXECUTE and the tag, and the service calls onStartJob.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * onStartJob runs on the main thread. A false return ends the job and stops that start; on true
 * the service keeps running. Nothing here cancels a running job, so onStopJob is never called.
 */
public abstract class JobService extends Service {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean moreWork = intent != null && ACTION_EXECUTE.equals(intent.getAction())
                && onStartJob(new JobParameters(intent.getStringExtra(EXTRA_TAG)));
        if (!moreWork) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Gives no binder, where the library's job service returns its own from onBind.
        return null;
    }
}
