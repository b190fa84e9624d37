/*
 * Builds MinePresenter instances: get delegates to newPresenter, which passes the eight stored
 * providers to the static create. create calls the constructor with model and view. It then sets
 * the six remaining fields through MinePresenterMembersInjector's static setters, ending with the
 * RxPermissions value. Each get call constructs a new presenter and asks every provider again.
 * provideMinePresenter builds a presenter from ready model and view values and sets none of the
 * six member fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.MineContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MinePresenterFactory implements Factory<MinePresenter> {
    private final Provider<MineContract.Model> model;
    private final Provider<MineContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> appHelper;
    /**
     * Feeds rxPermissions through setPermissions. It is the last provider create reads, so it is
     * asked for a value only after all the others succeed.
     */
    private final Provider<RxPermissions> permissions;

    public MinePresenterFactory(Provider<MineContract.Model> model,
                                Provider<MineContract.View> view,
                                Provider<RxErrorHandler> errorHandler,
                                Provider<Application> application,
                                Provider<ImageLoader> repositoryManager,
                                Provider<AppManager> appManager,
                                Provider<RxSchedulerProvider> appHelper,
                                Provider<RxPermissions> permissions) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.appHelper = appHelper;
        this.permissions = permissions;
    }

    @Override
    public MinePresenter get() {
        return newPresenter();
    }

    /**
     * Forwards this factory's own providers to the static create, so the instance path and the
     * static path build presenters the same way.
     */
    public MinePresenter newPresenter() {
        MinePresenter presenter = create(
                this.model,
                this.view,
                this.errorHandler,
                this.application,
                this.repositoryManager,
                this.appManager,
                this.appHelper,
                this.permissions);
        return presenter;
    }

    /**
     * The order of argument evaluation and setter calls is fixed: model, view, errorHandler,
     * application, repositoryManager, appManager, appHelper, permissions. A provider that throws
     * stops the sequence at that point, and the presenter built so far is never returned.
     */
    public static MinePresenter create(Provider<MineContract.Model> model,
                                       Provider<MineContract.View> view,
                                       Provider<RxErrorHandler> errorHandler,
                                       Provider<Application> application,
                                       Provider<ImageLoader> repositoryManager,
                                       Provider<AppManager> appManager,
                                       Provider<RxSchedulerProvider> appHelper,
                                       Provider<RxPermissions> permissions) {
        // The constructor sees only model and view. errorHandler, application, imageLoader,
        // appManager, lifecycleHelper and rxPermissions are all still null while it runs.
        MinePresenter minePresenter = new MinePresenter(model.get(), view.get());
        MinePresenterMembersInjector.setErrorHandler(minePresenter, errorHandler.get());
        MinePresenterMembersInjector.setApplication(minePresenter, application.get());
        MinePresenterMembersInjector.setRepositoryManager(minePresenter, repositoryManager.get());
        MinePresenterMembersInjector.setAppManager(minePresenter, appManager.get());
        // setAppHelper writes lifecycleHelper, so the scheduler provider is found under that field
        // name on MinePresenter.
        MinePresenterMembersInjector.setAppHelper(minePresenter, appHelper.get());
        MinePresenterMembersInjector.setPermissions(minePresenter, permissions.get());
        return minePresenter;
    }

    /**
     * Stores the providers only. No get() call happens until the factory's own get runs.
     */
    public static MinePresenterFactory createFactory(Provider<MineContract.Model> model,
                                                     Provider<MineContract.View> view,
                                                     Provider<RxErrorHandler> errorHandler,
                                                     Provider<Application> application,
                                                     Provider<ImageLoader> repositoryManager,
                                                     Provider<AppManager> appManager,
                                                     Provider<RxSchedulerProvider> appHelper,
                                                     Provider<RxPermissions> permissions) {
        return new MinePresenterFactory(model, view, errorHandler, application, repositoryManager, appManager, appHelper, permissions);
    }

    /**
     * Asks no provider and calls no setter. errorHandler, application, imageLoader, appManager,
     * lifecycleHelper and rxPermissions are not assigned by this path.
     */
    public static MinePresenter provideMinePresenter(MineContract.Model model, MineContract.View view) {
        return new MinePresenter(model, view);
    }
}
