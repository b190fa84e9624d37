/*
 * Supplies an RxSchedulerProvider by chaining get(), getHelper(), proxyHelper() and
 * provideHelper() to the static VideoPlayerModule.provideHelper(). It is stateless, so create()
 * returns the same INSTANCE every time.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerHelperFactory implements Factory<RxSchedulerProvider> {
    private static final VideoPlayerHelperFactory INSTANCE = new VideoPlayerHelperFactory();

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

    public static VideoPlayerHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Nothing here caches, so every get() returns a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(VideoPlayerModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
