/*
 * Dagger factory for the BaseContract.BaseModel binding. get() hands the stored module and model
 * provider to provideInstance, which asks the provider for an AddTextModel. It passes that model
 * to AddTextModule.bindPresenter and null-checks the result. The static methods let generated
 * component code build the value without going through a factory instance.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.BaseContract;
import com.fentarex.cliped.mvp.model.AddTextModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts AddTextModel to BaseContract.BaseModel through the module's bindPresenter and keeps no
 * cached result.
 */
public final class AddTextModule_ProvidePresenterFactory
    implements Factory<BaseContract.BaseModel> {
  private final AddTextModule module;

  /**
   * The model is resolved lazily through this provider on each get(), not captured once at
   * construction.
   */
  private final Provider<AddTextModel> modelProvider;

  public AddTextModule_ProvidePresenterFactory(
      AddTextModule module, Provider<AddTextModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BaseContract.BaseModel get() {
    return provideInstance(module, modelProvider);
  }

  public static BaseContract.BaseModel provideInstance(
      AddTextModule module, Provider<AddTextModel> modelProvider) {
    // How many AddTextModel instances exist depends on how the component set up modelProvider,
    // since this line calls it every time.
    return providePresenter(module, modelProvider.get());
  }

  public static AddTextModule_ProvidePresenterFactory create(
      AddTextModule module, Provider<AddTextModel> modelProvider) {
    return new AddTextModule_ProvidePresenterFactory(module, modelProvider);
  }

  public static BaseContract.BaseModel providePresenter(
      AddTextModule instance, AddTextModel model) {
    // If bindPresenter returns null, checkNotNull throws NullPointerException with this message,
    // so a caller never receives null.
    return Preconditions.checkNotNull(
        instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
