/*
 * Builds the dependencies of a CourseSchoolFragment and injects its presenter. A Builder, filled
 * through setView and setAppComponent, requires both a CourseSchoolContract.SchoolView and an
 * AppComponent before build succeeds. initialize wraps AppComponent accessors in providers and
 * combines them with memoized providers for the model, an RxSchedulerProvider and a list of
 * SchoolSection, all of which feed the presenter factory. inject then gives the fragment the
 * cached presenter through FragmentPresenterInjector; the scheduler and the section list reach the
 * fragment only through the presenter.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.SchoolSection;
import com.fentarex.cliped.di.module.CourseSchoolSectionsFactory;
import com.fentarex.cliped.di.module.CourseUtilsFactory;
import com.fentarex.cliped.mvp.model.CourseSchoolModel;
import com.fentarex.cliped.mvp.model.CourseSchoolModelFactory;
import com.fentarex.cliped.mvp.presenter.CourseSchoolPresenter;
import com.fentarex.cliped.mvp.presenter.CourseSchoolPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.CourseSchoolFragment;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
"unchecked"
})
public final class DaggerCourseSchoolComponent implements CourseSchoolComponent {
  // Memoized, so the presenter factory is handed a provider that returns one SchoolSection list
  // per component.
  private Provider<List<SchoolSection>> listProvider;

  // Returns the exact SchoolView given to setView.
  private Provider<com.fentarex.cliped.mvp.contract.CourseSchoolContract.SchoolView> viewProvider;

  // Memoized; the CourseSchoolModel is built once, on the first presenter request.
  private Provider<CourseSchoolModel> modelProvider;

  // Despite its name, yields IRepositoryManager, the first argument to the model factory.
  private ImageLoaderProvider imageLoaderProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  // DoubleCheck-memoized, so every fragment injected through this component shares one
  // CourseSchoolPresenter.
  private Provider<CourseSchoolPresenter> presenterProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  // Supplies the AppComponent's ImageLoader to the presenter factory.
  private ClientProvider clientProvider;

  private AppManagerProvider appManagerProvider;

  // Despite its name, supplies an RxSchedulerProvider made by CourseUtilsFactory.
  private Provider<RxSchedulerProvider> spacingProvider;

  private DaggerCourseSchoolComponent(Builder builder) {

    initialize(builder);
  }

  public static CourseSchoolComponent.Builder builder() {
    return new Builder();
  }

  // Field declaration order differs from assignment order, which is what counts: each field is
  // read when passed to a factory, so spacingProvider and listProvider must be set before
  // presenterProvider, or the presenter factory would receive null. No object is fetched here;
  // construction waits for the first get.
  private void initialize(final Builder builder) {

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    this.modelProvider =
        dagger.internal.DoubleCheck.provider(
            CourseSchoolModelFactory.create(
                this.imageLoaderProvider, this.gsonProvider, this.applicationProvider));

    this.viewProvider = dagger.internal.InstanceFactory.create(builder.view);

    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider =
        new ClientProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // Neither the scheduler provider nor the section list depends on anything, so their relative
    // order is free; they only have to precede the presenter.
    this.spacingProvider =
        dagger.internal.DoubleCheck.provider(CourseUtilsFactory.create());

    this.listProvider =
        dagger.internal.DoubleCheck.provider(CourseSchoolSectionsFactory.create());

    // The presenter takes eight providers, ending with the scheduler provider and the section
    // list. The raw (Provider) cast drops the CourseSchoolModel type argument, covered by the
    // unchecked suppression.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            CourseSchoolPresenterFactory.create(
                (Provider) this.modelProvider,
                viewProvider,
                this.errorHandlerProvider,
                this.applicationProvider,
                this.clientProvider,
                this.appManagerProvider,
                this.spacingProvider,
                this.listProvider));
  }

  @Override
  public void inject(CourseSchoolFragment fragment) {
    injectFragment(fragment);
  }

  // The first call builds the model, the scheduler provider, the list and the presenter; later
  // calls reuse the cached presenter. The argument is returned unchanged.
  private CourseSchoolFragment injectFragment(CourseSchoolFragment instance) {
    com.fentarex.cliped.basic.basicui.FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());

    return instance;
  }

  // Its setters are named setView and setAppComponent; each rejects null at once with
  // NullPointerException.
  private static final class Builder implements CourseSchoolComponent.Builder {
    private AppComponent appComponent;

    private com.fentarex.cliped.mvp.contract.CourseSchoolContract.SchoolView view;

    @Override
    public CourseSchoolComponent build() {
      // Catches a missing AppComponent now as IllegalStateException, naming the type, instead of a
      // NullPointerException at the first provider call.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      // The view is required because the presenter factory depends on it through InstanceFactory.
      if (view == null) {
        throw new IllegalStateException(
            com.fentarex.cliped.mvp.contract.CourseSchoolContract.SchoolView.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseSchoolComponent(this);
    }

    @Override
    public Builder setView(com.fentarex.cliped.mvp.contract.CourseSchoolContract.SchoolView view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // This provider and the five after it re-query the AppComponent on every get, keep no copy, and
  // throw NullPointerException with the given message if the AppComponent returns null.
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

  // Returns repositoryManager(), not an image loader.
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
