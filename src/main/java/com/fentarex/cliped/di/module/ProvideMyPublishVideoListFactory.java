/*
 * Supplies a List<HomeVideoBean> from the static MyPublishModule.provideVideoList, checked for
 * null.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMyPublishVideoListFactory implements Factory<List<HomeVideoBean>> {
    /**
     * The factory holds nothing, so create returns this single shared instance.
     */
    private static final ProvideMyPublishVideoListFactory INSTANCE = new ProvideMyPublishVideoListFactory();

    @Override
    public List<HomeVideoBean> get() {
        return provideInstance();
    }

    public static List<HomeVideoBean> provideInstance() {
        return provideVideoList();
    }

    public static ProvideMyPublishVideoListFactory create() {
        return INSTANCE;
    }

    public static List<HomeVideoBean> provideVideoList() {
        // Every call returns a new empty ArrayList, because the module method creates one each
        // time.
        return Preconditions.checkNotNull(MyPublishModule.provideVideoList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
