/*
 * Returns a new VideoPlayerPresenter from each get call. The SharePlayerContract model and view go
 * to the constructor, and five further dependencies are then assigned through
 * VideoPlayerPresenterMembersInjector's static setters, which put the scheduler provider into
 * dataHelper. The factory stores only providers, so each call repeats every lookup.
 * newVideoPlayerPresenter builds the presenter without assigning those five fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.SharePlayerContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Dagger's Factory, so it can be handed out as the Provider of VideoPlayerPresenter.
 */
public final class VideoPlayerPresenterFactory implements Factory<VideoPlayerPresenter> {
    /**
     * The SharePlayerModel and SharePlayerView are the only values the constructor receives.
     */
    private final Provider<SharePlayerContract.SharePlayerModel> modelProvider;
    private final Provider<SharePlayerContract.SharePlayerView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;
    /**
     * Delivers the ImageLoader assigned to imageLoader.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Delivers the RxSchedulerProvider that ends up in the presenter's dataHelper field.
     */
    private final Provider<RxSchedulerProvider> utilProvider;

    public VideoPlayerPresenterFactory(
            Provider<SharePlayerContract.SharePlayerModel> modelProvider,
            Provider<SharePlayerContract.SharePlayerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.appManagerProvider = appManagerProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public VideoPlayerPresenter get() {
        // Hands the stored providers to provideVideoPlayerPresenter, so both creation paths run
        // the same steps.
        return provideVideoPlayerPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, utilProvider);
    }

    public static VideoPlayerPresenterFactory create(Provider<SharePlayerContract.SharePlayerModel> modelProvider,
                                       Provider<SharePlayerContract.SharePlayerView> viewProvider,
                                       Provider<RxErrorHandler> errorHandlerProvider,
                                       Provider<Application> applicationProvider, Provider<ImageLoader> repositoryManagerProvider,
                                       Provider<AppManager> appManagerProvider,
                                       Provider<RxSchedulerProvider> utilProvider) {
        // Same as calling the constructor. Nothing is validated, and a null provider fails on the
        // first get.
        return new VideoPlayerPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, utilProvider);
    }

    public static VideoPlayerPresenter provideVideoPlayerPresenter(
            Provider<SharePlayerContract.SharePlayerModel> modelProvider,
            Provider<SharePlayerContract.SharePlayerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Because Java evaluates arguments left to right, the model provider is called before the
        // view provider.
        VideoPlayerPresenter presenter =
                new VideoPlayerPresenter(modelProvider.get(), viewProvider.get());
        // All five assignments happen after the constructor, so it must not read errorHandler,
        // application, imageLoader, appManager or dataHelper. One call performs 2 + 5 = 7 provider
        // lookups and yields a separate presenter.
        VideoPlayerPresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        VideoPlayerPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
        VideoPlayerPresenterMembersInjector.injectRepositoryManager(presenter, repositoryManagerProvider.get());
        VideoPlayerPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
        // Routed through injectUtil, which writes dataHelper rather than a field named after the
        // setter.
        VideoPlayerPresenterMembersInjector.injectUtil(presenter, utilProvider.get());
        return presenter;
    }


    public static VideoPlayerPresenter newVideoPlayerPresenter(SharePlayerContract.SharePlayerModel model, SharePlayerContract.SharePlayerView view) {
        // No setter runs, so the five injected fields hold their constructor values.
        return new VideoPlayerPresenter(model, view);
    }
}
