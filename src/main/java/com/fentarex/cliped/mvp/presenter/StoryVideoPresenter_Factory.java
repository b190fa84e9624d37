/*
 * Supplies StoryVideoPresenter instances, built from an ImageEditContract model and view, through
 * Dagger's Factory interface. get() forwards the six stored providers to provideInstance. That
 * method constructs a new presenter and then calls StoryVideoPresenter_MembersInjector's static
 * setters to fill errorHandler, application, imageLoader and appManager. Those setters write
 * fields directly, so no MembersInjector instance is created on this path. newInstance gives a
 * presenter with none of those four fields assigned.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ImageEditContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StoryVideoPresenter_Factory implements Factory<StoryVideoPresenter> {
    private final Provider<ImageEditContract.Model> modelProvider;

    private final Provider<ImageEditContract.View> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> clientConfigProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * Providers are kept as given with no null check. A null one fails only once provideInstance
     * calls its get().
     */
    public StoryVideoPresenter_Factory(Provider<ImageEditContract.Model> modelProvider, Provider<ImageEditContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
      this.modelProvider = modelProvider;
      this.viewProvider = viewProvider;
      this.errorHandlerProvider = errorHandlerProvider;
      this.applicationProvider = applicationProvider;
      this.clientConfigProvider = clientConfigProvider;
      this.appManagerProvider = appManagerProvider;
    }

    @Override
    public StoryVideoPresenter get() {
      // Builds a new presenter on each call and caches nothing between calls.
      return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider);
    }

    public static StoryVideoPresenter provideInstance(Provider<ImageEditContract.Model> modelProvider, Provider<ImageEditContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
      // The model provider is read before the view provider because Java evaluates arguments left
      // to right. The four fields below are still unassigned while the constructor runs.
      StoryVideoPresenter presenter = new StoryVideoPresenter(modelProvider.get(), viewProvider.get());
      // Each provider below is read once, in order. An exception from any of them abandons the
      // presenter and propagates out of get().
      StoryVideoPresenter_MembersInjector.setRxErrorHandler(presenter, errorHandlerProvider.get());
      StoryVideoPresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
      // clientConfigProvider's ImageLoader ends up in the presenter's imageLoader field.
      StoryVideoPresenter_MembersInjector.setClientConfig(presenter, clientConfigProvider.get());
      StoryVideoPresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
      return presenter;
    }

    /**
     * Equivalent to calling the constructor; it exists as a static entry point.
     */
    public static StoryVideoPresenter_Factory create(Provider<ImageEditContract.Model> modelProvider, Provider<ImageEditContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
      return new StoryVideoPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider);
    }

    /**
     * Skips all four setters, so errorHandler, application, imageLoader and appManager keep
     * whatever the constructor leaves in them.
     */
    public static StoryVideoPresenter newInstance( ImageEditContract.Model model, ImageEditContract.View view) {
      return new StoryVideoPresenter(model, view);
    }
}
