/*
 * Gives AddTextActivity its presenter. injectMembers passes the work to injectActivity, which
 * takes one AddTextPresenter from the provider on each call and hands it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.AddTextPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTextActivity_MembersInjector implements MembersInjector<AddTextActivity> {
  /**
   * The provider is asked once per injection, so whether repeated injections share a presenter
   * depends on how the provider was bound.
   */
  private final Provider<AddTextPresenter> provider;

  public AddTextActivity_MembersInjector(Provider<AddTextPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AddTextActivity> create(Provider<AddTextPresenter> provider) {
    return new AddTextActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(AddTextActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(AddTextActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, provider.get());
  }
}
