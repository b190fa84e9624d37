/*
 * Creates AllTagsPresenter objects for Dagger by combining an AllTagsContract tag model and view
 * with the five values that AllTagsMembersInjector assigns. get() delegates to provide(), and
 * provide() delegates to the static provideInstance. That method constructs the presenter and then
 * runs the injector's setters. newInstance offers construction alone. No presenter is cached, so
 * each get() produces a separate object.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.AllTagsContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AllTagsPresenterFactory implements Factory<AllTagsPresenter> {
    private final Provider<AllTagsContract.TagModel> modelProvider;

    private final Provider<AllTagsContract.TagView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Holds the seven providers without resolving any of them.
     */
    public AllTagsPresenterFactory(Provider<AllTagsContract.TagModel> modelProvider, Provider<AllTagsContract.TagView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public AllTagsPresenter get() {
        return provide();
    }

    /**
     * Forwards the stored providers to provideInstance, which does all the work.
     */
    public AllTagsPresenter provide() {
        return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * Needs all seven providers to return usable values. The model is fetched before the view,
     * because arguments are evaluated left to right. After construction, the five setters run in
     * the same order that AllTagsMembersInjector.injectPresenter uses.
     */
    public static AllTagsPresenter provideInstance(Provider<AllTagsContract.TagModel> modelProvider, Provider<AllTagsContract.TagView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        AllTagsPresenter instance = new AllTagsPresenter(modelProvider.get(), viewProvider.get());
        // The field setters come from the members injector, so the factory path and the
        // injectMembers path write identical assignments.
        AllTagsMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        AllTagsMembersInjector.injectApplication(instance, applicationProvider.get());
        AllTagsMembersInjector.injectHttpManager(instance, httpManagerProvider.get());
        AllTagsMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        AllTagsMembersInjector.injectHelper(instance, helperProvider.get());
        return instance;
    }

    public static AllTagsPresenterFactory create(Provider<AllTagsContract.TagModel> modelProvider, Provider<AllTagsContract.TagView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new AllTagsPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * Returns a presenter whose five injected fields were not set here. The caller must fill them,
     * for example with AllTagsMembersInjector.
     */
    public static AllTagsPresenter newInstance(AllTagsContract.TagModel model, AllTagsContract.TagView view) {
        return new AllTagsPresenter(model, view);
    }
}
