/*
 * Binds MineModel as MineContract.Model and supplies fragment-scoped RxPermissions and
 * RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MineContract;
import com.fentarex.cliped.mvp.model.MineModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MineModule {
    @Binds
    abstract MineContract.Model bindMineContract(MineModel mineModel);

    @FragmentScope
    @Provides
    static RxPermissions provideRxPermissions(MineContract.View view) {
        // Unlike MainModule, RxPermissions here is built on the fragment from the bound
        // MineContract.View, so permission requests go through that fragment.
        return new RxPermissions(view.getFragment());
    }

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideMineHelper() {
        return new RxSchedulerProvider();
    }
}
