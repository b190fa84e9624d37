/*
 * Assembles NewHomeVerticalFragment's presenter and sets it on the fragment in inject. The builder
 * needs a NewHomeVerticalFragmentModule and an AppComponent. The module supplies the view and
 * turns the concrete model into the VideoAdContract.Model that the presenter takes, while the
 * AppComponent supplies the Application, Gson, repository and app managers, image loader and error
 * handler through nested providers. Every object built in initialize apart from those nested
 * providers is memoized by DoubleCheck, so one component yields one model, one view and one
 * presenter.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.NewHomeVerticalFragmentModule;
import com.fentarex.cliped.di.module.NewHomeVerticalFragmentModule_ProvidePresenterFactory;
import com.fentarex.cliped.di.module.NewHomeVerticalFragmentModule_ProvideUtilsFactory;
import com.fentarex.cliped.di.module.NewHomeVerticalFragmentModule_ProvideViewFactory;
import com.fentarex.cliped.mvp.contract.VideoAdContract;
import com.fentarex.cliped.mvp.model.NewHomeVerticalFragmentModel;
import com.fentarex.cliped.mvp.model.NewHomeVerticalFragmentModelFactory;
import com.fentarex.cliped.mvp.presenter.NewHomeVerticalFragmentPresenter;
import com.fentarex.cliped.mvp.presenter.NewHomeVerticalFragmentPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.NewHomeVerticalFragment;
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
 * Each component instance builds its own memoized objects; only the app-wide ones come from the
 * shared AppComponent.
 */
public final class DaggerNewHomeVerticalFragmentComponent implements NewHomeVerticalFragmentComponent {
    private Provider<RxSchedulerProvider> appUtilsProvider;
    private Provider<NewHomeVerticalFragmentModel> modelProvider;
    /**
     * Holds the module's VideoAdContract.Model built from modelProvider; the presenter receives
     * this, not the concrete model provider.
     */
    private Provider<VideoAdContract.Model> presenterHelperProvider;
    /**
     * The view comes from the module, not from the builder, and is memoized like the rest.
     */
    private Provider<VideoAdContract.View> viewProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ExtraProvider extraProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private HttpClientProvider httpClientProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<NewHomeVerticalFragmentPresenter> presenterProvider;

    /**
     * Reachable only through Builder.build, which has already checked both inputs.
     */
    private DaggerNewHomeVerticalFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters because factories keep the provider references they are passed.
     * modelProvider must exist before the presenter-helper factory, and every dependency must
     * exist before the presenter factory, or those factories would hold null.
     */
    private void initialize(final Builder builder) {
        this.extraProvider = new ExtraProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Created once, on the first get(), from the IRepositoryManager, Gson and Application of
        // the AppComponent.
        this.modelProvider =
                DoubleCheck.provider(
                        NewHomeVerticalFragmentModelFactory.create(
                                extraProvider,
                                gsonProvider,
                                applicationProvider));
        // Memoized result of the module's presenter-helper factory, which is fed the concrete
        // model through modelProvider.
        this.presenterHelperProvider =
                DoubleCheck.provider(
                        NewHomeVerticalFragmentModule_ProvidePresenterFactory.create(
                                builder.module, modelProvider));
        this.viewProvider =
                DoubleCheck.provider(NewHomeVerticalFragmentModule_ProvideViewFactory.create(builder.module));
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // Scheduler utilities come from a factory that takes neither the module nor any provider.
        this.appUtilsProvider =
                DoubleCheck.provider(NewHomeVerticalFragmentModule_ProvideUtilsFactory.create());
        // Seven providers feed the presenter, which is built once on the first get(); the model
        // arrives as a VideoAdContract.Model through presenterHelperProvider.
        this.presenterProvider =
                DoubleCheck.provider(
                        NewHomeVerticalFragmentPresenterFactory.newFactory(
                                presenterHelperProvider,
                                viewProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                repositoryManagerProvider,
                                appUtilsProvider));
    }

    @Override
    public void inject(NewHomeVerticalFragment fragment) {
        injectNewHomeVerticalFragment(fragment);
    }

    /**
     * Only the presenter is injected, and repeated calls return the same memoized presenter.
     */
    private NewHomeVerticalFragment injectNewHomeVerticalFragment(NewHomeVerticalFragment instance) {
        FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * The setters reject null immediately with NullPointerException. build requires both inputs
     * and checks the module first, so if neither is set the message names
     * NewHomeVerticalFragmentModule.
     */
    public static final class Builder {
        private NewHomeVerticalFragmentModule module;
        private AppComponent appComponent;

        /**
         * Private, so a builder can only be obtained through the static builder().
         */
        private Builder() {
        }

        public NewHomeVerticalFragmentComponent build() {
            if (module == null) {
                throw new IllegalStateException(
                        NewHomeVerticalFragmentModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNewHomeVerticalFragmentComponent(this);
        }

        /**
         * Returns this builder for chaining; a later call replaces the earlier module.
         */
        public Builder setModule(NewHomeVerticalFragmentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts application() to a Provider. None of the nested providers cache: each get() calls the
     * AppComponent again and throws NullPointerException with the given message when the result is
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
