/*
 * Dagger factory that produces the course school list's RecyclerView.LayoutManager by handing the
 * SchoolView to CourseSchoolModule.provideLayoutManager.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.mvp.contract.CourseSchoolContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseSchoolLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<CourseSchoolContract.SchoolView> viewProvider;

  public CourseSchoolLayoutManagerFactory(Provider<CourseSchoolContract.SchoolView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideLayoutManager(viewProvider);
  }

  public static RecyclerView.LayoutManager provideLayoutManager(
      Provider<CourseSchoolContract.SchoolView> viewProvider) {
    // The view is fetched from its provider on each call rather than stored.
    return proxyProvideLayoutManager(viewProvider.get());
  }

  public static CourseSchoolLayoutManagerFactory create(
      Provider<CourseSchoolContract.SchoolView> viewProvider) {
    return new CourseSchoolLayoutManagerFactory(viewProvider);
  }

  /**
   * The module builds a fresh manager from the view, so without outer caching each call yields a
   * new object. A null result fails here with NullPointerException.
   */
  public static RecyclerView.LayoutManager proxyProvideLayoutManager(CourseSchoolContract.SchoolView view) {
    return Preconditions.checkNotNull(
        CourseSchoolModule.provideLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
