// Stand-in for Umeng analytics (served, but a host SDK; a plain stand-in keeps it off its host): events
// and error reports are dropped, nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
