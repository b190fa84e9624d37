// Stand-in for the RD SDK's live-service client (not served). The service is the vendor's and needs
// the licence, so reports are dropped, uploads fail and no request leaves the device.
package com.rd.auth;

import android.content.Context;
import android.os.Build;

import com.rd.http.AsyncHttpResponseHandler;

public class LiveUtils {
    private static String deviceInfo = "";

    public static void initApp(Context context, String appKey, String appSecret) {
    }

    public static void initDeviceinfo(Context context) {
        deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setReconnection(String liveId) {
    }

    public static void setLiveEnd(String liveId) {
    }

    public static void setLivePausing(String liveId) {
    }

    public static void getuploadpath(AsyncHttpResponseHandler handler, String liveId) {
        handler.sendFailure(new IllegalStateException("not authorised"), null);
    }

    /** Returns the server's reply, or null when nothing was sent. */
    public static String postFile(String uploadPath, String filePath, String liveId) {
        return null;
    }
}
