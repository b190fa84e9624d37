/*
 * Wires the add-text screen. The builder takes an AddTextModule and an AppComponent, and
 * initialize turns them into providers feeding AddTextPresenter, which inject then places into
 * AddTextActivity. The module supplies the view and also adapts the cached AddTextModel into the
 * BaseContract model the presenter receives. Application, image loader, error handler and app
 * manager are read from the AppComponent each time their providers are asked. No scheduler helper
 * is wired here, so the presenter factory takes six providers.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.AddTextModule;
import com.fentarex.cliped.di.module.AddTextModule_ProvidePresenterFactory;
import com.fentarex.cliped.di.module.ViewContractFactory;
import com.fentarex.cliped.mvp.contract.BaseContract;
import com.fentarex.cliped.mvp.model.AddTextModel;
import com.fentarex.cliped.mvp.model.AddTextModelFactory;
import com.fentarex.cliped.mvp.presenter.AddTextPresenter;
import com.fentarex.cliped.mvp.presenter.AddTextPresenter_Factory;
import com.fentarex.cliped.mvp.ui.activity.AddTextActivity;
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
 * Created only via builder() then build(); initialize runs once in the private constructor, so
 * every field is set before inject.
 */
public final class AddTextComponentImpl implements AddTextComponent {
    private Provider<AddTextPresenter> addTextPresenterProvider;

    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Cached AddTextModel; it never goes to the presenter directly, only through
     * baseModelProvider.
     */
    private Provider<AddTextModel> addTextModelProvider;

    private Provider<BaseContract.BaseModel> baseModelProvider;

    /**
     * The view comes from the module rather than a bound instance, and it is cached so repeated
     * get() calls return one view object.
     */
    private Provider<BaseContract.BaseView> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    /**
     * Supplies the AppManager; appManagerProvider, despite its name, supplies the
     * IRepositoryManager.
     */
    private ExtraProvider extraProvider;

    private AddTextComponentImpl(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Steps run in dependency order: first the AppComponent wrappers, then the model, its
     * BaseModel adapter and the view, and last the presenter that takes them all. Nothing is
     * created yet; everything waits for the first presenter get().
     */
    private void initialize(final Builder builder) {
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.addTextModelProvider =
                DoubleCheck.provider(AddTextModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));
        // The module adapts the cached AddTextModel into a BaseContract.BaseModel; the result is cached too,
        // so within this component the presenter gets one model.
        this.baseModelProvider =
                DoubleCheck.provider(AddTextModule_ProvidePresenterFactory.create(builder.addTextModule, addTextModelProvider));
        this.viewProvider = DoubleCheck.provider(ViewContractFactory.create(builder.addTextModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.extraProvider = new ExtraProvider(builder.appComponent);
        // Argument order must follow the presenter factory's parameters: model, view, error
        // handler, Application, image loader, app manager.
        this.addTextPresenterProvider =
                DoubleCheck.provider(
                        AddTextPresenter_Factory.create(
                                baseModelProvider,
                                viewProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                extraProvider));
    }

    @Override
    public void inject(AddTextActivity addTextActivity) {
        // Each inject reuses the cached presenter, so a second activity injected through this
        // component gets the same presenter and therefore the same view from the module.
        injectActivity(addTextActivity);
    }

    private AddTextActivity injectActivity(AddTextActivity instance) {
        // The first presenter get() builds the whole chain; a null returned by an AppComponent
        // accessor fails here with a NullPointerException.
        ActivityPresenterInjector.setPresenter(instance, addTextPresenterProvider.get());
        return instance;
    }

    /**
     * Each get() calls appComponent.appManager() again; the result is only null-checked, not
     * stored.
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
     * Returns the repository manager from the AppComponent, which the model factory uses along
     * with Gson and Application.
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
            return Preconditions.checkNotNull(
                    appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Public, but its constructor is private, so builder() is the only way to get one.
     */
    public static final class Builder {
        private AddTextModule addTextModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public AddTextComponent build() {
            // The module is checked before the AppComponent, so with neither set the message names
            // AddTextModule.
            if (addTextModule == null) {
                throw new IllegalStateException(AddTextModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AddTextComponentImpl(this);
        }

        public Builder addTextModule(AddTextModule addTextModule) {
            // Passing null throws a NullPointerException immediately, so the build-time check only
            // fires when this setter was never called.
            this.addTextModule = Preconditions.checkNotNull(addTextModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
