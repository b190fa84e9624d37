/*
 * Dagger module binding TagContract.Model to TempleteModel. It supplies an RxSchedulerProvider
 * under FragmentScope rather than ActivityScope.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.TagContract;
import com.fentarex.cliped.mvp.model.TempleteModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class TempleteModule {
    @Binds
    abstract TagContract.Model bindModel(TempleteModel model);

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Called statically by TempleteHelperFactory, without a module instance.
        return new RxSchedulerProvider();
    }
}
