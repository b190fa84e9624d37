/*
 * Dagger factory for RxPermissions. get() asks the provider for the ReLoginContract.View and
 * passes it to ReLoginModule's static provideRxPermissions. That method builds the permissions
 * object from the view's context, and the result is null-checked. No module instance is held,
 * since the module method is static.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReLoginModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * The view is looked up on each request, so RxPermissions is built from whatever view the
   * component supplies at that time.
   */
  private final Provider<ReLoginContract.View> provider;

  public ReLoginModule_ProvideRxPermissionsFactory(Provider<ReLoginContract.View> provider) {
    this.provider = provider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(provider);
  }

  public static RxPermissions provideInstance(Provider<ReLoginContract.View> provider) {
    // The view is resolved before construction because provideRxPermissions reads its context.
    return provideRxPermissions(provider.get());
  }

  public static ReLoginModule_ProvideRxPermissionsFactory create(
      Provider<ReLoginContract.View> provider) {
    return new ReLoginModule_ProvideRxPermissionsFactory(provider);
  }

  public static RxPermissions provideRxPermissions(ReLoginContract.View view) {
    // A null RxPermissions would raise NullPointerException here with this message.
    return Preconditions.checkNotNull(
        ReLoginModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
