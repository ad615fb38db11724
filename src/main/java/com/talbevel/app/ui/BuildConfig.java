package com.talbevel.app.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talbevel.app.ui.mavericks";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mavericks";
  public static final int VERSION_CODE = 2812115;
  public static final String VERSION_NAME = "28.12.1.1.5";
}
