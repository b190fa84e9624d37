// Stand-in for Bugly's upgrade module (served only as an AAR with native code): the settings the app
// makes; no upgrade is ever checked.
package com.tencent.bugly.beta;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static boolean canShowApkInfo = true;
    public static boolean autoDownloadOnWifi = false;
    public static String strUpgradeDialogCancelBtn;
    public static String strUpgradeDialogUpgradeBtn;
    public static String strToastYourAreTheLatestVersion;
    public static String strNetworkTipsMessage;
    public static int upgradeDialogLayoutId;
    public static int tipsDialogLayoutId;
}
