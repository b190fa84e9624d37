/*
 * Writes five dependencies into a NewSplashPresenter that already exists: error handler,
 * application, image loader, app manager and scheduler provider. injectMembers casts the target
 * and calls injectFields, which asks each stored Provider once and hands the value to a static
 * setter. NewSplashPresenterFactory calls the same setters after running the constructor.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewSplashPresenterInjector
        implements MembersInjector {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> cacheHelper;

    /**
     * Raw MembersInjector: the Object argument must be a NewSplashPresenter, or the cast throws
     * ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectFields((NewSplashPresenter) instance);
    }

    public NewSplashPresenterInjector(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.cacheHelper = cacheHelper;
    }

    /**
     * Creates an injector that keeps the Providers unevaluated until injectFields runs.
     */
    public static MembersInjector<NewSplashPresenter> create(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        return new NewSplashPresenterInjector(errorHandler, application, repositoryManager, appManager, cacheHelper);
    }


    /**
     * Assignment follows declaration order. If a Provider throws, fields already set stay set and
     * the rest are skipped.
     */
    public void injectFields(NewSplashPresenter instance) {
        setErrorHandler(instance, errorHandler.get());
        setApplication(instance, application.get());
        setRepositoryManager(instance, repositoryManager.get());
        setAppManager(instance, appManager.get());
        setCacheHelper(instance, cacheHelper.get());
    }

    public static void setErrorHandler(NewSplashPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(NewSplashPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(NewSplashPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(NewSplashPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The scheduler provider is written to the presenter's transformer field.
     */
    public static void setCacheHelper(NewSplashPresenter instance, RxSchedulerProvider cacheHelper) {
        instance.transformer = cacheHelper;
    }
}
