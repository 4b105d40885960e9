/*
 * Stand-in for Firebase JobDispatcher (firebase-jobdispatcher, not served): only the members this
 * app calls. A scheduled job runs at once: the driver starts the job service with action
 * com.firebase.jobdispatcher.ACTION_EXECUTE and the tag, and the service calls onStartJob.
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    private final GooglePlayDriver mDriver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Returns nothing and starts the job at once, where the library's schedule returns a result
     * code.
     */
    public void schedule(Job job) {
        mDriver.schedule(job);
    }
}
