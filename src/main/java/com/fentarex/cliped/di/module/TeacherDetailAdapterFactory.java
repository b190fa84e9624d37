/*
 * Supplies the RecyclerView.Adapter for the teacher detail bindings. get() takes a list from
 * listProvider and passes it to TeacherDetailModule.provideAdapter(), which builds a
 * TeacherDetailAdapter over it with the item_teacher_detail layout. Each create() call makes a new
 * factory bound to the given provider.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeacherDetailAdapterFactory implements Factory<RecyclerView.Adapter> {
    /**
     * Queried once per get(). TeacherDetailListFactory produces this type, returning a new empty
     * ArrayList on each call.
     */
    private final Provider<List<TeacherDetailBean.BusinessListBean>> listProvider;

    @Override
    public RecyclerView.Adapter get() {
        return getAdapter();
    }

    public TeacherDetailAdapterFactory(Provider<List<TeacherDetailBean.BusinessListBean>> provider) {
        this.listProvider = provider;
    }

    public RecyclerView.Adapter getAdapter() {
        return provideAdapter(this.listProvider);
    }

    public static RecyclerView.Adapter provideAdapter(Provider<List<TeacherDetailBean.BusinessListBean>> provider) {
        return proxyProvideAdapter(provider.get());
    }

    public static TeacherDetailAdapterFactory create(Provider<List<TeacherDetailBean.BusinessListBean>> provider) {
        return new TeacherDetailAdapterFactory(provider);
    }

    public static RecyclerView.Adapter proxyProvideAdapter(List<TeacherDetailBean.BusinessListBean> list) {
        // provideAdapter() returns a newly constructed adapter, so this check cannot fire for it.
        // The list itself is passed through without a null check.
        return Preconditions.checkNotNull(TeacherDetailModule.provideAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
    }
}
