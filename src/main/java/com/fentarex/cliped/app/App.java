package com.fentarex.cliped.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.basic.app.AppDelegate;
import com.fentarex.cliped.basic.network.NetworkMonitor;
import com.fentarex.cliped.utils.SdkInitializer;
import com.google.gson.Gson;
import com.jess.arms.base.BaseApplication;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.Tencent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Application. The framework builds the AppComponent from {@link GlobalConfiguration}, which also
 * registers {@link AppDelegate}; the statics below hand on to what AppDelegate and SdkInitializer hold.
 */
public class App extends BaseApplication {
    private static App instance;

    // The lists that refresh themselves (autoRefresh) and set only a footer need a header to reach
    // the refreshing state: every SmartRefreshLayout without its own gets the classic one.
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    /** Empty until JPush gives one; MainPresenter reads it again from JPush while it is empty. */
    public static String pushRegistrationId = "";

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        MMKV.initialize(this);
        com.fentarex.cliped.basic.cache.VideoCacheHolder.init(this);
        new NetworkMonitor(this).register();
        // The agreement was accepted on an earlier launch: the SDKs start now, as on the first acceptance.
        if (SharedPrefsUtil.getBoolean(this, "user_agreement", false)) {
            SdkInitializer.initSdks(this);
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return instance.getAppComponent().gson();
    }

    public static Tencent getTencent() {
        return AppDelegate.getTencent();
    }

    public static void initTencent() {
        AppDelegate.initTencent();
    }

    public static CopyOnWriteArrayList<Activity> getActivityStack() {
        return AppDelegate.getActivities();
    }

    public static String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public void initVideoSdk() {
        new SdkInitializer().initVideoSdk(this);
    }
}
