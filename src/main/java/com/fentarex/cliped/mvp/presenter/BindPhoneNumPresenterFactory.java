/*
 * Produces a fresh BindPhoneNumPresenter on each get(), built from a BindPhoneContract model and
 * view and then given the five values that BindPhoneNumMembersInjector assigns. get() calls
 * provide(), and provide() passes the stored providers to the static provideInstance. That method
 * runs the constructor first and the injector's setters after it. newInstance builds a presenter
 * without those fields. The factory keeps no state beyond its providers.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.BindPhoneContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BindPhoneNumPresenterFactory implements Factory<BindPhoneNumPresenter> {
    private final Provider<BindPhoneContract.BindPhoneModel> modelProvider;

    private final Provider<BindPhoneContract.BindPhoneView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Only remembers the providers; resolving them is deferred to provideInstance.
     */
    public BindPhoneNumPresenterFactory(Provider<BindPhoneContract.BindPhoneModel> modelProvider, Provider<BindPhoneContract.BindPhoneView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public BindPhoneNumPresenter get() {
        return provide();
    }

    /**
     * Hands the stored providers to provideInstance, so the build steps sit in one static method.
     */
    public BindPhoneNumPresenter provide() {
        return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * The presenter is constructed before any field is set. The model is resolved before the view
     * under Java's left-to-right argument evaluation. The five setters follow in the order
     * BindPhoneNumMembersInjector.injectPresenter uses, so every field is assigned before return.
     */
    public static BindPhoneNumPresenter provideInstance(Provider<BindPhoneContract.BindPhoneModel> modelProvider, Provider<BindPhoneContract.BindPhoneView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        BindPhoneNumPresenter instance = new BindPhoneNumPresenter(modelProvider.get(), viewProvider.get());
        // Calling the injector's static setters keeps this path and injectMembers writing exactly
        // the same assignments.
        BindPhoneNumMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        BindPhoneNumMembersInjector.injectApplication(instance, applicationProvider.get());
        BindPhoneNumMembersInjector.injectHttpManager(instance, httpManagerProvider.get());
        BindPhoneNumMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        BindPhoneNumMembersInjector.injectHelper(instance, helperProvider.get());
        return instance;
    }

    public static BindPhoneNumPresenterFactory create(Provider<BindPhoneContract.BindPhoneModel> modelProvider, Provider<BindPhoneContract.BindPhoneView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new BindPhoneNumPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * Runs only the constructor. The five fields are left for the caller to inject, for instance
     * through BindPhoneNumMembersInjector.injectMembers.
     */
    public static BindPhoneNumPresenter newInstance(BindPhoneContract.BindPhoneModel model, BindPhoneContract.BindPhoneView view) {
        return new BindPhoneNumPresenter(model, view);
    }
}
