/*
 * Loads a single list of videos from the model and gives it to the injected adapter. The view
 * shows its empty state when the list has no items or the request fails. There is no paging: each
 * call replaces the adapter's contents with the new response.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.mvp.contract.SchoolVideoContract;
import com.fentarex.cliped.mvp.ui.adapter.MyWatchAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.ActivityScope
public class MyWatchPresenter extends BasePresenter<SchoolVideoContract.Model, SchoolVideoContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    /**
     * loadWatchList casts this to MyWatchAdapter before calling setNewData, so it must be of that
     * type.
     */
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    RxSchedulerProvider lifecycleHelper;
    @Inject
    List<SchoolVideoBean> videoList;

    @Inject
    public MyWatchPresenter(SchoolVideoContract.Model model, SchoolVideoContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * On success, loading is hidden whether or not the list has items. On failure, super.onError
     * first passes the error to errorHandler and then showEmpty runs; hideLoading is not called on
     * that path.
     */
    public void loadWatchList() {
        mModel.getSchoolVideos()
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<List<SchoolVideoBean>>(errorHandler) {
                    @Override
                    public void onResult(List<SchoolVideoBean> list) {
                        // A null or empty list calls showEmpty. The adapter still receives that list,
                        // and loading is hidden either way.
                        if (list == null || list.size() == 0) {
                            mRootView.showEmpty();
                        }
                        ((MyWatchAdapter)adapter).setNewData(list);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showEmpty();
                    }
                });
    }

}
