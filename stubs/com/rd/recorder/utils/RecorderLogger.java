// Stand-in for the RD recorder SDK (not served): its log.
package com.rd.recorder.utils;

import android.util.Log;

public class RecorderLogger {
    private static final String TAG = "RecorderLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
