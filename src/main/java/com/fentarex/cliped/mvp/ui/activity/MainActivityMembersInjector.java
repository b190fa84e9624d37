/*
 * Injects a MainPresenter into a MainActivity: injectMembers casts the object, and injectActivity
 * asks the stored provider for one presenter and passes both to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.MainPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainActivityMembersInjector implements MembersInjector {
  private final Provider<MainPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((MainActivity) instance);
  }

  public MainActivityMembersInjector(
      Provider<MainPresenter> presenterProvider) {
      // The provider is only held here; the call to get waits until injection and happens once per
      // injected activity.
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(MainActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
