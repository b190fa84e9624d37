package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.SearchResultModule_ProvideUtilsFactory;
import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.mvp.model.SearchResultModel;
import com.fentarex.cliped.mvp.model.SearchResultModelFactory;
import com.fentarex.cliped.mvp.presenter.SearchResultPresenter;
import com.fentarex.cliped.mvp.presenter.SearchResultPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.SearchResultFragment;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.a.a.a_2;
import com.jess.arms.http.a.c_2;
import com.jess.arms.integration.d;
import com.jess.arms.integration.h;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 搜索结果（一般）组件
 */
public final class SearchResultComponentImpl implements SearchResultFragmentComponent {
  private LifecycleProvider lifecycleProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * DoubleCheck caches this provider, so the SearchResultModel is created once per component, when
   * the presenter is first built.
   */
  private Provider<SearchResultModel> modelProvider;

  private Provider<HomeWaterFallContract.View2> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Also cached: each SearchResultFragment injected through this component gets the same presenter
   * instance.
   */
  private Provider<SearchResultPresenter> presenterProvider;

  private SearchResultComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static SearchResultFragmentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order. Factories capture the field values when they are
   * created, so assigning an input after its consumer would pass the consumer null.
   */
  private void initialize(final Builder builder) {
    // These wrappers cache nothing and forward to appComponent on each get().
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SearchResultModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    // build() has already rejected a null view, and InstanceFactory hands back this same object
    // every time.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.utilsProvider = DoubleCheck.provider(SearchResultModule_ProvideUtilsFactory.create());
    // Casting to the raw Provider type removes the compile-time check that the model type matches
    // what the presenter factory declares.
    this.presenterProvider =
        DoubleCheck.provider(
            SearchResultPresenterFactory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  @Override
  public void inject(SearchResultFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * The first call triggers creation of the presenter and model. A null from any appComponent
   * method throws NullPointerException at this point, not during build().
   */
  private SearchResultFragment injectFragment(SearchResultFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Returns appComponent.b() unchanged, but turns a null result into a NullPointerException
   * carrying the message below.
   */
  private static class AppManagerProvider implements Provider<d> {
    private final a_2 appComponent;

    AppManagerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public d get() {
      return Preconditions.checkNotNull(
          appComponent.b(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<c_2> {
    private final a_2 appComponent;

    ImageLoaderProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public c_2 get() {
      return Preconditions.checkNotNull(
          appComponent.e(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final a_2 appComponent;

    ErrorHandlerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.d(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final a_2 appComponent;

    ApplicationProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.a(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final a_2 appComponent;

    GsonProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.g(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LifecycleProvider implements Provider<h> {
    private final a_2 appComponent;

    LifecycleProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public h get() {
      return Preconditions.checkNotNull(
          appComponent.c(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Setters fail fast on null, build() fails on any setter never called, and a second call to a
   * setter overwrites the first value.
   */
  private static final class Builder implements SearchResultFragmentComponent.Builder {
    private a_2 appComponent;

    private HomeWaterFallContract.View2 view;

    @Override
    public Builder view(HomeWaterFallContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SearchResultFragmentComponent build() {
      // Without this check, initialize() would wrap a null appComponent and fail only later, when
      // a provider's get() is called.
      if (appComponent == null) {
        throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(HomeWaterFallContract.View2.class.getCanonicalName() + " must be set");
      }
      return new SearchResultComponentImpl(this);
    }
  }
}
