/*
 * Fragment-scoped Dagger bindings for the hot-course list. A single empty list feeds the
 * CourseHotAdapter, the layout manager is built from the view's context, and CourseHotModel is
 * bound as CourseContract.CourseModel. The module is abstract because it uses @Binds; its
 * remaining providers are static so no module instance is needed.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.mvp.contract.CourseContract;
import com.fentarex.cliped.mvp.model.CourseHotModel;
import com.fentarex.cliped.mvp.ui.adapter.CourseHotAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * 教程全部页面的业务类
 */
@Module
public abstract class CourseHotModule {
    @FragmentScope
    @Provides
    static List<CourseVideoBean> provideVideoList(){
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(CourseContract.CourseView view){
        // Two-column grid. It needs view.getContext() to be non-null at injection time.
        return new GridLayoutManager(view.getContext(),2);
    }
    @FragmentScope
    @Provides
    static RecyclerView.Adapter provideAdapter(List<CourseVideoBean> videoList){
        // The adapter uses item_course_hot rows over the injected list. With fragment scope, that
        // list is presumably the same object other consumers in the scope receive.
        return new CourseHotAdapter(R.layout.item_course_hot,videoList);
    }

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils(){
        return new RxSchedulerProvider();
    }
    //使用@binds ,module必须抽象
    @Binds
    abstract CourseContract.CourseModel bindPresenter(CourseHotModel model);
}
