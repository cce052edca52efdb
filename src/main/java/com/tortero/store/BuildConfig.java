package com.tortero.store;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tortero.store";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lblm_m360";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "3.0.2";
}
