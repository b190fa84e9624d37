/*
 * Dagger module mapping ToolBannerContract.ToolBannerModel to ToolModel. It supplies an
 * ActivityScope RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ToolBannerContract;
import com.fentarex.cliped.mvp.model.ToolModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ToolModule {
    @Binds
    abstract ToolBannerContract.ToolBannerModel bindModel(ToolModel model);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Static, so ToolHelperFactory calls it without a module instance.
        return new RxSchedulerProvider();
    }
}
