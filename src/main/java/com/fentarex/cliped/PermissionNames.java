package com.fentarex.cliped;

/**
 * ### 权限名集合.
 */
public final class PermissionNames {

  /**
   * ### JPush权限名
   */
  public static final class JPushPermission {

    /**
     * Built from the package name, so it reads com.fentarex.cliped.permission.JPUSH_MESSAGE.
     */
    public static final String JPUSH_MESSAGE = AppConfig.PACKAGE_NAME + ".permission.JPUSH_MESSAGE";
  }

}
