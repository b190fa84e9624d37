/*
 * Dagger module for the story-video activity graph. It keeps the ImageEditContract.View given to
 * its constructor and returns it from provideView. It creates an RxSchedulerProvider and presents
 * StoryVideoModel as ImageEditContract.Model. ActivityScope lets one component reuse each value.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ImageEditContract;
import com.fentarex.cliped.mvp.model.StoryVideoModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class StoryVideoModule {

    /**
     * Set once by the constructor and read only by provideView.
     */
    private ImageEditContract.View view;

    /**
     * 构建StoryVideoModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public StoryVideoModule(ImageEditContract.View view) {
        this.view = view;
    }

    /**
     * 刚才我们不是把View的实现类传进来了吗?这里我们就提供这个实现类,供
     */
    @ActivityScope
    @Provides
    ImageEditContract.View provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        // Static, so its generated factory calls it without a module object.
        return new RxSchedulerProvider();
    }

    @ActivityScope
    @Provides
    ImageEditContract.Model bindPresenter(StoryVideoModel model) {
        // A plain upcast from the model class to its contract interface.
        return model;
    }
}
