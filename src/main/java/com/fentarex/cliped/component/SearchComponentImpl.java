/*
 * Wires the dependencies of SearchActivity, whose view side is typed as EmptyContract.View. The
 * Builder must receive both the AppComponent and that view before build, which passes the builder
 * to the constructor. initialize links small forwarding providers for AppComponent services with
 * cached providers for the model, the scheduler helper and the presenter. Calling inject fetches
 * the presenter, built on the first call and reused afterwards, and stores it in the activity via
 * ActivityPresenterInjector. AppComponent is not queried while the component is built, only once
 * providers are asked for values.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.SearchModule_ProvideUtilsFactory;
import com.fentarex.cliped.mvp.contract.EmptyContract;
import com.fentarex.cliped.mvp.model.SearchModel;
import com.fentarex.cliped.mvp.model.SearchModelFactory;
import com.fentarex.cliped.mvp.presenter.SearchPresenter;
import com.fentarex.cliped.mvp.presenter.SearchPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.SearchActivity;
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

/**
 * 搜搜组件
 */
public final class SearchComponentImpl implements SearchComponent {
  /**
   * Feeds the repository manager to the model factory and to nothing else.
   */
  private LifecycleProvider lifecycleProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached per component, so the model is built at most once and shared with the presenter.
   */
  private Provider<SearchModel> modelProvider;

  private Provider<EmptyContract.View> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * One RxSchedulerProvider per component, reused on each presenter request.
   */
  private Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Cached, so repeated inject calls on this component return the same presenter instance.
   */
  private Provider<SearchPresenter> presenterProvider;

  /**
   * Private; instances come only from Builder.build after both inputs have passed their null
   * checks.
   */
  private SearchComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static SearchComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order, because each factory captures the provider fields
   * as they are at that moment; moving modelProvider above the three AppComponent providers would
   * hand it null references. No values are produced during wiring.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SearchModelFactory.create(lifecycleProvider, gsonProvider, applicationProvider));
    // Fixes the view given to the builder; get always returns that object.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The module factory needs no inputs; DoubleCheck caches what it returns.
    this.utilsProvider = DoubleCheck.provider(SearchModule_ProvideUtilsFactory.create());
    // Only the model, view and scheduler inputs are cached; the other four providers query
    // AppComponent each time they are read.
    this.presenterProvider =
        DoubleCheck.provider(
            SearchPresenterFactory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  @Override
  public void inject(SearchActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first presenterProvider.get runs the model and presenter factories, so a null from any
   * AppComponent getter appears here rather than at build time; the activity is returned as given.
   */
  private SearchActivity injectActivity(SearchActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Delegates to appComponent.appManager() on every call and throws NullPointerException with the message
   * below if it returns null.
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards appComponent.imageLoader() on every call and rejects a null result with
   * NullPointerException.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards the RxErrorHandler from AppComponent, uncached, and throws if it is null.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by both the model and the presenter factories; every get asks AppComponent afresh.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards AppComponent's Gson, needed only by the model factory.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns appComponent.repositoryManager() and turns a null result into a NullPointerException
   * with the message below.
   */
  private static class LifecycleProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    LifecycleProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Holds the two required inputs until build; the component constructor reads its fields
   * directly.
   */
  private static final class Builder implements SearchComponent.Builder {
    private AppComponent appComponent;

    private EmptyContract.View view;

    @Override
    public Builder view(EmptyContract.View view) {
      // Null is refused immediately, which lets build use null to mean the setter was never
      // called; calling it again overwrites the view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SearchComponent build() {
      // appComponent is checked first, so when both are missing the message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(EmptyContract.View.class.getCanonicalName() + " must be set");
      }
      return new SearchComponentImpl(this);
    }
  }
}
