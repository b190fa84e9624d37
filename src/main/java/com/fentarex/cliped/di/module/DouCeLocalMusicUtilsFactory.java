/*
 * Stateless Dagger factory that gets RxSchedulerProvider from
 * DouCeLocalMusicModule.provideUtils(); create() always returns the single shared INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DouCeLocalMusicUtilsFactory implements Factory<RxSchedulerProvider> {
  private static final DouCeLocalMusicUtilsFactory INSTANCE = new DouCeLocalMusicUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideUtils();
  }

  public static RxSchedulerProvider provideUtils() {
    return proxyProvideUtils();
  }

  public static DouCeLocalMusicUtilsFactory create() {
    return INSTANCE;
  }

  /**
   * Each call creates a new object, and a null result throws NullPointerException with this
   * message.
   */
  public static RxSchedulerProvider proxyProvideUtils() {
    return Preconditions.checkNotNull(
        DouCeLocalMusicModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
