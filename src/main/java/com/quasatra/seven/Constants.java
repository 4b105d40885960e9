/*
 * Holds shared keys and integer codes; SplashActivity matches three of these codes as migration
 * breakpoints in onMigrate and one as an activity request code.
 */
package com.quasatra.seven;

public class Constants {

    public static final String GOOGLE_BASE64_IAB_KEY = "YOUR_GOOGLE_BASE64_IAB_KEY";
    public static final int RATE_US_POPUP = 1081;
    public static final int SEVEN_UPDATE_VERSION_CODE = 1078;
    public static final int CACHE_DIR_BUG = 1075;
    public static final int BREAKPOINT = -10;
    public static final int CHAPTER_DETAIL_DESCRIPTIONS = 63;



}
