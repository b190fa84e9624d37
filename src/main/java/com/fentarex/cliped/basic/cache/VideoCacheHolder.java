/*
 * Keeps one shared HttpProxyCacheServer for video playback in a static field. init must run before
 * getVideoCache, which otherwise returns null, and each later init call replaces the stored
 * server.
 */
package com.fentarex.cliped.basic.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheHolder {

    private static HttpProxyCacheServer videoCache;


    public static void init(Context context) {
        videoCache = createVideoCache(context);
    }


    public static HttpProxyCacheServer getVideoCache() {
        return videoCache;
    }

    private static HttpProxyCacheServer createVideoCache(Context context) {
        // The cap 1024 * 1024 * 1024 is 1,073,741,824 bytes (1 GiB), which still fits in an int.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)
                .build();
    }
}
