/*
 * Supplies the list of TeacherDetailBean.BusinessListBean items by forwarding get() through
 * getList(), proxyProvideList() and provideList() to TeacherDetailModule.provideList(). It is
 * stateless, so create() returns the one shared INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeacherDetailListFactory implements Factory<List<TeacherDetailBean.BusinessListBean>> {
  private static final TeacherDetailListFactory INSTANCE = new TeacherDetailListFactory();

  @Override
  public List<TeacherDetailBean.BusinessListBean> get() {
    return getList();
  }

  public List<TeacherDetailBean.BusinessListBean> getList() {
    return proxyProvideList();
  }

  public static List<TeacherDetailBean.BusinessListBean> proxyProvideList() {
    return provideList();
  }

  public static TeacherDetailListFactory create() {
    return INSTANCE;
  }

  public static List<TeacherDetailBean.BusinessListBean> provideList() {
    // The module returns a new empty ArrayList on each call, so two get() calls here give two
    // distinct lists.
    return Preconditions.checkNotNull(TeacherDetailModule.provideList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
