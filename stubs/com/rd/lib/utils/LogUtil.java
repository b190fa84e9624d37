// Stand-in for the RD SDK's lib (not served): switchable logging over android.util.Log.
package com.rd.lib.utils;

import android.util.Log;

public class LogUtil {
    private static boolean debug;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }
}
