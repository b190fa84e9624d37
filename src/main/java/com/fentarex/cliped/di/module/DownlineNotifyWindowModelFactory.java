/*
 * Dagger factory that turns a DownlineNotifyWindowModel into a ServiceContract.ServiceModel by
 * calling provideModel on the module instance it was given.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ServiceContract;
import com.fentarex.cliped.mvp.model.DownlineNotifyWindowModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownlineNotifyWindowModelFactory implements Factory<ServiceContract.ServiceModel> {
  /**
   * Kept because provideModel is an instance method of the module, unlike the static provideUtils.
   */
  private final DownlineNotifyWindowModule module;

  private final Provider<DownlineNotifyWindowModel> modelProvider;

  public DownlineNotifyWindowModelFactory(
      DownlineNotifyWindowModule module, Provider<DownlineNotifyWindowModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ServiceContract.ServiceModel get() {
    return provideModel(module, modelProvider);
  }

  public static ServiceContract.ServiceModel provideModel(
      DownlineNotifyWindowModule module, Provider<DownlineNotifyWindowModel> modelProvider) {
    // The concrete model is pulled from its provider on each call and then passed through the
    // module.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static DownlineNotifyWindowModelFactory create(
      DownlineNotifyWindowModule module, Provider<DownlineNotifyWindowModel> modelProvider) {
    return new DownlineNotifyWindowModelFactory(module, modelProvider);
  }

  public static ServiceContract.ServiceModel proxyProvideModel(
      DownlineNotifyWindowModule module, DownlineNotifyWindowModel model) {
    // The module returns its argument unchanged, so a null model from the provider ends here as a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
