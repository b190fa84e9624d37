/*
 * Dagger module mapping LoginContract.LoginModel to WelcomeModel. It supplies an ActivityScope
 * RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.LoginContract;
import com.fentarex.cliped.mvp.model.WelcomeModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class WelcomeModule {
    @Binds
    abstract LoginContract.LoginModel bindModel(WelcomeModel model);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Static, so WelcomeHelperFactory calls it without a module instance.
        return new RxSchedulerProvider();
    }
}
