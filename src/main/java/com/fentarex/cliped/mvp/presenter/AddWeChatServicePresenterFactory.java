/*
 * Builds a new AddWeChatServicePresenter for each request, acting as a Dagger Factory over a
 * SettingsContract model and view plus the five values that AddWeChatServiceMembersInjector sets.
 * Both get() and provide() end in the static provideInstance. It resolves the model and view for
 * the constructor and then calls the injector's static setters one by one. newInstance is the bare
 * constructor call and leaves field injection to the caller. The factory keeps no presenter, so
 * two get() calls share only what the providers themselves return.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.SettingsContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddWeChatServicePresenterFactory implements Factory<AddWeChatServicePresenter> {
    private final Provider<SettingsContract.SettingsModel> modelProvider;

    private final Provider<SettingsContract.SettingsView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Only stores the seven providers; nothing is resolved until get() or provide() runs.
     */
    public AddWeChatServicePresenterFactory(Provider<SettingsContract.SettingsModel> modelProvider, Provider<SettingsContract.SettingsView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public AddWeChatServicePresenter get() {
        return provide();
    }

    /**
     * Passes the stored providers to the static provideInstance, so the construction steps live in
     * one method that callers can also use without a factory instance.
     */
    public AddWeChatServicePresenter provide() {
        return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * The constructor runs first. Java evaluates arguments left to right, so modelProvider.get()
     * is called before viewProvider.get(). The five setters then run in the same order as
     * AddWeChatServiceMembersInjector.injectPresenter, and the returned presenter has every field
     * set.
     */
    public static AddWeChatServicePresenter provideInstance(Provider<SettingsContract.SettingsModel> modelProvider, Provider<SettingsContract.SettingsView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        AddWeChatServicePresenter instance = new AddWeChatServicePresenter(modelProvider.get(), viewProvider.get());
        // Reuses the injector's static setters, so construction here and injectMembers write the
        // same assignments.
        AddWeChatServiceMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        AddWeChatServiceMembersInjector.injectApplication(instance, applicationProvider.get());
        AddWeChatServiceMembersInjector.injectHttpManager(instance, httpManagerProvider.get());
        AddWeChatServiceMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        AddWeChatServiceMembersInjector.injectHelper(instance, helperProvider.get());
        return instance;
    }

    public static AddWeChatServicePresenterFactory create(Provider<SettingsContract.SettingsModel> modelProvider, Provider<SettingsContract.SettingsView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new AddWeChatServicePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * Only calls the constructor and sets none of the five fields here. A caller on this path has
     * to inject them, for example through AddWeChatServiceMembersInjector.injectMembers.
     */
    public static AddWeChatServicePresenter newInstance(SettingsContract.SettingsModel model, SettingsContract.SettingsView view) {
        return new AddWeChatServicePresenter(model, view);
    }
}
