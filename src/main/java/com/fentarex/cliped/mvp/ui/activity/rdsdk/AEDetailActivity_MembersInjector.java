/*
 * Dagger members injector for AEDetailActivity: each injectMembers call takes one
 * AEDetailPresenter from the stored provider and passes it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.AEDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AEDetailActivity_MembersInjector implements MembersInjector<AEDetailActivity> {
  private final Provider<AEDetailPresenter> presenterProvider;

  public AEDetailActivity_MembersInjector(Provider<AEDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory so generated components can build the injector from a provider alone.
   */
  public static MembersInjector<AEDetailActivity> create(
      Provider<AEDetailPresenter> presenterProvider) {
    return new AEDetailActivity_MembersInjector(presenterProvider);
  }


  @Override
  public void injectMembers(AEDetailActivity instance) {
    injectAEDetailActivity(instance);
  }

  public void injectAEDetailActivity(AEDetailActivity instance) {
    // The provider is asked on each injection, not once in the constructor, so the provider's own
    // scoping decides whether instances repeat.
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
