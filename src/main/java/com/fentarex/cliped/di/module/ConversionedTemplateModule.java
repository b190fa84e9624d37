/*
 * Activity-scoped Dagger module that supplies a newly constructed RxSchedulerProvider. It binds
 * ConversionedTemplateModel as HomeVideoContract.HomeVideoModel.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.HomeVideoContract;
import com.fentarex.cliped.mvp.model.ConversionedTemplateModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ConversionedTemplateModule {
    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils(){
        return new RxSchedulerProvider();
    }
    //使用@binds ,module必须抽象
    @Binds
    abstract HomeVideoContract.HomeVideoModel bindPresenter(ConversionedTemplateModel model);


}
