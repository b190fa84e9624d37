// Stand-in for the Tencent QQ open SDK (not served): QQ login and share. No QQ client is installed and
// nothing reaches QQ: login and share answer "cancelled", unless a test hands a login result through
// setTestLogin.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    private static boolean testInstalled;
    private static JSONObject testLogin;
    private final QQToken token;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests only: whether QQ counts as installed, and the result login answers with (null: cancelled). */
    public static void setTestLogin(boolean installed, JSONObject loginResult) {
        testInstalled = installed;
        testLogin = loginResult;
    }

    public boolean isQQInstalled(Context context) {
        return testInstalled;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener, testLogin);
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, null);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, null);
    }

    /** Results reach the listener directly, so no activity result is ever QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void answer(final IUiListener listener, final JSONObject result) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) listener.onComplete(result);
            else listener.onCancel();
        });
    }
}
