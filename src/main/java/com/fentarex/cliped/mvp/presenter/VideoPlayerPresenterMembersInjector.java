/*
 * Writes five dependencies into a VideoPlayerPresenter that already exists. The constructor keeps
 * one provider per field; injectMembers forwards to injectFields, which asks each provider once
 * and calls a static setter per value. VideoPlayerPresenterFactory uses the same setters after
 * construction, so both paths assign identical fields, including dataHelper for the scheduler
 * provider.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Only providers are stored, so a single injector can fill many presenters.
 */
public final class VideoPlayerPresenterMembersInjector implements MembersInjector<VideoPlayerPresenter> {

    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Feeds the ImageLoader stored in imageLoader.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Feeds the RxSchedulerProvider stored in dataHelper.
     */
    private final Provider<RxSchedulerProvider> utilProvider;

    public VideoPlayerPresenterMembersInjector(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.appManagerProvider = appManagerProvider;
        this.utilProvider = utilProvider;
    }

    public static MembersInjector<VideoPlayerPresenter> create(
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Wraps the constructor. Providers are not checked until injection.
        return new VideoPlayerPresenterMembersInjector(
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    @Override
    public void injectMembers(VideoPlayerPresenter instance) {
        // Calling this twice on one presenter overwrites every field with fresh provider values.
        injectFields(instance);
    }

    public void injectFields(VideoPlayerPresenter instance) {
        // Fixed order. If a provider throws, the earlier fields stay assigned and the later ones
        // are left as they were.
        injectErrorHandler(instance, errorHandlerProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectRepositoryManager(instance, repositoryManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectUtil(instance, utilProvider.get());
    }

    public static void injectErrorHandler(VideoPlayerPresenter instance, RxErrorHandler errorHandler) {
        // Plain assignment: a null instance throws NullPointerException, and a null value is
        // stored without complaint.
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(VideoPlayerPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectRepositoryManager(VideoPlayerPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(VideoPlayerPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectUtil(VideoPlayerPresenter instance, RxSchedulerProvider dataHelper) {
        // The scheduler provider is kept in dataHelper, which is where presenter code reads it
        // from.
        instance.dataHelper = dataHelper;
    }

}
