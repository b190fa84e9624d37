/*
 * Supplies an RxSchedulerProvider by passing get() through getHelper(), proxyHelper() and
 * provideHelper() to the static AddWeChatServiceModule.provideHelper(). The class holds no state,
 * so create() hands out one shared instance.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddWeChatServiceHelperFactory implements Factory<RxSchedulerProvider> {
    private static final AddWeChatServiceHelperFactory INSTANCE = new AddWeChatServiceHelperFactory();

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

    public static AddWeChatServiceHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Nothing here caches the result, so each get() yields a new provider. A null result would
        // throw NullPointerException with this message.
        return Preconditions.checkNotNull(AddWeChatServiceModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
