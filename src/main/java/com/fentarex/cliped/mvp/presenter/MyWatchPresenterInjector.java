/*
 * Fills seven dependencies into a MyWatchPresenter that already exists: error handler,
 * application, image loader, app manager, RecyclerView adapter, scheduler provider and a list of
 * SchoolVideoBean. The injector holds one Provider for each and calls them only during
 * injectFields, which passes each value to a static setter. MyWatchPresenterFactory calls the same
 * static setters straight after running the constructor, so these setters decide which presenter
 * field receives each value.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.List;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyWatchPresenterInjector
        implements MembersInjector {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RecyclerView.Adapter> adapter;
    private final Provider<RxSchedulerProvider> cacheHelper;
    private final Provider<List<SchoolVideoBean>> videos;

    /**
     * Raw MembersInjector, so the argument arrives as Object; anything other than a
     * MyWatchPresenter throws ClassCastException at the cast.
     */
    @Override
    public void injectMembers(Object instance) {
        injectFields((MyWatchPresenter) instance);
    }

    public MyWatchPresenterInjector(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RecyclerView.Adapter> adapter, Provider<RxSchedulerProvider> cacheHelper, Provider<List<SchoolVideoBean>> videos) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.adapter = adapter;
        this.cacheHelper = cacheHelper;
        this.videos = videos;
    }

    /**
     * Only stores the Providers in a new injector. None is asked for a value until injection.
     */
    public static MembersInjector<MyWatchPresenter> create(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager, Provider<RecyclerView.Adapter> adapter, Provider<RxSchedulerProvider> cacheHelper, Provider<List<SchoolVideoBean>> videos) {
        return new MyWatchPresenterInjector(errorHandler, application, repositoryManager, appManager, adapter, cacheHelper, videos);
    }


    /**
     * Values are requested and assigned in declaration order. A Provider that throws leaves the
     * earlier fields already set and the later ones unchanged.
     */
    public void injectFields(MyWatchPresenter instance) {
        setErrorHandler(instance, errorHandler.get());
        setApplication(instance, application.get());
        setRepositoryManager(instance, repositoryManager.get());
        setAppManager(instance, appManager.get());
        setAdapter(instance, adapter.get());
        setCacheHelper(instance, cacheHelper.get());
        setVideos(instance, videos.get());
    }

    public static void setErrorHandler(MyWatchPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(MyWatchPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * The value is stored in imageLoader, not in a field named after this setter.
     */
    public static void setRepositoryManager(MyWatchPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(MyWatchPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The adapter is stored as a raw RecyclerView.Adapter, so no item type is checked here.
     */
    public static void setAdapter(MyWatchPresenter instance, RecyclerView.Adapter adapter) {
        instance.adapter = adapter;
    }

    /**
     * The scheduler provider is written to the presenter's lifecycleHelper field.
     */
    public static void setCacheHelper(MyWatchPresenter instance, RxSchedulerProvider cacheHelper) {
        instance.lifecycleHelper = cacheHelper;
    }

    /**
     * The list reference is stored as given and written to videoList, so the presenter and whoever
     * supplied the list share the same list object.
     */
    public static void setVideos(MyWatchPresenter instance, List<SchoolVideoBean> videos) {
        instance.videoList = videos;
    }
}
