/*
 * Assigns seven injectable fields of an existing MyPublishPresenter from providers stored at
 * construction. injectMembers fills all seven in one pass. Each static setter fills one field from
 * a ready value and works without an injector instance. MyPublishPresenterFactory.create calls
 * these static setters right after constructing the presenter, in the same order injectMembers
 * uses.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injects seven fields into an existing MyPublishPresenter. repositoryManager writes imageLoader,
 * appHelper writes lifecycleHelper, and homeVideoList writes videoList.
 */
public final class MyPublishPresenterMembersInjector implements MembersInjector<MyPublishPresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    /**
     * Uses the raw Adapter type, and the value is assigned unchanged to the presenter's adapter
     * field.
     */
    private final Provider<RecyclerView.Adapter> adapter;
    private final Provider<RxSchedulerProvider> appHelper;
    /**
     * Provides the list whose reference becomes videoList. The list is not copied on the way.
     */
    private final Provider<List<HomeVideoBean>> homeVideoList;

    public MyPublishPresenterMembersInjector(Provider<RxErrorHandler> errorHandler,
                                             Provider<Application> application,
                                             Provider<ImageLoader> repositoryManager,
                                             Provider<AppManager> appManager,
                                             Provider<RecyclerView.Adapter> adapter,
                                             Provider<RxSchedulerProvider> appHelper,
                                             Provider<List<HomeVideoBean>> homeVideoList) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.adapter = adapter;
        this.appHelper = appHelper;
        this.homeVideoList = homeVideoList;
    }

    /**
     * Each call wraps the same provider references in a new injector, and no provider is read
     * here.
     */
    public static MembersInjector<MyPublishPresenter> create(Provider<RxErrorHandler> errorHandler,
                                                             Provider<Application> application,
                                                             Provider<ImageLoader> repositoryManager,
                                                             Provider<AppManager> appManager,
                                                             Provider<RecyclerView.Adapter> adapter,
                                                             Provider<RxSchedulerProvider> appHelper,
                                                             Provider<List<HomeVideoBean>> homeVideoList) {
        return new MyPublishPresenterMembersInjector(
                errorHandler, application, repositoryManager, appManager, adapter, appHelper, homeVideoList);
    }

    /**
     * Reads all seven providers once per call and overwrites each field in declaration order, from
     * errorHandler to videoList. If a provider throws, earlier fields already hold new values
     * while later ones keep their previous values. Calling it again replaces the adapter and the
     * list reference with whatever the providers return at that time.
     */
    @Override
    public void injectMembers(MyPublishPresenter instance) {
        instance.errorHandler = errorHandler.get();
        instance.application = application.get();
        instance.imageLoader = repositoryManager.get();
        instance.appManager = appManager.get();
        instance.adapter = adapter.get();
        instance.lifecycleHelper = appHelper.get();
        instance.videoList = homeVideoList.get();
    }

    public static void setErrorHandler(MyPublishPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(MyPublishPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(MyPublishPresenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void setAppManager(MyPublishPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * Stores the raw adapter as given, without checking its item type.
     */
    public static void setAdapter(MyPublishPresenter instance, RecyclerView.Adapter adapter) {
        instance.adapter = adapter;
    }

    public static void setAppHelper(MyPublishPresenter instance, RxSchedulerProvider appHelper) {
        instance.lifecycleHelper = appHelper;
    }

    /**
     * videoList becomes the same List object the caller passed, so later changes to that list
     * through other references are visible through the presenter.
     */
    public static void setHomeVideoList(MyPublishPresenter instance, List<HomeVideoBean> homeVideoList) {
        instance.videoList = homeVideoList;
    }
}
