/*
 * Produces a new ToolPresenter on each get call. The ToolBannerContract model and view are passed
 * to the constructor, and five more dependencies are then written through
 * ToolPresenterMembersInjector's static setters. Sharing those setters keeps factory-built and
 * injector-filled presenters consistent. newToolPresenter only constructs, so callers using it
 * must supply the remaining fields themselves.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ToolBannerContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Dagger's Factory, so an instance can serve as the Provider of ToolPresenter for other
 * bindings.
 */
public final class ToolPresenterFactory implements Factory<ToolPresenter> {
    /**
     * The ToolBannerModel and ToolBannerView are the only constructor inputs. The rest arrive
     * after construction.
     */
    private final Provider<ToolBannerContract.ToolBannerModel> modelProvider;
    private final Provider<ToolBannerContract.ToolBannerView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Yields the ImageLoader destined for the imageLoader field.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Yields the RxSchedulerProvider that ends up in rxLifecycle.
     */
    private final Provider<RxSchedulerProvider> utilProvider;

    public ToolPresenterFactory(
            Provider<ToolBannerContract.ToolBannerModel> modelProvider,
            Provider<ToolBannerContract.ToolBannerView> viewProvider,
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
    public ToolPresenter get() {
        // Forwards the stored providers to provideToolPresenter, so every presenter from this
        // factory goes through the same construct-then-assign sequence.
        return provideToolPresenter(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    public static ToolPresenterFactory create(
            Provider<ToolBannerContract.ToolBannerModel> modelProvider,
            Provider<ToolBannerContract.ToolBannerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Identical in effect to the constructor. Null providers are not rejected here and fail on
        // the first get.
        return new ToolPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    public static ToolPresenter provideToolPresenter(
            Provider<ToolBannerContract.ToolBannerModel> modelProvider,
            Provider<ToolBannerContract.ToolBannerView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // The model provider is queried before the view provider because Java evaluates arguments
        // left to right.
        ToolPresenter presenter =
                new ToolPresenter(modelProvider.get(), viewProvider.get());
        // Assignment happens only after the constructor returns, so the constructor must not use
        // these five fields. Each call performs 2 + 5 = 7 provider lookups and yields a distinct
        // presenter.
        ToolPresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        ToolPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
        ToolPresenterMembersInjector.injectRepositoryManager(presenter, repositoryManagerProvider.get());
        ToolPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
        ToolPresenterMembersInjector.injectUtil(presenter, utilProvider.get());
        return presenter;
    }

    public static ToolPresenter newToolPresenter(ToolBannerContract.ToolBannerModel model,
            ToolBannerContract.ToolBannerView view) {
        // No setter runs, so errorHandler, application, imageLoader, appManager and rxLifecycle
        // keep whatever the constructor left in them.
        return new ToolPresenter(model, view);
    }
}
