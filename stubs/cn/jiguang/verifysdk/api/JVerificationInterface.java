// Stand-in for JVerification (not served): one-tap login is not available here (no operator host is
// reached): init answers 8004, checkVerifyEnable false, loginAuth 6001.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    public static void init(Context context, final RequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(8004, "not available"));
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener, AuthPageEventListener events) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(6001, "not available", null));
    }
}
