/*
 * Supplies TempletePresenter instances through Dagger's Factory interface. The presenter is built
 * from a TagContract model and view. get() passes the seven stored providers to provideInstance,
 * which constructs a new presenter. It then fills five fields through
 * TempletePresenter_MembersInjector's static setters, ending with the RxSchedulerProvider. Nothing
 * is read from the providers until a presenter is requested. newInstance returns a presenter on
 * which none of the five setters has run.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.TagContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TempletePresenter_Factory implements Factory<TempletePresenter> {
    private final Provider<TagContract.Model> modelProvider;

    private final Provider<TagContract.View> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> clientConfigProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * Its value reaches the presenter through setUtils, which writes the rxLifecycle field.
     */
    private final Provider<RxSchedulerProvider> utilsProvider;

    /**
     * Providers are kept as passed without null checks. A null one fails only when provideInstance
     * calls get() on it.
     */
    public TempletePresenter_Factory(Provider<TagContract.Model> modelProvider, Provider<TagContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
      this.modelProvider = modelProvider;
      this.viewProvider = viewProvider;
      this.errorHandlerProvider = errorHandlerProvider;
      this.applicationProvider = applicationProvider;
      this.clientConfigProvider = clientConfigProvider;
      this.appManagerProvider = appManagerProvider;
      this.utilsProvider = utilsProvider;
    }

    @Override
    public TempletePresenter get() {
      // A new presenter is returned every time, and no instance is retained by the factory.
      return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider, utilsProvider);
    }

    public static TempletePresenter provideInstance(Provider<TagContract.Model> modelProvider, Provider<TagContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
      // The model and view are passed before any field is set. The constructor therefore cannot
      // use errorHandler, application, imageLoader, appManager or rxLifecycle.
      TempletePresenter presenter = new TempletePresenter(modelProvider.get(), viewProvider.get());
      // Each provider is read once, in the order below. An exception from any of them abandons the
      // presenter and propagates to the caller.
      TempletePresenter_MembersInjector.setRxErrorHandler(presenter, errorHandlerProvider.get());
      TempletePresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
      // The ImageLoader ends up in the presenter's imageLoader field.
      TempletePresenter_MembersInjector.setClientConfig(presenter, clientConfigProvider.get());
      TempletePresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
      // The scheduler provider is assigned last, into rxLifecycle.
      TempletePresenter_MembersInjector.setUtils(presenter, utilsProvider.get());
      return presenter;
    }

    /**
     * Only wraps the constructor and adds no checks.
     */
    public static TempletePresenter_Factory create(Provider<TagContract.Model> modelProvider, Provider<TagContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
      return new TempletePresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider, utilsProvider);
    }

    /**
     * The constructor is the only call. errorHandler, application, imageLoader, appManager and
     * rxLifecycle are never assigned on this path.
     */
    public static TempletePresenter newInstance( TagContract.Model model, TagContract.View view) {
      return new TempletePresenter(model, view);
    }
}
