/*
 * Builds the dependencies of DraftFragment: the builder collects an AppComponent and a
 * DraftContract.View, initialize turns AppComponent lookups into a cached DraftModel and a cached
 * DraftPresenter, and inject sets that presenter on the fragment through
 * FragmentPresenterInjector. The nested provider classes each fetch one object from the
 * AppComponent on every get() and throw when it is null. Because model and presenter are wrapped
 * in DoubleCheck, one component yields exactly one of each no matter how many fragments it
 * injects. build refuses to run until both inputs are set.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.contract.DraftContract;
import com.fentarex.cliped.mvp.model.DraftModel;
import com.fentarex.cliped.mvp.model.DraftModel_Factory;
import com.fentarex.cliped.mvp.presenter.DraftPresenter;
import com.fentarex.cliped.mvp.presenter.DraftPresenterModule;
import com.fentarex.cliped.mvp.ui.fragment.DraftFragment;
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
public final class DaggerDraftComponent implements DraftFragmentComponent {
  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Hands out on every get() the single view given to the builder, wrapped by InstanceFactory in
   * initialize.
   */
  private Provider<DraftContract.View> draftContractProvider;

  /**
   * The first get() creates the presenter from the other providers; later calls on this component
   * return the same object.
   */
  private Provider<DraftPresenter> presenterProvider;

  /**
   * Uses the builder only inside initialize and keeps no reference to it afterwards.
   */
  private DaggerDraftComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The builder is exposed only as DraftFragmentComponent.Builder, so callers use setView and
   * setAppComponent.
   */
  public static DraftFragmentComponent.Builder builder() {
        return new Builder();
      }

  private GsonProvider gsonProvider;
  private AppManagerProvider appManagerProvider;
  private IntegrationHelperProvider integrationHelperProvider;
  private ApplicationProvider applicationProvider;
  private Provider<DraftModel> draftModelProvider;
  private HttpClientProvider httpClientProvider;

      /**
       * Order is required because each create call receives the current field values: the three
       * AppComponent providers precede the model provider, and every presenter input precedes the
       * presenter provider, otherwise a null provider would be passed in.
       */
      private void initialize(final Builder builder) {

    integrationHelperProvider = new IntegrationHelperProvider(builder.appComponent);

    gsonProvider = new GsonProvider(builder.appComponent);

    applicationProvider = new ApplicationProvider(builder.appComponent);

    // DoubleCheck keeps the first DraftModel built, so the presenter and any later request share
    // one model per component.
    draftModelProvider = DoubleCheck.provider(DraftModel_Factory.create(integrationHelperProvider, gsonProvider, applicationProvider));

    draftContractProvider = InstanceFactory.create(builder.viewModule);

    rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    httpClientProvider = new HttpClientProvider(builder.appComponent);

    appManagerProvider = new AppManagerProvider(builder.appComponent);

    // the model provider is passed raw because the presenter expects the contract's model type
    presenterProvider = DoubleCheck.provider(DraftPresenterModule.create((Provider) draftModelProvider, draftContractProvider, rxErrorHandlerProvider, applicationProvider, httpClientProvider, appManagerProvider));
      }

  @Override
  public void inject(DraftFragment fragment) {
        injectDraftFragment(fragment);
      }

  /**
   * Returns its argument unchanged; inject does not use the return value.
   */
  private DraftFragment injectDraftFragment(DraftFragment instance) {
        FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
        return instance;
      }

  /**
   * Queries the AppComponent each time get() is called rather than storing the AppManager; a null
   * answer throws NullPointerException with the message shown.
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
   * Supplies the AppComponent's ImageLoader, passed to the presenter as its fifth dependency.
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
   * This one provider object serves both the model factory and the presenter factory.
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
   * Collects the view and AppComponent until build; both setters return the builder for chaining.
   */
  private static final class Builder implements DraftFragmentComponent.Builder {
    private DraftContract.View viewModule;

    private AppComponent appComponent;

    @Override
        public DraftFragmentComponent.Builder setView(DraftContract.View view) {
          // A null view is rejected here by checkNotNull with NullPointerException, before build
          // runs.
          return setViewModule(view);
        }

    @Override
        public DraftFragmentComponent.Builder setAppComponent(AppComponent appComponent) {
          return setAppComponentInstance(appComponent);
        }

    @Override
    public DraftFragmentComponent build() {
          // The AppComponent is checked first, so if neither was set the exception names
          // AppComponent.
          if (appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
          }
          if (viewModule == null) {
            throw new IllegalStateException(DraftContract.View.class.getCanonicalName() + " must be set");
          }
          return new DaggerDraftComponent(this);
        }

    public Builder setViewModule(DraftContract.View view) {
          this.viewModule = Preconditions.checkNotNull(view);
          return this;
        }

    public Builder setAppComponentInstance(AppComponent appComponent) {
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  }
}
