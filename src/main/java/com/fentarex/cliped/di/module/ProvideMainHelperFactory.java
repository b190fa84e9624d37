/*
 * Supplies an RxSchedulerProvider from the static MainModule.provideMainHelper, null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMainHelperFactory implements Factory<RxSchedulerProvider> {
    /**
     * Having no state, the factory is shared and create always returns this instance.
     */
    private static final ProvideMainHelperFactory INSTANCE = new ProvideMainHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideMainHelper();
    }

    public static ProvideMainHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideMainHelper() {
        // Every call builds a new provider; null from the module raises NullPointerException.
        return Preconditions.checkNotNull(MainModule.provideMainHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
