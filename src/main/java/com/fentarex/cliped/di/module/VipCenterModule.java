/*
 * Dagger module mapping VipHomeContract.VipHomeModel to VipCenterModel. It supplies an
 * ActivityScope RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.VipHomeContract;
import com.fentarex.cliped.mvp.model.VipCenterModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class VipCenterModule {
    @Binds
    abstract VipHomeContract.VipHomeModel bindModel(VipCenterModel model);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Static, so VipCenterHelperFactory calls it without a module instance.
        return new RxSchedulerProvider();
    }

}
