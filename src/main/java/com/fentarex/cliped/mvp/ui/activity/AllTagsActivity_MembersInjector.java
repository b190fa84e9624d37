/*
 * Gives AllTagsActivity its presenter. injectMembers passes the work to injectActivity, which
 * takes one AllTagsPresenter from the provider on each call and hands it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.AllTagsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllTagsActivity_MembersInjector implements MembersInjector<AllTagsActivity> {
  /**
   * The provider is asked once per injection, so whether injections share a presenter depends on
   * how the provider was bound.
   */
  private final Provider<AllTagsPresenter> provider;

  public AllTagsActivity_MembersInjector(Provider<AllTagsPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AllTagsActivity> create(Provider<AllTagsPresenter> provider) {
    return new AllTagsActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(AllTagsActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(AllTagsActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, provider.get());
  }
}
