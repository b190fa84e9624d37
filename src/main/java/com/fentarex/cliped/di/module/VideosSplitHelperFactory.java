/*
 * Supplies an RxSchedulerProvider by forwarding get() through getHelper(), proxyHelper() and
 * provideHelper() to the static VideosSplitModule.provideHelper(). Holding no state, one INSTANCE
 * from create() serves all callers.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideosSplitHelperFactory implements Factory<RxSchedulerProvider> {
    private static final VideosSplitHelperFactory INSTANCE = new VideosSplitHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return getHelper();
    }

    public RxSchedulerProvider getHelper() {
        return proxyHelper();
    }

    public static RxSchedulerProvider proxyHelper() {
        return provideHelper();
    }

    public static VideosSplitHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // No caching happens here, so each get() yields a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(VideosSplitModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
