/*
 * Populates the six dependency fields of an existing UserPresenter. The constructor stores a
 * provider per field; injectMembers calls injectFields, which reads each provider once and assigns
 * its value through a static setter. UserPresenterFactory calls the same setters after
 * construction. Here the scheduler provider is written to dataHelper, and an extra setter handles
 * RxPermissions.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Carries only providers, so one injector can fill any number of UserPresenter instances.
 */
public final class UserPresenterMembersInjector implements MembersInjector<UserPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the ImageLoader for the imageLoader field.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Supplies the RxSchedulerProvider that injectUtil writes into dataHelper.
     */
    private final Provider<RxSchedulerProvider> utilProvider;
    /**
     * Supplies the RxPermissions instance; this injector has six providers against five in the
     * other presenter injectors.
     */
    private final Provider<RxPermissions> rxPermissionsProvider;

    public UserPresenterMembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider,
            Provider<RxPermissions> rxPermissionsProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.appManagerProvider = appManagerProvider;
        this.utilProvider = utilProvider;
        this.rxPermissionsProvider = rxPermissionsProvider;
    }

    public static MembersInjector<UserPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider,
            Provider<RxPermissions> rxPermissionsProvider) {
        // Equivalent to the constructor, with no argument validation. A null provider throws only
        // when injectFields reaches it.
        return new UserPresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider,
                rxPermissionsProvider);
    }

    @Override
    public void injectMembers(UserPresenter instance) {
        // A repeat call replaces all six fields with new provider results.
        injectFields(instance);
    }

    public void injectFields(UserPresenter instance) {
        // Fixed order ending with RxPermissions. A throwing provider leaves the earlier fields set
        // and the later ones unassigned.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectRepositoryManager(instance, repositoryManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectUtil(instance, utilProvider.get());
        injectRxPermissions(instance, rxPermissionsProvider.get());
    }

    public static void injectErrorHandler(UserPresenter instance, RxErrorHandler errorHandler) {
        // No null checks: a null instance raises NullPointerException, and a null value is stored.
        // The target field must stay reachable from this package.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(UserPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectRepositoryManager(UserPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(UserPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectUtil(UserPresenter instance, RxSchedulerProvider dataHelper) {
        // The value passed as util is stored in dataHelper, so presenter code reads the scheduler
        // provider from that field.
        instance.dataHelper = dataHelper;
    }

    public static void injectRxPermissions(UserPresenter instance, RxPermissions rxPermissions) {
        // Assigns the RxPermissions used by the presenter, and is called by both injectFields and
        // UserPresenterFactory.
        instance.rxPermissions = rxPermissions;
    }
}
