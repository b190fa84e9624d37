/*
 * Builds NewHomeVerticalFragmentPresenter instances from seven Providers. The VideoAdContract
 * model and view go into the constructor, and the error handler, application, image loader, app
 * manager and scheduler provider are then assigned through
 * NewHomeVerticalFragmentPresenterInjector's static setters. get and provideInstance both delegate
 * to the static create. newFactory and newInstance offer construction without an existing factory.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.VideoAdContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Raw Factory type, so get returns Object; provideInstance gives the typed result.
 */
public final class NewHomeVerticalFragmentPresenterFactory implements dagger.internal.Factory {
    private final Provider<VideoAdContract.Model> model;
    private final Provider<VideoAdContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> cacheHelper;

    public NewHomeVerticalFragmentPresenterFactory(Provider<VideoAdContract.Model> model, Provider<VideoAdContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.cacheHelper = cacheHelper;
    }

    /**
     * Every call produces a new presenter and queries all seven Providers again.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    public NewHomeVerticalFragmentPresenter provideInstance() {
        return create(model, view, errorHandler, application, repositoryManager, appManager, cacheHelper);
    }

    /**
     * The constructor sees only the model and view. The remaining five fields are assigned after
     * it returns, in a fixed order. A throwing Provider aborts creation before a presenter is
     * returned.
     */
    public static NewHomeVerticalFragmentPresenter create(Provider<VideoAdContract.Model> model, Provider<VideoAdContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        NewHomeVerticalFragmentPresenter result = new NewHomeVerticalFragmentPresenter(model.get(), view.get());
        NewHomeVerticalFragmentPresenterInjector.setErrorHandler(result, errorHandler.get());
        NewHomeVerticalFragmentPresenterInjector.setApplication(result, application.get());
        // setRepositoryManager writes the image loader to imageLoader, and setCacheHelper below
        // writes the scheduler provider to appDataManager.
        NewHomeVerticalFragmentPresenterInjector.setRepositoryManager(result, repositoryManager.get());
        NewHomeVerticalFragmentPresenterInjector.setAppManager(result, appManager.get());
        NewHomeVerticalFragmentPresenterInjector.setCacheHelper(result, cacheHelper.get());
        return result;
    }

    /**
     * Wraps the Providers in a new factory without calling any of them.
     */
    public static NewHomeVerticalFragmentPresenterFactory newFactory(Provider<VideoAdContract.Model> model, Provider<VideoAdContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper) {
        return new NewHomeVerticalFragmentPresenterFactory(model, view, errorHandler, application, repositoryManager, appManager, cacheHelper);
    }

    /**
     * Only the constructor runs, so none of the five injected fields is assigned by this method;
     * NewHomeVerticalFragmentPresenterInjector.injectFields can supply them afterwards.
     */
    public static NewHomeVerticalFragmentPresenter newInstance(VideoAdContract.Model model, VideoAdContract.View view) {
        return new NewHomeVerticalFragmentPresenter(model, view);
    }
}
