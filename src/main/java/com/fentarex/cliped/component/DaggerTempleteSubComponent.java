/*
 * Assembles the objects a TempleteSubFragment needs and hands it its presenter. A caller sets a
 * view and an AppComponent on the Builder, calls build(), then inject(fragment). initialize() puts
 * six pass-through providers over the AppComponent and stacks cached model, helper and presenter
 * providers on top of them. No model, helper or presenter exists until inject() first asks for the
 * presenter. From then on this component keeps handing out that same presenter.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.TempleteSubHelperFactory;
import com.fentarex.cliped.mvp.contract.WaterFallListContract;
import com.fentarex.cliped.mvp.model.TempleteSubModel;
import com.fentarex.cliped.mvp.model.TempleteSubModelFactory;
import com.fentarex.cliped.mvp.presenter.TempleteSubPresenter;
import com.fentarex.cliped.mvp.presenter.TempleteSubPresenter_Factory;
import com.fentarex.cliped.mvp.ui.fragment.TempleteSubFragment;
import com.fentarex.cliped.utils.RxSchedulerProvider;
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

/**
 * Object graph for TempleteSubFragment: model, helper and presenter are made once per component.
 */
public final class DaggerTempleteSubComponent {
    /**
     * Feeds only the model factory, so it is read only when the model is built.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private GsonProvider gsonProvider;

    /**
     * Shared by the model and presenter factories, so both get whatever Application the
     * AppComponent returns when each is built.
     */
    private ApplicationProvider applicationProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private AppManagerProvider appManagerProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    /**
     * DoubleCheck builds the model on the first get() and returns that same object after that. A
     * second component builds its own model.
     */
    private Provider<TempleteSubModel> modelProvider;

    /**
     * Returns the exact view object given to the Builder.
     */
    private Provider<WaterFallListContract.View> viewProvider;

    private Provider<RxSchedulerProvider> helperProvider;

    /**
     * Cached like the model, so calling inject() twice, even on two fragments, hands both the same
     * presenter.
     */
    private Provider<TempleteSubPresenter> presenterProvider;

    /**
     * Private, so instances only come from Builder.build(), which has already checked both inputs.
     */
    private DaggerTempleteSubComponent(Builder builder) {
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
        // The model is built from app-wide objects only; it does not depend on the view.
        this.modelProvider = DoubleCheck.provider(TempleteSubModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
        // builder.view cannot be null here, because build() refuses to reach this constructor
        // otherwise.
        this.viewProvider = InstanceFactory.create(builder.view);
        // The helper factory takes no inputs. Wrapping it makes one RxSchedulerProvider shared by
        // everything built from this component.
        this.helperProvider = DoubleCheck.provider(TempleteSubHelperFactory.create());
        // The raw Provider cast on modelProvider drops its generic type, which is why initialize
        // carries @SuppressWarnings("unchecked"). Arguments are positional: model, view, error
        // handler, application, image loader, app manager, helper.
        this.presenterProvider = DoubleCheck.provider(TempleteSubPresenter_Factory.create((Provider) modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, helperProvider));
    }

    public void inject(TempleteSubFragment instance) {
        // The first call here builds the model, the helper and then the presenter. Later calls
        // only return the cached presenter.
        FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    }

    /**
     * Every input is required: a setter rejects null at once, and build() names the first input
     * that was never set.
     */
    public static final class Builder {
        /**
         * Stays null until view(...) is called; build() turns a null here into
         * IllegalStateException.
         */
        private WaterFallListContract.View view;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A null argument fails here with NullPointerException rather than later in build().
         * Calling it again replaces the earlier view.
         */
        public Builder view(WaterFallListContract.View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * view is checked before appComponent, so with neither set the message names the view
         * type. With only appComponent missing, it reads "com.jess.arms.di.component.AppComponent
         * must be set".
         */
        public DaggerTempleteSubComponent build() {
            if (view == null) {
                throw new IllegalStateException(WaterFallListContract.View.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // The Builder can be built again, giving a second, independent graph that shares the
            // same view.
            return new DaggerTempleteSubComponent(this);
        }
    }

    /**
     * The providers below ask the AppComponent on every get() and keep nothing; a null answer throws
     * NullPointerException.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // Any caching of the repository manager lives in the AppComponent, because nothing is
            // kept here between calls.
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
