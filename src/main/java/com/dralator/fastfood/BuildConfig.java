package com.dralator.fastfood;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralator.fastfood";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "0.5.0";
  // Where the FCM HTTP v1 and PhonePe APIs are; the stand-in servers on this machine (stubs/)
  public static final String FCM_BASE_URL = "http://localhost:18089/";
  public static final String PHONEPE_BASE_URL = "http://localhost:18089/";
}
