/*
 * RxCache provider declarations: each method takes a loader observable and returns its data
 * wrapped in a Reply, which also records where the data came from.
 */
package com.fentarex.cliped.basic.model.cache;

import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;

import io.reactivex.Observable;
import io.rx_cache2.Reply;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Expirable;

import java.util.List;

/**
 * RxCache providers for the basic model data.
 */
public interface CacheProviders {

    Observable<Reply<List<BottomTabBarModel>>> cacheBottomTabs(Observable<List<BottomTabBarModel>> oUsers, EvictProvider dynamicKey);

    @Expirable(false)
    Observable<Reply<String>> cacheString(Observable<String> lifeCache, EvictProvider dynamicKey);
}
