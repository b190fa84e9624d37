/*
 * Dagger module for the course school fragment: binds the model, and creates the list's layout
 * manager, an empty section list and an RxSchedulerProvider, each fragment-scoped.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.SchoolSection;
import com.fentarex.cliped.mvp.contract.CourseSchoolContract;
import com.fentarex.cliped.mvp.model.CourseSchoolModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CourseSchoolModule {
    /**
     * Binds CourseSchoolModel to CourseSchoolContract.SchoolModel.
     */
    @Binds
    abstract CourseSchoolContract.SchoolModel provideModel(CourseSchoolModel model);

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(CourseSchoolContract.SchoolView view) {
        // Vertical and not reversed, so the first item sits at the top; the view's context is used
        // to build the manager.
        return new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @FragmentScope
    @Provides
    static List<SchoolSection> provideSections() {
        // Starts empty. FragmentScope means every consumer within one fragment component shares
        // this same list.
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }
}
