/*
 * Gives AddWeChatServiceActivity its presenter. injectMembers passes the work to injectActivity,
 * which takes one AddWeChatServicePresenter from the provider on each call and stores it through
 * the arms library's BaseActivity_MembersInjector.injectMPresenter instead of
 * ActivityPresenterInjector.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.mvp.presenter.AddWeChatServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddWeChatServiceActivity_MembersInjector implements MembersInjector<AddWeChatServiceActivity> {
  /**
   * The provider is asked on each injectActivity call, not when the injector is built.
   */
  private final Provider<AddWeChatServicePresenter> provider;

  public AddWeChatServiceActivity_MembersInjector(Provider<AddWeChatServicePresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AddWeChatServiceActivity> create(Provider<AddWeChatServicePresenter> provider) {
    return new AddWeChatServiceActivity_MembersInjector(provider);
  }

  @Override
  public void injectMembers(AddWeChatServiceActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(AddWeChatServiceActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, provider.get());
  }
}
