package com.mobile.E7;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mobile.E7";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mains";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "4.5.4";
}
