/*
 * Builds MyReleasePresenter instances from six providers. get delegates to newPresenter, which
 * forwards the stored providers to the static create. create constructs the presenter from model
 * and view. It then passes errorHandler, application, the ImageLoader and appManager to the static
 * setters of MyReleasePresenterInjector, making four setter calls. Each get builds a new presenter
 * and reads every provider again. provideMyReleasePresenter builds a presenter from ready values
 * without any setter call.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.MyReleaseContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyReleasePresenterFactory implements Factory<MyReleasePresenter> {
    /**
     * Model and view go to the MyReleasePresenter constructor. The other four providers are read
     * only after construction.
     */
    private final Provider<MyReleaseContract.Model> model;
    private final Provider<MyReleaseContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;

    public MyReleasePresenterFactory(Provider<MyReleaseContract.Model> model,
                                     Provider<MyReleaseContract.View> view,
                                     Provider<RxErrorHandler> errorHandler,
                                     Provider<Application> application,
                                     Provider<ImageLoader> repositoryManager,
                                     Provider<AppManager> appManager) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
    }

    /**
     * Each call yields a new presenter, and the factory keeps no reference to presenters it has
     * built.
     */
    @Override
    public MyReleasePresenter get() {
        return newPresenter();
    }

    public MyReleasePresenter newPresenter() {
        MyReleasePresenter presenter = create(
                this.model,
                this.view,
                this.errorHandler,
                this.application,
                this.repositoryManager,
                this.appManager);
        return presenter;
    }

    /**
     * The order is model, view, then errorHandler, application, repositoryManager and appManager.
     * The constructor therefore runs before this method assigns the four setter-supplied fields,
     * and a throwing provider stops the build before create returns.
     */
    public static MyReleasePresenter create(Provider<MyReleaseContract.Model> model,
                                            Provider<MyReleaseContract.View> view,
                                            Provider<RxErrorHandler> errorHandler,
                                            Provider<Application> application,
                                            Provider<ImageLoader> repositoryManager,
                                            Provider<AppManager> appManager) {
        MyReleasePresenter myReleasePresenter = new MyReleasePresenter(model.get(), view.get());
        MyReleasePresenterInjector.setErrorHandler(myReleasePresenter, errorHandler.get());
        MyReleasePresenterInjector.setApplication(myReleasePresenter, application.get());
        // The field this writes is chosen inside
        // MyReleasePresenterInjector.setRepositoryManager, not here.
        MyReleasePresenterInjector.setRepositoryManager(myReleasePresenter, repositoryManager.get());
        MyReleasePresenterInjector.setAppManager(myReleasePresenter, appManager.get());
        return myReleasePresenter;
    }

    /**
     * Stores the six providers only. None is read until get is called.
     */
    public static MyReleasePresenterFactory createFactory(Provider<MyReleaseContract.Model> model,
                                                          Provider<MyReleaseContract.View> view,
                                                          Provider<RxErrorHandler> errorHandler,
                                                          Provider<Application> application,
                                                          Provider<ImageLoader> repositoryManager,
                                                          Provider<AppManager> appManager) {
        return new MyReleasePresenterFactory(model, view, errorHandler, application, repositoryManager, appManager);
    }

    /**
     * Calls the constructor with ready values and no setter, so this path sets none of the four
     * fields that create assigns.
     */
    public static MyReleasePresenter provideMyReleasePresenter(MyReleaseContract.Model model, MyReleaseContract.View view) {
        return new MyReleasePresenter(model, view);
    }
}
