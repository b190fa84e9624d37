/*
 * Sets the five injected fields of an AddWeChatServicePresenter from stored javax.inject
 * providers, acting as a Dagger MembersInjector. The constructor and the static create method only
 * keep the providers. injectMembers passes control to injectPresenter, which calls get() once on
 * each provider and hands each value to one static setter per field.
 * AddWeChatServicePresenterFactory calls the same static setters right after it constructs a
 * presenter, so both paths write the same fields in the same order.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddWeChatServiceMembersInjector implements MembersInjector<AddWeChatServicePresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is resolved until
     * injectPresenter runs.
     */
    public AddWeChatServiceMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<AddWeChatServicePresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new AddWeChatServiceMembersInjector(errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    @Override
    public void injectMembers(AddWeChatServicePresenter instance) {
        injectPresenter(instance);
    }

    /**
     * Runs the setters in a fixed order: error handler, application, ImageLoader, AppManager, then
     * the scheduler provider. Every call runs get() again on all five providers and overwrites the
     * fields, even ones that were already set.
     */
    public void injectPresenter(AddWeChatServicePresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectHttpManager(instance, httpManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectHelper(instance, helperProvider.get());
    }

    /**
     * The setters assign fields directly, so the presenter's fields must be accessible from this
     * package.
     */
    public static void injectErrorHandler(AddWeChatServicePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(AddWeChatServicePresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * The ImageLoader from httpManagerProvider is stored in the presenter's imageLoader field.
     */
    public static void injectHttpManager(AddWeChatServicePresenter instance, com.jess.arms.http.imageloader.ImageLoader httpManager) {
        instance.imageLoader = httpManager;
    }

    /**
     * The AppManager is stored in the presenter's appManager field.
     */
    public static void injectImageLoader(AddWeChatServicePresenter instance, com.jess.arms.integration.AppManager imageLoader) {
        instance.appManager = imageLoader;
    }

    /**
     * The RxSchedulerProvider is stored in the presenter's rxLifecycle field.
     */
    public static void injectHelper(AddWeChatServicePresenter instance, RxSchedulerProvider helper) {
        instance.rxLifecycle = helper;
    }
}
