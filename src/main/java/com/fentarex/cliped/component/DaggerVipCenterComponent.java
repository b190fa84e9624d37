/*
 * Assembles a VipCenterPresenter for VipCenterActivity from two builder inputs, an AppComponent
 * and a VipHomeView. initialize links providers so that AppComponent services (repository manager,
 * Gson, Application, error handler, image loader, app manager) are fetched fresh on each request.
 * The VipCenterModel, the scheduler helper and the presenter are memoized by DoubleCheck and built
 * at most once per component. inject fetches that presenter and passes it to
 * ActivityPresenterInjector. Both builder inputs must be set before build(), and providers must be
 * assigned before the factories that consume them.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.VipCenterHelperFactory;
import com.fentarex.cliped.mvp.contract.VipHomeContract;
import com.fentarex.cliped.mvp.model.VipCenterModel;
import com.fentarex.cliped.mvp.model.VipCenterModelFactory;
import com.fentarex.cliped.mvp.presenter.VipCenterPresenter;
import com.fentarex.cliped.mvp.presenter.VipCenterPresenter_Factory;
import com.fentarex.cliped.mvp.ui.activity.VipCenterActivity;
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

public final class DaggerVipCenterComponent implements VipCenterComponent {
  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * The first get() builds the presenter; later calls on the same component return that instance.
   */
  private Provider<VipCenterPresenter> presenterProvider;

  private Provider<VipCenterModel> vipCenterModelProvider;

  private GsonProvider gsonProvider;

  private Provider<VipHomeContract.VipHomeView> vipHomeViewProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private LifecycleProvider lifecycleProvider;

  private DaggerVipCenterComponent(Builder builder) {
    initialize(builder);
  }

  public static VipCenterComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned before the factories that receive them, because a not-yet-assigned
   * field would pass null. The AppComponent adapters come before the model factory, and the model,
   * view, service and helper providers come before the presenter factory.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // One VipCenterModel per component, created on first request.
    this.vipCenterModelProvider =
        DoubleCheck.provider(
            VipCenterModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    // Wraps the VipHomeView from setModule, which is non-null since build() checked it; get()
    // always returns that object.
    this.vipHomeViewProvider = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Takes no inputs; the first RxSchedulerProvider it makes is kept.
    this.utilsProvider = DoubleCheck.provider(VipCenterHelperFactory.create());
    // The raw cast skips the compile-time check of the model provider's type argument; the
    // presenter itself is created lazily on the first get().
    this.presenterProvider =
        DoubleCheck.provider(
            VipCenterPresenter_Factory.create(
                (Provider) vipCenterModelProvider,
                vipHomeViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  /**
   * Injecting several activities through one component gives all of them the same presenter, since
   * the provider is memoized.
   */
  @Override
  public void inject(VipCenterActivity activity) {
    injectActivity(activity);
  }

  private VipCenterActivity injectActivity(VipCenterActivity instance) {
    // On the first call this get() builds the presenter and its dependencies; afterwards it only
    // returns the stored one.
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Obtained only via builder(); setters return this and may be called in any order.
   */
  private static final class Builder implements VipCenterComponent.Builder {
    private AppComponent appComponent;

    private VipHomeContract.VipHomeView view;

    @Override
    public Builder setModule(VipHomeContract.VipHomeView view) {
      // A null view throws NullPointerException here, so build() can find the view unset only if
      // setModule was skipped; a repeat call overwrites it.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      // The AppComponent follows the same null rule.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public VipCenterComponent build() {
      // appComponent is checked first, so with nothing set the error names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            VipHomeContract.VipHomeView.class.getCanonicalName() + " must be set");
      }
      return new DaggerVipCenterComponent(this);
    }
  }

  /**
   * Nothing is cached here, so each get() calls appComponent.application() again. A null result throws
   * NullPointerException with the message below.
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
   * Reads appComponent.repositoryManager() on every get() and throws NullPointerException with the
   * shared message on null.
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
