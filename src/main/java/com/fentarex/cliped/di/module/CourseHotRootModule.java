/*
 * Dagger module that binds CourseHotRootModel as CourseHotRootContract.Model, so requests for the
 * contract receive that model.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.CourseHotRootContract;
import com.fentarex.cliped.mvp.model.CourseHotRootModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CourseHotRootModule {
    @Binds
    abstract CourseHotRootContract.Model bindRootPresenter(CourseHotRootModel model);
}
