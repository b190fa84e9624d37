/*
 * Builds a new Tool2Presenter on each get call. The model and view come from their providers as
 * constructor arguments. The other five dependencies are then assigned through the static setters
 * of Tool2PresenterMembersInjector, so both injection paths write the same fields. Because the
 * factory keeps only providers, every get repeats all the lookups. newTool2Presenter skips the
 * field step, and callers that use it must assign those fields themselves.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.SchoolContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * As a Dagger Factory, an instance can stand wherever a Provider of Tool2Presenter is needed.
 */
public final class Tool2PresenterFactory implements Factory<Tool2Presenter> {
    /**
     * The SchoolContract model and view are the only values passed to the presenter constructor.
     * Everything else is assigned afterwards.
     */
    private final Provider<SchoolContract.Model> modelProvider;
    private final Provider<SchoolContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    private final Provider<RxSchedulerProvider> utilProvider;

    public Tool2PresenterFactory(
            Provider<SchoolContract.Model> modelProvider,
            Provider<SchoolContract.View> viewProvider,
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
    public Tool2Presenter get() {
        // Delegates to the static provideTool2Presenter with the stored providers, so the instance
        // path and the static path build presenters in the same way.
        return provideTool2Presenter(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    public static Tool2PresenterFactory create(
            Provider<SchoolContract.Model> modelProvider,
            Provider<SchoolContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Equivalent to the public constructor. Nothing is checked here, so a null provider shows
        // up only as a NullPointerException on the first get.
        return new Tool2PresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider);
    }

    public static Tool2Presenter provideTool2Presenter(
            Provider<SchoolContract.Model> modelProvider,
            Provider<SchoolContract.View> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider) {
        // Java evaluates arguments left to right, so the model provider is asked before the view
        // provider.
        Tool2Presenter presenter =
                new Tool2Presenter(modelProvider.get(), viewProvider.get());
        // Fields are assigned after construction, so the constructor cannot rely on errorHandler,
        // application, imageLoader, appManager or rxLifecycle; all five are set by the time this
        // method returns. One call makes 2 lookups for the constructor plus 5 here, for 7 provider
        // calls per presenter.
        Tool2PresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        Tool2PresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
        Tool2PresenterMembersInjector.injectRepositoryManager(presenter, repositoryManagerProvider.get());
        Tool2PresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
        Tool2PresenterMembersInjector.injectUtil(presenter, utilProvider.get());
        return presenter;
    }

    /**
     * Returns a presenter without calling any setter, so its five injected fields hold whatever
     * the constructor leaves in them.
     */
    public static Tool2Presenter newTool2Presenter(SchoolContract.Model model, SchoolContract.View view) {
        return new Tool2Presenter(model, view);
    }
}
