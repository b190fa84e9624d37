/*
 * Supplies AddTextPresenter instances through Dagger's Factory interface. Each call to get()
 * passes the six stored providers to provideInstance. That method builds a new presenter from the
 * model and view, then hands it four more values through static setters. Nothing is resolved when
 * the factory is built; every provider is read only while a presenter is being assembled.
 * newInstance bypasses the providers and the four setter calls entirely.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.BaseContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds an AddTextPresenter from a BaseContract.BaseModel and a BaseView. It then sets four fields through
 * the static setters of AddTextPresenter_MembersInjector.
 */
public final class AddTextPresenter_Factory implements Factory<AddTextPresenter> {
    private final Provider<BaseContract.BaseModel> modelProvider;

    private final Provider<BaseContract.BaseView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> clientConfigProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * The providers are stored without null checks. A null provider surfaces as a
     * NullPointerException only when get() reaches it, not here.
     */
    public AddTextPresenter_Factory(Provider<BaseContract.BaseModel> modelProvider, Provider<BaseContract.BaseView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
      this.modelProvider = modelProvider;
      this.viewProvider = viewProvider;
      this.errorHandlerProvider = errorHandlerProvider;
      this.applicationProvider = applicationProvider;
      this.clientConfigProvider = clientConfigProvider;
      this.appManagerProvider = appManagerProvider;
    }

    @Override
    public AddTextPresenter get() {
      // A fresh presenter is built on every call, and the factory keeps no reference to one it has
      // returned.
      return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider);
    }

    public static AddTextPresenter provideInstance(Provider<BaseContract.BaseModel> modelProvider, Provider<BaseContract.BaseView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
      // Java evaluates arguments left to right, so the model provider is read before the view
      // provider. The constructor finishes before any setter below runs, so the values those
      // setters supply are absent while it executes.
      AddTextPresenter presenter = new AddTextPresenter(modelProvider.get(), viewProvider.get());
      // If any provider's get() throws from here on, the partly configured presenter is dropped
      // and the exception reaches the caller of get().
      AddTextPresenter_MembersInjector.setErrorHandler(presenter, errorHandlerProvider.get());
      AddTextPresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
      // The ImageLoader from clientConfigProvider is passed to setHttpHandler.
      AddTextPresenter_MembersInjector.setHttpHandler(presenter, clientConfigProvider.get());
      AddTextPresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
      return presenter;
    }

    /**
     * Static wrapper around the constructor that adds no checks of its own.
     */
    public static AddTextPresenter_Factory create(Provider<BaseContract.BaseModel> modelProvider, Provider<BaseContract.BaseView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
      return new AddTextPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider);
    }

    /**
     * Only the constructor runs, so the error handler, Application, ImageLoader and AppManager are
     * never handed to this presenter and stay as the constructor leaves them.
     */
    public static AddTextPresenter newInstance( BaseContract.BaseModel model, BaseContract.BaseView view) {
      return new AddTextPresenter(model, view);
    }
}
