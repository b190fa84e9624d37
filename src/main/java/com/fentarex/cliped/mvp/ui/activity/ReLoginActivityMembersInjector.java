/*
 * Gives a ReLoginActivity its presenter by fetching one ReLoginPresenter from the stored provider
 * inside injectActivity and passing it, with the activity, to
 * ActivityPresenterInjector.setPresenter. injectMembers is the Object-typed entry point that casts
 * the object and forwards it.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.ReLoginPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReLoginActivityMembersInjector implements MembersInjector {
  private final Provider<ReLoginPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for an object of any other type.
    injectActivity((ReLoginActivity) instance);
  }

  public ReLoginActivityMembersInjector(
      Provider<ReLoginPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReLoginActivity> create(
      Provider<ReLoginPresenter> presenterProvider) {
    return new ReLoginActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(ReLoginActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
