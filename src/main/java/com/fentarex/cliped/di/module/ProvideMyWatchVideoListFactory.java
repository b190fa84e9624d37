/*
 * Supplies a List<SchoolVideoBean> from the static MyWatchModule.provideVideoList, checked for
 * null.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMyWatchVideoListFactory implements Factory<List<SchoolVideoBean>> {
    /**
     * No fields are held, so create always returns this single shared instance.
     */
    private static final ProvideMyWatchVideoListFactory INSTANCE = new ProvideMyWatchVideoListFactory();

    @Override
    public List<SchoolVideoBean> get() {
        return provideInstance();
    }

    public static List<SchoolVideoBean> provideInstance() {
        return provideVideoList();
    }

    public static ProvideMyWatchVideoListFactory create() {
        return INSTANCE;
    }

    public static List<SchoolVideoBean> provideVideoList() {
        // Each call returns a new empty ArrayList, as the module method creates one every time.
        return Preconditions.checkNotNull(MyWatchModule.provideVideoList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
