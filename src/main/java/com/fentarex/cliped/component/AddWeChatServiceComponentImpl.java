/*
 * Assembles the dependencies of the screen hosted by AddWeChatServiceActivity and injects its
 * presenter. The builder needs a module and an AppComponent. The module provides the settings view
 * and converts the cached model into a SettingsContract.SettingsModel, while AppComponent objects
 * arrive through thin null-checking providers. initialize chains these into a cached presenter
 * provider, and inject stores the presenter through the framework's BaseActivity members injector
 * rather than ActivityPresenterInjector.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.di.module.AddWeChatServiceHelperFactory;
import com.fentarex.cliped.di.module.AddWeChatServiceModule;
import com.fentarex.cliped.di.module.AddWeChatServiceViewFactory;
import com.fentarex.cliped.mvp.contract.SettingsContract;
import com.fentarex.cliped.mvp.model.AddWeChatServiceModel;
import com.fentarex.cliped.mvp.model.AddWeChatServiceModelFactory;
import com.fentarex.cliped.mvp.presenter.AddWeChatServicePresenter;
import com.fentarex.cliped.mvp.presenter.AddWeChatServicePresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.AddWeChatServiceActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each instance owns one cache of model, view, helper and presenter; a new component built with
 * build() gets fresh ones.
 */
public final class AddWeChatServiceComponentImpl implements AddWeChatServiceComponent {
  private Provider<AddWeChatServicePresenter> addWeChatServicePresenterProvider;

  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached raw model; the presenter sees it only after the module maps it to the settings model.
   */
  private Provider<AddWeChatServiceModel> addWeChatServiceModelProvider;

  /**
   * Cached result of the module's conversion, so the presenter's model and any later get() share
   * one object.
   */
  private Provider<SettingsContract.SettingsModel> settingsModelProvider;

  private Provider<SettingsContract.SettingsView> settingsViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private ExtraProvider extraProvider;

  /**
   * Cached scheduler helper from a factory with no inputs.
   */
  private Provider<RxSchedulerProvider> helperProvider;

  private AddWeChatServiceComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are built in dependency order because each factory captures the provider fields
   * passed to it. Moving a line above one whose field it reads would pass null. No objects are
   * created yet; the first presenter get() triggers all of them.
   */
  private void initialize(final Builder builder) {
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.addWeChatServiceModelProvider =
        DoubleCheck.provider(
                AddWeChatServiceModelFactory.create(
                        appManagerProvider, gsonProvider, applicationProvider));
    // Fully qualified because a factory with the same simple name is imported from the presenter
    // package; this one is the module's factory that turns the model into a SettingsModel.
    this.settingsModelProvider =
        DoubleCheck.provider(
                com.fentarex.cliped.di.module.AddWeChatServicePresenterFactory.create(
                        builder.addWeChatServiceModule, addWeChatServiceModelProvider));
    this.settingsViewProvider =
        DoubleCheck.provider(AddWeChatServiceViewFactory.create(builder.addWeChatServiceModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.extraProvider = new ExtraProvider(builder.appComponent);
    this.helperProvider =
        DoubleCheck.provider(
            AddWeChatServiceHelperFactory.create());
    // The simple name here refers to the imported presenter factory, which takes seven providers
    // in this order.
    this.addWeChatServicePresenterProvider =
        DoubleCheck.provider(
                AddWeChatServicePresenterFactory.create(
                        settingsModelProvider,
                        settingsViewProvider,
                        rxErrorHandlerProvider,
                        applicationProvider,
                        imageLoaderProvider,
                        extraProvider,
                        helperProvider));
  }

  @Override
  public void inject(AddWeChatServiceActivity addWeChatServiceActivity) {
    injectAddWeChatServiceActivity(addWeChatServiceActivity);
  }

  private AddWeChatServiceActivity injectAddWeChatServiceActivity(
      AddWeChatServiceActivity instance) {
    // The first get() builds the model, view and presenter, and any later injection through this
    // component reuses that same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, addWeChatServicePresenterProvider.get());
    return instance;
  }

  /**
   * Hands out the AppManager; the error handler, image loader and this app manager are read from
   * the AppComponent on every get() and are not cached.
   */
  private static class ExtraProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    ExtraProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return getAppManager();
    }

    public AppManager getAppManager() {
      // checkNotNull throws a NullPointerException with this message when the AppComponent returns
      // null, so a null never reaches the presenter.
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return getImageLoader();
    }

    public ImageLoader getImageLoader() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return getRxErrorHandler();
    }

    public RxErrorHandler getRxErrorHandler() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return getApplication();
    }

    public Application getApplication() {
      return Preconditions.checkNotNull(
          appComponent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return getGson();
    }

    public Gson getGson() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Named after the app manager, but it returns the repository manager, which goes to the model
   * factory.
   */
  private static class AppManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return getIntegrationHelper();
    }

    public IRepositoryManager getIntegrationHelper() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * build requires both the module and the AppComponent; the module is checked first, so if
   * neither is set the exception names the module class.
   */
  public static final class Builder {
    private AddWeChatServiceModule addWeChatServiceModule;

    private AppComponent appComponent;

    private Builder() {}

    public AddWeChatServiceComponent build() {
      if (addWeChatServiceModule == null) {
        throw new IllegalStateException(
            AddWeChatServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AddWeChatServiceComponentImpl(this);
    }

    public Builder addWeChatServiceModule(AddWeChatServiceModule addWeChatServiceModule) {
      // A null module fails here with a NullPointerException, before build is reached.
      this.addWeChatServiceModule = Preconditions.checkNotNull(addWeChatServiceModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
