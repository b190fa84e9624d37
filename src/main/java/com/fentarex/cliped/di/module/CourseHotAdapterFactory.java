/*
 * Dagger factory that builds the hot-course RecyclerView adapter. On each get it pulls the list
 * from videoListProvider and hands it to CourseHotModule.provideAdapter. A null adapter causes a
 * NullPointerException with the fixed message.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseHotAdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<List<CourseVideoBean>> videoListProvider;

  public CourseHotAdapterFactory(Provider<List<CourseVideoBean>> videoListProvider) {
    this.videoListProvider = videoListProvider;
  }

  @Override
  public RecyclerView.Adapter get() {
    return getAdapter();
  }

  public RecyclerView.Adapter getAdapter() {
    return provideAdapter(videoListProvider);
  }

  public static RecyclerView.Adapter provideAdapter(Provider<List<CourseVideoBean>> videoListProvider) {
    // The adapter is built around the list object the provider returns. Whether several adapters
    // share one list depends on that provider's scoping.
    return provideAdapterChecked(videoListProvider.get());
  }

  public static CourseHotAdapterFactory create(Provider<List<CourseVideoBean>> videoListProvider) {
    return new CourseHotAdapterFactory(videoListProvider);
  }

  public static RecyclerView.Adapter provideAdapterChecked(List<CourseVideoBean> videoList) {
    return Preconditions.checkNotNull(CourseHotModule.provideAdapter(videoList), "Cannot return null from a non-@Nullable @Provides method");
  }
}
