/*
 * Stateless Dagger factory for the course school section list, so create() hands out one shared
 * INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.basic.model.entity.SchoolSection;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseSchoolSectionsFactory implements Factory<List<SchoolSection>> {
  private static final CourseSchoolSectionsFactory INSTANCE = new CourseSchoolSectionsFactory();

  @Override
  public List<SchoolSection> get() {
    return provideSections();
  }

  public static List<SchoolSection> provideSections() {
    return proxyProvideSections();
  }

  public static CourseSchoolSectionsFactory create() {
    return INSTANCE;
  }

  /**
   * Each call reaches CourseSchoolModule.provideSections(), which builds a new empty ArrayList, so
   * calls through this factory alone never share a list.
   */
  public static List<SchoolSection> proxyProvideSections() {
    return Preconditions.checkNotNull(
        CourseSchoolModule.provideSections(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
