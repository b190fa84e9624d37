/*
 * Binds MessageModel as MsgContract.Model and supplies one RxSchedulerProvider per activity-scoped
 * component, created on first request and reused within that scope.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MsgContract;
import com.fentarex.cliped.mvp.model.MessageModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MessageModule {
    @Binds
    abstract MsgContract.Model bindMessageContract(MessageModel messageModel);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideMessageHelper() {
        return new RxSchedulerProvider();
    }
}
