/*
 * Sets the four injected fields of a ColorSerPresenter from stored providers: error handler,
 * application, ImageLoader and AppManager. There is no scheduler provider here. injectMembers
 * forwards to injectPresenter, which calls get() on each provider once and passes the result to a
 * static setter that writes one field. ColorSerPresenterFactory calls these static setters after
 * it constructs a presenter.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ColorSerMembersInjector implements MembersInjector<ColorSerPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    /**
     * Only keeps the four providers; none is called until injection.
     */
    public ColorSerMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector<ColorSerPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider) {
        return new ColorSerMembersInjector(errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider);
    }

    @Override
    public void injectMembers(ColorSerPresenter instance) {
        injectPresenter(instance);
    }

    /**
     * Resolves the providers in the order error handler, application, ImageLoader, AppManager.
     * Repeating the call resolves them again and overwrites all four fields.
     */
    public void injectPresenter(ColorSerPresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectHttpManager(instance, httpManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }

    /**
     * Direct field writes mean the presenter's fields must be accessible from this package.
     */
    public static void injectErrorHandler(ColorSerPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(ColorSerPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * The ImageLoader is written to the imageLoader field.
     */
    public static void injectHttpManager(ColorSerPresenter instance, com.jess.arms.http.imageloader.ImageLoader httpManager) {
        instance.imageLoader = httpManager;
    }

    /**
     * The AppManager is written to the appManager field.
     */
    public static void injectImageLoader(ColorSerPresenter instance, com.jess.arms.integration.AppManager imageLoader) {
        instance.appManager = imageLoader;
    }
}
