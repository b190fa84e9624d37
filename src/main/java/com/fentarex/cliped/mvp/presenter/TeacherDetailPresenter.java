/*
 * Loads one teacher's detail and puts its business list into the injected RecyclerView adapter.
 * The request is bound to the view's lifecycle through rxLifecycle and unwrapped by
 * RxUtils.transformResponse before it reaches the subscriber. Errors go to the injected
 * RxErrorHandler. onDestroy clears the injected helpers after the base teardown.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.fentarex.cliped.mvp.contract.TeacherDetailContract;
import com.fentarex.cliped.mvp.ui.adapter.TeacherDetailAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class TeacherDetailPresenter extends BasePresenter<TeacherDetailContract.Model, TeacherDetailContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;



    @Inject
    RxSchedulerProvider rxLifecycle;

    /**
     * The adapter is injected as a plain RecyclerView.Adapter, but handleDetail casts it to
     * TeacherDetailAdapter. The binding must supply that adapter, or a ClassCastException is
     * thrown when the result arrives.
     */
    @Inject
    RecyclerView.Adapter adapter;

    @Inject
    public TeacherDetailPresenter(TeacherDetailContract.Model model, TeacherDetailContract.View rootView) {
        super(model, rootView);
    }

    public void loadTeacherDetail(int templateUserId) {
        // The lifecycle binding is composed before the response transform, so the whole chain is
        // disposed with the view.
        mModel.getTeacherDetail(templateUserId)
                .compose(rxLifecycle.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<TeacherDetailBean>(errorHandler) {

                    @Override
                    public void onResult(TeacherDetailBean response) {
                        handleDetail(response);
                    }

                    // Only getBusinessList() from the bean reaches the adapter through setNewData;
                    // the other detail fields are not used here.
                    public void handleDetail(TeacherDetailBean item) {
                        ((TeacherDetailAdapter) adapter).setNewData(item.getBusinessList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegating to super keeps errorHandler's reporting; the view gets no
                        // extra error callback.
                        super.onError(e);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These four fields are nulled; adapter and rxLifecycle keep their references.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
