/*
 * Injects a MyWatchActivity's presenter and its RecyclerView adapter. Both providers are held from
 * construction and called in injectActivity. The presenter comes first, through
 * ActivityPresenterInjector.setPresenter, then the adapter through the static injectAdapter, which
 * assigns the activity's adapter field directly.
 */
package com.fentarex.cliped.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.MyWatchPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MyWatchActivityMembersInjector implements MembersInjector {
  private final Provider<MyWatchPresenter> presenterProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a MyWatchActivity throws ClassCastException before either provider
    // is called.
    injectActivity((MyWatchActivity) instance);
  }

  public MyWatchActivityMembersInjector(
      Provider<MyWatchPresenter> presenterProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
      this.presenterProvider = presenterProvider;
      this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MyWatchActivity> create(
      Provider<MyWatchPresenter> presenterProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new MyWatchActivityMembersInjector(presenterProvider, adapterProvider);
  }

  
  public void injectActivity(MyWatchActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
    injectAdapter(activity, adapterProvider.get());
  }

  
  /**
   * Usable without an injector instance; a null instance throws NullPointerException, while a null
   * adapter is stored as is.
   */
  public static void injectAdapter(MyWatchActivity instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }
}
