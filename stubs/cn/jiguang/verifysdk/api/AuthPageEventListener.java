// Stand-in for JVerification (not served): events of the one-tap login screen.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String message);
}
