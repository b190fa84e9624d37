/*
 * Stateless Dagger factory that gets RxSchedulerProvider from CourseSchoolModule.provideUtils();
 * create() returns one shared INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseUtilsFactory implements Factory<RxSchedulerProvider> {
  private static final CourseUtilsFactory INSTANCE = new CourseUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideUtils();
  }

  public static RxSchedulerProvider provideUtils() {
    return proxyProvideUtils();
  }

  public static CourseUtilsFactory create() {
    return INSTANCE;
  }

  /**
   * Each call yields a new RxSchedulerProvider, and a null result would throw
   * NullPointerException.
   */
  public static RxSchedulerProvider proxyProvideUtils() {
    return Preconditions.checkNotNull(
        CourseSchoolModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
