/*
 * Injects five dependencies into a CoinTaskPresenter that already exists. The injector holds one
 * provider per dependency. injectMembers forwards to injectPresenter, which calls get() on each
 * provider once and routes the value through a static setter that writes a single field.
 * CoinTaskPresenterFactory calls those same static setters after construction, so the factory path
 * and this path agree on which field receives which value.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CoinTaskMembersInjector implements MembersInjector<CoinTaskPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Stores the providers and resolves none of them at this point.
     */
    public CoinTaskMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<CoinTaskPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new CoinTaskMembersInjector(errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    @Override
    public void injectMembers(CoinTaskPresenter instance) {
        injectPresenter(instance);
    }

    /**
     * Queries the providers in the order error handler, application, ImageLoader, AppManager,
     * scheduler provider. A repeat call calls each get() again and replaces the earlier values.
     */
    public void injectPresenter(CoinTaskPresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectHttpManager(instance, httpManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectHelper(instance, helperProvider.get());
    }

    /**
     * These assignments reach the presenter's fields directly, which requires those fields to be
     * visible in this package.
     */
    public static void injectErrorHandler(CoinTaskPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(CoinTaskPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Puts the ImageLoader into the imageLoader field.
     */
    public static void injectHttpManager(CoinTaskPresenter instance, com.jess.arms.http.imageloader.ImageLoader httpManager) {
        instance.imageLoader = httpManager;
    }

    /**
     * Puts the AppManager into the appManager field.
     */
    public static void injectImageLoader(CoinTaskPresenter instance, com.jess.arms.integration.AppManager imageLoader) {
        instance.appManager = imageLoader;
    }

    /**
     * Puts the RxSchedulerProvider into the lifecycleHelper field.
     */
    public static void injectHelper(CoinTaskPresenter instance, RxSchedulerProvider helper) {
        instance.lifecycleHelper = helper;
    }
}
