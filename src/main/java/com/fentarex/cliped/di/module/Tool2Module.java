/*
 * Dagger module binding SchoolContract.Model to Tool2Model. It supplies a FragmentScope
 * RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SchoolContract;
import com.fentarex.cliped.mvp.model.Tool2Model;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class Tool2Module {
    @Binds
    abstract SchoolContract.Model bindModel(Tool2Model model);

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Called statically by Tool2HelperFactory.
        return new RxSchedulerProvider();
    }
}
