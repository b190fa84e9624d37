/*
 * Dagger module for an activity-scoped account graph. The AccountContract.View passed to the
 * constructor is returned unchanged by provideView. A static method creates an
 * RxSchedulerProvider, and NewSplashModel is exposed as AccountContract.Model. ActivityScope lets
 * one component reuse each value.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AccountContract;
import com.fentarex.cliped.mvp.model.NewSplashModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class NewSplashModule {

    /**
     * Written once by the constructor and only read afterwards by provideView.
     */
    private AccountContract.View view;

    /**
     * 构建NewSplashModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public NewSplashModule(AccountContract.View view) {
        this.view = view;
    }

    /**
     * 刚才我们不是把View的实现类传进来了吗?这里我们就提供这个实现类,供
     */
    @ActivityScope
    @Provides
    AccountContract.View provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        // Static, so the generated factory reaches it without a module object.
        return new RxSchedulerProvider();
    }

    @ActivityScope
    @Provides
    AccountContract.Model bindPresenter(NewSplashModel model) {
        // Returns the injected model unchanged, typed as the contract interface.
        return model;
    }
}
