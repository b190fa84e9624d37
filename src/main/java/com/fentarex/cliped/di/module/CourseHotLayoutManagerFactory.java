/*
 * Dagger factory that builds the hot-course LayoutManager. On each get it asks viewProvider for
 * the CourseView and passes it to CourseHotModule.provideLayoutManager, then rejects a null
 * result. The view must be able to supply a Context when get is called.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.mvp.contract.CourseContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseHotLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<CourseContract.CourseView> viewProvider;

  public CourseHotLayoutManagerFactory(Provider<CourseContract.CourseView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return getLayoutManager();
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return provideLayoutManager(viewProvider);
  }

  public static RecyclerView.LayoutManager provideLayoutManager(
      Provider<CourseContract.CourseView> viewProvider) {
    // Resolves the view at call time, not at construction, so the factory can be created before
    // the view exists.
    return provideLayoutManagerChecked(viewProvider.get());
  }

  public static CourseHotLayoutManagerFactory create(
      Provider<CourseContract.CourseView> viewProvider) {
    return new CourseHotLayoutManagerFactory(viewProvider);
  }

  public static RecyclerView.LayoutManager provideLayoutManagerChecked(CourseContract.CourseView view) {
    return Preconditions.checkNotNull(CourseHotModule.provideLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
