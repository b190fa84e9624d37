/*
 * Supplies an RxSchedulerProvider by chaining get(), getHelper(), proxyHelper() and
 * provideHelper() down to the static BindPhoneNumModule.provideHelper(). Having no fields besides
 * INSTANCE, one shared factory from create() serves every caller.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindPhoneNumHelperFactory implements Factory<RxSchedulerProvider> {
    private static final BindPhoneNumHelperFactory INSTANCE = new BindPhoneNumHelperFactory();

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

    public static BindPhoneNumHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Nothing here caches, so every get() returns a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(BindPhoneNumModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
