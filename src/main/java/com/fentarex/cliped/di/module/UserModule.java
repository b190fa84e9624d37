/*
 * Dagger module that binds UserInfoContract.UserInfoModel to UserModel. Under ActivityScope it
 * also builds an RxPermissions from the UserInfoView's context, plus an RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.UserInfoContract;
import com.fentarex.cliped.mvp.model.UserModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class UserModule {
    @Binds
    abstract UserInfoContract.UserInfoModel bindModel(UserModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(UserInfoContract.UserInfoView view) {
        // Depends on a UserInfoView being bound in the same graph. The permission helper is built
        // from that view's getContext().
        return new RxPermissions(view.getContext());
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        return new RxSchedulerProvider();
    }
}
