/*
 * Stateless Dagger factory for CourseHotModule's RxSchedulerProvider. Each get calls the static
 * provider, which constructs a new instance, and a null result is rejected.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseHotUtilsFactory implements Factory<RxSchedulerProvider> {
  /**
   * No state to hold, so create hands out this single shared instance.
   */
  private static final CourseHotUtilsFactory INSTANCE = new CourseHotUtilsFactory();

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

  public static CourseHotUtilsFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    return Preconditions.checkNotNull(CourseHotModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
