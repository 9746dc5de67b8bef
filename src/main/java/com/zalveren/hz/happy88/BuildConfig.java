package com.zalveren.hz.happy88;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalveren.hz.happy88";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mainLive";
  public static final int VERSION_CODE = 543;
  public static final String VERSION_NAME = "5.4.3";
  public static final boolean ENABLE_FLAG = false;
}
