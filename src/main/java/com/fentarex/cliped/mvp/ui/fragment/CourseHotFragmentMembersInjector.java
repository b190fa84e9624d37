/*
 * Fills a CourseHotFragment with four dependencies when Dagger injects its members. The presenter
 * goes through FragmentPresenterInjector.setPresenter. A RecyclerView layout manager, an adapter
 * and a list of CourseVideoBean are written straight into the fragment's layoutManager, adapter
 * and videoList fields. Each provider is read exactly once per injection.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.mvp.presenter.CourseHotPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CourseHotFragmentMembersInjector implements MembersInjector<CourseHotFragment> {
  private final Provider<CourseHotPresenter> presenterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<List<CourseVideoBean>> videosProvider;

  public CourseHotFragmentMembersInjector(
      Provider<CourseHotPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<CourseVideoBean>> videosProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
    this.videosProvider = videosProvider;
  }

  public static MembersInjector<CourseHotFragment> create(
      Provider<CourseHotPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<CourseVideoBean>> videosProvider) {
    return new CourseHotFragmentMembersInjector(presenterProvider, layoutManagerProvider, adapterProvider, videosProvider);
  }

  @Override
  public void injectMembers(CourseHotFragment instance) {
    injectFragment(instance);
  }

  /**
   * Order is presenter, layout manager, adapter, list; if one provider throws, the fields set
   * after it in this sequence stay unassigned.
   */
  public void injectFragment(CourseHotFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    setLayoutManager(instance, layoutManagerProvider.get());
    setAdapter(instance, adapterProvider.get());
    setVideos(instance, videosProvider.get());
  }

  /**
   * These static setters each write one fragment field directly, so they can be called alone
   * without touching the presenter or the other fields.
   */
  public static void setLayoutManager(CourseHotFragment instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setAdapter(CourseHotFragment instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Plain reference assignment: the fragment holds the very list object the provider returned, so
   * changes made through either reference are seen by both.
   */
  public static void setVideos(
      CourseHotFragment instance, List<CourseVideoBean> videos) {
    instance.videoList = videos;
  }
}
