// Stand-in for JVerification (not served): the answer to init.
package cn.jiguang.verifysdk.api;

public interface RequestCallback {
    void onResult(int code, String message);
}
