/*
 * Keeps the API base URL, H5 page URL and ad code ids in mutable static fields that the rest of
 * the app reads. Until initUrls runs, they hold the production URLs and default ids. initUrls then
 * overrides them from values stored in shared preferences under "apiUrl" and "h5Url". When nothing
 * is stored, it falls back to the app's debuggable flag.
 */
package com.fentarex.cliped.basic.network;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.basic.app.AppDelegate;

public class  ApiConfig {

    // 测试地址
    public final static String testHost = "http://apitest.videoapp.example";
    public final static String testApiUrl = testHost + "/douce/android/";
    public static final String prodHost = "https://api.videoapp.example";
    public static final String prodApiUrl = prodHost + "/android2/";

    // 测试H5地址
    public static final String testH5Url = "http://apitest.videoapp.example/";
    // 正式H5地址
    public static final String prodH5Url = "https://www.videoapp.example/";

    // 当前选中使用的地址
    public static String apiUrl = prodApiUrl;
    public static String h5Url = prodH5Url;
    public static String appIdPrimary = "YOUR_AD_CODE_ID_PRIMARY";// primaryId
    public static String appIdSecondary = "YOUR_AD_CODE_ID_SECONDARY";// secondaryId
    public static String appName = "douce";

    private static final String defaultAppIdPrimary = "YOUR_AD_CODE_ID_PRIMARY";// primaryId
    private static final String defaultAppIdSecondary = "YOUR_AD_CODE_ID_SECONDARY";// secondaryId
    private static final String testAppIdPrimary = "YOUR_TEST_AD_CODE_ID_PRIMARY";// primaryId
    private static final String testAppIdSecondary = "YOUR_TEST_AD_CODE_ID_SECONDARY";// secondaryId

    //微信接口
    public static  String weixinApiUrl="https://api.weixin.qq.com/sns/";

    public static String buildTimestamp = "1596185075000";

    /**
     * A non-empty stored "apiUrl" beats the build defaults, and it also chooses the ad ids.
     */
    public static void initUrls(Context context) {
        // A temporary value only: every branch of the h5 block below overwrites it.
        h5Url =testH5Url;
        String storeApiUrl = SharedPrefsUtil.getStringOrEmpty(context, "apiUrl");
        if (TextUtils.isEmpty(storeApiUrl)) {
            // Both branches assign prodApiUrl and the default ids, so with nothing stored the
            // debuggable flag does not change the API URL or ids.
            if (AppDelegate.isDebuggable(context)) {
                apiUrl = prodApiUrl;
                appIdPrimary = defaultAppIdPrimary;
                appIdSecondary = defaultAppIdSecondary;
            } else {
                apiUrl = ApiConfig.prodApiUrl;
                appIdPrimary = defaultAppIdPrimary;
                appIdSecondary = defaultAppIdSecondary;
            }
        } else {
            apiUrl = storeApiUrl;
            // An exact string match. Any other stored value, such as testApiUrl or a URL differing
            // only by a trailing slash, selects the test ad ids.
            if (apiUrl.equals(ApiConfig.prodApiUrl)) {
                appIdPrimary = defaultAppIdPrimary;
                appIdSecondary = defaultAppIdSecondary;
            } else {
                appIdPrimary = testAppIdPrimary;
                appIdSecondary = testAppIdSecondary;
            }
        }

        String storeH5Url = SharedPrefsUtil.getStringOrEmpty(context, "h5Url");
        if (TextUtils.isEmpty(storeH5Url)) {
            // With no stored H5 URL, debuggable builds get testH5Url and release builds get
            // prodH5Url.
            if (AppDelegate.isDebuggable(context)) {
                h5Url = testH5Url;// 默认测试 默认正式
            } else {
                h5Url = prodH5Url;
            }
        } else {
            h5Url = storeH5Url;
        }
    }


}
