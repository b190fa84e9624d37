/*
 * Fills five fields of an already constructed SoundToTextPresenter from stored providers.
 * injectMembers delegates to injectFields, which reads each provider once in a fixed order. Each
 * value goes to a static setter that writes exactly one field. Because the setters are static and
 * public, code that already holds the values can assign them without building this injector.
 * Several setters write fields whose names differ from their own.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SoundToTextPresenter_MembersInjector implements MembersInjector<SoundToTextPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> clientConfig;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> utils;

    /**
     * No null checks are made here. A null provider causes a NullPointerException only when
     * injectFields calls its get().
     */
    public SoundToTextPresenter_MembersInjector(
            Provider<RxErrorHandler> rxErrorHandler,
            Provider<Application> application,
            Provider<ImageLoader> clientConfig,
            Provider<AppManager> appManager,
            Provider<RxSchedulerProvider> utils) {
        this.rxErrorHandler = rxErrorHandler;
        this.application = application;
        this.clientConfig = clientConfig;
        this.appManager = appManager;
        this.utils = utils;
    }

    public static MembersInjector<SoundToTextPresenter> create(
            Provider<RxErrorHandler> rxErrorHandler,
            Provider<Application> application,
            Provider<ImageLoader> clientConfig,
            Provider<AppManager> appManager,
            Provider<RxSchedulerProvider> utils) {
        return new SoundToTextPresenter_MembersInjector(
                rxErrorHandler, application, clientConfig, appManager, utils);
    }

    @Override
    public void injectMembers(SoundToTextPresenter instance) {
        // Same effect as calling injectFields directly, since it is the only statement.
        injectFields(instance);
    }

    public void injectFields(SoundToTextPresenter instance) {
        // Each provider is read once per injection, in this order. If one throws, the fields
        // assigned before it keep their new values and the rest stay as they were.
        setRxErrorHandler(instance, rxErrorHandler.get());
        setApplication(instance, application.get());
        setClientConfig(instance, clientConfig.get());
        setAppManager(instance, appManager.get());
        setUtils(instance, utils.get());
    }

    /**
     * Stores the handler in the presenter's errorHandler field. A null argument is stored as is.
     */
    public static void setRxErrorHandler(SoundToTextPresenter instance, RxErrorHandler rxErrorHandler) {
        instance.errorHandler = rxErrorHandler;
    }

    public static void setApplication(SoundToTextPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * The ImageLoader value is stored in the field named imageLoader, not in one named after the
     * parameter.
     */
    public static void setClientConfig(SoundToTextPresenter instance, ImageLoader clientConfig) {
        instance.imageLoader = clientConfig;
    }

    public static void setAppManager(SoundToTextPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The scheduler provider is written to the field rxSchedulerProvider.
     */
    public static void setUtils(SoundToTextPresenter instance, RxSchedulerProvider utils) {
        instance.rxSchedulerProvider = utils;
    }
}
