/*
 * Stand-in for Firebase JobDispatcher (firebase-jobdispatcher, not served): only the members this
 * app calls. A scheduled job runs at once: the driver starts the job service with action
 * com.firebase.jobdispatcher.ACTION_EXECUTE and the tag, and the service calls onStartJob.
 */
package com.firebase.jobdispatcher;

public final class Job {

    private final Class<? extends JobService> mService;
    private final String mTag;

    private Job(Builder builder) {
        mService = builder.mService;
        mTag = builder.mTag;
    }

    Class<? extends JobService> getService() {
        return mService;
    }

    String getTag() {
        return mTag;
    }

    public static final class Builder {

        private Class<? extends JobService> mService;
        private String mTag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * Builds without checks, where the library's build() throws a validation exception for a
         * missing service or tag.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
