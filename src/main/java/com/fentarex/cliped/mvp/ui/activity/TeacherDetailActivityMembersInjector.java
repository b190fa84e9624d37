/*
 * Fills a TeacherDetailActivity with its presenter, layout manager, adapter and list of
 * TeacherDetailBean.BusinessListBean items. The providers are only stored at construction.
 * injectActivity calls each one once in a fixed order: the presenter goes through
 * ActivityPresenterInjector.setPresenter, and the rest go through static methods that assign the
 * activity's fields directly.
 */
package com.fentarex.cliped.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.fentarex.cliped.mvp.presenter.TeacherDetailPresenter;

import java.util.List;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TeacherDetailActivityMembersInjector implements MembersInjector {
  private final Provider<TeacherDetailPresenter> presenterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  /**
   * Supplies the activity's businessList field.
   */
  private final Provider<List<TeacherDetailBean.BusinessListBean>> itemsProvider;

  @Override
  public void injectMembers(Object instance) {
    // A wrong object type throws ClassCastException before any provider is called.
    injectActivity((TeacherDetailActivity) instance);
  }

  public TeacherDetailActivityMembersInjector(
      Provider<TeacherDetailPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<TeacherDetailBean.BusinessListBean>> itemsProvider) {
      this.presenterProvider = presenterProvider;
      this.layoutManagerProvider = layoutManagerProvider;
      this.adapterProvider = adapterProvider;
      this.itemsProvider = itemsProvider;
  }

  public static MembersInjector<TeacherDetailActivity> create(
      Provider<TeacherDetailPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<TeacherDetailBean.BusinessListBean>> itemsProvider) {
    return new TeacherDetailActivityMembersInjector(presenterProvider, layoutManagerProvider,
        adapterProvider, itemsProvider);
  }

  
  public void injectActivity(TeacherDetailActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
    // These three steps run after the presenter is set, and each provider's get is called exactly
    // once per injection.
    injectLayoutManager(activity, layoutManagerProvider.get());
    injectAdapter(activity, adapterProvider.get());
    injectItems(activity, itemsProvider.get());
  }

  
  /**
   * Static, so the field can be set without an injector instance; a null instance throws
   * NullPointerException.
   */
  public static void injectLayoutManager(TeacherDetailActivity instance,
      RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  
  public static void injectAdapter(TeacherDetailActivity instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  
  public static void injectItems(TeacherDetailActivity instance,
      List<TeacherDetailBean.BusinessListBean> items) {
    // Stores the list reference as given, with no copy, so the activity sees later changes made
    // through any other holder of that list.
    instance.businessList = items;
  }
}
