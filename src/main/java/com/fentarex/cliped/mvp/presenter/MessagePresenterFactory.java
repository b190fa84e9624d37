/*
 * Builds MessagePresenter instances for the dependency graph. get delegates to newPresenter, which
 * hands the stored providers to the static create. create constructs the presenter from model and
 * view, then fills its five remaining fields through the static setters of
 * MessagePresenterMembersInjector. Every call to get builds a fresh presenter and asks every
 * provider again, because nothing here caches the result. provideMessagePresenter only calls the
 * constructor and sets none of the member fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.MsgContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
    /**
     * Model and view are the only providers the MessagePresenter constructor consumes. The other
     * five feed setters after construction.
     */
    private final Provider<MsgContract.Model> model;
    private final Provider<MsgContract.View> view;
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;
    private final Provider<RxSchedulerProvider> appHelper;

    public MessagePresenterFactory(Provider<MsgContract.Model> model,
                                   Provider<MsgContract.View> view,
                                   Provider<RxErrorHandler> errorHandler,
                                   Provider<Application> application,
                                   Provider<ImageLoader> repositoryManager,
                                   Provider<AppManager> appManager,
                                   Provider<RxSchedulerProvider> appHelper) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
        this.appHelper = appHelper;
    }

    @Override
    public MessagePresenter get() {
        return newPresenter();
    }

    public MessagePresenter newPresenter() {
        MessagePresenter presenter = create(
                this.model,
                this.view,
                this.errorHandler,
                this.application,
                this.repositoryManager,
                this.appManager,
                this.appHelper);
        return presenter;
    }

    /**
     * Java evaluates model.get() before view.get(), so a model provider that throws means the view
     * provider is never asked.
     */
    public static MessagePresenter create(Provider<MsgContract.Model> model,
                                          Provider<MsgContract.View> view,
                                          Provider<RxErrorHandler> errorHandler,
                                          Provider<Application> application,
                                          Provider<ImageLoader> repositoryManager,
                                          Provider<AppManager> appManager,
                                          Provider<RxSchedulerProvider> appHelper) {
        // The constructor runs before any setter. Code inside the MessagePresenter constructor
        // therefore sees errorHandler, application, imageLoader, appManager and commonHelper still null.
        MessagePresenter messagePresenter = new MessagePresenter(model.get(), view.get());
        // The setters run in a fixed order. If any provider throws partway through, the partly
        // filled presenter is dropped, because create never returns it.
        MessagePresenterMembersInjector.setErrorHandler(messagePresenter, errorHandler.get());
        MessagePresenterMembersInjector.setApplication(messagePresenter, application.get());
        MessagePresenterMembersInjector.setRepositoryManager(messagePresenter, repositoryManager.get());
        MessagePresenterMembersInjector.setAppManager(messagePresenter, appManager.get());
        MessagePresenterMembersInjector.setAppHelper(messagePresenter, appHelper.get());
        return messagePresenter;
    }

    /**
     * Only stores the seven providers. No provider is asked for a value until get is called on the
     * result.
     */
    public static MessagePresenterFactory createFactory(Provider<MsgContract.Model> model,
                                                        Provider<MsgContract.View> view,
                                                        Provider<RxErrorHandler> errorHandler,
                                                        Provider<Application> application,
                                                        Provider<ImageLoader> repositoryManager,
                                                        Provider<AppManager> appManager,
                                                        Provider<RxSchedulerProvider> appHelper) {
        return new MessagePresenterFactory(model, view, errorHandler, application, repositoryManager, appManager, appHelper);
    }

    /**
     * Constructs a presenter straight from ready values and asks no provider. None of the five
     * member fields that create fills are set here, so they must be injected separately, for
     * example through MessagePresenterMembersInjector.injectMembers.
     */
    public static MessagePresenter provideMessagePresenter(MsgContract.Model model, MsgContract.View view) {
        return new MessagePresenter(model, view);
    }
}
