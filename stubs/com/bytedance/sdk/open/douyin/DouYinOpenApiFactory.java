// Stand-in for the Douyin open SDK (not served): Douyin is not installed and never answers here, so any
// intent handed in is reported as a bad intent.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    public static boolean init(DouYinOpenConfig config) {
        return config != null;
    }

    public static DouYinOpenApi create(Activity activity) {
        return (intent, handler) -> {
            handler.onErrorIntent(intent);
            return false;
        };
    }
}
