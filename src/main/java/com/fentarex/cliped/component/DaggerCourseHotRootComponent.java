/*
 * Builds the dependencies of a CourseHotRootActivity and injects its presenter. The Builder
 * requires an AppComponent and a CourseHotRootContract.View before build succeeds. initialize
 * turns the AppComponent's accessors into providers and feeds them into memoized model and
 * presenter providers, and inject then hands the cached presenter to ActivityPresenterInjector.
 * Unlike the fragment components, the target here is an activity, and nothing besides the
 * presenter is injected.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.mvp.model.CourseHotRootModel;
import com.fentarex.cliped.mvp.model.CourseHotRootModelFactory;
import com.fentarex.cliped.mvp.presenter.CourseHotRootPresenter;
import com.fentarex.cliped.mvp.presenter.CourseHotRootPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.CourseHotRootActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
"unchecked"
})
public final class DaggerCourseHotRootComponent implements CourseHotRootComponent {
  // DoubleCheck-memoized, so each activity injected through one component instance gets the same
  // CourseHotRootPresenter.
  private Provider<CourseHotRootPresenter> presenterProvider;

  // Yields the exact View instance given to the Builder, passed to the presenter factory as its
  // second dependency.
  private Provider<com.fentarex.cliped.mvp.contract.CourseHotRootContract.View> viewProvider;

  // Memoized; the CourseHotRootModel is constructed once, when the presenter is first requested.
  private Provider<CourseHotRootModel> modelProvider;

  // Despite its name, yields IRepositoryManager and is the first argument to the model factory.
  private ImageLoaderProvider imageLoaderProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  // Yields the AppComponent's ImageLoader; only the presenter factory uses it.
  private ClientProvider clientProvider;

  private AppManagerProvider appManagerProvider;

  private DaggerCourseHotRootComponent(Builder builder) {

    initialize(builder);
  }

  public static CourseHotRootComponent.Builder builder() {
    return new Builder();
  }

  // Factories receive the current field values, so the order of assignments must respect
  // dependencies: the model needs the three providers above it, and the presenter needs the model,
  // view and four AppComponent providers. Assigning presenterProvider earlier would hand it nulls.
  // No object is created until the first get.
  private void initialize(final Builder builder) {

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    // The model factory takes the repository manager, Gson and Application providers in that
    // order.
    this.modelProvider =
        dagger.internal.DoubleCheck.provider(
            CourseHotRootModelFactory.create(
                this.imageLoaderProvider, this.gsonProvider, this.applicationProvider));

    this.viewProvider = dagger.internal.InstanceFactory.create(builder.view);

    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider =
        new ClientProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // The (Provider) cast drops the model's type argument; the class-level unchecked suppression
    // exists for it. Wrapping in DoubleCheck makes presenter creation happen once, lazily and
    // thread-safely.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            CourseHotRootPresenterFactory.create(
                (Provider) this.modelProvider,
                viewProvider,
                this.errorHandlerProvider,
                this.applicationProvider,
                this.clientProvider,
                this.appManagerProvider));
  }

  @Override
  public void inject(CourseHotRootActivity activity) {
    injectActivity(activity);
  }

  // The first call here builds the model and the presenter in that order; later calls reuse both.
  // The return value is the same activity that was passed in.
  private CourseHotRootActivity injectActivity(CourseHotRootActivity instance) {
    com.fentarex.cliped.basic.basicui.ActivityPresenterInjector.setPresenter(
        instance, presenterProvider.get());

    return instance;
  }

  // Collects the two required inputs; null passed to a setter fails with NullPointerException at
  // once.
  private static final class Builder implements CourseHotRootComponent.Builder {
    private AppComponent appComponent;

    private com.fentarex.cliped.mvp.contract.CourseHotRootContract.View view;

    @Override
    public CourseHotRootComponent build() {
      // Reports an AppComponent that was never set as IllegalStateException now, rather than as a
      // NullPointerException at the first provider call.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      // The view must be present because InstanceFactory wraps it and the presenter depends on it.
      if (view == null) {
        throw new IllegalStateException(
            com.fentarex.cliped.mvp.contract.CourseHotRootContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseHotRootComponent(this);
    }

    @Override
    public Builder view(com.fentarex.cliped.mvp.contract.CourseHotRootContract.View view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // Each provider of this kind calls its AppComponent method on every get, keeps no copy, and
  // throws NullPointerException with the given message if the AppComponent returns null.
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return provideAppManager();
    }

    public AppManager provideAppManager() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ClientProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return provideClient();
    }

    public ImageLoader provideClient() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provideErrorHandler();
    }

    public RxErrorHandler provideErrorHandler() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    public Application provideApplication() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return provideGson();
    }

    public Gson provideGson() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Named for images, but delegates to repositoryManager().
  private static class ImageLoaderProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return provideImageLoader();
    }

    public IRepositoryManager provideImageLoader() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
