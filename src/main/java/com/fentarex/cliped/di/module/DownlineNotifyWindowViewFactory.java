/*
 * Dagger factory that returns the ServiceView stored in a DownlineNotifyWindowModule instance.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ServiceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownlineNotifyWindowViewFactory implements Factory<ServiceContract.ServiceView> {
  private final DownlineNotifyWindowModule module;

  public DownlineNotifyWindowViewFactory(DownlineNotifyWindowModule module) {
    this.module = module;
  }

  @Override
  public ServiceContract.ServiceView get() {
    return provideView(module);
  }

  public static ServiceContract.ServiceView provideView(DownlineNotifyWindowModule module) {
    return proxyProvideView(module);
  }

  public static DownlineNotifyWindowViewFactory create(DownlineNotifyWindowModule module) {
    return new DownlineNotifyWindowViewFactory(module);
  }

  /**
   * Every call returns the same object the module was constructed with. If that was null,
   * checkNotNull throws NullPointerException here rather than at module construction.
   */
  public static ServiceContract.ServiceView proxyProvideView(DownlineNotifyWindowModule module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
