package com.quasatra.seven;

public final class Manifest {

    public static final class permission {
        /**
         * The permission name is prefixed with the application id, org.priroro.apps.
         */
        public static final String C2D_MESSAGE = "org.priroro.apps.permission.C2D_MESSAGE";
    }
}
