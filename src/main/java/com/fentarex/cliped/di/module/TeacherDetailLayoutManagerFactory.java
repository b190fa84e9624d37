/*
 * Supplies a RecyclerView.LayoutManager. get() pulls a TeacherDetailContract.View from
 * viewProvider and hands it to TeacherDetailModule.provideLayoutManager(), which builds a new
 * LinearLayoutManager on each call. Because only the provider is stored, every get() reads the
 * view at that moment and returns a distinct manager.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.mvp.contract.TeacherDetailContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the layout manager from whatever View the viewProvider supplies.
 */
public final class TeacherDetailLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    /**
     * Queried on every get(). The factory keeps only this provider, never the view itself.
     */
    private final Provider<TeacherDetailContract.View> viewProvider;

    @Override
    public RecyclerView.LayoutManager get() {
        return getLayoutManager();
    }

    public TeacherDetailLayoutManagerFactory(Provider<TeacherDetailContract.View> provider) {
        this.viewProvider = provider;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return provideLayoutManager(this.viewProvider);
    }

    public static RecyclerView.LayoutManager provideLayoutManager(Provider<TeacherDetailContract.View> viewProvider) {
        // The view is fetched first and then passed straight on, so any failure inside
        // viewProvider.get() stops the build before the module is reached.
        return proxyProvideLayoutManager(viewProvider.get());
    }

    public static TeacherDetailLayoutManagerFactory create(Provider<TeacherDetailContract.View> provider) {
        // Each create() call returns a new factory bound to the given provider.
        return new TeacherDetailLayoutManagerFactory(provider);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(TeacherDetailContract.View view) {
        // A null view makes the module call throw before this check. A null result throws
        // NullPointerException here.
        return Preconditions.checkNotNull(TeacherDetailModule.provideLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}
