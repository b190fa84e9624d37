/*
 * Keeps the application context statically; getContext returns null until init has run.
 */
package com.dalmeren.config;

import android.content.Context;

public class AppManager {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
