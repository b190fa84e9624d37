/*
 * Supplies a fragment-scoped list of published videos: MyPublishModel bound as
 * CollectContract.Model, a grid layout manager, an adapter and the HomeVideoBean list it displays.
 * Because the list is fragment-scoped, the adapter and any class that injects List<HomeVideoBean>
 * in the same component share one list instance, so items added to that list are the ones the
 * adapter shows.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.mvp.contract.CollectContract;
import com.fentarex.cliped.mvp.model.MyPublishModel;
import com.fentarex.cliped.mvp.ui.adapter.MyPublishAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MyPublishModule {
    @Binds
    abstract CollectContract.Model bindMyPublishContract(MyPublishModel myPublishModel);

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(CollectContract.View view) {
        // 2 is the column span count.
        return new GridLayoutManager(view.getContext(), 2);
    }

    @FragmentScope
    @Provides
    static RecyclerView.Adapter provideAdapter(List<HomeVideoBean> list) {
        return new MyPublishAdapter(R.layout.item_my_publish, list);
    }

    @FragmentScope
    @Provides
    static List<HomeVideoBean> provideVideoList() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideMyPublishHelper() {
        return new RxSchedulerProvider();
    }
}
