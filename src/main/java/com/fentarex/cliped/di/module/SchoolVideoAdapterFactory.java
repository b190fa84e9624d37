/*
 * Dagger factory for a RecyclerView.Adapter. On each get() it fetches a list of SchoolVideoBean
 * from the provider and passes it to MyWatchModule.provideAdapter. It returns the adapter once a
 * null check passes.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Uses the raw Adapter type to match the declared return of MyWatchModule.provideAdapter.
 */
public final class SchoolVideoAdapterFactory implements Factory<RecyclerView.Adapter> {
  /**
   * Queried on every get(), so each adapter receives whatever list the component's binding returns
   * at that call.
   */
  private final Provider<List<SchoolVideoBean>> listProvider;

  public SchoolVideoAdapterFactory(Provider<List<SchoolVideoBean>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public RecyclerView.Adapter get() {
    return provideInstance(listProvider);
  }

  public static RecyclerView.Adapter provideInstance(
      Provider<List<SchoolVideoBean>> listProvider) {
    // The list is resolved first because provideAdapter needs it as its only argument.
    return provideAdapter(listProvider.get());
  }

  public static SchoolVideoAdapterFactory create(Provider<List<SchoolVideoBean>> listProvider) {
    return new SchoolVideoAdapterFactory(listProvider);
  }

  public static RecyclerView.Adapter provideAdapter(List<SchoolVideoBean> list) {
    // Delegates to a method on MyWatchModule, not a module named after this factory; a null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        MyWatchModule.provideAdapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
