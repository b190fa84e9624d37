/*
 * Builds a new CoinTaskPresenter per request from a SignInContract model and view, then fills the
 * five fields that CoinTaskMembersInjector sets. get() and provide() both lead to the static
 * provideInstance. That method calls the constructor and then the injector's static setters in
 * sequence. newInstance stops after the constructor. Nothing is cached between requests, so only
 * the providers decide whether dependencies are shared.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.SignInContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CoinTaskPresenterFactory implements Factory<CoinTaskPresenter> {
    private final Provider<SignInContract.SignInModel> modelProvider;

    private final Provider<SignInContract.SignInView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider;

    private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

    private final Provider<RxSchedulerProvider> helperProvider;

    /**
     * Stores the seven providers for later use by provide().
     */
    public CoinTaskPresenterFactory(Provider<SignInContract.SignInModel> modelProvider, Provider<SignInContract.SignInView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.httpManagerProvider = httpManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public CoinTaskPresenter get() {
        return provide();
    }

    /**
     * Delegates to provideInstance with the stored providers, keeping construction in a single
     * static method.
     */
    public CoinTaskPresenter provide() {
        return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * The constructor runs first. The model provider is queried before the view provider because
     * arguments are evaluated left to right. The five setters then run in the same order as
     * CoinTaskMembersInjector.injectPresenter.
     */
    public static CoinTaskPresenter provideInstance(Provider<SignInContract.SignInModel> modelProvider, Provider<SignInContract.SignInView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        CoinTaskPresenter instance = new CoinTaskPresenter(modelProvider.get(), viewProvider.get());
        // The injector's static setters are reused, so the fields assigned here match what
        // injectMembers assigns.
        CoinTaskMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        CoinTaskMembersInjector.injectApplication(instance, applicationProvider.get());
        CoinTaskMembersInjector.injectHttpManager(instance, httpManagerProvider.get());
        CoinTaskMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        CoinTaskMembersInjector.injectHelper(instance, helperProvider.get());
        return instance;
    }

    public static CoinTaskPresenterFactory create(Provider<SignInContract.SignInModel> modelProvider, Provider<SignInContract.SignInView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> httpManagerProvider, Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<RxSchedulerProvider> helperProvider) {
        return new CoinTaskPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpManagerProvider, imageLoaderProvider, helperProvider);
    }

    /**
     * Calls the constructor only; none of the five injected fields are set here.
     */
    public static CoinTaskPresenter newInstance(SignInContract.SignInModel model, SignInContract.SignInView view) {
        return new CoinTaskPresenter(model, view);
    }
}
