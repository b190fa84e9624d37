/*
 * Supplies a NewSplashActivity with a NewSplashPresenter. injectMembers casts its argument and
 * delegates to injectActivity. That is the only place the provider is called, once per call, and
 * the result goes to ActivityPresenterInjector.setPresenter together with the activity.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.NewSplashPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewSplashActivityMembersInjector implements MembersInjector {
  private final Provider<NewSplashPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((NewSplashActivity) instance);
  }

  public NewSplashActivityMembersInjector(
      Provider<NewSplashPresenter> presenterProvider) {
      // Only stores the provider; no presenter exists until an injection runs.
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewSplashActivity> create(
      Provider<NewSplashPresenter> presenterProvider) {
    return new NewSplashActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(NewSplashActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
