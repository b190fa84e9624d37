/*
 * Dagger module that answers requests for SignInContract.SignInModel with CoinTaskModel and
 * supplies an ActivityScope RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SignInContract;
import com.fentarex.cliped.mvp.model.CoinTaskModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CoinTaskModule {
    @Binds
    abstract SignInContract.SignInModel bindModel(CoinTaskModel model);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Static and stateless, so each direct call returns a distinct instance.
        return new RxSchedulerProvider();
    }
}
