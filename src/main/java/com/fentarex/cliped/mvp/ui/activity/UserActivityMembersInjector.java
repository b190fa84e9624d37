/*
 * Sets a UserActivity's presenter: injectMembers casts its argument and calls injectActivity,
 * which takes one UserPresenter from the stored provider and passes it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.UserPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UserActivityMembersInjector implements MembersInjector {
  private final Provider<UserPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((UserActivity) instance);
  }

  public UserActivityMembersInjector(
      Provider<UserPresenter> presenterProvider) {
      // Holds the provider without calling it; getting the presenter waits until injection.
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserActivity> create(
      Provider<UserPresenter> presenterProvider) {
    return new UserActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(UserActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
