// Stand-in for AndroidVideoCache 2.7, the app's fork (not served): told how much of a url is cached.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
