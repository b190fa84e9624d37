/*
 * Hands a MessageActivity its presenter. The constructor and create just keep the provider; each
 * injectActivity call fetches a MessagePresenter from it and gives it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.MessagePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MessageActivityMembersInjector implements MembersInjector {
  private final Provider<MessagePresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Because of this cast, only MessageActivity instances can be injected; others throw
    // ClassCastException.
    injectActivity((MessageActivity) instance);
  }

  public MessageActivityMembersInjector(
      Provider<MessagePresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<MessagePresenter> presenterProvider) {
    return new MessageActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(MessageActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
