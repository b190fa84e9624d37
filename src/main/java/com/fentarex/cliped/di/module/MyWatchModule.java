/*
 * Binds MyWatchModel as SchoolVideoContract.Model and supplies an activity-scoped adapter, its
 * SchoolVideoBean list and an RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.mvp.contract.SchoolVideoContract;
import com.fentarex.cliped.mvp.model.MyWatchModel;
import com.fentarex.cliped.mvp.ui.adapter.MyWatchAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MyWatchModule {
    @Binds
    abstract SchoolVideoContract.Model bindMyWatchContract(MyWatchModel myWatchModel);

    @ActivityScope
    @Provides
    static RecyclerView.Adapter provideAdapter(List<SchoolVideoBean> list) {
        // The adapter receives the scoped list from provideVideoList, so within one component it
        // shares that list with anything else that injects List<SchoolVideoBean>.
        return new MyWatchAdapter(R.layout.item_my_watch, list);
    }

    @ActivityScope
    @Provides
    static List<SchoolVideoBean> provideVideoList() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideMyWatchHelper() {
        return new RxSchedulerProvider();
    }
}
