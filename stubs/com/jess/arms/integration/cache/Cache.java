// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): a keyed cache and its factory.
package com.jess.arms.integration.cache;

public interface Cache<K, V> {
    interface Factory {
        Cache build(CacheType type);
    }

    V get(K key);

    V put(K key, V value);

    V remove(K key);

    void clear();
}
