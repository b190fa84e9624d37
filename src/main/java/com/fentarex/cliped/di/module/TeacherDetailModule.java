package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.fentarex.cliped.mvp.contract.TeacherDetailContract;
import com.fentarex.cliped.mvp.model.TeacherDetailModel;
import com.fentarex.cliped.mvp.ui.adapter.TeacherDetailAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * Bindings for the teacher detail screen. The adapter is built around the scoped list below, and
 * the layout manager is built from the View binding.
 */
@Module
public abstract class TeacherDetailModule {
    @Binds
    abstract TeacherDetailContract.Model bindModel(TeacherDetailModel model);

    @ActivityScope
    @Provides
    static RecyclerView.Adapter provideAdapter(List<TeacherDetailBean.BusinessListBean> list){
        return new TeacherDetailAdapter(R.layout.item_teacher_detail, list);

    }

    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(TeacherDetailContract.View view){
        // LinearLayoutManager takes a Context first, which the view's getActivity() gives. Items
        // run vertically, not reversed.
        return new LinearLayoutManager(view.getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @ActivityScope
    @Provides
    static List<TeacherDetailBean.BusinessListBean> provideList(){
        return new ArrayList<TeacherDetailBean.BusinessListBean>();
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        return new RxSchedulerProvider();
    }


}
