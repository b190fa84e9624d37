/*
 * Supplies the dependencies of the gold coin record screen inside an activity-scoped component:
 * GoldCoinRecordModel bound as GoldCoinContract.GoldCoinModel, an adapter, an empty GoldCoinBean
 * list, a list layout manager and an RxSchedulerProvider. The layout manager reads its activity
 * from the GoldCoinView already bound in the same graph.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.GoldCoinBean;
import com.fentarex.cliped.mvp.contract.GoldCoinContract;
import com.fentarex.cliped.mvp.model.GoldCoinRecordModel;
import com.fentarex.cliped.mvp.ui.adapter.GoldCoinRecordAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class GoldCoinRecordModule {
    @Binds
    abstract GoldCoinContract.GoldCoinModel bindGoldCoinRecordContract(GoldCoinRecordModel goldCoinRecordModel);

    @ActivityScope
    @Provides
    static RecyclerView.Adapter provideGoldCoinAdapter() {
        // The adapter is built on its own new empty list, not on the List<GoldCoinBean> binding
        // below, so the two are separate objects.
        return new GoldCoinRecordAdapter(R.layout.item_my_gold_coin, new ArrayList<>());
    }

    @ActivityScope
    @Provides
    static List<GoldCoinBean> provideGoldCoinList() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideGoldCoinLayoutManager(GoldCoinContract.GoldCoinView goldCoinView) {
        // 1 is the vertical orientation constant, and false keeps items in normal order.
        return new LinearLayoutManager(goldCoinView.getActivity(), 1, false);
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideGoldCoinHelper() {
        return new RxSchedulerProvider();
    }
}
