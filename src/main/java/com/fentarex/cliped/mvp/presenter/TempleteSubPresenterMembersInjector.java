/*
 * Assigns the five dependency fields of a TempleteSubPresenter that has already been constructed.
 * The constructor or create stores one Dagger provider per field. injectMembers hands the
 * presenter to injectFields, which takes one value from each provider and passes it to a static
 * setter that writes a single field. The setters are public and static, so code that already holds
 * the values can assign them without building an injector.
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
 * Keeps providers rather than values, so every injection asks each provider again instead of
 * reusing an earlier result.
 */
public final class TempleteSubPresenterMembersInjector implements MembersInjector<TempleteSubPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the ImageLoader that injectRepositoryManager writes into the presenter's
     * imageLoader field.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Supplies the RxSchedulerProvider that injectUtil stores in the rxLifecycle field.
     */
    private final Provider<RxSchedulerProvider> utilProvider;

    public TempleteSubPresenterMembersInjector(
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

    public static MembersInjector<TempleteSubPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Works the same as the public constructor and checks no argument, so a null provider
        // fails only later, with a NullPointerException when injectFields calls get on it.
        return new TempleteSubPresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    @Override
    public void injectMembers(TempleteSubPresenter instance) {
        // Calling this again overwrites every field with fresh provider results.
        injectFields(instance);
    }

    public void injectFields(TempleteSubPresenter instance) {
        // Runs in a fixed order: error handler, application, image loader, app manager, scheduler
        // provider. If a provider throws, the fields before it are already set and the later ones
        // keep their old values.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectRepositoryManager(instance, repositoryManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectUtil(instance, utilProvider.get());
    }

    public static void injectErrorHandler(TempleteSubPresenter instance, RxErrorHandler errorHandler) {
        // Plain assignment with no null check: a null instance throws NullPointerException, and a
        // null value is stored as it is. The field has to stay reachable from this package for
        // this code to compile.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(TempleteSubPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectRepositoryManager(TempleteSubPresenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void injectAppManager(TempleteSubPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectUtil(TempleteSubPresenter instance, RxSchedulerProvider util) {
        // The scheduler provider lands in rxLifecycle, so that field is what the presenter reads
        // to get it.
        instance.rxLifecycle = util;
    }
}
