/*
 * Dagger module that holds the ResourceView given at construction. Within FragmentScope it
 * provides that view, a new RxSchedulerProvider, and FrontSetModel as
 * ResourceContract.ResourceModel.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ResourceContract;
import com.fentarex.cliped.mvp.model.FrontSetModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
//构建FrontSetModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
public class FrontSetModule {
    private ResourceContract.ResourceView view;

    public FrontSetModule(ResourceContract.ResourceView view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    ResourceContract.ResourceView provideView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }

    @FragmentScope
    @Provides
    ResourceContract.ResourceModel provideModel(FrontSetModel model) {
        return model;
    }
}
