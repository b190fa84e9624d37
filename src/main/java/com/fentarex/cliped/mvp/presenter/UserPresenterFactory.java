/*
 * Creates a new UserPresenter on each get call. The UserInfoContract model and view are passed to
 * the constructor, and six dependencies are then assigned through UserPresenterMembersInjector's
 * static setters. Compared with the other presenters, UserPresenter also receives an RxPermissions
 * instance, and its scheduler provider goes into a field named dataHelper. newUserPresenter builds
 * the object without any of these six assignments.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.UserInfoContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * As a Dagger Factory, an instance acts as the Provider of UserPresenter for dependent bindings.
 */
public final class UserPresenterFactory implements Factory<UserPresenter> {
    /**
     * The model and view are the only constructor arguments. The other six providers feed field
     * assignment afterwards.
     */
    private final Provider<UserInfoContract.UserInfoModel> modelProvider;
    private final Provider<UserInfoContract.UserInfoView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    /**
     * Gives the ImageLoader stored in the presenter's imageLoader field.
     */
    private final Provider<ImageLoader> repositoryManagerProvider;
    private final Provider<AppManager> appManagerProvider;
    /**
     * Gives the RxSchedulerProvider that injectUtil stores in dataHelper.
     */
    private final Provider<RxSchedulerProvider> utilProvider;
    /**
     * Gives the RxPermissions instance, the one dependency this presenter has beyond the usual
     * five.
     */
    private final Provider<RxPermissions> rxPermissionsProvider;

    public UserPresenterFactory(
            Provider<UserInfoContract.UserInfoModel> modelProvider,
            Provider<UserInfoContract.UserInfoView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider,
            Provider<RxPermissions> rxPermissionsProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.appManagerProvider = appManagerProvider;
        this.utilProvider = utilProvider;
        this.rxPermissionsProvider = rxPermissionsProvider;
    }

    @Override
    public UserPresenter get() {
        // Passes all eight stored providers to provideUserPresenter, so the static and instance
        // paths stay identical.
        return provideUserPresenter(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider,
                rxPermissionsProvider);
    }

    public static UserPresenterFactory create(Provider<UserInfoContract.UserInfoModel> modelProvider,
            Provider<UserInfoContract.UserInfoView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider,
            Provider<RxPermissions> rxPermissionsProvider) {
        // Behaves like the constructor. A null provider is accepted here and fails on the first
        // get.
        return new UserPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                repositoryManagerProvider,
                appManagerProvider,
                utilProvider,
                rxPermissionsProvider);
    }

    public static UserPresenter provideUserPresenter(
            Provider<UserInfoContract.UserInfoModel> modelProvider,
            Provider<UserInfoContract.UserInfoView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> repositoryManagerProvider,
            Provider<AppManager> appManagerProvider,
            Provider<RxSchedulerProvider> utilProvider,
            Provider<RxPermissions> rxPermissionsProvider) {
        // Left-to-right argument evaluation means the model provider is called before the view
        // provider.
        UserPresenter presenter =
                new UserPresenter(modelProvider.get(), viewProvider.get());
        // These six assignments follow construction, so the constructor cannot depend on any of
        // them. One call makes 2 lookups for the constructor plus 6 here, for 8 provider calls per
        // presenter.
        UserPresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        UserPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
        UserPresenterMembersInjector.injectRepositoryManager(presenter, repositoryManagerProvider.get());
        UserPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
        UserPresenterMembersInjector.injectUtil(presenter, utilProvider.get());
        // RxPermissions is assigned last. If an earlier provider throws, this field is never set
        // and the presenter is not returned.
        UserPresenterMembersInjector.injectRxPermissions(presenter, rxPermissionsProvider.get());
        return presenter;
    }

    public static UserPresenter newUserPresenter(UserInfoContract.UserInfoModel model, UserInfoContract.UserInfoView view) {
        // No setter is called, so all six injected fields keep their constructor values.
        return new UserPresenter(model, view);
    }
}
