/*
 * Supplies an RxSchedulerProvider from the static MessageModule.provideMessageHelper, checked for
 * null.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMessageHelperFactory implements Factory<RxSchedulerProvider> {
    /**
     * No fields are held, so this single instance is what create returns each time.
     */
    private static final ProvideMessageHelperFactory INSTANCE = new ProvideMessageHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideMessageHelper();
    }

    public static ProvideMessageHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideMessageHelper() {
        // Each call yields a new RxSchedulerProvider; a null result raises NullPointerException
        // with this message.
        return Preconditions.checkNotNull(MessageModule.provideMessageHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
