/*
 * Passes notch queries for an Activity straight through to QMUI's notch helper, with no caching or
 * extra checks.
 */
package com.fentarex.cliped.promote;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUINotchHelper;

public class NotchUtil {

    public static boolean hasNotch(Activity activity) {
        return QMUINotchHelper.hasNotch(activity);
    }

    public static int getNotchHeight(Activity activity) {
        return QMUINotchHelper.getSafeInsetTop(activity);
    }
}
