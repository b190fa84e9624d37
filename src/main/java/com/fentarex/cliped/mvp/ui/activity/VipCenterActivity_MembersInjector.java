/*
 * Gives VipCenterActivity its presenter. injectMembers passes the work to injectActivity, which
 * takes one VipCenterPresenter from the provider on each call and hands it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.VipCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipCenterActivity_MembersInjector implements MembersInjector<VipCenterActivity> {
  /**
   * The provider is asked once per injection, so whether injections share a presenter depends on
   * how the provider was bound.
   */
  private final Provider<VipCenterPresenter> provider;

  public VipCenterActivity_MembersInjector(Provider<VipCenterPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<VipCenterActivity> create(Provider<VipCenterPresenter> provider) {
    return new VipCenterActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(VipCenterActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(VipCenterActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, provider.get());
  }
}
