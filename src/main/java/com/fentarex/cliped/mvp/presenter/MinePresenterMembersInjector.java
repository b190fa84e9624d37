/*
 * Writes six injectable fields of an existing MinePresenter, taking values from providers stored
 * at construction. injectMembers reads every provider and assigns all six fields in one call. Each
 * static setter assigns a single field from a ready value and needs no injector instance.
 * MinePresenterFactory.create uses those static setters after constructing the presenter, so both
 * paths set the same fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injects six fields into an existing MinePresenter. repositoryManager writes imageLoader, appHelper
 * writes lifecycleHelper, and permissions writes rxPermissions.
 */
public final class MinePresenterMembersInjector implements MembersInjector<MinePresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> appHelper;
    private final Provider<RxPermissions> permissions;

    /**
     * Takes parameters in the same order as the fields, with appHelper before permissions,
     * matching create and MinePresenterFactory.
     */
    public MinePresenterMembersInjector(Provider<RxErrorHandler> errorHandler,
                                        Provider<Application> application,
                                        Provider<ImageLoader> repositoryManager,
                                        Provider<AppManager> appManager,
                                        Provider<RxSchedulerProvider> appHelper, Provider<RxPermissions> permissions) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.appHelper = appHelper;
        this.permissions = permissions;
    }

    public static MembersInjector<MinePresenter> create(Provider<RxErrorHandler> errorHandler,
                                                        Provider<Application> application,
                                                        Provider<ImageLoader> repositoryManager,
                                                        Provider<AppManager> appManager,
                                                        Provider<RxSchedulerProvider> appHelper,
                                                        Provider<RxPermissions> permissions) {
        return new MinePresenterMembersInjector(
                errorHandler, application, repositoryManager, appManager, appHelper, permissions);
    }

    /**
     * Reads each of the six providers once per call and overwrites the fields in declaration
     * order. If one provider throws, the fields before it already hold new values and the ones
     * after it keep their previous values. A second call asks every provider again.
     */
    @Override
    public void injectMembers(MinePresenter instance) {
        instance.errorHandler = errorHandler.get();
        instance.application = application.get();
        instance.imageLoader = repositoryManager.get();
        instance.appManager = appManager.get();
        instance.lifecycleHelper = appHelper.get();
        instance.rxPermissions = permissions.get();
    }

    public static void setErrorHandler(MinePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(MinePresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(MinePresenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void setAppManager(MinePresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * Takes an RxSchedulerProvider but stores it as lifecycleHelper, so code reading MinePresenter
     * must look under that name.
     */
    public static void setAppHelper(MinePresenter instance, RxSchedulerProvider appHelper) {
        instance.lifecycleHelper = appHelper;
    }

    /**
     * Stores the RxPermissions reference as given, with no null check, so passing null sets
     * rxPermissions to null.
     */
    public static void setPermissions(MinePresenter instance, RxPermissions permissions) {
        instance.rxPermissions = permissions;
    }
}
