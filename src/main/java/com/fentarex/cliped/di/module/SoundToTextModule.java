/*
 * Dagger module for the sound-to-text activity graph. It stores the AudioTestContract.View passed
 * in and returns it from provideView. It builds an RxSchedulerProvider statically and exposes
 * SoundToTextModel as AudioTestContract.Model. All three are activity-scoped.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AudioTestContract;
import com.fentarex.cliped.mvp.model.SoundToTextModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SoundToTextModule {

    /**
     * Only assigned in the constructor. A null view is not rejected until the generated view
     * factory checks it.
     */
    private AudioTestContract.View view;

    /**
     * 构建SoundToTextModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public SoundToTextModule(AudioTestContract.View view) {
        this.view = view;
    }

    /**
     * 刚才我们不是把View的实现类传进来了吗?这里我们就提供这个实现类,供
     */
    @ActivityScope
    @Provides
    AudioTestContract.View provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        // Static, so its factory needs no module instance.
        return new RxSchedulerProvider();
    }

    @ActivityScope
    @Provides
    AudioTestContract.Model bindPresenter(SoundToTextModel model) {
        // Returns the injected model as its contract type.
        return model;
    }
}
