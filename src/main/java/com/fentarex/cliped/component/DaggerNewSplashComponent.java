/*
 * Assembles NewSplashActivity's presenter and sets it on the activity in inject. The builder needs
 * a NewSplashModule and an AppComponent. The module supplies the AccountContract.View and wraps
 * the concrete NewSplashModel as the AccountContract.Model that the presenter takes. The
 * AppComponent supplies the app-wide Application, Gson, managers, image loader and error handler
 * through nested providers that query it again on each get(). Objects built in initialize other
 * than the nested providers are memoized by DoubleCheck, one instance per component.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.NewSplashModule;
import com.fentarex.cliped.di.module.NewSplashModule_ProvidePresenterFactory;
import com.fentarex.cliped.di.module.NewSplashModule_ProvideUtilsFactory;
import com.fentarex.cliped.di.module.NewSplashModule_ProvideViewFactory;
import com.fentarex.cliped.mvp.contract.AccountContract;
import com.fentarex.cliped.mvp.model.NewSplashModel;
import com.fentarex.cliped.mvp.model.NewSplashModelFactory;
import com.fentarex.cliped.mvp.presenter.NewSplashPresenter;
import com.fentarex.cliped.mvp.presenter.NewSplashPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.NewSplashActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each component instance holds its own memoized model, view and presenter; only app-wide objects
 * are shared through the AppComponent.
 */
public final class DaggerNewSplashComponent implements NewSplashComponent {
    private Provider<RxSchedulerProvider> appUtilsProvider;
    private Provider<NewSplashModel> modelProvider;
    /**
     * The module's AccountContract.Model, built from modelProvider; this, not the concrete model,
     * goes to the presenter.
     */
    private Provider<AccountContract.Model> presenterHelperProvider;
    private Provider<AccountContract.View> videoHelperProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ExtraProvider extraProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private HttpClientProvider httpClientProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<NewSplashPresenter> presenterProvider;

    /**
     * Only Builder.build calls this, after both inputs have been checked.
     */
    private DaggerNewSplashComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters because factories keep the provider references they receive. Each
     * provider is set before the line that passes it on; for example, modelProvider must exist
     * before the presenter-helper factory, or that factory would hold null.
     */
    private void initialize(final Builder builder) {
        this.extraProvider = new ExtraProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Created once, on the first get(), from the IRepositoryManager, Gson and Application of
        // the AppComponent.
        this.modelProvider =
                DoubleCheck.provider(
                        NewSplashModelFactory.create(extraProvider, gsonProvider, applicationProvider));
        // Memoized result of the module's presenter-helper factory, which is fed the concrete
        // model through modelProvider.
        this.presenterHelperProvider =
                DoubleCheck.provider(
                        NewSplashModule_ProvidePresenterFactory.create(builder.module, modelProvider));
        // Despite the field name, this holds the AccountContract.View supplied by the module. The
        // presenter receives it in the view position.
        this.videoHelperProvider =
                DoubleCheck.provider(NewSplashModule_ProvideViewFactory.create(builder.module));
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // Scheduler utilities come from a factory that needs neither the module nor any provider,
        // and are memoized per component.
        this.appUtilsProvider =
                DoubleCheck.provider(NewSplashModule_ProvideUtilsFactory.create());
        // The presenter is built once, on its first get(), from these seven providers.
        this.presenterProvider =
                DoubleCheck.provider(
                        NewSplashPresenterFactory.newFactory(
                                presenterHelperProvider,
                                videoHelperProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                repositoryManagerProvider,
                                appUtilsProvider));
    }

    @Override
    public void inject(NewSplashActivity activity) {
        injectNewSplashActivity(activity);
    }

    /**
     * Sets only the presenter; every call returns the same memoized presenter, even for another
     * activity instance.
     */
    private NewSplashActivity injectNewSplashActivity(NewSplashActivity instance) {
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * The setters reject null immediately with NullPointerException. build checks the module
     * before the AppComponent, so if neither is set the message names NewSplashModule.
     */
    public static final class Builder {
        private NewSplashModule module;
        private AppComponent appComponent;

        /**
         * Private, so builders come only from the static builder().
         */
        private Builder() {
        }

        public NewSplashComponent build() {
            if (module == null) {
                throw new IllegalStateException(
                        NewSplashModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNewSplashComponent(this);
        }

        /**
         * Returns this builder for chaining; a later call replaces the earlier module.
         */
        public Builder setModule(NewSplashModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts application() to a Provider. No nested provider caches: each get() calls the
     * AppComponent again and throws NullPointerException with the given message if the result is
     * null.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return application();
        }

        public Application application() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the IRepositoryManager from repositoryManager(); only the model factory uses it.
     */
    private static class ExtraProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        ExtraProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return extra();
        }

        public IRepositoryManager extra() {
            return Preconditions.checkNotNull(
                    appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies Gson, which only the model factory uses.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return gson();
        }

        public Gson gson() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the ImageLoader from imageLoader() to the presenter.
     */
    private static class HttpClientProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        HttpClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return httpClient();
        }

        public ImageLoader httpClient() {
            return Preconditions.checkNotNull(
                    appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the AppManager from appManager() to the presenter.
     */
    private static class RepositoryManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return repositoryManager();
        }

        public AppManager repositoryManager() {
            return Preconditions.checkNotNull(
                    appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the RxErrorHandler to the presenter.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return rxErrorHandler();
        }

        public RxErrorHandler rxErrorHandler() {
            return Preconditions.checkNotNull(
                    appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
