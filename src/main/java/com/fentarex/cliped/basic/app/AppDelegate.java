/*
 * Tracks the process-wide Application and every live Activity, sets up Timber logging at startup,
 * and resizes the content of CtLoginActivity once it has laid out. The host framework calls
 * onCreate through AppLifecycles, which stores the Application in a static field and registers
 * this object for activity callbacks. From then on onActivityCreated adds each activity to the
 * shared list and onActivityDestroyed removes it. initTencent and getApplication read the static
 * field, so they need onCreate to have run first; before that they get null.
 */
package com.fentarex.cliped.basic.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import timber.log.Timber;

import cn.jiguang.verifysdk.CtLoginActivity;

import com.fentarex.cliped.utils.MetaDataUtils;
import com.jess.arms.base.delegate.AppLifecycles;
import com.tencent.tauth.Tencent;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppDelegate implements Application.ActivityLifecycleCallbacks, AppLifecycles {
    /**
     * Static so that getApplication and initTencent can reach it from anywhere; only onCreate
     * assigns it.
     */
    private static Application application;

    public static void setTencent(Tencent tencent) {
        AppDelegate.tencent = tencent;
    }

    private static Tencent tencent;

    public static Tencent getTencent() {
        return tencent;
    }

    /**
     * Reads the QQ_APPID meta-data from the manifest through the stored Application, so it must
     * run after onCreate. It overwrites any instance passed earlier to setTencent.
     */
    public static void initTencent(){
        tencent=Tencent.createInstance(MetaDataUtils.getMetaData(application,"QQ_APPID"),application);
    }

    public static Application getApplication() {
        return application;
    }
    /**
     * CopyOnWriteArrayList lets callers iterate while lifecycle callbacks add or remove
     * activities, without a ConcurrentModificationException. Each add or remove copies the backing
     * array. getActivities hands out this live list, not a copy.
     */
    static CopyOnWriteArrayList<Activity> activities=new CopyOnWriteArrayList<>();

    public static CopyOnWriteArrayList<Activity> getActivities() {
        return activities;
    }

    /**
     *  Application生命周期是App启动到程序杀死
     * @param app
     */
    @Override
    public void onCreate(@NonNull final Application app) {
        // Assigned before anything else because getChannelName(getApplication()) below reads this
        // field.
        application=app;
        //注册回调
        app.registerActivityLifecycleCallbacks(this);
        //初始化 日志库
        String channelName = MetaDataUtils.getChannelName(getApplication());
        //debug 环境 渠道名字包含innertest或者在调试模式 均认为是开发阶段
        if ((channelName != null && channelName.contains("innertest")) || isDebuggable(app)) {
        ButterKnife.setDebug(true);
            // Planted when the channel name contains innertest or the app is debuggable, but
            // output still happens only when the debuggable flag is set. A release build on an
            // innertest channel therefore plants the tree yet prints nothing. Only DEBUG, INFO,
            // WARN and ERROR are forwarded to android.util.Log; VERBOSE and ASSERT fall through
            // the switch, which has no default.
            Timber.plant(new Timber.Tree() {
                @Override
                protected void log(int priority, String tag, String message, Throwable t) {
                    if (isDebuggable(app)) {
                        //调用安卓原生日志系统
                        switch (priority) {
                            case Log.DEBUG:
                                if (t != null) {
                                    Log.d(tag, message);
                                } else {
                                    Log.d(tag, message, t);
                                }
                                break;
                            case Log.INFO:
                                if (t != null) {
                                    Log.i(tag, message);
                                } else {
                                    Log.i(tag, message, t);
                                }
                                break;
                            case Log.WARN:
                                if (t != null) {
                                    Log.w(tag, message);
                                } else {
                                    Log.w(tag, message, t);
                                }
                                break;
                            case Log.ERROR:
                                if (t != null) {
                                    Log.e(tag, message);
                                } else {
                                    Log.e(tag, message, t);
                                }
                                break;
                        }
                    }
                }
            });
        }else{
            Timber.plant(new Timber.Tree() {

                @Override
                protected void log(int priority, String tag, String message, Throwable t) {
                    if (isDebuggable(app)) {
                    }
                }
            });
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the manifest flags. If that bit is set, the AND is non-zero
     * and the result is true; any other bits in flags do not affect it.
     */
    public static boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.e("onActivityCreated "+activity.getLocalClassName());
        activities.add(activity);
        // CtLoginActivity's content frame has no laid-out child at creation, so the resize waits
        // for the first global layout. The listener removes itself on its first call, so
        // setLayoutParams, which triggers another layout, does not run it again. The first child
        // gets a height of 290dp converted to pixels, for example 870 px at density 3. The code
        // assumes the frame has at least one child.
        if (activity instanceof CtLoginActivity){
            final FrameLayout frameLayout =activity.findViewById(android.R.id.content);
            ViewTreeObserver observer = frameLayout.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams params=frameLayout.getChildAt(0).getLayoutParams();
                    params.height= com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(application,290);
                    frameLayout.getChildAt(0).setLayoutParams(params);
                }
            });

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps the list from holding destroyed activities, which would otherwise stay referenced
        // for the life of the process.
        activities.remove(activity);
    }

    @Override
    public void onTerminate(@NonNull Application app) {
         System.exit(-438);
    }
    @Override
    public void attachBaseContext(@NonNull Context base) {

    }


}
