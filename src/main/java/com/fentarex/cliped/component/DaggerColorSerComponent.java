/*
 * Supplies ColorSerFragment with its presenter. The view and the contract model come from a
 * ColorSerModule given to the public Builder rather than from a bound instance. initialize()
 * builds a ColorSerModel from AppComponent services and passes it through the module to get a
 * ColorSerContract.Model. It then takes the view from the module and feeds both, with four
 * AppComponent services, into ColorSerPresenterFactory. inject() places the cached presenter on
 * the fragment through FragmentPresenterInjector.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.ColorSerModule;
import com.fentarex.cliped.di.module.ColorSerViewFactory;
import com.fentarex.cliped.mvp.contract.ColorSerContract;
import com.fentarex.cliped.mvp.model.ColorSerModel;
import com.fentarex.cliped.mvp.model.ColorSerModelFactory;
import com.fentarex.cliped.mvp.presenter.ColorSerPresenter;
import com.fentarex.cliped.mvp.presenter.ColorSerPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.ColorSerFragment;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerColorSerComponent implements ColorSerFragmentComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached concrete model; it only feeds the module's factory and is never passed to the presenter
   * directly.
   */
  private Provider<ColorSerModel> colorSerModelProvider;

  /**
   * Model as the presenter sees it, produced by the module from colorSerModelProvider and cached
   * so each component holds a single one.
   */
  private Provider<ColorSerContract.Model> colorSerContractModelProvider;

  /**
   * View supplied by the module rather than by a setter, cached so every get() returns one object.
   */
  private Provider<ColorSerContract.View> colorSerViewProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<ColorSerPresenter> colorSerPresenterProvider;

  private DaggerColorSerComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the concrete public Builder, whose setters are module() and appComponent().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Chain order is concrete model, then contract model, then view, then presenter. Each step reads
   * fields set by earlier lines, so moving one above its inputs passes null into a factory. Here
   * the presenter factory takes colorSerContractModelProvider directly, with no raw cast.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.colorSerModelProvider =
        DoubleCheck.provider(ColorSerModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Fully qualified because di.module and mvp.presenter each have a class named
    // ColorSerPresenterFactory; this is the module's one, taking the module and the concrete model
    // provider.
    this.colorSerContractModelProvider =
        DoubleCheck.provider(
            com.fentarex.cliped.di.module.ColorSerPresenterFactory.create(builder.module, colorSerModelProvider));
    this.colorSerViewProvider = DoubleCheck.provider(
        ColorSerViewFactory.create(builder.module));
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    // The presenter factory takes six providers here, none of them a scheduler helper.
    this.colorSerPresenterProvider =
        DoubleCheck.provider(
            ColorSerPresenterFactory.create(
                colorSerContractModelProvider,
                colorSerViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(ColorSerFragment fragment) {
    injectColorSerFragment(fragment);
  }

  private ColorSerFragment injectColorSerFragment(ColorSerFragment instance) {
    // The first call builds the presenter; later injections through this component get the same
    // instance from DoubleCheck.
    FragmentPresenterInjector.setPresenter(instance, colorSerPresenterProvider.get());
    return instance;
  }

  /**
   * Forwards each get() to appComponent.gson() without caching; the other five provider classes
   * mirror this for their own accessor.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // A null from the AppComponent becomes a NullPointerException with this message instead of
      // flowing into the model factory.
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
   * Public but with a private constructor, so instances come only from builder().
   */
  public static final class Builder {
    private ColorSerModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public ColorSerFragmentComponent build() {
      // module is checked before appComponent. Setting only appComponent(c) and calling build()
      // throws an IllegalStateException naming ColorSerModule.
      if (module == null) {
        throw new IllegalStateException(ColorSerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColorSerComponent(this);
    }

    public Builder module(ColorSerModule module) {
      // Rejects null at once with a NullPointerException, so build() only has to detect a setter
      // that was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
