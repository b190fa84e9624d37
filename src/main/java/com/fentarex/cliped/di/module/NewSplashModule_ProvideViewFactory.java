/*
 * Dagger factory for the splash module's AccountContract.View binding. get() passes the stored
 * module to provideInstance, which reads the view back through NewSplashModule.provideView and
 * null-checks it. The static entry points let component code skip the factory object.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the AccountContract.View stored in the module at construction. The same module
 * reference is used for every get().
 */
public final class NewSplashModule_ProvideViewFactory implements Factory<AccountContract.View> {
  /**
   * Holding the module rather than the view means the factory reads whatever view the module
   * contains at request time.
   */
  private final NewSplashModule module;

  public NewSplashModule_ProvideViewFactory(NewSplashModule module) {
    this.module = module;
  }

  @Override
  public AccountContract.View get() {
    return provideInstance(module);
  }

  public static AccountContract.View provideInstance(NewSplashModule module) {
    // Kept separate from provideView so both the instance path and static component code share one
    // null-checked route.
    return provideView(module);
  }

  public static NewSplashModule_ProvideViewFactory create(NewSplashModule module) {
    return new NewSplashModule_ProvideViewFactory(module);
  }

  public static AccountContract.View provideView(NewSplashModule instance) {
    // Throws NullPointerException here if the module was built with a null view.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
