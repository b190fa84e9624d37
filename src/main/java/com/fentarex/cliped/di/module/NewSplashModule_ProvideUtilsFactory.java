/*
 * Singleton Dagger factory for RxSchedulerProvider. Every path (get, provideInstance,
 * provideUtils) ends in NewSplashModule.provideUtils. That call constructs a new provider each
 * time, which is then null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewSplashModule_ProvideUtilsFactory implements Factory<RxSchedulerProvider> {
  /**
   * Safe to share because the class carries no per-instance data; create() always returns it.
   */
  private static final NewSplashModule_ProvideUtilsFactory INSTANCE =
      new NewSplashModule_ProvideUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static NewSplashModule_ProvideUtilsFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    // No caching here: two get() calls give two distinct RxSchedulerProvider objects.
    return Preconditions.checkNotNull(
        NewSplashModule.provideUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
