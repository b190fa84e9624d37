/*
 * Dagger factory for RxSchedulerProvider that calls SchoolDetailModule's static provideUtils. Each
 * call builds a new instance and null-checks it.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchoolDetailModule_ProvideUtilsFactory implements Factory<RxSchedulerProvider> {
  /**
   * A single instance is enough since the factory keeps no fields, and create() always returns it.
   */
  private static final SchoolDetailModule_ProvideUtilsFactory INSTANCE =
      new SchoolDetailModule_ProvideUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static SchoolDetailModule_ProvideUtilsFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    // No memoization here; any one-per-activity behavior must come from the component's scoping.
    return Preconditions.checkNotNull(
        SchoolDetailModule.provideUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
