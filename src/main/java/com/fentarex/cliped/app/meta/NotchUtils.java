/*
 * Decides whether the screen has a notch or cutout by OR-ing several independent probes. These are
 * a manufacturer-gated system property read, reflective calls to vendor helper classes, a
 * package-manager system feature, and, on API 28 and later, the platform DisplayCutout from the
 * root window insets. Every probe catches its failures and reports false, so on devices lacking
 * those classes only the platform check can return true. The Activity overload runs one more
 * reflective probe than the View overload. The platform check needs insets to exist; until they
 * do, it contributes false.
 */
package com.fentarex.cliped.app.meta;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtils {
    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    private static final String MIUI_NOTCH_PROPERTY = "ro.miui.notch";

    private static final String HUAWEI_NOTCH_CLASS = "com.huawei.android.util.HwNotchSizeUtil";

    private static final String FT_FEATURE_CLASS = "android.util.FtFeature";

    private static final String OPPO_NOTCH_FEATURE = "com.oppo.feature.screen.heteromorphism";

    /**
     * 使用三方工具包，检测是否有刘海屏
     *
     * 目前支持的手机型号有：小米，OPPO，华为，锤子
     * @param activity 当前activity
     */
    public static boolean hasNotch(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean hasNotch = false;
        // Every probe runs before the results are combined, so each reflective lookup is attempted
        // even when an earlier one already found a notch.
        boolean hasNotch_miui = isXiaomiNotch(activity);
        boolean hasNotch_huawei = isHuaweiNotch(activity);
        boolean hasNotch_oppo = isOppoNotch(activity);
        boolean hasNotch_ft = isFtNotch(activity);
        boolean hasNotch_smartisan = isSmartisanNotch(activity);
        boolean hasNotch_google = hasCutout(activity);
        if (hasNotch_miui || hasNotch_huawei || hasNotch_oppo || hasNotch_ft || hasNotch_smartisan || hasNotch_google) {
            hasNotch = true;
        }
        return hasNotch;
    }

    /**
     * 通过view获取刘海屏
     *
     * @param view view
     */
    public static boolean hasNotch(View view) {
        if (view == null) {
            return false;
        }
        boolean hasNotch = false;
        boolean hasNotch_miui = isXiaomiNotch(view.getContext());
        boolean hasNotch_huawei = isHuaweiNotch(view.getContext());
        boolean hasNotch_oppo = isOppoNotch(view.getContext());
        boolean hasNotch_ft = isFtNotch(view.getContext());
        // Unlike the Activity overload, this one does not consult isSmartisanNotch.
        boolean hasNotch_google = hasCutout(view);
        if (hasNotch_miui || hasNotch_huawei || hasNotch_oppo || hasNotch_ft || hasNotch_google) {
            hasNotch = true;
        }
        return hasNotch;
    }

    /**
     * Android 9.0判断逻辑
     *
     * @param view view
     * @return 是否是刘海屏
     */
    private static boolean hasCutout(View view) {
        return getDisplayCutout(view) != null;
    }

    private static boolean hasCutout(Activity activity) {
        return getDisplayCutout(activity) != null;
    }

    /**
     * 如果没有刘海屏，返回null
     * 必须要先等到onWindowFocusChanged调用之后才能获取到DisplayCutout
     *
     * @param activity activity
     * @return DisplayCutout
     */
    private static DisplayCutout getDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // getRootWindowInsets returns null while the decor view is not attached, and that
                // makes this method report no cutout.
                WindowInsets insets = window.getDecorView().getRootWindowInsets();
                if (insets != null) {
                    return insets.getDisplayCutout();
                }
            }
        }
        return null;
    }

    /**
     * 如果没有刘海屏，返回null
     * 通过view获取刘海屏
     *
     * @param view view
     * @return DisplayCutout
     */
    private static DisplayCutout getDisplayCutout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && view != null) {
            WindowInsets insets = view.getRootWindowInsets();
            if (insets != null) {
                return insets.getDisplayCutout();
            }
        }
        return null;
    }

    /**
     * 小米刘海屏判断
     *
     * @return 是否是刘海屏
     */
    private static boolean isXiaomiNotch(Context context) {
        int result = 0;
        // Exact, case-sensitive match on Build.MANUFACTURER; other devices skip the reflection and
        // return false.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class systemProperties = classLoader.loadClass(SYSTEM_PROPERTIES_CLASS);
                Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
                // SystemProperties is not part of the public SDK, so it is loaded by name and its
                // static getInt is invoked with a default of 0; only a property value of exactly 1
                // yields true.
                result = (int) getInt.invoke(systemProperties, MIUI_NOTCH_PROPERTY, 0);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (ClassNotFoundException e) {
            }
        }
        return result == 1;
    }

    /**
     * 华为刘海屏判断
     *
     * @return 是否是刘海屏
     */
    private static boolean isHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class hwNotchSizeUtil = classLoader.loadClass(HUAWEI_NOTCH_CLASS);
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Method.invoke ignores the receiver for a static method, so passing the Class object
            // works; any failure, including a missing class, leaves false.
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * FT手机判断
     *
     * @return 是否是刘海屏
     */
    private static boolean isFtNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass(FT_FEATURE_CLASS);
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Passes a fixed flag to the static isFeatureSupport; the call can only succeed where
            // that class exists on the device.
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * OPPO刘海屏判断
     *
     * @return 是否是刘海屏
     */
    private static boolean isOppoNotch(Context context) {
        try {
            // Asks the package manager for a vendor-defined system feature name, so no reflection
            // is needed.
            return context.getPackageManager().hasSystemFeature(OPPO_NOTCH_FEATURE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 锤子刘海屏判断
     *
     * @return 是否是刘海屏
     */
    public static boolean isSmartisanNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class notchUtil = classLoader.loadClass("smartisanos.api.DisplayUtilsSmt");
            Method get = notchUtil.getMethod("isFeatureSupport", int.class);
            // Same reflective pattern as isFtNotch, against a different helper class and flag
            // value.
            ret = (boolean) get.invoke(notchUtil, 0x00000001);
        } catch (Exception e) {
        }
        return ret;
    }
}
