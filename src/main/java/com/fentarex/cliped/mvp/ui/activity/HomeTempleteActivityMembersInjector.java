/*
 * Gives a HomeTempleteActivity its HomeTempletePresenter. Nothing is resolved at construction.
 * injectActivity calls the provider once and passes the result, with the activity, to
 * ActivityPresenterInjector.setPresenter; injectMembers reaches it after casting its Object
 * argument.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.HomeTempletePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class HomeTempleteActivityMembersInjector implements MembersInjector {
  private final Provider<HomeTempletePresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Fails with ClassCastException if the instance is not a HomeTempleteActivity.
    injectActivity((HomeTempleteActivity) instance);
  }

  public HomeTempleteActivityMembersInjector(
      Provider<HomeTempletePresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeTempleteActivity> create(
      Provider<HomeTempletePresenter> presenterProvider) {
    return new HomeTempleteActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(HomeTempleteActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
