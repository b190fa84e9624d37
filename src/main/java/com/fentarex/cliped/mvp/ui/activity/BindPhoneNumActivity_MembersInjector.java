/*
 * Gives BindPhoneNumActivity its presenter. injectMembers passes the work to injectActivity, which
 * takes one BindPhoneNumPresenter from the provider on each call and hands it, with the activity,
 * to ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.BindPhoneNumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneNumActivity_MembersInjector implements MembersInjector<BindPhoneNumActivity> {
  /**
   * The provider is asked once per injection, so whether repeated injections share one presenter
   * depends on how the provider was bound.
   */
  private final Provider<BindPhoneNumPresenter> provider;

  public BindPhoneNumActivity_MembersInjector(Provider<BindPhoneNumPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<BindPhoneNumActivity> create(Provider<BindPhoneNumPresenter> provider) {
    return new BindPhoneNumActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(BindPhoneNumActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(BindPhoneNumActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, provider.get());
  }
}
