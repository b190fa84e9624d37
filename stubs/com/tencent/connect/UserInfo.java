// Stand-in for the Tencent QQ open SDK (not served): reading the QQ profile. No QQ host is reached: the
// answer is "cancelled" unless a test hands a profile through setTestProfile.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class UserInfo {
    private static JSONObject testProfile;

    public UserInfo(Context context, QQToken token) {
    }

    /** For tests only: the profile the next getUserInfo calls answer with (null: cancelled). */
    public static void setTestProfile(JSONObject profile) {
        testProfile = profile;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = testProfile;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile != null) listener.onComplete(profile);
            else listener.onCancel();
        });
    }
}
