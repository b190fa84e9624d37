/*
 * Dagger module that supplies CourseModel wherever SchoolVideoPageContract.SchoolVideoModel is
 * requested, with no other bindings.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SchoolVideoPageContract;
import com.fentarex.cliped.mvp.model.CourseModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CourseModule {
    /**
     * Lets CourseModel be injected as SchoolVideoPageContract.SchoolVideoModel.
     */
    @Binds
    abstract SchoolVideoPageContract.SchoolVideoModel provideModel(CourseModel model);
}
