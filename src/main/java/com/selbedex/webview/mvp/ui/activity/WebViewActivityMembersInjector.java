/*
 * Dagger members injector for WebViewActivity: each injection takes a WebViewPresenter from the
 * provider and hands it to ActivityPresenterInjector.setPresenter along with the activity.
 */
package com.selbedex.webview.mvp.ui.activity;

import com.selbedex.webview.mvp.presenter.WebViewPresenter;
import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivityMembersInjector implements MembersInjector {
  private final Provider<WebViewPresenter> presenterProvider;

  public WebViewActivityMembersInjector(Provider<WebViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<WebViewPresenter> presenterProvider) {
        return new WebViewActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(Object instance) {
        // Any instance that is not a WebViewActivity makes this cast throw ClassCastException.
        injectPresenter((WebViewActivity) instance);
  }

  public void injectPresenter(WebViewActivity instance) {
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
