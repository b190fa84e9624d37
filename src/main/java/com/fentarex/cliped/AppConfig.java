/*
 * Compile-time constants for package name, build type, debug flag, distribution channel and
 * version; the permission names build on the package name.
 */
package com.fentarex.cliped;

/**
 * ### 配置类
 */
public final class AppConfig {
  public static final String PACKAGE_NAME = "com.fentarex.cliped";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  // 渠道信息
  public static final String CHANNEL = "xiaomi";

  // 版本信息
  public static final int VERSION_CODE = 300;
  public static final String VERSION_NAME = "3.0.0";
}
