// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): creates and keeps one Retrofit service per
// interface; cache services are proxies that keep each provider's last value, as RxCache does, in memory and
// (as JSON) in a file per provider under the cache folder, so it outlives the process.
package com.jess.arms.integration;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();
    /** One slot per provider method name, shared by every cache interface (as RxCache keys them). */
    private final Map<String, Object> mCacheData = new ConcurrentHashMap<>();
    private final File mCacheDir;
    private final Gson mGson;

    public RepositoryManager(Retrofit retrofit, File cacheDir, Gson gson) {
        this.mRetrofit = retrofit;
        this.mCacheDir = cacheDir;
        this.mGson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T obtainRetrofitService(Class<T> service) {
        return (T) mServices.computeIfAbsent(service, mRetrofit::create);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T obtainCacheService(Class<T> cache) {
        return (T) mServices.computeIfAbsent(cache, c -> Proxy.newProxyInstance(c.getClassLoader(),
                new Class<?>[]{c}, (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : provide(method, args)));
    }

    /**
     * Answers a provider call: the cached value when there is one and the call does not evict,
     * otherwise the loader's items, each stored and wrapped in a Reply.
     */
    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        String key = method.getName();
        Observable<?> loader = null;
        boolean evict = false;
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof Observable && loader == null) loader = (Observable<?>) arg;
            if (arg instanceof EvictProvider) evict = ((EvictProvider) arg).evict();
        }
        File file = new File(mCacheDir, key);
        if (evict) {
            mCacheData.remove(key);
            file.delete();
        }
        Object cached = mCacheData.get(key);
        if (cached != null) return Observable.just(new Reply<>(cached));
        if (file.exists()) {
            try {
                // Observable<Reply<T>>: T is the type kept on disk.
                Type reply = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                Object stored = mGson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        ((ParameterizedType) reply).getActualTypeArguments()[0]);
                mCacheData.put(key, stored);
                return Observable.just(new Reply<>(stored));
            } catch (IOException | RuntimeException e) {
                file.delete();
            }
        }
        if (loader == null) return Observable.empty();
        return loader.map(data -> {
            mCacheData.put(key, data);
            mCacheDir.mkdirs();
            Files.write(file.toPath(), mGson.toJson(data).getBytes(StandardCharsets.UTF_8));
            return new Reply<>((Object) data);
        });
    }
}
