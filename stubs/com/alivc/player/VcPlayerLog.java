// Stand-in for the Aliyun VOD player (not served): its log, written to android.util.Log.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
