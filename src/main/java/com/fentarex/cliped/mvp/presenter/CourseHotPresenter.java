/*
 * Loads the hot course videos for a fragment and pushes them into an injected adapter. The result
 * is copied into the injected courseVideos list and handed to the adapter when it is a
 * CourseHotAdapter. The view's loading indicator is then hidden.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.mvp.contract.CourseContract;
import com.fentarex.cliped.mvp.ui.adapter.CourseHotAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CourseHotPresenter extends BasePresenter<CourseContract.CourseModel, CourseContract.CourseView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    RxSchedulerProvider lifecycleHelper;
    @Inject
    List<CourseVideoBean> courseVideos;

    @Inject
    public CourseHotPresenter(CourseContract.CourseModel model, CourseContract.CourseView rootView) {
        super(model, rootView);
    }

    public void loadCourseVideos() {
        mModel.getHotCourses().compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.applyDataTransformer())
                .subscribe(new ErrorHandleSubscriber<List<CourseVideoBean>>(errorHandler) {
                    @Override
                    public void onResult(List<CourseVideoBean> list) {
                        handleCourseVideos(list);
                    }

                    public void handleCourseVideos(List<CourseVideoBean> list) {
                        // Clearing and then adding replaces the contents in place, so the list
                        // object stays the same for anything else holding the injected instance;
                        // an empty reply leaves it empty.
                        courseVideos.clear();
                        courseVideos.addAll(list);
                        // The adapter is injected as a plain RecyclerView.Adapter, so the cast is
                        // guarded. With another adapter type the list is still updated but no
                        // adapter call is made.
                        if (adapter instanceof CourseHotAdapter) {
                            ((CourseHotAdapter) adapter).setNewData(courseVideos);
                        }
                        mRootView.hideLoading();
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Injected references are nulled only after the base teardown, so the fragment's presenter
        // keeps no Application or loader afterwards.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
