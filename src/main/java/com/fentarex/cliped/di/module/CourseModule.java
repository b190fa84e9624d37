package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SchoolVideoContract2;
import com.fentarex.cliped.mvp.model.CourseModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CourseModule {
    /**
     * Lets CourseModel be injected as SchoolVideoContract2.SchoolVideoModel.
     */
    @Binds
    abstract SchoolVideoContract2.SchoolVideoModel provideModel(CourseModel model);
}
