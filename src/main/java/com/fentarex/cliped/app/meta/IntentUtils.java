/*
 * Static helpers that other code calls for navigation, device and environment checks, push
 * handling and small persisted values. A push payload arrives as a JSON string in a notification
 * bundle. handlePushIntent reads its "type" field to pick a target screen. When MainActivity is
 * not in the AppManager stack, it launches MainActivity underneath the target so that back
 * navigation returns to it. Other methods open external profiles through custom URI schemes, read
 * build metadata through MetaDataUtils, probe network, VPN and proxy state, and convert between dp
 * and px. Shared state is limited to the isFastClick timestamp, the list from getCachedItems and
 * the "lastLogin" preferences file.
 */
package com.fentarex.cliped.app.meta;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.app.AppDelegate;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.activity.CourseDetailActivity;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.mvp.ui.activity.MessageActivity;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.utils.MetaDataUtils;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.integration.AppManager;
import com.rd.veuisdk.ae.model.AETemplateInfo;
import com.tencent.tauth.IUiListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

public class IntentUtils {

    /**
     * Threshold in milliseconds for isFastClick: a call counts as fast when it comes no more than
     * 500 ms after the previous one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Shared list created on the first call to getCachedItems; every caller gets and mutates this
     * same instance.
     */
    private static List<String> cachedItems;


    /**
     * Logs the class name, then asks isTopActivity whether that fully qualified name matches the
     * top activity of the foremost running task.
     */
    public static boolean isActivityOnTop(Activity activity){
        Timber.e("activity=" + activity.getClass().getName());
        return isTopActivity(activity, activity.getClass().getName());
    }

    public static boolean isTopActivity(Context context, String activityName){
        if(context == null || TextUtils.isEmpty(activityName)){
            return false;
        }
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one entry is requested, so the comparison is against the top activity of the most
        // recent task; a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            if(activityName.equals(runningTaskInfos.get(0).topActivity.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Time of the previous isFastClick call; it starts at 0, so the first call reports a slow
     * click.
     */
    private static long lastClickTime;
    /**
     * Synchronized so concurrent callers read and update lastClickTime one at a time. The
     * timestamp is refreshed on every call, fast or not: calls at 1000, 1300 and 1900 ms give gaps
     * of 300 (fast, true) and then 600 (slow, false).
     */
    public static synchronized boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
    public static boolean isPhoneNumber(String phone){

        boolean result = false;

        // Accepts exactly 11 digits where the first is 1 and the second is 3 to 9: "13812345678"
        // matches, while "12812345678" and "1381234567" do not. The phone argument must be
        // non-null because matches is called on it directly.
        String regex = "^[1][3456789]\\d{9}$";

        if (phone.matches(regex)) {

            result = true;

        }

        return result;

    }

    /**
     * Appends the user id to a custom-scheme URI without encoding and fires ACTION_VIEW at it. If
     * nothing on the device handles the scheme, startActivity throws, the stack trace is printed
     * and false is returned.
     */
    public static boolean openKuaishouProfile(Context context, String userId){
        String url = "kwai://profile/" + userId;
        try {
            Uri uri = Uri.parse(url);
            //将功能Scheme以URI的方式传入data
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same pattern as openKuaishouProfile, with a different scheme and fixed query parameters
     * after the user id; returns false when the start throws.
     */
    public static boolean openDouyinProfile(Context context, String userId){
        String url = "snssdk1128://user/profile/" + userId +
                "?refer=web&gd_label=click_wap_profile_bottom&type=need_follow&needlaunchlog=1";
        try {
            Uri uri = Uri.parse(url);
            //将功能Scheme以URI的方式传入data
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Unlike the two methods above, this intent carries only data, with no action or flags. The
     * user id is appended to the end of the fixed URI string, and any exception from startActivity
     * yields false.
     */
    public static boolean openQqProfile(Context context, String userId){
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + userId));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
        return true;
    }

    /**
     * Type 1 opens the in-app WebViewActivity on webUrl with a fixed title extra; type 2 fires
     * ACTION_VIEW at intentUrl; any other type does nothing.
     */
    public static void openPageByType(Context context, int type, String webUrl, String intentUrl){
        switch (type){
            case 1:{
                    Intent intentWeb = new Intent(context, WebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("EXTRA_URL", webUrl);
                    b.putString("EXTRA_TITLE", "网页");
                    intentWeb.putExtras(b);
                    context.startActivity(intentWeb);
                }
                break;
            case 2:{
                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(intentUrl));
                    // Resolving first means a URL that no installed activity can handle is skipped
                    // silently instead of making startActivity throw.
                    List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
                    if (!activities.isEmpty()) {
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }

    public static String readAppProperty(String key) {
        Properties props = new Properties();
        try {
            InputStream in = App.getInstance().getAssets().open("app.properties");
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return MetaDataUtils.getAppProperty(App.getInstance(), key);
    }

    /**
     * Goes through App.getInstance(), so the application instance must already exist; readAppValue
     * works the same way.
     */
    public static String readMetaValue(String key){
        return MetaDataUtils.getMetaValue(App.getInstance(), key);
    }

    public static String readAppValue(String key){
        return MetaDataUtils.getAppValue(App.getInstance(), key);
    }

    public static String readApkChannel(Application application) {
        return MetaDataUtils.getApkChannel(application);
    }

    /**
     * Looks the name up among the mipmap resources of this app's package; Resources.getIdentifier
     * returns 0 when no such resource exists.
     */
    public static int getMipmapResId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "mipmap", context.getPackageName());
    }

    /**
     * Returns null when the package lookup throws, so callers must check before reading fields.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses getLongVersionCode from API 28 onward and the int versionCode field before that; any
     * lookup failure leaves the default 0.
     */
    public static long getVersionCode(Context context) {
        long versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Becomes true as soon as any entry from getAllNetworkInfo is in the CONNECTED state; a
        // null array or no connected entry gives false.
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        if (netInfo != null) {
            for (int i = 0; i < netInfo.length; i++) {
                if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Scans every network and returns true on the first one whose capabilities include the VPN
     * transport; networks with null capabilities are skipped.
     */
    public static boolean isVpnConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the JVM system property http.proxyHost; an unset or empty value counts as no
     * proxy.
     */
    public static boolean isProxySet() {
        String host = System.getProperty("http.proxyHost");
        if (host != null && host.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpVal) {
        // Multiplies by screen density and rounds: at density 2.75, 10 dp becomes 27.5, which
        // rounds to 28 px.
        return Math.round(dpVal * context.getResources().getDisplayMetrics().density);
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context,float pxVal){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest value: 28 px
        // at density 2.75 is about 10.18, plus 0.5 gives 10.68, so the result is 10 dp.
        return (int) (pxVal/scale+0.5f);
    }
    /**
     * 判断程序是否存活
     */
    public static boolean isAppAlive(Context context) {
        // Looks for a running process whose name equals the package name exactly, so a process
        // whose name has a suffix added would not match.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(context.getPackageName())) {
                Log.e("JPush", String.format("the %s is running, isAppAlive return true", context.getPackageName()));
                return true;
            }
        }
        Log.e("JPush", String.format("the %s is not running, isAppAlive return false", context.getPackageName()));
        return false;
    }

    /**
     * Turns a push notification bundle into navigation, with the JSON string under the bundle's
     * extras key choosing the screen by its "type". The "hot" and "business" types build an intent
     * from data deserialized with Gson, and "message" forwards the whole bundle. The "video" type
     * starts an asynchronous template request instead of building an intent. A malformed extra or
     * any other exception while building prints the stack trace and returns without navigating.
     */
    public static void handlePushIntent(Context context, Bundle bundle){
        Intent intent = null;
        String type;
        String extra;
        Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
        extra = bundle.getString("cn.jpush.android.EXTRA");
        try {
            JSONObject json = new JSONObject(extra);
            type = json.optString("type");
            if(!TextUtils.isEmpty(type)){
                switch (type){
                    case "hot":
                        intent = new Intent(context, CourseDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The CourseVideoBean is cast to Serializable so the whole object travels
                        // as an extra, whereas the business case passes only the id.
                        intent.putExtra("bean", (Serializable) gson.fromJson(json.optString("data"), CourseVideoBean.class));
                        break;
                    case "business":
                        intent = new Intent(context, SchoolDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("businessId", gson.fromJson(json.optString("data"), SchoolVideoBean.class).getBusinessId());
                        break;
                    case "video":
                        // No intent is created here, so the code after the switch takes the
                        // fallback branch at once while the template request is still in flight;
                        // the detail screen opens later from the callback.
                        HomeVideoBean video = gson.fromJson(json.optString("data"), HomeVideoBean.class);
                        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                                .obtainRetrofitService(HomeApi.class)
                                .templateDetail(video.getTemplateId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxUtils.transformResponse())
                                .subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                                    @Override
                                    public void onResult(HomeAEBean.TemplateBean result) {
                                        onTemplateLoaded(result);
                                    }

                                    public void onTemplateLoaded(HomeAEBean.TemplateBean bean){
                                        AETemplateInfo templateInfo = bean.getUserAEInfo();
                                        // The template info from the response gets this push's
                                        // video and audio URLs before the screen starts.
                                        templateInfo.setVideoUrl(video.getVideoUrl());
                                        templateInfo.setUserAudioUrl(video.getVideoAudio());
                                        // currentVideo is a static field on AEDetailActivity, so
                                        // it is set before start is called.
                                        AEDetailActivity.currentVideo = video;
                                        AEDetailActivity.start(context, templateInfo);
                                    }
                                });
                        break;
                    case "message":
                        intent = new Intent(context, MessageActivity.class);
                        // SINGLE_TOP lets a MessageActivity already on top receive the new bundle
                        // instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(bundle);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if(intent!=null){
            // When MainActivity is alive, the target starts alone. Otherwise MainActivity is
            // launched first with the target above it, so leaving the target lands on the main
            // screen.
            if(AppManager.getAppManager().findActivity(MainActivity.class)!=null){
                context.startActivity(intent);
            }else{
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the
                // activities above it rather than creating a new one.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivities(new Intent[]{mainIntent, intent});
            }
        }else{
            // Reached for an empty or unknown type and for the video case. Either MainActivity is
            // brought forward with everything above it cleared, or the class of the activity
            // returned by AppManager.getAppManager().getTopActivity() is relaunched in a new task.
            if(AppManager.getAppManager().getTopActivity() == null || AppManager.getAppManager().getTopActivity() instanceof MainActivity){
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(mainIntent);
            }else{
                Intent pendingIntent = new Intent(context, AppManager.getAppManager().getTopActivity().getClass());
                pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pendingIntent);
            }
        }
    }

    /**
     * Parses the same extras key as handlePushIntent, but only the "message" type acts: it reloads
     * the user through UserManager on an io thread. Parse failures are printed and swallowed.
     */
    public static void handlePushMessage(Context context, Bundle bundle){
        String type;
        String extra;
        extra = bundle.getString("cn.jpush.android.EXTRA");
        try {
            JSONObject json = new JSONObject(extra);
            type = json.optString("type");
            Timber.e("type:" + type);
            if(!TextUtils.isEmpty(type)){
                switch (type){
                    case "message":
                        UserManager.loadUser(AppDelegate.getApplication()).subscribeOn(Schedulers.io())
                                .subscribe(new ErrorHandleSubscriber<UserInfo>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                                    @Override
                                    public void onResult(UserInfo userInfo) {
                                    }
                                });
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * A non-empty channel cached under "channel_wf" in GlobalCache takes priority; otherwise the
     * channel stored in the APK is read through MetaDataUtils.
     */
    public static String getChannel(Application application){
        String channel = GlobalCache.get("channel_wf", String.class);
        if(channel == null || channel.isEmpty()){
            channel = IntentUtils.readApkChannel(application);
        }
        Timber.e("channel=" + channel);
        return channel;
    }


    /**
     * Thin pass-through to ShareUtils.shareWeb; the two methods below forward the same arguments
     * to shareVideo and shareToQqOrQzone, the last one with an IUiListener instead of a
     * UMShareListener.
     */
    public static void sharePlatform(Activity activity, SHARE_MEDIA platform, ShareBean shareBean, UMShareListener umShareListener){
        ShareUtils.shareWeb(activity, platform, shareBean, umShareListener);
    }

    //友盟分享
    public static void shareViaUmeng(Activity activity, SHARE_MEDIA platform, ShareBean shareBean, UMShareListener umShareListener){
        ShareUtils.shareVideo(activity, platform, shareBean, umShareListener);
    }

    public static void shareByQq(Activity activity, SHARE_MEDIA platform, ShareBean shareBean, IUiListener qqShareListener){
        ShareUtils.shareToQqOrQzone(activity, platform, shareBean, qqShareListener);
    }

    /**
     * The lazy creation is not synchronized, so two threads calling this at the same moment could
     * each create a list.
     */
    public static List<String> getCachedItems(){
        if(cachedItems == null){
            cachedItems = new ArrayList<>();
        }
        return cachedItems;
    }

    /**
     * Returns an empty string when nothing has been stored yet.
     */
    public static String getLastLoginType(Context context){
        SharedPreferences preferences = context.getSharedPreferences("lastLogin", Context.MODE_PRIVATE);
        return preferences.getString("loginType", "");

    }

    public static void setLastLoginType(Context context, String type){
        // Null or empty types are ignored, so this method cannot clear a stored value; apply
        // writes the change asynchronously.
        if(TextUtils.isEmpty(type)){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("lastLogin", Context.MODE_PRIVATE);
        preferences.edit().putString("loginType", type).apply();
    }

}
