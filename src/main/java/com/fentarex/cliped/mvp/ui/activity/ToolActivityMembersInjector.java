/*
 * Gives a ToolActivity its presenter and an ImageLoader. Both providers are stored at
 * construction. injectActivity sets the presenter through ActivityPresenterInjector.setPresenter,
 * then fetches the loader and assigns it through the static injectHelper.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.ToolPresenter;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ToolActivityMembersInjector implements MembersInjector {
  private final Provider<ToolPresenter> presenterProvider;

  /**
   * Despite the helper naming, this supplies the activity's imageLoader field.
   */
  private final Provider<ImageLoader> helperProvider;

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a ToolActivity throws ClassCastException.
    injectActivity((ToolActivity) instance);
  }

  public ToolActivityMembersInjector(
      Provider<ToolPresenter> presenterProvider, Provider<ImageLoader> helperProvider) {
      this.presenterProvider = presenterProvider;
      this.helperProvider = helperProvider;
  }

  public static MembersInjector<ToolActivity> create(
      Provider<ToolPresenter> presenterProvider, Provider<ImageLoader> helperProvider) {
    return new ToolActivityMembersInjector(presenterProvider, helperProvider);
  }

  
  public void injectActivity(ToolActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
    injectHelper(activity, helperProvider.get());
  }

  
  /**
   * Writes the field directly; a null instance throws NullPointerException, and a null loader is
   * stored as is.
   */
  public static void injectHelper(ToolActivity instance, ImageLoader helper) {
    instance.imageLoader = helper;
  }
}
