/*
 * Dagger module mapping WaterFallListContract.Model to TempleteSubModel. It supplies an
 * RxSchedulerProvider under FragmentScope.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.WaterFallListContract;
import com.fentarex.cliped.mvp.model.TempleteSubModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class TempleteSubModule {
    @Binds
    abstract WaterFallListContract.Model bindModel(TempleteSubModel model);

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Static, so TempleteSubHelperFactory reaches it without creating the module.
        return new RxSchedulerProvider();
    }
}
