/*
 * Supplies an RxSchedulerProvider from the static MyReleaseModule.provideMyReleaseHelper,
 * null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMyReleaseHelperFactory implements Factory<RxSchedulerProvider> {
    /**
     * With no state to keep, create returns this one shared factory every time.
     */
    private static final ProvideMyReleaseHelperFactory INSTANCE = new ProvideMyReleaseHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideMyReleaseHelper();
    }

    public static ProvideMyReleaseHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideMyReleaseHelper() {
        // Each call constructs a new RxSchedulerProvider; null raises NullPointerException with
        // this message.
        return Preconditions.checkNotNull(MyReleaseModule.provideMyReleaseHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
