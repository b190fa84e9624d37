/*
 * Builds MyPublishPresenter instances from nine providers, using CollectContract's Model and View
 * types for the constructor. get delegates to newPresenter, which forwards the stored providers to
 * the static create. create constructs the presenter from model and view. It then assigns the
 * other seven fields through MyPublishPresenterMembersInjector's static setters, including a
 * RecyclerView adapter and a list of HomeVideoBean. Every get builds a new presenter and calls get
 * on every provider again. provideMyPublishPresenter constructs a presenter from ready values and
 * assigns none of the seven member fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.mvp.contract.CollectContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyPublishPresenterFactory implements Factory<MyPublishPresenter> {
    /**
     * These providers are typed with CollectContract, so the model and view handed to
     * MyPublishPresenter come from that contract's bindings.
     */
    private final Provider<CollectContract.Model> model;
    private final Provider<CollectContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    /**
     * Uses the raw RecyclerView.Adapter type, so the presenter receives whatever adapter the graph
     * supplies, with no item or holder type fixed here.
     */
    private final Provider<RecyclerView.Adapter> adapter;
    private final Provider<RxSchedulerProvider> appHelper;
    /**
     * Supplies the List that the presenter stores as videoList. The presenter gets the provider's
     * list object itself, so changes made through any other reference to that list show up in the
     * presenter too.
     */
    private final Provider<List<HomeVideoBean>> homeVideoList;

    public MyPublishPresenterFactory(Provider<CollectContract.Model> model,
                                     Provider<CollectContract.View> view,
                                     Provider<RxErrorHandler> errorHandler,
                                     Provider<Application> application,
                                     Provider<ImageLoader> repositoryManager,
                                     Provider<AppManager> appManager,
                                     Provider<RecyclerView.Adapter> adapter,
                                     Provider<RxSchedulerProvider> appHelper,
                                     Provider<List<HomeVideoBean>> homeVideoList) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.adapter = adapter;
        this.appHelper = appHelper;
        this.homeVideoList = homeVideoList;
    }

    @Override
    public MyPublishPresenter get() {
        return newPresenter();
    }

    public MyPublishPresenter newPresenter() {
        MyPublishPresenter presenter = create(
                this.model,
                this.view,
                this.errorHandler,
                this.application,
                this.repositoryManager,
                this.appManager,
                this.adapter,
                this.appHelper,
                this.homeVideoList);
        return presenter;
    }

    /**
     * Java evaluates model before view. The setters then read errorHandler, application,
     * repositoryManager, appManager, adapter, appHelper and homeVideoList, in that order. A
     * provider that throws ends the build, and the partly filled presenter is discarded with it.
     */
    public static MyPublishPresenter create(Provider<CollectContract.Model> model,
                                            Provider<CollectContract.View> view,
                                            Provider<RxErrorHandler> errorHandler,
                                            Provider<Application> application,
                                            Provider<ImageLoader> repositoryManager,
                                            Provider<AppManager> appManager,
                                            Provider<RecyclerView.Adapter> adapter,
                                            Provider<RxSchedulerProvider> appHelper,
                                            Provider<List<HomeVideoBean>> homeVideoList) {
        // The constructor gets only model and view. errorHandler, application, imageLoader,
        // appManager, adapter, lifecycleHelper and videoList are still null inside it.
        MyPublishPresenter myPublishPresenter = new MyPublishPresenter(model.get(), view.get());
        MyPublishPresenterMembersInjector.setErrorHandler(myPublishPresenter, errorHandler.get());
        MyPublishPresenterMembersInjector.setApplication(myPublishPresenter, application.get());
        MyPublishPresenterMembersInjector.setRepositoryManager(myPublishPresenter, repositoryManager.get());
        MyPublishPresenterMembersInjector.setAppManager(myPublishPresenter, appManager.get());
        MyPublishPresenterMembersInjector.setAdapter(myPublishPresenter, adapter.get());
        MyPublishPresenterMembersInjector.setAppHelper(myPublishPresenter, appHelper.get());
        // This is the last setter, so videoList is assigned only after the adapter and the
        // scheduler provider are in place.
        MyPublishPresenterMembersInjector.setHomeVideoList(myPublishPresenter, homeVideoList.get());
        return myPublishPresenter;
    }

    /**
     * Stores the nine providers without reading them. No presenter exists until get is called on
     * the result.
     */
    public static MyPublishPresenterFactory createFactory(Provider<CollectContract.Model> model,
                                                          Provider<CollectContract.View> view,
                                                          Provider<RxErrorHandler> errorHandler,
                                                          Provider<Application> application,
                                                          Provider<ImageLoader> repositoryManager,
                                                          Provider<AppManager> appManager,
                                                          Provider<RecyclerView.Adapter> adapter,
                                                          Provider<RxSchedulerProvider> appHelper,
                                                          Provider<List<HomeVideoBean>> homeVideoList) {
        return new MyPublishPresenterFactory(model, view, errorHandler, application, repositoryManager, appManager, adapter, appHelper, homeVideoList);
    }

    /**
     * Takes ready model and view values and asks no provider, so adapter, videoList and the other
     * member fields are not assigned here.
     */
    public static MyPublishPresenter provideMyPublishPresenter(CollectContract.Model model, CollectContract.View view) {
        return new MyPublishPresenter(model, view);
    }
}
