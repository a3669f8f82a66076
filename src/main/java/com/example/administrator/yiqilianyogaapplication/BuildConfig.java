package com.example.administrator.yiqilianyogaapplication;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.administrator.yiqilianyogaapplication";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.22";
  public static final int VERSION_CODE = 98;
  public static final boolean LOG_ENABLE = false;
}
