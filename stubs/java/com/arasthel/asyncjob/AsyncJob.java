/*
 * Stand-in for the AsyncJob library (com.arasthel.asyncjob, not served): only the members this app
 * calls.
 */
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

public final class AsyncJob {

    private AsyncJob() {
    }

    /**
     * Posts the job to the main thread's queue.
     */
    public static void doOnMainThread(final OnMainThreadJob job) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                job.doInUIThread();
            }
        });
    }

    public interface OnMainThreadJob {
        void doInUIThread();
    }
}
