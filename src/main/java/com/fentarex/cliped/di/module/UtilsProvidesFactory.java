/*
 * Stateless Dagger factory that supplies an RxSchedulerProvider taken from
 * CoinTaskModule.provideHelper, with create returning one shared factory.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsProvidesFactory implements Factory<RxSchedulerProvider> {
  private static final UtilsProvidesFactory INSTANCE = new UtilsProvidesFactory();

  @Override
  public RxSchedulerProvider get() {
    return getUtils();
  }

  public RxSchedulerProvider getUtils() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static UtilsProvidesFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    // The value comes from CoinTaskModule.provideHelper, and a null result is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(CoinTaskModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
