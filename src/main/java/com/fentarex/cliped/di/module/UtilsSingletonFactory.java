/*
 * Singleton Dagger factory for RxSchedulerProvider whose value comes from
 * MyWatchModule.provideMyWatchHelper and is null-checked on each call.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsSingletonFactory implements Factory<RxSchedulerProvider> {
  /**
   * Stateless, so this shared instance is what create() returns.
   */
  private static final UtilsSingletonFactory INSTANCE = new UtilsSingletonFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static UtilsSingletonFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    // The source method is on MyWatchModule, not on a module matching this factory's name; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        MyWatchModule.provideMyWatchHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
