/*
 * Holds five providers and copies their values into a MessagePresenter's fields. It does this
 * either in one pass through injectMembers or field by field through the static setters.
 * MessagePresenterFactory.create constructs the presenter and then calls those static setters in
 * turn instead of using an injector instance, so the setters are the path its presenters take.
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
 * Fills the five member fields of an already constructed MessagePresenter. The layout matches
 * MainPresenter's injector: repositoryManager feeds imageLoader and appHelper feeds commonHelper.
 */
public final class MessagePresenterMembersInjector implements MembersInjector<MessagePresenter> {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> appHelper;

    public MessagePresenterMembersInjector(Provider<RxErrorHandler> errorHandler,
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
     * Returns a new injector on every call. The providers are stored, not read, so creating an
     * injector has no effect on them.
     */
    public static MembersInjector<MessagePresenter> create(Provider<RxErrorHandler> errorHandler,
                                                           Provider<Application> application,
                                                           Provider<ImageLoader> repositoryManager,
                                                           Provider<AppManager> appManager,
                                                           Provider<RxSchedulerProvider> appHelper) {
        return new MessagePresenterMembersInjector(
                errorHandler, application, repositoryManager, appManager, appHelper);
    }

    /**
     * Reads one value per provider per call, in field order, and overwrites existing field values.
     * With a null instance, errorHandler.get() still runs first, because Java evaluates the
     * right-hand side before the null check on the field access. The NullPointerException then
     * comes before any later provider is asked.
     */
    @Override
    public void injectMembers(MessagePresenter instance) {
        instance.errorHandler = errorHandler.get();
        instance.application = application.get();
        instance.imageLoader = repositoryManager.get();
        instance.appManager = appManager.get();
        instance.commonHelper = appHelper.get();
    }

    public static void setErrorHandler(MessagePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(MessagePresenter instance, Application application) {
        instance.application = application;
    }

    public static void setRepositoryManager(MessagePresenter instance, ImageLoader repositoryManager) {
        instance.imageLoader = repositoryManager;
    }

    public static void setAppManager(MessagePresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * MessagePresenterFactory.create calls this setter last, so commonHelper is the final field
     * assigned on a freshly built presenter.
     */
    public static void setAppHelper(MessagePresenter instance, RxSchedulerProvider appHelper) {
        instance.commonHelper = appHelper;
    }
}
