/*
 * Builds the object graph for the AE detail screen and injects its presenter into
 * AEDetailActivity. The nested Builder collects a view and an AppComponent. initialize wraps each
 * AppComponent accessor in a small Provider, caches the model, a scheduler helper and the
 * presenter with DoubleCheck, and wires them into the presenter factory. Nothing is fetched from
 * the AppComponent until inject first asks for the presenter; after that, this component hands the
 * same presenter to every activity it injects.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.ProvideHelperFactory;
import com.fentarex.cliped.mvp.contract.AeDetailContract;
import com.fentarex.cliped.mvp.model.AEDetailModel;
import com.fentarex.cliped.mvp.model.AEDetailModelFactory;
import com.fentarex.cliped.mvp.presenter.AEDetailPresenter;
import com.fentarex.cliped.mvp.presenter.AEDetailPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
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
 * Instances come only from builder() and build(), since the constructor is private; initialize
 * runs once in it, so every provider field is set before inject can be called.
 */
public final class AEDetailComponentImpl implements AEDetailComponent {
    /**
     * Cached provider: the first get() builds the presenter from the other providers, and later
     * calls return that same object.
     */
    private Provider<AEDetailPresenter> aeDetailPresenterProvider;

    /**
     * Despite its name, this supplies the IRepositoryManager, not the AppManager; the AppManager
     * comes from extraProvider.
     */
    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private Provider<AEDetailModel> aeDetailModelProvider;

    /**
     * Wraps the view passed to the Builder and hands back that exact instance on every get().
     */
    private Provider<AeDetailContract.View> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private ExtraProvider extraProvider;

    /**
     * Cached scheduler helper, built by a factory that takes no dependencies.
     */
    private Provider<RxSchedulerProvider> helperProvider;

    private AEDetailComponentImpl(Builder builder) {

        initialize(builder);
    }

    public static AEDetailComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Each factory captures the provider fields as they are when it is created, so the
     * AppComponent wrappers must come first and the presenter provider last. All providers here
     * are lazy, so this method only wires objects and makes no AppComponent calls.
     */
    private void initialize(final Builder builder) {
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The model is cached, so every get() after the first returns the same model built from
        // the repository manager, Gson and Application.
        this.aeDetailModelProvider = DoubleCheck.provider(AEDetailModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));

        this.viewProvider = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.extraProvider = new ExtraProvider(builder.appComponent);
        this.helperProvider = DoubleCheck.provider(ProvideHelperFactory.create());
        // The presenter factory takes seven providers in this exact order, so any added dependency
        // must match the factory's parameter list.
        this.aeDetailPresenterProvider = DoubleCheck.provider(AEDetailPresenterFactory.create((Provider) aeDetailModelProvider, viewProvider, rxErrorHandlerProvider,
                applicationProvider, imageLoaderProvider, extraProvider, helperProvider));
    }

    @Override
    public void inject(AEDetailActivity aEDetailActivity) {
        // Each call resolves the presenter through the cached provider; injecting two activities
        // with one component, for example, gives both the same presenter instance.
        injectActivity(aEDetailActivity);
    }

    private AEDetailActivity injectActivity(AEDetailActivity instance) {
        // The first get() here is where the model, the AppComponent objects and the presenter are
        // actually created. A null from any AppComponent accessor surfaces now as a
        // NullPointerException carrying the checkNotNull message.
        ActivityPresenterInjector.setPresenter(instance, aeDetailPresenterProvider.get());
        return instance;
    }

    /**
     * Supplies the AppManager and asks the AppComponent again on each get(); no caching happens at
     * this level.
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

    /**
     * Named after the app manager, but it returns AppComponent.repositoryManager(); the model
     * factory receives this, not the AppManager.
     */
    private static class AppManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        @Override
        public IRepositoryManager get() {
            return getIntegrationHelper();
        }

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public IRepositoryManager getIntegrationHelper() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Private and reachable only through builder(); both setters must be called before build, in
     * any order.
     */
    private static final class Builder implements AEDetailComponent.Builder {
        private AeDetailContract.View view;

        private AppComponent appComponent;

        @Override
        public AEDetailComponent.Builder setView(AeDetailContract.View view) {
            return bindView(view);
        }

        @Override
        public AEDetailComponent.Builder setAppComponent(AppComponent appComponent) {
            return bindAppComponent(appComponent);
        }

        @Override
        public AEDetailComponent build() {
            // The AppComponent is checked before the view, so when neither was set the exception
            // names AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }

            if (view == null) {
                throw new IllegalStateException(AeDetailContract.View.class.getCanonicalName() + " must be set");
            }

            return new AEDetailComponentImpl(this);
        }

        public Builder bindView(AeDetailContract.View view) {
            // A null view fails right here with a NullPointerException, so build's missing-view
            // check only catches the setter never being called.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public Builder bindAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
