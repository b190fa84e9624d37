/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView.utils;

import android.content.Context;

public class ScreenUtils {
    public static float getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
