/*
 * Keeps the tag list model and view plus injected app-wide helpers, and clears those helpers when
 * destroyed; it defines no requests of its own.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.TagListContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class HomeTempletePresenter extends BasePresenter<TagListContract.TagListModel, TagListContract.TagListView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RxSchedulerProvider commonHelper;

    /**
     * Dagger builds the presenter with the model and view, which the base class exposes to
     * subclasses as mModel and mRootView.
     */
    @Inject
    public HomeTempletePresenter(TagListContract.TagListModel model, TagListContract.TagListView view) {
        super(model, view);
    }

    /**
     * Drops injected references after the base teardown so the destroyed presenter holds no
     * Application or imageLoader.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
