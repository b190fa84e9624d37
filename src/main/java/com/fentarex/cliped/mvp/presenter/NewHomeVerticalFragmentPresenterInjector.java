/*
 * Assigns five dependencies to a NewHomeVerticalFragmentPresenter that already exists: error
 * handler, application, image loader, app manager and scheduler provider. The Providers are held
 * until injectMembers casts the target and calls injectFields, which takes one value from each
 * Provider and passes it to a static setter. NewHomeVerticalFragmentPresenterFactory reuses the
 * same setters after construction, so both paths write the same fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewHomeVerticalFragmentPresenterInjector
        implements MembersInjector {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> cacheHelper;

    /**
     * Raw MembersInjector; a target that is not a NewHomeVerticalFragmentPresenter fails the cast
     * with ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectFields((NewHomeVerticalFragmentPresenter) instance);
    }

    public NewHomeVerticalFragmentPresenterInjector(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.cacheHelper = cacheHelper;
    }

    /**
     * Builds a new injector each call and defers every Provider lookup to injection time.
     */
    public static MembersInjector<NewHomeVerticalFragmentPresenter> create(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        return new NewHomeVerticalFragmentPresenterInjector(errorHandler, application, repositoryManager, appManager, cacheHelper);
    }


    /**
     * Fields are set one by one in declaration order; an exception from a later Provider leaves
     * the earlier assignments in place.
     */
    public void injectFields(NewHomeVerticalFragmentPresenter instance) {
        setErrorHandler(instance, errorHandler.get());
        setApplication(instance, application.get());
        setRepositoryManager(instance, repositoryManager.get());
        setAppManager(instance, appManager.get());
        setCacheHelper(instance, cacheHelper.get());
    }

    public static void setErrorHandler(NewHomeVerticalFragmentPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(NewHomeVerticalFragmentPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(NewHomeVerticalFragmentPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(NewHomeVerticalFragmentPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The scheduler provider ends up in the presenter's appDataManager field.
     */
    public static void setCacheHelper(NewHomeVerticalFragmentPresenter instance, RxSchedulerProvider cacheHelper) {
        instance.appDataManager = cacheHelper;
    }
}
