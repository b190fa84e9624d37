/*
 * Fetches the popular search tags from the model and passes the list to the tag view. The request
 * is bound to the view's lifecycle. Failures go to the injected RxErrorHandler through
 * ErrorHandleSubscriber, and the injected helpers are dropped in onDestroy.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.TagSearchHotBean;
import com.fentarex.cliped.mvp.contract.TagSearchContract;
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
public class SearchTagPresenter extends BasePresenter<TagSearchContract.Model, TagSearchContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider rxSchedulerProvider;

    @Inject
    public SearchTagPresenter(TagSearchContract.Model model, TagSearchContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Each call starts a new request; the list reaches showHotTags unchanged, so its order and any
     * empty list come straight from the server.
     */
    public void loadHotTags() {
        mModel.getHotTags().compose(rxSchedulerProvider.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<List<TagSearchHotBean>>(errorHandler) {

                    @Override
                    public void onResult(List<TagSearchHotBean> o) {
                        // RxUtils.transformResponse has unwrapped the response to the tag list.
                        handleHotTags(o);
                    }

                    public void handleHotTags(List<TagSearchHotBean> hotTags) {
                        mRootView.showHotTags(hotTags);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references once the base presenter has finished its own teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
