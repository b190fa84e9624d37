// Stand-in for Bugly (served only as an AAR with native code): crash reports and upgrade checks are not
// sent anywhere; init and setUserId only keep what they were given (read by tests).
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static CrashReport.UserStrategy strategy;
    public static String userId;

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        Bugly.strategy = strategy;
    }

    public static void setUserId(Context context, String userId) {
        Bugly.userId = userId;
    }
}
