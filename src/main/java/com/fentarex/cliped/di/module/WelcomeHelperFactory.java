/*
 * Supplies an RxSchedulerProvider by chaining get(), getHelper(), proxyHelper() and
 * provideHelper() to the static WelcomeModule.provideHelper(). It holds no state, so create()
 * returns the one shared INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelcomeHelperFactory implements Factory<RxSchedulerProvider> {
    private static final WelcomeHelperFactory INSTANCE = new WelcomeHelperFactory();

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

    public static WelcomeHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Each get() yields a new provider, since nothing here caches. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(WelcomeModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
