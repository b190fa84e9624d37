/*
 * Supplies an RxSchedulerProvider from the static HomeTempleteModule.provideHomeTempleteHelper,
 * null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHomeTempleteHelperFactory implements Factory<RxSchedulerProvider> {
    /**
     * The factory has no fields, so one shared instance is returned by every create call.
     */
    private static final ProvideHomeTempleteHelperFactory INSTANCE = new ProvideHomeTempleteHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideHomeTempleteHelper();
    }

    public static ProvideHomeTempleteHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHomeTempleteHelper() {
        // Each call constructs a new RxSchedulerProvider; a null result raises
        // NullPointerException.
        return Preconditions.checkNotNull(HomeTempleteModule.provideHomeTempleteHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
