/*
 * Fills the five injected fields of an AllTagsPresenter from providers held since construction.
 * injectMembers delegates to injectPresenter, which pulls one value from each provider and passes
 * it to a static setter that writes one field. The setters are public and static, so
 * AllTagsPresenterFactory calls them directly after building a presenter, with no injector
 * instance.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AllTagsMembersInjector implements MembersInjector<AllTagsPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Keeps the providers unresolved; each is queried only when a presenter is injected.
     */
    public AllTagsMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<AllTagsPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new AllTagsMembersInjector(errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    @Override
    public void injectMembers(AllTagsPresenter instance) {
        injectPresenter(instance);
    }

    /**
     * Calls each provider's get() exactly once per injection, in the order error handler,
     * application, ImageLoader, AppManager, scheduler provider. A second injection of the same
     * presenter replaces all five values.
     */
    public void injectPresenter(AllTagsPresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectHttpManager(instance, httpManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectHelper(instance, helperProvider.get());
    }

    /**
     * Field access is direct, so these assignments compile only while the presenter's fields stay
     * visible to this package.
     */
    public static void injectErrorHandler(AllTagsPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(AllTagsPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * The ImageLoader goes into the presenter's imageLoader field.
     */
    public static void injectHttpManager(AllTagsPresenter instance, com.jess.arms.http.imageloader.ImageLoader httpManager) {
        instance.imageLoader = httpManager;
    }

    /**
     * The AppManager goes into the presenter's appManager field.
     */
    public static void injectImageLoader(AllTagsPresenter instance, com.jess.arms.integration.AppManager imageLoader) {
        instance.appManager = imageLoader;
    }

    /**
     * The RxSchedulerProvider goes into the presenter's lifecycleHelper field.
     */
    public static void injectHelper(AllTagsPresenter instance, RxSchedulerProvider helper) {
        instance.lifecycleHelper = helper;
    }
}
