/*
 * Gives WelcomeActivity its presenter. injectMembers passes the work to injectActivity, which
 * takes one WelcomePresenter from the provider on each call and hands it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.WelcomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  /**
   * The provider is asked once per injection, so whether injections share a presenter depends on
   * how the provider was bound.
   */
  private final Provider<WelcomePresenter> provider;

  public WelcomeActivity_MembersInjector(Provider<WelcomePresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<WelcomePresenter> provider) {
    return new WelcomeActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(WelcomeActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, provider.get());
  }
}
