/*
 * Thin pass-throughs from an Activity to QMUI's status bar helper. They make the bar translucent,
 * switch its icons to light or dark mode, and read its height. Nothing here holds state, so the
 * calls can come in any order.
 */
package com.fentarex.cliped.promote;

import android.app.Activity;
import android.content.Context;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class StatusBarUtil {

    public static void setImmersive(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
    }

    public static void setLightMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    public static void setDarkMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        return QMUIStatusBarHelper.getStatusbarHeight((Context) activity);
    }
}
