/*
 * Sets the injectable fields of a MainPresenter that already exists, using providers stored at
 * construction. injectMembers pulls one value from each provider and writes all the fields. Each
 * static setter writes one field from a value the caller already has and needs no injector
 * instance. Nothing here constructs a presenter or checks that values are non-null.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the five member fields of an already constructed MainPresenter. The provider and setter
 * names do not match the fields they write. repositoryManager goes to imageLoader and appHelper goes to
 * commonHelper.
 */
public final class MainPresenterMembersInjector implements MembersInjector<MainPresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    /**
     * Holds a Provider of ImageLoader, not of any repository type, and its value goes to
     * imageLoader.
     */
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> appHelper;

    public MainPresenterMembersInjector(Provider<RxErrorHandler> errorHandler,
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

    /**
     * Static entry point that matches calling the constructor directly. Each call returns a new
     * injector holding the same provider references.
     */
    public static MembersInjector<MainPresenter> create(Provider<RxErrorHandler> errorHandler,
                                                        Provider<Application> application,
                                                        Provider<ImageLoader> repositoryManager,
                                                        Provider<AppManager> appManager,
                                                        Provider<RxSchedulerProvider> appHelper) {
        return new MainPresenterMembersInjector(
                errorHandler, application, repositoryManager, appManager, appHelper);
    }

    /**
     * Reads the providers in declaration order, errorHandler first and appHelper last. A provider
     * that throws leaves the fields after it untouched, while earlier fields are already written.
     * Calling this twice asks each provider again and replaces every field.
     */
    @Override
    public void injectMembers(MainPresenter instance) {
        instance.errorHandler = errorHandler.get();
        instance.application = application.get();
        // The ImageLoader lands in the field imageLoader, not in a field named after the provider.
        instance.imageLoader = repositoryManager.get();
        instance.appManager = appManager.get();
        instance.commonHelper = appHelper.get();
    }

    public static void setErrorHandler(MainPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(MainPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(MainPresenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void setAppManager(MainPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The target field is commonHelper. Search for that name, not appHelper, when tracing where
     * the scheduler provider is used on MainPresenter.
     */
    public static void setAppHelper(MainPresenter instance, RxSchedulerProvider appHelper) {
        instance.commonHelper = appHelper;
    }
}
