/*
 * Runs a keyword search for resources through the model's fetchRankList and hands the rows to the
 * view's showRankList. Each row is a string-to-string map that reaches the view exactly as
 * transformResponse yields it. The request is bound to the view's lifecycle, and any failure goes
 * to the injected RxErrorHandler.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.RankListContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 素材库搜索presenter
 */
@com.jess.arms.di.scope.FragmentScope
public class DouCeCloundSearchResourceLibraryPresenter extends BasePresenter<RankListContract.RankListModel, RankListContract.RankListView> {

    @Inject
    RxErrorHandler errorHandler;

    @Inject
    Application application;

    @Inject
    ImageLoader imageLoader;

    @Inject
    AppManager appManager;

    @Inject
    RxSchedulerProvider rxLifecycleHelper;

    @Inject
    public DouCeCloundSearchResourceLibraryPresenter(RankListContract.RankListModel model, RankListContract.RankListView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base class releases the model and view first; after that the injected references are
        // cleared.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * keyword is passed as is. Every call starts a new request, and nothing here cancels an
     * earlier one, so two quick searches can each deliver their results to the view.
     */
    public void searchResources(String keyword) {
        mModel.fetchRankList(keyword)
                .compose(rxLifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<Map<String, String>>>(errorHandler) {
                    @Override
                    public void onResult(List<Map<String, String>> o) {
                        renderResults(o);
                    }

                    public void renderResults(List<Map<String, String>> list) {
                        mRootView.showRankList(list);
                    }
                });
    }
}
