// Stand-in for MVPArms 2.5.x (me.jessyan:arms, not served): the AppComponent, built by hand (in place of
// Dagger's generated one) from the options of the GlobalConfigModule.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.RequestInterceptor;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.LruCache;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
    private final Application mApplication;
    private final Gson mGson;
    private final IRepositoryManager mRepositoryManager;
    private final RxErrorHandler mRxErrorHandler;
    private final ImageLoader mImageLoader = new ImageLoader();
    private final Cache.Factory mCacheFactory = type -> new LruCache<>(type.maxSize);

    public AppComponentImpl(Application application, GlobalConfigModule config) {
        this.mApplication = application;
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (config.gsonConfiguration != null) config.gsonConfiguration.configGson(application, gsonBuilder);
        this.mGson = gsonBuilder.create();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);
        // MVPArms always adds its logging RequestInterceptor as a network interceptor and runs the
        // handler's request hook in a separate application interceptor; this stub adds a single
        // application interceptor, only when a handler is set, and logs nothing.
        if (config.globalHttpHandler != null) clientBuilder.addInterceptor(new RequestInterceptor(config.globalHttpHandler));
        if (config.okhttpConfiguration != null) config.okhttpConfiguration.configOkhttp(application, clientBuilder);
        Retrofit retrofit = ClientModule.provideRetrofit(application, config.retrofitConfiguration, new Retrofit.Builder(),
                clientBuilder.build(), HttpUrl.get(config.baseUrl), mGson);
        this.mRepositoryManager = new RepositoryManager(retrofit, new java.io.File(application.getCacheDir(), "RxCache"), mGson);
        this.mRxErrorHandler = RxErrorHandler.builder().with(application)
                .responseErrorListener(config.responseErrorListener).build();
        AppManager.getAppManager().init(application);
    }

    @Override
    public Application application() {
        return mApplication;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    @Override
    public ImageLoader imageLoader() {
        return mImageLoader;
    }

    @Override
    public Gson gson() {
        return mGson;
    }

    @Override
    public Cache.Factory cacheFactory() {
        return mCacheFactory;
    }
}
