/*
 * Supplies a CourseSchoolFragment with a CourseSchoolPresenter on member injection. injectMembers
 * delegates to injectFragment, which pulls one presenter from the provider and hands it to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.CourseSchoolPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseSchoolFragmentMembersInjector implements MembersInjector<CourseSchoolFragment> {
  /**
   * get() is called on every injection, so a second injection of the same fragment replaces its
   * presenter with whatever the provider returns then.
   */
  private final Provider<CourseSchoolPresenter> presenterProvider;

  public CourseSchoolFragmentMembersInjector(
      Provider<CourseSchoolPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CourseSchoolFragment> create(
      Provider<CourseSchoolPresenter> presenterProvider) {
    return new CourseSchoolFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CourseSchoolFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(CourseSchoolFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
