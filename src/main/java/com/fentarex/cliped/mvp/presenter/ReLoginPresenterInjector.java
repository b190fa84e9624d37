/*
 * Injects six dependencies into a ReLoginPresenter that already exists: error handler,
 * application, image loader, app manager, scheduler provider and RxPermissions. injectMembers
 * casts its argument and runs injectFields, which takes one value from each Provider and passes it
 * to the matching static setter. ReLoginPresenterFactory calls these same setters right after
 * construction, so the field each setter writes is the same on both paths.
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

public final class ReLoginPresenterInjector
        implements MembersInjector {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> cacheHelper;
    private final Provider<RxPermissions> rxPermissions;

    /**
     * Raw MembersInjector: anything but a ReLoginPresenter passed here throws ClassCastException
     * at the cast.
     */
    @Override
    public void injectMembers(Object instance) {
        injectFields((ReLoginPresenter) instance);
    }

    public ReLoginPresenterInjector(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper, Provider<RxPermissions> rxPermissions) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.cacheHelper = cacheHelper;
        this.rxPermissions = rxPermissions;
    }

    /**
     * Returns a new injector holding the Providers; none is called until injection.
     */
    public static MembersInjector<ReLoginPresenter> create(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper, Provider<RxPermissions> rxPermissions) {
        return new ReLoginPresenterInjector(errorHandler, application, repositoryManager, appManager, cacheHelper, rxPermissions);
    }


    /**
     * Runs the setters in declaration order, RxPermissions last. An exception from any Provider
     * leaves the earlier fields assigned and the later ones unchanged.
     */
    public void injectFields(ReLoginPresenter instance) {
        setErrorHandler(instance, errorHandler.get());
        setApplication(instance, application.get());
        setRepositoryManager(instance, repositoryManager.get());
        setAppManager(instance, appManager.get());
        setCacheHelper(instance, cacheHelper.get());
        setRxPermissions(instance, rxPermissions.get());
    }

    public static void setErrorHandler(ReLoginPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(ReLoginPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(ReLoginPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(ReLoginPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The scheduler provider is written to the presenter's rxTransformer field.
     */
    public static void setCacheHelper(ReLoginPresenter instance, RxSchedulerProvider cacheHelper) {
        instance.rxTransformer = cacheHelper;
    }

    /**
     * The RxPermissions reference is stored as given, so the presenter uses whatever instance the
     * Provider handed out.
     */
    public static void setRxPermissions(ReLoginPresenter instance, RxPermissions rxPermissions) {
        instance.rxPermissions = rxPermissions;
    }
}
