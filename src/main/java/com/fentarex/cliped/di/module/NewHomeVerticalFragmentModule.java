/*
 * Dagger module for a fragment-scoped graph. It keeps the VideoAdContract.View given to its
 * constructor and provides it unchanged. It also creates an RxSchedulerProvider and exposes
 * NewHomeVerticalFragmentModel as VideoAdContract.Model. FragmentScope lets one component of that
 * scope reuse each of the three values.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.VideoAdContract;
import com.fentarex.cliped.mvp.model.NewHomeVerticalFragmentModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * 新竖版视频Fragment的module类
 */
@Module
public class NewHomeVerticalFragmentModule {

    /**
     * Assigned only in the constructor. A null here reaches the generated view factory, whose null
     * check then throws.
     */
    private VideoAdContract.View view;

    /**
     * 构建NewHomeVerticalFragmentModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public NewHomeVerticalFragmentModule(VideoAdContract.View view) {
        this.view = view;
    }

    /**
     * 刚才我们不是把View的实现类传进来了吗?这里我们就提供这个实现类,供
     */
    @FragmentScope
    @Provides
    VideoAdContract.View provideView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        // Static and stateless, so the generated utils factory calls it without needing a module
        // instance.
        return new RxSchedulerProvider();
    }

    @FragmentScope
    @Provides
    VideoAdContract.Model bindPresenter(NewHomeVerticalFragmentModel model) {
        // An identity cast: the model Dagger injects is returned as its contract interface.
        return model;
    }
}
