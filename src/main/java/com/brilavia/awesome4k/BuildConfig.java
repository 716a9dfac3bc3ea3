package com.brilavia.awesome4k;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.brilavia.awesome4k.entertainment";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "entertainmentScreenSavers";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.3";
}
