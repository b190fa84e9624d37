/*
 * Fills the five injectable fields of an existing Tool2Presenter from stored providers.
 * injectMembers is the Dagger entry point and passes straight to injectFields. injectFields reads
 * each provider once and calls the matching static setter. Tool2PresenterFactory calls the same
 * static setters after it constructs a presenter, so a field change here affects both paths.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds no presenter state of its own, so one injector can fill any number of Tool2Presenter
 * instances.
 */
public final class Tool2PresenterMembersInjector implements MembersInjector<Tool2Presenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Provides the ImageLoader that becomes the presenter's imageLoader.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Provides the RxSchedulerProvider that injectUtil places in rxLifecycle.
     */
    private final Provider<RxSchedulerProvider> utilProvider;

    public Tool2PresenterMembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.appManagerProvider = appManagerProvider;
        this.utilProvider = utilProvider;
    }

    public static MembersInjector<Tool2Presenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Plain wrapper over the constructor. No provider is checked or called until injection
        // time.
        return new Tool2PresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    @Override
    public void injectMembers(Tool2Presenter instance) {
        // A second call on the same presenter replaces all five fields with new provider results.
        injectFields(instance);
    }

    public void injectFields(Tool2Presenter instance) {
        // Each provider is called exactly once per injection, in this order. An exception from one
        // leaves the fields before it assigned and the fields after it untouched.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectRepositoryManager(instance, repositoryManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectUtil(instance, utilProvider.get());
    }

    public static void injectErrorHandler(Tool2Presenter instance, RxErrorHandler errorHandler) {
        // No null checks: a null instance throws NullPointerException, and a null value is simply
        // stored.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(Tool2Presenter instance, Application application) {
        instance.application = application;
    }

    public static void injectRepositoryManager(Tool2Presenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void injectAppManager(Tool2Presenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectUtil(Tool2Presenter instance, RxSchedulerProvider util) {
        // The scheduler provider is written to rxLifecycle, the field the presenter uses for it.
        instance.rxLifecycle = util;
    }
}
