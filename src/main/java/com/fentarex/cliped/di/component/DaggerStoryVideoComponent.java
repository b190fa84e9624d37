/*
 * Builds the object graph that gives StoryVideoActivity its presenter. A caller-supplied
 * StoryVideoModule provides the view and passes the concrete StoryVideoModel on as an
 * ImageEditContract.Model. AppComponent supplies the repository manager, Gson, Application, image
 * loader, app manager and error handler through six forwarders. The model, contract model, view
 * and presenter are each cached by DoubleCheck, so the first inject call creates them and later
 * calls reuse them.
 */
package com.fentarex.cliped.di.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.StoryVideoModule;
import com.fentarex.cliped.di.module.StoryVideoModule_ProvidePresenterFactory;
import com.fentarex.cliped.di.module.StoryVideoModule_ProvideViewFactory;
import com.fentarex.cliped.mvp.contract.ImageEditContract;
import com.fentarex.cliped.mvp.model.StoryVideoModel;
import com.fentarex.cliped.mvp.model.StoryVideoModelFactory;
import com.fentarex.cliped.mvp.presenter.StoryVideoPresenter;
import com.fentarex.cliped.mvp.presenter.StoryVideoPresenter_Factory;
import com.fentarex.cliped.mvp.ui.activity.StoryVideoActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for StoryVideoActivity, built from its StoryVideoModule.
 */
public final class DaggerStoryVideoComponent {
    /**
     * Stored so initialize can pass each forwarder to several factories; applicationProvider feeds
     * both the model and the presenter.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    /**
     * The concrete model; the presenter sees it only through contractModelProvider.
     */
    private Provider<StoryVideoModel> modelProvider;

    /**
     * The model as ImageEditContract.Model, built once through the module from modelProvider.
     */
    private Provider<ImageEditContract.Model> contractModelProvider;

    /**
     * Supplied by the module and cached, so the module's view method runs at most once per
     * component.
     */
    private Provider<ImageEditContract.View> viewProvider;

    /**
     * Cached presenter, shared by every inject call on this component.
     */
    private Provider<StoryVideoPresenter> presenterProvider;

    /**
     * Reached only through Builder.build(), which has already rejected a null module or
     * AppComponent.
     */
    private DaggerStoryVideoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory keeps the providers it is given, so every provider is assigned
     * before the factory that takes it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        // DoubleCheck caches behind a lock: the factory runs on the first get() only, even if two
        // threads ask at once.
        this.modelProvider = DoubleCheck.provider(StoryVideoModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        // The module is captured here; replacing it on the builder after build() has no effect on
        // this graph.
        this.contractModelProvider = DoubleCheck.provider(StoryVideoModule_ProvidePresenterFactory.create(builder.module, modelProvider));
        // The view factory takes only the module, so the view does not depend on the model.
        this.viewProvider = DoubleCheck.provider(StoryVideoModule_ProvideViewFactory.create(builder.module));
        // Six providers in the factory's parameter order; unlike the other activity graphs here,
        // there is no scheduler helper.
        this.presenterProvider = DoubleCheck.provider(StoryVideoPresenter_Factory.create(contractModelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    /**
     * Example: injecting two activities with one component gives both the same
     * StoryVideoPresenter; a fresh presenter needs a new builder().
     */
    public void inject(StoryVideoActivity instance) {
        // The first get() builds model, contract model, view and presenter in that order, asking
        // AppComponent for the app-wide objects along the way.
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    }

    /**
     * Every input is required: a setter rejects null at once, and build() names the first input
     * that was never set.
     */
    public static final class Builder {
        private StoryVideoModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Enforces non-null at once; a second call overwrites the first module.
         */
        public Builder storyVideoModule(StoryVideoModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The module is checked first, so with both inputs missing the message names
         * StoryVideoModule.
         */
        public DaggerStoryVideoComponent build() {
            if (module == null) {
                throw new IllegalStateException(StoryVideoModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerStoryVideoComponent(this);
        }
    }

    /**
     * The providers below ask the AppComponent on every get() and keep nothing; a null answer throws
     * NullPointerException.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        /**
         * Same AppComponent in all six forwarders; none of them stores the object it returns.
         */
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // Because the model is cached, this runs only while the model is first built, so the
            // null check fires at most once per component.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
