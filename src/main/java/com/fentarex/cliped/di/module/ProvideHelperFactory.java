/*
 * Supplies an RxSchedulerProvider taken from AEDetailModule.provideUtils, null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHelperFactory implements Factory<RxSchedulerProvider> {
    /**
     * Stateless, so create hands back this single shared instance.
     */
    private static final ProvideHelperFactory INSTANCE = new ProvideHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideHelper();
    }

    public static ProvideHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // A new provider comes back on each call; null raises NullPointerException with this
        // message.
        return Preconditions.checkNotNull(AEDetailModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
