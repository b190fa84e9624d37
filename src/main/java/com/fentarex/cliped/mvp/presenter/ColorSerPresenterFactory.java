/*
 * Creates ColorSerPresenter objects for Dagger by constructing one from a ColorSerContract model
 * and view. It then applies the four setters of ColorSerMembersInjector. get() calls provide(),
 * and provide() calls the static provideInstance with the stored providers. newInstance runs the
 * constructor without field injection. Each request yields a distinct presenter, since no instance
 * is kept.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ColorSerContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ColorSerPresenterFactory implements Factory<ColorSerPresenter> {
    private final Provider<ColorSerContract.Model> modelProvider;

    private final Provider<ColorSerContract.View> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    /**
     * Stores the six providers without resolving any.
     */
    public ColorSerPresenterFactory(Provider<ColorSerContract.Model> modelProvider, Provider<ColorSerContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public ColorSerPresenter get() {
        return provide();
    }

    /**
     * Forwards to provideInstance, where construction and injection happen.
     */
    public ColorSerPresenter provide() {
        return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider);
    }

    /**
     * Resolves the model before the view, in left-to-right argument order, and then runs the four
     * setters in the same order as ColorSerMembersInjector.injectPresenter. No scheduler provider
     * is involved for this presenter.
     */
    public static ColorSerPresenter provideInstance(Provider<ColorSerContract.Model> modelProvider, Provider<ColorSerContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider) {
        ColorSerPresenter instance = new ColorSerPresenter(modelProvider.get(), viewProvider.get());
        // Uses the injector's static setters, so this path and injectMembers assign the same four
        // fields.
        ColorSerMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        ColorSerMembersInjector.injectApplication(instance, applicationProvider.get());
        ColorSerMembersInjector.injectHttpManager(instance, httpManagerProvider.get());
        ColorSerMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        return instance;
    }

    public static ColorSerPresenterFactory create(Provider<ColorSerContract.Model> modelProvider, Provider<ColorSerContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider) {
        return new ColorSerPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider);
    }

    /**
     * Returns a presenter from the constructor alone; its four injected fields are not set by this
     * method.
     */
    public static ColorSerPresenter newInstance(ColorSerContract.Model model, ColorSerContract.View view) {
        return new ColorSerPresenter(model, view);
    }
}
