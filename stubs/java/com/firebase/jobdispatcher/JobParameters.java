/*
 * Stand-in for Firebase JobDispatcher (firebase-jobdispatcher, not served): only the members this
 * app calls. A scheduled job runs at once: the driver starts the job service with action
 * com.firebase.jobdispatcher.ACTION_EXECUTE and the tag, and the service calls onStartJob.
 */
package com.firebase.jobdispatcher;

public final class JobParameters {

    private final String mTag;

    JobParameters(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
