/*
 * Assigns five dependencies to an existing BindPhoneNumPresenter, acting as a Dagger
 * MembersInjector. The providers are stored at construction. injectMembers forwards to
 * injectPresenter, which resolves each provider once and passes the result to a static setter that
 * writes one presenter field. BindPhoneNumPresenterFactory reuses these static setters after
 * constructing a presenter, so both routes set the same fields in the same order.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BindPhoneNumMembersInjector implements MembersInjector<BindPhoneNumPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Stores the providers only; no get() call happens until injection.
     */
    public BindPhoneNumMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<BindPhoneNumPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new BindPhoneNumMembersInjector(errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    @Override
    public void injectMembers(BindPhoneNumPresenter instance) {
        injectPresenter(instance);
    }

    /**
     * Resolves the providers in a fixed order: error handler, application, ImageLoader,
     * AppManager, scheduler provider. Calling it again on the same presenter runs get() again and
     * overwrites every field.
     */
    public void injectPresenter(BindPhoneNumPresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectHttpManager(instance, httpManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectHelper(instance, helperProvider.get());
    }

    /**
     * Each setter is a plain field write, so the target fields must be reachable from this
     * package.
     */
    public static void injectErrorHandler(BindPhoneNumPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(BindPhoneNumPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Stores the ImageLoader from httpManagerProvider in the imageLoader field.
     */
    public static void injectHttpManager(BindPhoneNumPresenter instance, com.jess.arms.http.imageloader.ImageLoader httpManager) {
        instance.imageLoader = httpManager;
    }

    /**
     * Stores the AppManager in the appManager field.
     */
    public static void injectImageLoader(BindPhoneNumPresenter instance, com.jess.arms.integration.AppManager imageLoader) {
        instance.appManager = imageLoader;
    }

    /**
     * Stores the RxSchedulerProvider in the lifecycleHelper field.
     */
    public static void injectHelper(BindPhoneNumPresenter instance, RxSchedulerProvider helper) {
        instance.lifecycleHelper = helper;
    }
}
