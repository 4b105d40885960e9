/*
 * Holds the geo-IP reply as Gson fills it: location stays null when the reply has no location
 * object, and the boxed EU flag stays null when is_eu is missing.
 */
package com.quasatra.seven.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the geo-IP response {"location":{"is_eu":true}}; only the EU flag is read.
 */
public class IPLocationResponse {
    private Location location;

    public Location getLocation() {
        return location;
    }

    public static class Location {
        @SerializedName("is_eu")
        private Boolean isEu;

        public Boolean getIsEu() {
            return isEu;
        }
    }
}
