/*
 * Injects five dependencies into a ToolPresenter that already exists. Providers are stored at
 * construction; injectMembers calls injectFields, which fetches each value once and assigns it
 * through a static setter. ToolPresenterFactory reuses these setters right after it constructs a
 * presenter, so the field names used here must match in both places.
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
 * Stateless apart from its providers, so it can inject many presenters in turn.
 */
public final class ToolPresenterMembersInjector implements MembersInjector<ToolPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Source of the ImageLoader stored in the presenter's imageLoader.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Source of the RxSchedulerProvider stored in rxLifecycle.
     */
    private final Provider<RxSchedulerProvider> utilProvider;

    public ToolPresenterMembersInjector(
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

    public static MembersInjector<ToolPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Thin wrapper over the constructor. Providers are stored unchecked and first used during
        // injection.
        return new ToolPresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    @Override
    public void injectMembers(ToolPresenter instance) {
        // Repeating this on one presenter overwrites all five fields with fresh provider output.
        injectFields(instance);
    }

    public void injectFields(ToolPresenter instance) {
        // Order is fixed. A provider that throws leaves the fields assigned before it in place and
        // skips the later ones.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectRepositoryManager(instance, repositoryManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectUtil(instance, utilProvider.get());
    }

    public static void injectErrorHandler(ToolPresenter instance, RxErrorHandler errorHandler) {
        // Direct assignment with no null handling: a null instance throws, and a null value is
        // kept.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(ToolPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectRepositoryManager(ToolPresenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void injectAppManager(ToolPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectUtil(ToolPresenter instance, RxSchedulerProvider util) {
        // The scheduler provider goes into rxLifecycle.
        instance.rxLifecycle = util;
    }
}
