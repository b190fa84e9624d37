/*
 * Fills the member fields of an AEDetailPresenter that has already been built, using five
 * providers. It can fill them all at once through injectMembers or one field at a time through the
 * static setters. create and the constructor only store the providers, so no provider is asked for
 * a value until injectMembers runs. The static setters need no injector instance, so other code
 * can assign a single field directly. The provider and setter names do not match the fields they
 * write: repositoryManager writes imageLoader, and appHelper writes rxLifecycle.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AEDetailPresenterMembersInjector implements MembersInjector<AEDetailPresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    /**
     * Despite its name, this supplies the ImageLoader, and the value lands in the presenter's
     * imageLoader field.
     */
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    /**
     * Supplies the RxSchedulerProvider that is stored in the presenter's rxLifecycle field.
     */
    private final Provider<RxSchedulerProvider> appHelper;

    public AEDetailPresenterMembersInjector(Provider<RxErrorHandler> errorHandler,
                                            Provider<Application> application,
                                            Provider<ImageLoader> repositoryManager,
                                            Provider<AppManager> appManager,
                                            Provider<RxSchedulerProvider> appHelper) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.appHelper = appHelper;
    }

    public static MembersInjector<AEDetailPresenter> create(Provider<RxErrorHandler> errorHandler,
                                                            Provider<Application> application,
                                                            Provider<ImageLoader> repositoryManager,
                                                            Provider<AppManager> appManager,
                                                            Provider<RxSchedulerProvider> appHelper) {
        return new AEDetailPresenterMembersInjector(
                errorHandler, application, repositoryManager, appManager, appHelper);
    }

    /**
     * Calls get() once on each provider, in field order, and overwrites whatever the fields held
     * before. If a provider throws, the fields assigned earlier keep their new values and the
     * later ones keep their old ones. A null instance fails with a NullPointerException at the
     * first assignment.
     */
    @Override
    public void injectMembers(AEDetailPresenter instance) {
        instance.errorHandler = errorHandler.get();
        instance.application = application.get();
        instance.imageLoader = repositoryManager.get();
        instance.appManager = appManager.get();
        instance.rxLifecycle = appHelper.get();
    }

    public static void setErrorHandler(AEDetailPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(AEDetailPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(AEDetailPresenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void setAppManager(AEDetailPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void setAppHelper(AEDetailPresenter instance, RxSchedulerProvider appHelper) {
        instance.rxLifecycle = appHelper;
    }
}
