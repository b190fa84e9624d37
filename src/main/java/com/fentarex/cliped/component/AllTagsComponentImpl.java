/*
 * Creates the dependencies for the all-tags screen and injects AllTagsPresenter into
 * AllTagsActivity. The Builder binds a TagView instance and an AppComponent. initialize wraps the
 * AppComponent accessors in null-checking providers, caches the model, scheduler helper and
 * presenter with DoubleCheck, and passes them to the presenter factory. The graph is lazy: the
 * first inject triggers construction, and later injections through the same component receive the
 * same presenter, model and view.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.AllTagsHelperFactory;
import com.fentarex.cliped.mvp.contract.AllTagsContract;
import com.fentarex.cliped.mvp.model.AllTagsModel;
import com.fentarex.cliped.mvp.model.AllTagsModelFactory;
import com.fentarex.cliped.mvp.presenter.AllTagsPresenter;
import com.fentarex.cliped.mvp.presenter.AllTagsPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.AllTagsActivity;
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
 * Only builder() followed by build() creates it, since the constructor is private.
 */
public final class AllTagsComponentImpl implements AllTagsComponent {
    private Provider<AllTagsPresenter> allTagsPresenterProvider;

    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Cached model shared by every presenter get(); it is built from the repository manager, Gson
     * and Application.
     */
    private Provider<AllTagsModel> allTagsModelProvider;

    /**
     * Returns the TagView bound in the Builder, the same object on every call, so the presenter
     * always talks to the view given at build time.
     */
    private Provider<AllTagsContract.TagView> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    /**
     * Provides the AppManager; the similarly named appManagerProvider provides the
     * IRepositoryManager instead.
     */
    private ExtraProvider extraProvider;

    private Provider<RxSchedulerProvider> helperProvider;

    private AllTagsComponentImpl(Builder builder) {

        initialize(builder);
    }

    public static AllTagsComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Each factory captures the provider fields as they are at creation time, so the wrappers and
     * model must be assigned before the presenter line. Swapping the order would hand the factory
     * null providers.
     */
    private void initialize(final Builder builder) {
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.allTagsModelProvider = DoubleCheck.provider(AllTagsModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));

        this.viewProvider = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.extraProvider = new ExtraProvider(builder.appComponent);
        // No-argument factory, cached so the presenter and any later lookups get one helper.
        this.helperProvider = DoubleCheck.provider(AllTagsHelperFactory.create());
        // Seven providers in the factory's parameter order: model, view, error handler,
        // Application, image loader, app manager, helper.
        this.allTagsPresenterProvider = DoubleCheck.provider(AllTagsPresenterFactory.create((Provider) allTagsModelProvider, viewProvider, rxErrorHandlerProvider,
                applicationProvider, imageLoaderProvider, extraProvider, helperProvider));
    }

    @Override
    public void inject(AllTagsActivity allTagsActivity) {
        injectActivity(allTagsActivity);
    }

    private AllTagsActivity injectActivity(AllTagsActivity instance) {
        // Calling get() here is what actually builds the presenter the first time; any
        // AppComponent accessor returning null throws a NullPointerException at this point rather
        // than at build.
        ActivityPresenterInjector.setPresenter(instance, allTagsPresenterProvider.get());
        return instance;
    }

    /**
     * No caching: each get() asks the AppComponent for the AppManager again.
     */
    private static class ExtraProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        @Override
        public AppManager get() {
            return getAppManager();
        }

        ExtraProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public AppManager getAppManager() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        @Override
        public ImageLoader get() {
            return getImageLoader();
        }

        ImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public ImageLoader getImageLoader() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        @Override
        public RxErrorHandler get() {
            return getRxErrorHandler();
        }

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public RxErrorHandler getRxErrorHandler() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        @Override
        public Application get() {
            return getApplication();
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public Application getApplication() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        @Override
        public Gson get() {
            return getGson();
        }

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public Gson getGson() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        @Override
        public IRepositoryManager get() {
            return getIntegrationHelper();
        }

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Supplies the repository manager that the model factory needs.
         */
        public IRepositoryManager getIntegrationHelper() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Both setters route through the bind methods; build checks the AppComponent before the view,
     * so with neither set the error names AppComponent.
     */
    private static final class Builder implements AllTagsComponent.Builder {
        private AllTagsContract.TagView view;

        private AppComponent appComponent;

        @Override
        public AllTagsComponent.Builder setView(AllTagsContract.TagView view) {
            return bindView(view);
        }

        @Override
        public AllTagsComponent.Builder setAppComponent(AppComponent appComponent) {
            return bindAppComponent(appComponent);
        }

        @Override
        public AllTagsComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }

            if (view == null) {
                throw new IllegalStateException(AllTagsContract.TagView.class.getCanonicalName() + " must be set");
            }

            return new AllTagsComponentImpl(this);
        }

        public Builder bindView(AllTagsContract.TagView view) {
            // Null is rejected at once with a NullPointerException; the build-time check only
            // catches a view that was never set.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public Builder bindAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
