/*
 * Supplies a List<GoldCoinBean> from GoldCoinRecordModule.provideGoldCoinList, checked for null.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.basic.model.entity.GoldCoinBean;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGoldCoinListFactory implements Factory<List<GoldCoinBean>> {
    /**
     * No state is held, so create always returns this one shared factory.
     */
    private static final ProvideGoldCoinListFactory INSTANCE = new ProvideGoldCoinListFactory();

    @Override
    public List<GoldCoinBean> get() {
        return provideInstance();
    }

    public static List<GoldCoinBean> provideInstance() {
        return provideGoldCoinList();
    }

    public static ProvideGoldCoinListFactory create() {
        return INSTANCE;
    }

    public static List<GoldCoinBean> provideGoldCoinList() {
        // Every call returns a new empty ArrayList, since the module method creates one each time.
        return Preconditions.checkNotNull(GoldCoinRecordModule.provideGoldCoinList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
