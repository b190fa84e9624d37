// Stand-in for Bugly (served only as an AAR with native code): the crash-report settings the app makes.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {
    public static class UserStrategy {
        /** What a crash would call first (read by tests, which stand in for the crash). */
        public CrashHandleCallback crashHandleCallback;
        public String appChannel;
        public boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setUploadProcess(boolean upload) {
            uploadProcess = upload;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
        }
    }

    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
