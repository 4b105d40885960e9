package com.quasatra.seven;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.priroro.apps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "english";
  public static final int VERSION_CODE = 1083;
  public static final String VERSION_NAME = "7.2.0";
  public static final String LANGUAGE_CODE = "ENG";
  public static final String STORE_TYPE = "GOOGLE";
  public static final boolean ANALYTICS = true;
  public static final boolean NOTE_INFO = false;
  public static final boolean BABY_INFO = false;
  public static final boolean IAB_DEV = false;
  public static final boolean IAB_SUPPORT = true;
  public static final boolean BETA_WARNING = false;
  public static final boolean DEVMODE = false;
}
