/*
 * Fills a MyPublishFragment with its presenter and the pieces of a RecyclerView list when Dagger
 * injects members. The presenter is routed through FragmentPresenterInjector.setPresenter. The
 * layout manager, adapter and list of HomeVideoBean are assigned directly to the fragment's
 * layoutManager, adapter and videoList fields. Every provider is read once per injection.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.mvp.presenter.MyPublishPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MyPublishFragmentMembersInjector implements MembersInjector<MyPublishFragment> {
  private final Provider<MyPublishPresenter> presenterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<List<HomeVideoBean>> videosProvider;

  public MyPublishFragmentMembersInjector(
      Provider<MyPublishPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<HomeVideoBean>> videosProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
    this.videosProvider = videosProvider;
  }

  public static MembersInjector<MyPublishFragment> create(
      Provider<MyPublishPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<HomeVideoBean>> videosProvider) {
    return new MyPublishFragmentMembersInjector(presenterProvider, layoutManagerProvider, adapterProvider, videosProvider);
  }

  @Override
  public void injectMembers(MyPublishFragment instance) {
    injectFragment(instance);
  }

  /**
   * Runs presenter first, then layout manager, adapter and list; a provider that throws leaves
   * every later field in this order unset.
   */
  public void injectFragment(MyPublishFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    setLayoutManager(instance, layoutManagerProvider.get());
    setAdapter(instance, adapterProvider.get());
    setVideos(instance, videosProvider.get());
  }

  /**
   * Each static setter writes a single field, so one dependency can be replaced on its own without
   * re-running the presenter step.
   */
  public static void setLayoutManager(MyPublishFragment instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setAdapter(MyPublishFragment instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Stores the provider's list reference itself, not a copy, so the fragment and whoever else
   * holds that list see the same contents.
   */
  public static void setVideos(
      MyPublishFragment instance, List<HomeVideoBean> videos) {
    instance.videoList = videos;
  }
}
