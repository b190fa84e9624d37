/*
 * Builds the WelcomePresenter for WelcomeActivity from an AppComponent and a LoginView given to
 * the builder. initialize chains providers so that AppComponent services (repository manager,
 * Gson, Application, error handler, image loader, app manager) are read again on each request. The
 * WelcomeModel, the scheduler helper and the presenter are memoized and made at most once per
 * component. inject obtains the presenter and gives it to ActivityPresenterInjector. build() needs
 * both inputs, and each provider has to exist before the factory that takes it.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.WelcomeHelperFactory;
import com.fentarex.cliped.mvp.contract.LoginContract;
import com.fentarex.cliped.mvp.model.WelcomeModel;
import com.fentarex.cliped.mvp.model.WelcomeModelFactory;
import com.fentarex.cliped.mvp.presenter.WelcomePresenter;
import com.fentarex.cliped.mvp.presenter.WelcomePresenter_Factory;
import com.fentarex.cliped.mvp.ui.activity.WelcomeActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerWelcomeComponent implements WelcomeComponent {
  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Memoized: the presenter is made on the first get(), and each later get() on this component
   * returns it again.
   */
  private Provider<WelcomePresenter> presenterProvider;

  private Provider<WelcomeModel> welcomeModelProvider;

  private GsonProvider gsonProvider;

  private Provider<LoginContract.LoginView> loginViewProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private LifecycleProvider lifecycleProvider;

  private DaggerWelcomeComponent(Builder builder) {
    initialize(builder);
  }

  public static WelcomeComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The order is required because each factory captures the provider fields passed to it, and a
   * field not yet assigned would still be null. So the AppComponent adapters precede the model
   * factory, and the model, view, service and helper providers precede the presenter factory.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // A single WelcomeModel per component, built when first requested.
    this.welcomeModelProvider =
        DoubleCheck.provider(
            WelcomeModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    // Holds the LoginView given to setModule, already known non-null from build(); each get()
    // returns that object.
    this.loginViewProvider = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Built from no inputs; DoubleCheck keeps the first RxSchedulerProvider.
    this.utilsProvider = DoubleCheck.provider(WelcomeHelperFactory.create());
    // The raw Provider cast bypasses the compile-time check of the model provider's type argument;
    // no presenter exists until the first get().
    this.presenterProvider =
        DoubleCheck.provider(
            WelcomePresenter_Factory.create(
                (Provider) welcomeModelProvider,
                loginViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  /**
   * Since the presenter provider is memoized, activities injected through one component all share
   * one presenter.
   */
  @Override
  public void inject(WelcomeActivity activity) {
    injectActivity(activity);
  }

  private WelcomeActivity injectActivity(WelcomeActivity instance) {
    // The first get() here constructs the presenter and what it depends on; later calls return the
    // stored one.
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Only reachable through builder(); each setter returns this, so calls chain in any order.
   */
  private static final class Builder implements WelcomeComponent.Builder {
    private AppComponent appComponent;

    private LoginContract.LoginView view;

    @Override
    public Builder setModule(LoginContract.LoginView view) {
      // Null is rejected right here with NullPointerException, so build() finds the view missing
      // only if setModule was never called; calling again replaces the view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      // The AppComponent is held to the same null rule.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public WelcomeComponent build() {
      // appComponent is checked before view, so when both are missing only AppComponent is reported.
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            LoginContract.LoginView.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeComponent(this);
    }
  }

  /**
   * Each get() calls appComponent.application() again. A null result becomes a NullPointerException with the
   * message below.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Uses the same pattern as ApplicationProvider, reading appComponent.gson() on each call.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls appComponent.repositoryManager() on each get() and turns a null into
   * NullPointerException with the shared message.
   */
  private static class LifecycleProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    LifecycleProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for appComponent.rxErrorHandler().
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for appComponent.imageLoader().
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for appComponent.appManager().
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
