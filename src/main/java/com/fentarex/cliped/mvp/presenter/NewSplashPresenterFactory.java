/*
 * Builds NewSplashPresenter instances. The AccountContract model and view are passed to the
 * constructor, then the error handler, application, image loader, app manager and scheduler
 * provider are written through NewSplashPresenterInjector's static setters. get and
 * provideInstance both call the static create, which takes a fresh value from each Provider per
 * presenter. newInstance covers construction only.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.AccountContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * As a raw Factory, get returns Object; callers needing the concrete type use provideInstance.
 */
public final class NewSplashPresenterFactory implements dagger.internal.Factory {
    private final Provider<AccountContract.Model> model;
    private final Provider<AccountContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> cacheHelper;

    public NewSplashPresenterFactory(Provider<AccountContract.Model> model, Provider<AccountContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.cacheHelper = cacheHelper;
    }

    /**
     * A new presenter is built on every call.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    public NewSplashPresenter provideInstance() {
        return create(model, view, errorHandler, application, repositoryManager, appManager, cacheHelper);
    }

    /**
     * The model and view are fetched before the constructor runs, and the five setters run only
     * after it. The constructor therefore cannot rely on those five fields.
     */
    public static NewSplashPresenter create(Provider<AccountContract.Model> model, Provider<AccountContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        NewSplashPresenter result = new NewSplashPresenter(model.get(), view.get());
        NewSplashPresenterInjector.setErrorHandler(result, errorHandler.get());
        NewSplashPresenterInjector.setApplication(result, application.get());
        // The image loader is stored in imageLoader, and setCacheHelper below stores the scheduler
        // provider in transformer.
        NewSplashPresenterInjector.setRepositoryManager(result, repositoryManager.get());
        NewSplashPresenterInjector.setAppManager(result, appManager.get());
        NewSplashPresenterInjector.setCacheHelper(result, cacheHelper.get());
        return result;
    }

    /**
     * Only stores the Providers; no dependency is requested here.
     */
    public static NewSplashPresenterFactory newFactory(Provider<AccountContract.Model> model, Provider<AccountContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        return new NewSplashPresenterFactory(model, view, errorHandler, application, repositoryManager, appManager, cacheHelper);
    }

    /**
     * Skips every setter, so the five injected fields are not assigned by this method.
     */
    public static NewSplashPresenter newInstance(AccountContract.Model model, AccountContract.View view) {
        return new NewSplashPresenter(model, view);
    }
}
