/*
 * Builds MyWatchPresenter instances from nine Providers. The model and view go into the
 * constructor, and the other seven values are then assigned through the static setters of
 * MyWatchPresenterInjector. get and provideInstance both go through the static create, which asks
 * each Provider for its value at that moment. newFactory wraps a set of Providers in a factory.
 * newInstance only runs the constructor.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.mvp.contract.SchoolVideoContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Factory is implemented as a raw type, so get is declared to return Object; provideInstance is
 * the typed entry point for the same work.
 */
public final class MyWatchPresenterFactory implements dagger.internal.Factory {
    private final Provider<SchoolVideoContract.Model> model;
    private final Provider<SchoolVideoContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RecyclerView.Adapter> adapter;
    private final Provider<RxSchedulerProvider> cacheHelper;
    private final Provider<List<SchoolVideoBean>> videos;

    public MyWatchPresenterFactory(Provider<SchoolVideoContract.Model> model, Provider<SchoolVideoContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RecyclerView.Adapter> adapter, Provider<RxSchedulerProvider> cacheHelper, Provider<List<SchoolVideoBean>> videos) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.adapter = adapter;
        this.cacheHelper = cacheHelper;
        this.videos = videos;
    }

    /**
     * Each call builds a new presenter and asks every Provider again. Whether the dependencies are
     * shared between presenters depends on what those Providers return.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    public MyWatchPresenter provideInstance() {
        return create(model, view, errorHandler, application, repositoryManager, appManager, adapter, cacheHelper, videos);
    }

    /**
     * Order matters. The constructor receives only the model and view, and the seven other fields
     * are assigned after it returns, so none of them is set while the presenter's constructor
     * runs. If any Provider throws, no presenter is returned.
     */
    public static MyWatchPresenter create(Provider<SchoolVideoContract.Model> model, Provider<SchoolVideoContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RecyclerView.Adapter> adapter, Provider<RxSchedulerProvider> cacheHelper, Provider<List<SchoolVideoBean>> videos) {
        MyWatchPresenter result = new MyWatchPresenter(model.get(), view.get());
        // Uses the injector's setters, so each value lands in the field that setter writes. Here
        // the image loader goes to imageLoader, the scheduler provider to lifecycleHelper, and the
        // video list to videoList.
        MyWatchPresenterInjector.setErrorHandler(result, errorHandler.get());
        MyWatchPresenterInjector.setApplication(result, application.get());
        MyWatchPresenterInjector.setRepositoryManager(result, repositoryManager.get());
        MyWatchPresenterInjector.setAppManager(result, appManager.get());
        MyWatchPresenterInjector.setAdapter(result, adapter.get());
        MyWatchPresenterInjector.setCacheHelper(result, cacheHelper.get());
        MyWatchPresenterInjector.setVideos(result, videos.get());
        return result;
    }

    /**
     * Only stores the Providers. Nothing is built until get or provideInstance is called.
     */
    public static MyWatchPresenterFactory newFactory(Provider<SchoolVideoContract.Model> model, Provider<SchoolVideoContract.View> view, Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RecyclerView.Adapter> adapter, Provider<RxSchedulerProvider> cacheHelper, Provider<List<SchoolVideoBean>> videos) {
        return new MyWatchPresenterFactory(model, view, errorHandler, application, repositoryManager, appManager, adapter, cacheHelper, videos);
    }

    /**
     * Runs only the constructor, so the error handler, application, image loader, app manager,
     * adapter, scheduler provider and video list are not assigned here.
     * MyWatchPresenterInjector.injectFields can fill them later.
     */
    public static MyWatchPresenter newInstance(SchoolVideoContract.Model model, SchoolVideoContract.View view) {
        return new MyWatchPresenter(model, view);
    }
}
