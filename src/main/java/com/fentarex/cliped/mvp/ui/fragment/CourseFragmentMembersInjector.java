/*
 * Hands a CourseFragment its CoursePresenter when Dagger injects members. injectMembers calls
 * injectFragment, which fetches one presenter and gives it to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.CoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseFragmentMembersInjector implements MembersInjector<CourseFragment> {
  private final Provider<CoursePresenter> presenterProvider;

  public CourseFragmentMembersInjector(Provider<CoursePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Does the same as the constructor, but its return type is the MembersInjector interface, for
   * callers that only need to inject.
   */
  public static MembersInjector<CourseFragment> create(Provider<CoursePresenter> presenterProvider) {
    return new CourseFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CourseFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(CourseFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
