/*
 * Wires CoinTaskActivity to its presenter. The Builder takes an AppComponent plus a
 * SignInContract.SignInView, initialize() turns these into providers, and inject() sets the
 * presenter on the activity through ActivityPresenterInjector. Six small provider classes read
 * shared services from the AppComponent on every call: Gson, Application, repository manager,
 * image loader, app manager and error handler. The CoinTaskModel, the UtilsProvidesFactory helper
 * and the CoinTaskPresenter are each held behind DoubleCheck, so one component instance yields one
 * of each.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.UtilsProvidesFactory;
import com.fentarex.cliped.mvp.contract.SignInContract;
import com.fentarex.cliped.mvp.model.CoinTaskModel;
import com.fentarex.cliped.mvp.model.CoinTaskModelFactory;
import com.fentarex.cliped.mvp.presenter.CoinTaskPresenter;
import com.fentarex.cliped.mvp.presenter.CoinTaskPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.CoinTaskActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerCoinTaskComponent implements CoinTaskComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * One cached CoinTaskModel per component, built from the repository manager, Gson and
   * Application providers.
   */
  private Provider<CoinTaskModel> coinTaskModelProvider;

  /**
   * Holds the view given to setView; the presenter factory receives it only through this provider.
   */
  private Provider<SignInContract.SignInView> coinTaskView;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Scheduler helper from UtilsProvidesFactory, cached so every get() returns the same helper.
   */
  private Provider<RxSchedulerProvider> utilsProvider;

  private Provider<CoinTaskPresenter> coinTaskPresenterProvider;

  private DaggerCoinTaskComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the builder typed as the CoinTaskComponent.Builder interface; the implementing class
   * itself is private.
   */
  public static CoinTaskComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned only after the providers it takes, ending with the presenter, which
   * needs all seven; reordering would pass null fields into the factories. The raw Provider cast
   * removes the model provider's type argument for the call to CoinTaskPresenterFactory, and the
   * annotation suppresses the unchecked warning from it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.coinTaskModelProvider =
        DoubleCheck.provider(CoinTaskModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.coinTaskView = InstanceFactory.create(builder.view);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.utilsProvider = DoubleCheck.provider(UtilsProvidesFactory.create());
    this.coinTaskPresenterProvider =
        DoubleCheck.provider(
            CoinTaskPresenterFactory.create(
                (Provider) coinTaskModelProvider,
                coinTaskView,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider, utilsProvider));
  }

  /**
   * Delegates to the private helper; later calls on the same component reuse the cached presenter
   * instead of building a new one.
   */
  @Override
  public void inject(CoinTaskActivity activity) {
    injectCoinTaskActivity(activity);
  }

  private CoinTaskActivity injectCoinTaskActivity(CoinTaskActivity instance) {
    // This get() is what first constructs the presenter; DoubleCheck keeps it for every later
    // injection.
    ActivityPresenterInjector.setPresenter(instance, coinTaskPresenterProvider.get());
    return instance;
  }

  /**
   * Forwards to appComponent.gson() on each call with no caching of its own; the classes after it
   * do the same for their own accessor.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Turns a null result into an immediate NullPointerException with this message, so no
      // factory receives null.
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both fields stay null until their setter runs, and build() checks exactly that.
   */
  private static final class Builder implements CoinTaskComponent.Builder {
    private SignInContract.SignInView view;

    private com.jess.arms.di.component.AppComponent appComponent;

    @Override
    public CoinTaskComponent.Builder setView(SignInContract.SignInView view) {
      // A null view fails here with a NullPointerException rather than later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CoinTaskComponent.Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public CoinTaskComponent build() {
      // AppComponent is checked before the view. Calling only setAppComponent(c) and then build()
      // throws an IllegalStateException naming SignInContract.SignInView.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(SignInContract.SignInView.class.getCanonicalName() + " must be set");
      }
      return new DaggerCoinTaskComponent(this);
    }
  }
}
