package com.quasatra.seven.service.push;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Job scheduled when a push message carries a data payload; it only logs and finishes at once.
 */
public class TwwJobService extends JobService {

    private static final String TAG = "MyJobService";

    /**
     * Returning false tells the dispatcher that no work remains, so the job counts as finished on
     * return.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }


    /**
     * False means the job is not rescheduled when it is stopped.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
