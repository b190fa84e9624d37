/*
 * Sets the presenter of a ConversionedTemplateActivity from a Provider. create and the constructor
 * store the provider without calling it. injectMembers casts the object and forwards it to
 * injectActivity, which fetches one presenter and passes it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ConversionedTemplateActivityMembersInjector implements MembersInjector {
  private final Provider<ConversionedTemplatePresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // An object that is not a ConversionedTemplateActivity throws ClassCastException here, before
    // the provider is called.
    injectActivity((ConversionedTemplateActivity) instance);
  }

  public ConversionedTemplateActivityMembersInjector(
      Provider<ConversionedTemplatePresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConversionedTemplateActivity> create(
      Provider<ConversionedTemplatePresenter> presenterProvider) {
    return new ConversionedTemplateActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(ConversionedTemplateActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
