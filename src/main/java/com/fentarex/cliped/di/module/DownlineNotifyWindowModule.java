/*
 * Dagger module that holds a ServiceView supplied at construction. It exposes that view, a new
 * RxSchedulerProvider, and DownlineNotifyWindowModel as ServiceModel, all ActivityScope.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ServiceContract;
import com.fentarex.cliped.mvp.model.DownlineNotifyWindowModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
//构建DownlineNotifyWindowModule时,将View的实现类传进来,这样就可以提供View的实现类给Presenter
public class DownlineNotifyWindowModule {
    private ServiceContract.ServiceView view;

    /**
     * No null check here; a null view only fails later, when DownlineNotifyWindowViewFactory
     * null-checks provideView().
     */
    public DownlineNotifyWindowModule(ServiceContract.ServiceView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ServiceContract.ServiceView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }

    @ActivityScope
    @Provides
    ServiceContract.ServiceModel provideModel(DownlineNotifyWindowModel model) {
        return model;
    }

}
