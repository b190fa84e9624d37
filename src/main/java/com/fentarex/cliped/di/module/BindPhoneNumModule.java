/*
 * Dagger module that maps BindPhoneContract.BindPhoneModel to BindPhoneNumModel and supplies an
 * RxSchedulerProvider scoped with ActivityScope.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.BindPhoneContract;
import com.fentarex.cliped.mvp.model.BindPhoneNumModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class BindPhoneNumModule {
    @Binds
    abstract BindPhoneContract.BindPhoneModel bindModel(BindPhoneNumModel model);

    @Provides
    @ActivityScope
    static RxSchedulerProvider provideHelper() {
        // Static, so BindPhoneNumHelperFactory calls it without a module instance.
        return new RxSchedulerProvider();
    }
}
