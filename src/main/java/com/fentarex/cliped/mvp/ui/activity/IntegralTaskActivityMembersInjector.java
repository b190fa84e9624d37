/*
 * Sets the presenter of an IntegralTaskActivity. Unlike the neighbouring injectors, it passes the
 * presenter to BaseActivity_MembersInjector.injectMPresenter rather than
 * ActivityPresenterInjector.setPresenter. The provider is stored at construction and called only
 * when injectActivity runs.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.mvp.presenter.IntegralTaskPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IntegralTaskActivityMembersInjector implements MembersInjector {
  private final Provider<IntegralTaskPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Objects of any other type throw ClassCastException here.
    injectActivity((IntegralTaskActivity) instance);
  }

  public IntegralTaskActivityMembersInjector(
      Provider<IntegralTaskPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IntegralTaskActivity> create(
      Provider<IntegralTaskPresenter> presenterProvider) {
    return new IntegralTaskActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(IntegralTaskActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
  }
}
