/*
 * Factory behind the VideoAdContract.Model binding. Each get() goes through provideInstance, which
 * pulls a NewHomeVerticalFragmentModel from the provider and runs it through the module's
 * bindPresenter. The non-null result comes back typed as the contract. No value is stored between
 * calls, so any reuse has to come from outside this class.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.VideoAdContract;
import com.fentarex.cliped.mvp.model.NewHomeVerticalFragmentModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewHomeVerticalFragmentModule_ProvidePresenterFactory
    implements Factory<VideoAdContract.Model> {
  /**
   * Module instance whose bindPresenter performs the upcast. It is held so get() can reach that
   * instance method.
   */
  private final NewHomeVerticalFragmentModule module;

  /**
   * Queried on every provideInstance call rather than once, so the model is resolved at request
   * time.
   */
  private final Provider<NewHomeVerticalFragmentModel> modelProvider;

  public NewHomeVerticalFragmentModule_ProvidePresenterFactory(
      NewHomeVerticalFragmentModule module, Provider<NewHomeVerticalFragmentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoAdContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static VideoAdContract.Model provideInstance(
      NewHomeVerticalFragmentModule module, Provider<NewHomeVerticalFragmentModel> modelProvider) {
    // Resolves the model first, then delegates, so a failure inside the model's own construction
    // surfaces here before bindPresenter runs.
    return providePresenter(module, modelProvider.get());
  }

  public static NewHomeVerticalFragmentModule_ProvidePresenterFactory create(
      NewHomeVerticalFragmentModule module, Provider<NewHomeVerticalFragmentModel> modelProvider) {
    return new NewHomeVerticalFragmentModule_ProvidePresenterFactory(module, modelProvider);
  }

  public static VideoAdContract.Model providePresenter(
      NewHomeVerticalFragmentModule instance, NewHomeVerticalFragmentModel model) {
    // Rejects a null from bindPresenter with NullPointerException, keeping the non-@Nullable
    // contract.
    return Preconditions.checkNotNull(
        instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
