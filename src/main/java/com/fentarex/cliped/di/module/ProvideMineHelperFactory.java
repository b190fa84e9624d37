/*
 * Supplies an RxSchedulerProvider from the static MineModule.provideMineHelper, null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMineHelperFactory implements Factory<RxSchedulerProvider> {
    /**
     * Stateless, so create always returns this one shared factory.
     */
    private static final ProvideMineHelperFactory INSTANCE = new ProvideMineHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideMineHelper();
    }

    public static ProvideMineHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideMineHelper() {
        // Every call constructs a new provider; a null from the module raises
        // NullPointerException.
        return Preconditions.checkNotNull(MineModule.provideMineHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
