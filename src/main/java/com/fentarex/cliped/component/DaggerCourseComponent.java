/*
 * Builds the dependencies of a CourseFragment and injects its presenter. Builder.build checks that
 * an AppComponent and a SchoolVideoPageContract.SchoolVideoView were supplied, then constructs the
 * component. Its initialize step wraps each AppComponent accessor in a small Provider and chains
 * those into memoized model and presenter providers. inject asks that chain for the presenter and
 * hands it to FragmentPresenterInjector, so the model and presenter are created lazily on the
 * first injection and reused after that by the same component instance.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.mvp.model.CourseModel;
import com.fentarex.cliped.mvp.model.CourseModelFactory;
import com.fentarex.cliped.mvp.presenter.CoursePresenter;
import com.fentarex.cliped.mvp.presenter.CoursePresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.CourseFragment;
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
public final class DaggerCourseComponent implements CourseFragmentComponent {
  // Memoized by DoubleCheck, so every fragment injected through this component receives the same
  // CoursePresenter object.
  private Provider<CoursePresenter> presenterProvider;

  // Returns the exact view object given to the Builder, which reaches the presenter factory as its
  // second dependency.
  private Provider<com.fentarex.cliped.mvp.contract.SchoolVideoPageContract.SchoolVideoView> viewProvider;

  private Provider<CourseModel> modelProvider;

  // Despite its name this supplies IRepositoryManager, not an image loader, and it is the first
  // argument to CourseModelFactory.create.
  private ImageLoaderProvider imageLoaderProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ClientProvider clientProvider;

  private AppManagerProvider appManagerProvider;

  // Private, so instances come only from Builder.build after both inputs have been verified.
  private DaggerCourseComponent(Builder builder) {

    initialize(builder);
  }

  public static CourseFragmentComponent.Builder builder() {
    return new Builder();
  }

  // Each provider field is read at the moment it is passed to a factory, so the assignments must
  // stay in dependency order: the three AppComponent providers before modelProvider, and all the
  // others before presenterProvider. A field used ahead of its assignment would be passed as null.
  // No model, presenter or AppComponent value is fetched here; that waits for the first get.
  private void initialize(final Builder builder) {

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    // DoubleCheck caches the first CourseModel built, so it is constructed at most once per
    // component and shared.
    this.modelProvider =
        dagger.internal.DoubleCheck.provider(
            CourseModelFactory.create(
                this.imageLoaderProvider, this.gsonProvider, this.applicationProvider));

    // InstanceFactory wraps the view the Builder already null-checked; no new view is created
    // here.
    this.viewProvider = dagger.internal.InstanceFactory.create(builder.view);

    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider =
        new ClientProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // The raw (Provider) cast drops the CourseModel type argument before passing the model
    // provider on, which the class-level unchecked suppression covers.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            CoursePresenterFactory.create(
                (Provider) this.modelProvider,
                viewProvider,
                this.errorHandlerProvider,
                this.applicationProvider,
                this.clientProvider,
                this.appManagerProvider));
  }

  @Override
  public void inject(CourseFragment fragment) {
    injectFragment(fragment);
  }

  // The first call triggers construction of the model and then the presenter; later calls reuse
  // the cached presenter. The returned object is the argument itself.
  private CourseFragment injectFragment(CourseFragment instance) {
    com.fentarex.cliped.basic.basicui.FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());

    return instance;
  }

  // Setters reject null at once with NullPointerException; build rejects an input that was never
  // set with IllegalStateException naming the missing type.
  private static final class Builder implements CourseFragmentComponent.Builder {
    private AppComponent appComponent;

    private com.fentarex.cliped.mvp.contract.SchoolVideoPageContract.SchoolVideoView view;

    @Override
    public CourseFragmentComponent build() {
      // Without this check a missing AppComponent would surface only later, as a
      // NullPointerException when a small provider first calls into it.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      if (view == null) {
        throw new IllegalStateException(
            com.fentarex.cliped.mvp.contract.SchoolVideoPageContract.SchoolVideoView.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseComponent(this);
    }

    @Override
    public Builder view(com.fentarex.cliped.mvp.contract.SchoolVideoPageContract.SchoolVideoView view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // This and the five provider classes below share one pattern: every get calls the matching
  // AppComponent method again, with no caching, and throws NullPointerException with the given
  // message if that method returns null.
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

  // Named for images, yet it returns the AppComponent's repositoryManager().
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
