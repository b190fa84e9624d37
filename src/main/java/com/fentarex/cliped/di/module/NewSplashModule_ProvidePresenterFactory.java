/*
 * Dagger factory for AccountContract.Model. get() calls provideInstance, which resolves a
 * NewSplashModel from the provider and passes it to NewSplashModule.bindPresenter. The result is
 * checked against null before it is handed back. The factory keeps only its two constructor
 * arguments and caches nothing.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AccountContract;
import com.fentarex.cliped.mvp.model.NewSplashModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewSplashModule_ProvidePresenterFactory
    implements Factory<AccountContract.Model> {
  private final NewSplashModule module;

  /**
   * Consulted lazily, once per get(), so each request can observe whatever the component's binding
   * yields at that moment.
   */
  private final Provider<NewSplashModel> modelProvider;

  public NewSplashModule_ProvidePresenterFactory(
      NewSplashModule module, Provider<NewSplashModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AccountContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static AccountContract.Model provideInstance(
      NewSplashModule module, Provider<NewSplashModel> modelProvider) {
    // The provider call comes before bindPresenter, which needs a concrete model argument.
    return providePresenter(module, modelProvider.get());
  }

  public static NewSplashModule_ProvidePresenterFactory create(
      NewSplashModule module, Provider<NewSplashModel> modelProvider) {
    return new NewSplashModule_ProvidePresenterFactory(module, modelProvider);
  }

  public static AccountContract.Model providePresenter(
      NewSplashModule instance, NewSplashModel model) {
    // A null from bindPresenter becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
