/*
 * Singleton Dagger factory returning a new RxSchedulerProvider from SearchModule.provideUtils on
 * each request, after a null check.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideUtilsFactory implements Factory<RxSchedulerProvider> {
  /**
   * The factory has no state, so this one object serves every create() call.
   */
  private static final SearchModule_ProvideUtilsFactory INSTANCE =
      new SearchModule_ProvideUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static SearchModule_ProvideUtilsFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    // Calls the module statically; every call allocates a new provider.
    return Preconditions.checkNotNull(
        SearchModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
