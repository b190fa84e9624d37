/*
 * Shows a list of saved videos, opens a template for a chosen item and lets items be removed.
 * videoList is the very list handed to the adapter, so it is shared state: loadPublishList
 * replaces its contents, cancelCollect removes from it and clearList empties it, and each then
 * updates the adapter. Every setNewData call casts the injected adapter to MyPublishAdapter, so
 * that is the type it must have.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.mvp.contract.CollectContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.adapter.MyPublishAdapter;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@com.jess.arms.di.scope.FragmentScope
public class MyPublishPresenter extends BasePresenter<CollectContract.Model, CollectContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    RxSchedulerProvider lifecycleHelper;
    /**
     * Because setNewData receives this same list, removing an item from it and calling
     * notifyDataSetChanged is enough to update the display.
     */
    @Inject
    List<HomeVideoBean> videoList;

    @Inject
    public MyPublishPresenter(CollectContract.Model model, CollectContract.View rootView) {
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
     * Each result replaces the list rather than appending to it, so asking for page 2 shows only
     * page 2's items. A null or empty result gives the adapter null and calls refreshCollect.
     * hideLoading runs after a result of either kind but not after a failed request.
     */
    public void loadPublishList(int pageIndex, int pageSize) {
        mModel.getCollectList(pageIndex, pageSize)
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<MyCollectBean>(errorHandler) {
                    @Override
                    public void onResult(MyCollectBean bean) {
                        if (bean == null || bean.getList().size() == 0) {
                            ((MyPublishAdapter) adapter).setNewData(null);
                            mRootView.refreshCollect();
                        } else {
                            // Both branches leave the same contents; the clear only matters when
                            // the list already holds items.
                            if (videoList.size() > 0) {
                                videoList.clear();
                                videoList.addAll(bean.getList());
                                ((MyPublishAdapter) adapter).setNewData(videoList);
                            } else {
                                videoList.addAll(bean.getList());
                                ((MyPublishAdapter) adapter).setNewData(videoList);
                            }
                        }
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * The bean that was chosen is passed on together with the fetched template, so the view
     * receives both.
     */
    public void loadTemplate(HomeVideoBean bean) {
        mModel.getTemplate(bean.getTemplateId())
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
                    @Override
                    public void onResult(HomeAEBean.TemplateBean template) {
                        mRootView.showTemplateVideo(template, bean);
                    }
                });
    }

    /**
     * An out-of-range position returns without a request. The item is captured now and removed as
     * an object on success, not by index, so the right entry is removed even if positions shift
     * while the request is in flight. The server is sent 0 for the item's tpVideoId.
     */
    public void cancelCollect(int position) {
        if (position < 0 || videoList == null || videoList.size() <= 0 || videoList.size() <= position) {
            return;
        }
        HomeVideoBean item = videoList.get(position);
        int tpVideoId = item.getTpVideoId();
        mModel.updateCollect(tpVideoId, 0)
                .compose(lifecycleHelper.bindLifecycle(mRootView))
                .compose(RxUtils.handleResult())
                .subscribe(new ErrorHandleSubscriber<Boolean>(errorHandler) {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        videoList.remove(item);
                        // Emptying the list leads to the same state an empty load gives: the
                        // adapter gets null and refreshCollect runs.
                        if (videoList.size() == 0) {
                            ((MyPublishAdapter) adapter).setNewData(null);
                            mRootView.refreshCollect();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        mRootView.showMessage("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
                        EventBus.getDefault().post(false, "refresh_home");
                    }
                });
    }

    /**
     * Clears the list and the adapter locally without contacting the model.
     */
    public void clearList() {
        videoList.clear();
        ((MyPublishAdapter) adapter).setNewData(null);
        mRootView.refreshCollect();
    }
}
