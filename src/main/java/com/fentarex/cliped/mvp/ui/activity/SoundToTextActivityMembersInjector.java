/*
 * Gives a SoundToTextActivity its SoundToTextPresenter. The provider is held from construction and
 * called only in injectActivity, which passes the result, with the activity, to
 * ActivityPresenterInjector.setPresenter. injectMembers reaches that method after casting its
 * argument.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.SoundToTextPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SoundToTextActivityMembersInjector implements MembersInjector {
  private final Provider<SoundToTextPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Any object other than a SoundToTextActivity throws ClassCastException here.
    injectActivity((SoundToTextActivity) instance);
  }

  public SoundToTextActivityMembersInjector(
      Provider<SoundToTextPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SoundToTextActivity> create(
      Provider<SoundToTextPresenter> presenterProvider) {
    return new SoundToTextActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(SoundToTextActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
