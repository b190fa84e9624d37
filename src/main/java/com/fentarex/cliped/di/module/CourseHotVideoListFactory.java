/*
 * Stateless Dagger factory for CourseHotModule's video list. Each get calls the static provider,
 * which returns a new empty ArrayList.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseHotVideoListFactory implements Factory<List<CourseVideoBean>> {
  private static final CourseHotVideoListFactory INSTANCE = new CourseHotVideoListFactory();

  @Override
  public List<CourseVideoBean> get() {
    return getVideoList();
  }

  public List<CourseVideoBean> getVideoList() {
    return provideInstance();
  }

  public static List<CourseVideoBean> provideInstance() {
    return provideVideoList();
  }

  public static CourseHotVideoListFactory create() {
    return INSTANCE;
  }

  public static List<CourseVideoBean> provideVideoList() {
    // Throws a NullPointerException with the fixed message if the module method returns null;
    // otherwise it returns the list unchanged.
    return Preconditions.checkNotNull(CourseHotModule.provideVideoList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
