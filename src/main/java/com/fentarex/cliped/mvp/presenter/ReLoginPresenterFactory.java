/*
 * Builds ReLoginPresenter instances from eight Providers. The ReLoginContract model and view go
 * into the constructor. The error handler, application, image loader, app manager, scheduler
 * provider and RxPermissions are then assigned through ReLoginPresenterInjector's static setters.
 * get and provideInstance delegate to the static create, newFactory wraps Providers in a factory,
 * and newInstance only constructs.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Raw Factory, so get is typed Object; provideInstance returns ReLoginPresenter.
 */
public final class ReLoginPresenterFactory implements dagger.internal.Factory {
    private final Provider<ReLoginContract.Model> model;
    private final Provider<ReLoginContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> cacheHelper;
    private final Provider<RxPermissions> rxPermissions;

    public ReLoginPresenterFactory(Provider<ReLoginContract.Model> model, Provider<ReLoginContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper, Provider<RxPermissions> rxPermissions) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.cacheHelper = cacheHelper;
        this.rxPermissions = rxPermissions;
    }

    /**
     * Each call constructs another presenter and requests every dependency again from its
     * Provider.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    public ReLoginPresenter provideInstance() {
        return create(model, view, errorHandler, application, repositoryManager, appManager, cacheHelper, rxPermissions);
    }

    /**
     * The constructor runs with just the model and view. The six other fields are written
     * afterwards in a fixed order, ending with RxPermissions. A failing Provider stops creation
     * before anything is returned.
     */
    public static ReLoginPresenter create(Provider<ReLoginContract.Model> model, Provider<ReLoginContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper, Provider<RxPermissions> rxPermissions) {
        ReLoginPresenter result = new ReLoginPresenter(model.get(), view.get());
        ReLoginPresenterInjector.setErrorHandler(result, errorHandler.get());
        ReLoginPresenterInjector.setApplication(result, application.get());
        // The image loader lands in imageLoader, and setCacheHelper below puts the scheduler
        // provider in rxTransformer.
        ReLoginPresenterInjector.setRepositoryManager(result, repositoryManager.get());
        ReLoginPresenterInjector.setAppManager(result, appManager.get());
        ReLoginPresenterInjector.setCacheHelper(result, cacheHelper.get());
        ReLoginPresenterInjector.setRxPermissions(result, rxPermissions.get());
        return result;
    }

    /**
     * Creates a factory from the Providers without calling them.
     */
    public static ReLoginPresenterFactory newFactory(Provider<ReLoginContract.Model> model, Provider<ReLoginContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RxSchedulerProvider> cacheHelper, Provider<RxPermissions> rxPermissions) {
        return new ReLoginPresenterFactory(model, view, errorHandler, application, repositoryManager, appManager, cacheHelper, rxPermissions);
    }

    /**
     * Constructor only: none of the six injected fields is assigned here;
     * ReLoginPresenterInjector.injectFields can assign them later.
     */
    public static ReLoginPresenter newInstance(ReLoginContract.Model model, ReLoginContract.View view) {
        return new ReLoginPresenter(model, view);
    }
}
