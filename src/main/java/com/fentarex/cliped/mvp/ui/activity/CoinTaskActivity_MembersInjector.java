/*
 * Gives CoinTaskActivity its presenter. injectMembers passes the work to injectActivity, which
 * takes one CoinTaskPresenter from the provider on each call and hands it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.CoinTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoinTaskActivity_MembersInjector implements MembersInjector<CoinTaskActivity> {
  /**
   * The provider is asked once per injection, so whether injections share a presenter depends on
   * how the provider was bound.
   */
  private final Provider<CoinTaskPresenter> provider;

  public CoinTaskActivity_MembersInjector(Provider<CoinTaskPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CoinTaskActivity> create(Provider<CoinTaskPresenter> provider) {
    return new CoinTaskActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(CoinTaskActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(CoinTaskActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, provider.get());
  }
}
