/*
 * Fills a GoldCoinRecordActivity with its presenter and its list dependencies. create and the
 * constructor store the four providers, which are first called inside injectActivity in a fixed
 * order. The presenter goes through ActivityPresenterInjector.setPresenter, then the layout
 * manager, adapter and item list go through the static inject methods, which write straight to the
 * activity's fields.
 */
package com.fentarex.cliped.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.basic.model.entity.GoldCoinBean;
import com.fentarex.cliped.mvp.presenter.GoldCoinRecordPresenter;

import java.util.List;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GoldCoinRecordActivityMembersInjector implements MembersInjector {
  private final Provider<GoldCoinRecordPresenter> presenterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  /**
   * Feeds the activity's records field, not a field named items.
   */
  private final Provider<List<GoldCoinBean>> itemsProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((GoldCoinRecordActivity) instance);
  }

  public GoldCoinRecordActivityMembersInjector(
      Provider<GoldCoinRecordPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<GoldCoinBean>> itemsProvider) {
      this.presenterProvider = presenterProvider;
      this.layoutManagerProvider = layoutManagerProvider;
      this.adapterProvider = adapterProvider;
      this.itemsProvider = itemsProvider;
  }

  public static MembersInjector<GoldCoinRecordActivity> create(
      Provider<GoldCoinRecordPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<GoldCoinBean>> itemsProvider) {
    return new GoldCoinRecordActivityMembersInjector(presenterProvider, layoutManagerProvider,
        adapterProvider, itemsProvider);
  }

  
  public void injectActivity(GoldCoinRecordActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
    // Each get is called once per injection; whether the layout manager, adapter and list are
    // shared with other objects depends on the bindings behind the providers.
    injectLayoutManager(activity, layoutManagerProvider.get());
    injectAdapter(activity, adapterProvider.get());
    injectItems(activity, itemsProvider.get());
  }

  
  /**
   * Static, so a caller can set the field without an injector instance; a null instance throws
   * NullPointerException at the assignment.
   */
  public static void injectLayoutManager(GoldCoinRecordActivity instance,
      RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  
  public static void injectAdapter(GoldCoinRecordActivity instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  
  public static void injectItems(GoldCoinRecordActivity instance, List<GoldCoinBean> items) {
    // The list reference is stored as given, with no copy made here, so later changes to that list
    // are seen by the activity.
    instance.records = items;
  }
}
