/*
 * Supplies a DownlineNotifyWindowActivity with its presenter. The provider captured by create or
 * the constructor is called inside injectActivity, once per call, and the result goes with the
 * activity to ActivityPresenterInjector.setPresenter. injectMembers is the untyped entry point
 * that casts the object and forwards it.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DownlineNotifyWindowPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DownlineNotifyWindowActivityMembersInjector implements MembersInjector {
  private final Provider<DownlineNotifyWindowPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // An object of any other type throws ClassCastException here.
    injectActivity((DownlineNotifyWindowActivity) instance);
  }

  public DownlineNotifyWindowActivityMembersInjector(
      Provider<DownlineNotifyWindowPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownlineNotifyWindowActivity> create(
      Provider<DownlineNotifyWindowPresenter> presenterProvider) {
    return new DownlineNotifyWindowActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(DownlineNotifyWindowActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
