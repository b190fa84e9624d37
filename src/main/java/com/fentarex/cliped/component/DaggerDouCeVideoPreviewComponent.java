/*
 * Builds the object graph for DouCeVideoPreviewActivity: the builder collects an AppComponent and
 * a view, initialize wires AppComponent lookups into a cached model and a cached presenter, and
 * inject hands that presenter to the activity through ActivityPresenterInjector. Each nested
 * provider class asks the AppComponent for one object on every get() and throws if the answer is
 * null. The model and presenter are built on first request and then reused for the life of this
 * component. Both builder inputs must be set before build, and initialize must create every
 * provider before any provider that consumes it.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.contract.DouCeVideoPreviewContract;
import com.fentarex.cliped.mvp.model.DouCeVideoPreviewModel;
import com.fentarex.cliped.mvp.model.DouCeVideoPreviewModelFactory;
import com.fentarex.cliped.mvp.presenter.DouCeVideoPreviewPresenter;
import com.fentarex.cliped.mvp.presenter.DouCeVideoPreviewPresenterModule;
import com.fentarex.cliped.mvp.ui.activity.DouCeVideoPreviewActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class DaggerDouCeVideoPreviewComponent implements DouCeVideoPreviewComponent {
  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Returns on every get() the one view passed to the builder, wrapped by InstanceFactory in
   * initialize.
   */
  private Provider<DouCeVideoPreviewContract.View> douCeVideoPreviewContractProvider;

  /**
   * The builder is only read during initialize and is not stored, so changing it after build has
   * no effect on this component.
   */
  private DaggerDouCeVideoPreviewComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The concrete Builder is private, so callers see only the interface and set inputs through
   * setView and setAppComponent.
   */
  public static DouCeVideoPreviewComponent.Builder builder() {
        return new Builder();
      }

  private GsonProvider gsonProvider;
  private IntegrationHelperProvider integrationHelperProvider;
  private ApplicationProvider applicationProvider;
  private Provider<DouCeVideoPreviewModel> douCeVideoPreviewModelProvider;
  private HttpClientProvider httpClientProvider;

  /**
   * Wrapped in DoubleCheck: the first get() asks the presenter factory for a presenter, and every
   * later get() on this component returns that same instance.
   */
  private Provider<DouCeVideoPreviewPresenter> presenterProvider;

      /**
       * Order matters because each create call receives the current field values: the repository
       * manager, Gson and Application providers must be assigned before the model provider, and
       * all six inputs before the presenter provider, or a factory would be handed a null
       * provider.
       */
      private void initialize(final Builder builder) {

    integrationHelperProvider = new IntegrationHelperProvider(builder.appComponent);

    gsonProvider = new GsonProvider(builder.appComponent);

    applicationProvider = new ApplicationProvider(builder.appComponent);

    // DoubleCheck keeps the first model the factory produces, so the presenter and any repeated
    // request share one model per component.
    douCeVideoPreviewModelProvider = DoubleCheck.provider(DouCeVideoPreviewModelFactory.create(integrationHelperProvider, gsonProvider, applicationProvider));

    douCeVideoPreviewContractProvider = InstanceFactory.create(builder.viewModule);

    rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    httpClientProvider = new HttpClientProvider(builder.appComponent);

    appManagerProvider = new AppManagerProvider(builder.appComponent);

    // the model provider is passed raw because the presenter expects the contract's model type
    presenterProvider = DoubleCheck.provider(DouCeVideoPreviewPresenterModule.create((Provider) douCeVideoPreviewModelProvider, douCeVideoPreviewContractProvider, rxErrorHandlerProvider, applicationProvider, httpClientProvider, appManagerProvider));
      }

  @Override
  public void inject(DouCeVideoPreviewActivity activity) {
        injectDouCeVideoPreviewActivity(activity);
      }

  /**
   * Returns the instance it was given; inject ignores the result.
   */
  private DouCeVideoPreviewActivity injectDouCeVideoPreviewActivity(DouCeVideoPreviewActivity instance) {
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
        return instance;
      }

  /**
   * Queries the AppComponent on every get() instead of holding the result; a null answer raises
   * NullPointerException carrying the message below.
   */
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
          return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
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
          return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
  }

  /**
   * Supplies the AppComponent's ImageLoader, which initialize passes to the presenter as its fifth
   * dependency.
   */
  private static class HttpClientProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    HttpClientProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public ImageLoader get() {
          return provideHttpClient();
        }

    public ImageLoader provideHttpClient() {
          return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
  }

  /**
   * Used twice: by the model factory and by the presenter factory, each receiving this same
   * provider object.
   */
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
          return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public RxErrorHandler get() {
          return provideRxErrorHandler();
        }

    public RxErrorHandler provideRxErrorHandler() {
          return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
  }

  private static class IntegrationHelperProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    IntegrationHelperProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public IRepositoryManager get() {
          return provideIntegrationHelper();
        }

    public IRepositoryManager provideIntegrationHelper() {
          return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
  }

  /**
   * Holds the two required inputs until build; setters return the builder so calls can be chained.
   */
  private static final class Builder implements DouCeVideoPreviewComponent.Builder {
    private DouCeVideoPreviewContract.View viewModule;

    private AppComponent appComponent;

    private Builder() {
          }

    @Override
        public DouCeVideoPreviewComponent.Builder setView(DouCeVideoPreviewContract.View view) {
          // A null view fails here with NullPointerException from checkNotNull, before build is
          // ever reached.
          return setViewModule(view);
        }

    @Override
        public DouCeVideoPreviewComponent.Builder setAppComponent(AppComponent appComponent) {
          // Also rejects null immediately, so build only has to catch setters that were never
          // called.
          return setAppComponentInstance(appComponent);
        }

    @Override
    public DouCeVideoPreviewComponent build() {
          // The AppComponent is checked first, so with neither input set the exception names
          // AppComponent rather than the view.
          if (appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
          }
          if (viewModule == null) {
            throw new IllegalStateException(DouCeVideoPreviewContract.View.class.getCanonicalName() + " must be set");
          }
          return new DaggerDouCeVideoPreviewComponent(this);
        }

    public Builder setViewModule(DouCeVideoPreviewContract.View view) {
          this.viewModule = Preconditions.checkNotNull(view);
          return this;
        }

    public Builder setAppComponentInstance(AppComponent appComponent) {
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  }
}
