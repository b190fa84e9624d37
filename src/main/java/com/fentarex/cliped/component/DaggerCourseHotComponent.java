/*
 * Builds the dependencies of a CourseHotFragment: its presenter, a RecyclerView adapter, a layout
 * manager and a shared list of CourseVideoBean. The Builder requires an AppComponent and a
 * CourseContract.CourseView, and initialize chains AppComponent-backed providers with memoized
 * list, adapter, scheduler, model, presenter and layout manager providers. inject pulls each
 * memoized object once and writes it into the fragment through FragmentPresenterInjector and
 * CourseHotFragmentMembersInjector. Because the list provider is memoized and given to both the
 * adapter and presenter factories, the list any of them obtains from it is the same object the
 * fragment receives as its videos.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.di.module.CourseHotAdapterFactory;
import com.fentarex.cliped.di.module.CourseHotLayoutManagerFactory;
import com.fentarex.cliped.di.module.CourseHotUtilsFactory;
import com.fentarex.cliped.di.module.CourseHotVideoListFactory;
import com.fentarex.cliped.mvp.model.CourseHotModel;
import com.fentarex.cliped.mvp.model.CourseHotModelFactory;
import com.fentarex.cliped.mvp.presenter.CourseHotPresenter;
import com.fentarex.cliped.mvp.presenter.CourseHotPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.CourseHotFragment;
import com.fentarex.cliped.mvp.ui.fragment.CourseHotFragmentMembersInjector;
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
public final class DaggerCourseHotComponent implements CourseHotFragmentComponent {
  // Memoized, so every get returns one list instance, which is shared by the fragment and by
  // whatever the adapter and presenter factories take from this provider.
  private Provider<List<CourseVideoBean>> listProvider;

  private Provider<CourseHotPresenter> presenterProvider;

  // Built from listProvider, so the adapter is tied to the same cached list the fragment receives.
  private Provider<RecyclerView.Adapter> adapterProvider;

  // Despite its name this supplies an RxSchedulerProvider, passed to the presenter as its eighth
  // dependency.
  private Provider<RxSchedulerProvider> spacingProvider;

  private Provider<com.fentarex.cliped.mvp.contract.CourseContract.CourseView> viewProvider;

  private Provider<CourseHotModel> modelProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  // Supplies the AppComponent's ImageLoader, used only by the presenter factory.
  private ClientProvider clientProvider;

  // Built from viewProvider, so the layout manager is created from the view given to the Builder.
  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private AppManagerProvider appManagerProvider;

  private DaggerCourseHotComponent(Builder builder) {

    initialize(builder);
  }

  public static CourseHotFragmentComponent.Builder builder() {
    return new Builder();
  }

  // Each field is read when passed to a factory, so providers must be assigned before any factory
  // that uses them: listProvider before adapterProvider and presenterProvider, and viewProvider
  // before layoutManagerProvider. Moving a line above its dependency would pass null into that
  // factory. Nothing is fetched here; objects are built on first get.
  private void initialize(final Builder builder) {

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    this.modelProvider =
        dagger.internal.DoubleCheck.provider(
            CourseHotModelFactory.create(
                this.imageLoaderProvider, this.gsonProvider, this.applicationProvider));

    // Wraps the null-checked builder view; the same object serves the presenter and layout manager
    // factories.
    this.viewProvider = dagger.internal.InstanceFactory.create(builder.view);

    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);

    this.clientProvider =
        new ClientProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    this.listProvider =
        dagger.internal.DoubleCheck.provider(CourseHotVideoListFactory.create());

    this.adapterProvider =
        dagger.internal.DoubleCheck.provider(CourseHotAdapterFactory.create(listProvider));

    this.spacingProvider =
        dagger.internal.DoubleCheck.provider(CourseHotUtilsFactory.create());

    // The presenter takes nine providers, the last three being the adapter, the scheduler provider
    // and the list, all memoized so it shares those objects with the fragment. The raw (Provider)
    // cast drops the CourseHotModel type argument, covered by the unchecked suppression.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            CourseHotPresenterFactory.create(
                (Provider) this.modelProvider,
                viewProvider,
                this.errorHandlerProvider,
                this.applicationProvider,
                this.clientProvider,
                this.appManagerProvider,
                this.adapterProvider,
                this.spacingProvider,
                this.listProvider));

    this.layoutManagerProvider =
        dagger.internal.DoubleCheck.provider(CourseHotLayoutManagerFactory.create(viewProvider));
  }

  @Override
  public void inject(CourseHotFragment fragment) {
    injectFragment(fragment);
  }

  // The presenter is set first, then the layout manager, adapter and video list; each get after
  // the first returns the cached object, so a second fragment injected through this component
  // receives the same presenter, adapter, layout manager and list.
  private CourseHotFragment injectFragment(CourseHotFragment instance) {
    com.fentarex.cliped.basic.basicui.FragmentPresenterInjector.setPresenter(
        instance, presenterProvider.get());
    CourseHotFragmentMembersInjector.setLayoutManager(
            instance, layoutManagerProvider.get());
    CourseHotFragmentMembersInjector.setAdapter(
            instance, adapterProvider.get());
    CourseHotFragmentMembersInjector.setVideos(
            instance, listProvider.get());

    return instance;
  }

  // Setters reject null immediately with NullPointerException; build rejects a missing input with
  // IllegalStateException naming its type.
  private static final class Builder implements CourseHotFragmentComponent.Builder {
    private AppComponent appComponent;

    private com.fentarex.cliped.mvp.contract.CourseContract.CourseView view;

    @Override
    public CourseHotFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      // The view is required even though inject never sets it directly, because both the presenter
      // and layout manager factories depend on it.
      if (view == null) {
        throw new IllegalStateException(
            com.fentarex.cliped.mvp.contract.CourseContract.CourseView.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseHotComponent(this);
    }

    @Override
    public Builder view(com.fentarex.cliped.mvp.contract.CourseContract.CourseView view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // This provider and the five that follow query the AppComponent on every get without caching and
  // throw NullPointerException with the given message when the AppComponent returns null.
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

  // Returns repositoryManager(), not an image loader; the model factory takes it as its first
  // argument.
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
