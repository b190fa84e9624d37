/*
 * Supplies TempleteSubPresenter instances through Dagger's Factory interface. The presenter is
 * built from a WaterFallListContract model and view. get() passes the seven stored providers to
 * provideInstance, which constructs a new presenter. It then hands five more values to static
 * inject methods on TempleteSubPresenterMembersInjector. Note that class's name has no underscore,
 * unlike the other presenters' injectors. newInstance returns a presenter without any of those
 * five inject calls.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.WaterFallListContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TempleteSubPresenter_Factory implements Factory<TempleteSubPresenter> {
    private final Provider<WaterFallListContract.Model> modelProvider;

    private final Provider<WaterFallListContract.View> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> clientConfigProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * The RxSchedulerProvider from here is passed to injectUtil.
     */
    private final Provider<RxSchedulerProvider> utilsProvider;

    /**
     * All seven providers are stored without null checks. A null one fails only when
     * provideInstance calls get() on it.
     */
    public TempleteSubPresenter_Factory(Provider<WaterFallListContract.Model> modelProvider, Provider<WaterFallListContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
      this.modelProvider = modelProvider;
      this.viewProvider = viewProvider;
      this.errorHandlerProvider = errorHandlerProvider;
      this.applicationProvider = applicationProvider;
      this.clientConfigProvider = clientConfigProvider;
      this.appManagerProvider = appManagerProvider;
      this.utilsProvider = utilsProvider;
    }

    @Override
    public TempleteSubPresenter get() {
      // Each call builds and returns a new presenter; the factory keeps no reference to it.
      return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider, utilsProvider);
    }

    public static TempleteSubPresenter provideInstance(Provider<WaterFallListContract.Model> modelProvider, Provider<WaterFallListContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
      // The model provider is queried before the view provider because arguments are evaluated
      // left to right. The constructor runs before any inject call below, so those five values are
      // absent while it executes.
      TempleteSubPresenter presenter = new TempleteSubPresenter(modelProvider.get(), viewProvider.get());
      // Each provider below is read exactly once, in this order. If one throws, the partly
      // injected presenter is dropped and the exception leaves get().
      TempleteSubPresenterMembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
      TempleteSubPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
      // The ImageLoader from clientConfigProvider is passed to injectRepositoryManager.
      TempleteSubPresenterMembersInjector.injectRepositoryManager(presenter, clientConfigProvider.get());
      TempleteSubPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
      // The scheduler provider is handed over last, through injectUtil.
      TempleteSubPresenterMembersInjector.injectUtil(presenter, utilsProvider.get());
      return presenter;
    }

    /**
     * Static entry point equivalent to the constructor, with no added logic.
     */
    public static TempleteSubPresenter_Factory create(Provider<WaterFallListContract.Model> modelProvider, Provider<WaterFallListContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
      return new TempleteSubPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider, utilsProvider);
    }

    /**
     * Calls only the constructor, so the error handler, Application, ImageLoader, AppManager and
     * scheduler provider are never handed to this presenter.
     */
    public static TempleteSubPresenter newInstance( WaterFallListContract.Model model, WaterFallListContract.View view) {
      return new TempleteSubPresenter(model, view);
    }
}
