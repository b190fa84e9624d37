// Stand-in for JVerification (not served): one-tap login is not available here (no operator host is
// reached): init answers 8004, checkVerifyEnable false, loginAuth 6001. A test may hand a token through
// setTestToken; then init answers 8000, checkVerifyEnable true and loginAuth 6000 with that token.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static String testToken;

    /** For tests only: the token loginAuth answers with (null: not available). */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public static void init(Context context, final RequestCallback callback) {
        final boolean ok = testToken != null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(ok ? 8000 : 8004, ok ? "init success" : "not available"));
    }

    public static boolean checkVerifyEnable(Context context) {
        return testToken != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener, AuthPageEventListener events) {
        final String token = testToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) listener.onResult(6000, token, "test");
            else listener.onResult(6001, "not available", null);
        });
    }
}
