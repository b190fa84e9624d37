/*
 * Supplies an RxSchedulerProvider taken from FrontSetModule.provideUtils, null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUtilsFactory implements Factory<RxSchedulerProvider> {
    /**
     * Stateless, so create hands back this single shared instance.
     */
    private static final ProvideUtilsFactory INSTANCE = new ProvideUtilsFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideUtils();
    }

    public static ProvideUtilsFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideUtils() {
        // Every call yields a new provider; a null from the module raises NullPointerException
        // with this message.
        return Preconditions.checkNotNull(FrontSetModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
