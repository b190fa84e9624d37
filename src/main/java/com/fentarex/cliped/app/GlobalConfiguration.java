/*
 * Supplies the framework's options when it builds the app's global setup: applyOptions sets the
 * base URL, request handler, error listener and JSON converter, and injectAppLifecycle adds the
 * app delegate. ApiConfig.initUrls runs before the base URL is read.
 */
package com.fentarex.cliped.app;

import android.app.Application;
import android.content.Context;

import com.fentarex.cliped.basic.app.AppDelegate;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.rx.ResponseErrorHandler;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

/**
 * The framework's configuration, named in the manifest: the API's base URL, the request cipher, the
 * response converter and error handler, and the app's lifecycle.
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // Runs before ApiConfig.apiUrl is read on the next line, so the base URL comes from the
        // URLs this call sets up.
        ApiConfig.initUrls(context);
        builder.baseurl(ApiConfig.apiUrl)
                .globalHttpHandler(new ApiRequestInterceptor(context))
                .responseErrorListener(new ResponseErrorHandler())
                .retrofitConfiguration((c, retrofitBuilder) -> retrofitBuilder.addConverterFactory(JsonConverterFactory.createDefault()));
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // AppDelegate joins the list the framework calls on the application's lifecycle events.
        lifecycles.add(new AppDelegate());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    }
}
