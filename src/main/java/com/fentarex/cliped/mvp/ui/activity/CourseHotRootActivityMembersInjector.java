/*
 * Gives a CourseHotRootActivity its presenter. The provider is only stored at construction; each
 * injectActivity call asks it for one CourseHotRootPresenter and passes that, with the activity,
 * to ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.CourseHotRootPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CourseHotRootActivityMembersInjector implements MembersInjector {
  private final Provider<CourseHotRootPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // This untyped entry point casts first, so a wrong object type fails with ClassCastException
    // before any presenter is fetched.
    injectActivity((CourseHotRootActivity) instance);
  }

  public CourseHotRootActivityMembersInjector(
      Provider<CourseHotRootPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CourseHotRootActivity> create(
      Provider<CourseHotRootPresenter> presenterProvider) {
    return new CourseHotRootActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(CourseHotRootActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
