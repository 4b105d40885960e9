/*
 * Holds a key name, a percentage kept as text and a float difference; all three are set only in
 * the constructor and read through getters.
 */
package com.quasatra.seven.util;

public class SegmentInfo {

    private String keyName;
    private String percentage;
    private float diff;

    public SegmentInfo(String keyName, String percentage, float diff) {
        this.keyName = keyName;
        this.percentage = percentage;
        this.diff = diff;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getPercentage() {
        return percentage;
    }

    public float getDiff() {
        return diff;
    }
}
