package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so create always returns the shared INSTANCE.
 */
public final class ProvideMyPublishHelperFactory implements Factory<RxSchedulerProvider> {
    private static final ProvideMyPublishHelperFactory INSTANCE = new ProvideMyPublishHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideMyPublishHelper();
    }

    public static ProvideMyPublishHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideMyPublishHelper() {
        // Each call creates a new RxSchedulerProvider through MyPublishModule. This factory keeps
        // no copy.
        return Preconditions.checkNotNull(MyPublishModule.provideMyPublishHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
