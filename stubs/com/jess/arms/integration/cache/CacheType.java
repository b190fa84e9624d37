// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the kinds of cache the factory builds.
package com.jess.arms.integration.cache;

public enum CacheType {
    ACTIVITY_CACHE(80), FRAGMENT_CACHE(80);

    public final int maxSize;

    CacheType(int maxSize) {
        this.maxSize = maxSize;
    }
}
