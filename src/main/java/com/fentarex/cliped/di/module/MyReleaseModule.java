package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MyReleaseContract;
import com.fentarex.cliped.mvp.model.MyReleaseModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Unlike the abstract modules here, this one is instantiated. It must be constructed with a View
 * and passed in before the component can supply the view.
 */
@Module
public class MyReleaseModule {
    private MyReleaseContract.View view;

    public MyReleaseModule(MyReleaseContract.View view2) {
        this.view = view2;
    }

    @FragmentScope
    @Provides
    MyReleaseContract.View provideMyReleaseView() {
        // Returns the view given to the constructor. A null view makes the view factory throw on
        // first use.
        return this.view;
    }

    @FragmentScope
    @Provides
    MyReleaseContract.Model bindMyReleaseContract(MyReleaseModel myReleaseModel) {
        return myReleaseModel;
    }

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideMyReleaseHelper() {
        return new RxSchedulerProvider();
    }
}
