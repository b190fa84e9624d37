/*
 * Activity-scoped presenter for the video-preview contract. Its @Inject constructor passes the
 * model and view to BasePresenter, and Dagger fills the four injected fields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.DouCeVideoPreviewContract;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Has no behaviour beyond the base class. It only holds injected references, which a() clears
 * after super.onDestroy().
 */
@com.jess.arms.di.scope.ActivityScope
public class DouCeVideoPreviewPresenter extends BasePresenter<DouCeVideoPreviewContract.Model, DouCeVideoPreviewContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;

    @Inject
    public DouCeVideoPreviewPresenter(DouCeVideoPreviewContract.Model model, DouCeVideoPreviewContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Calls the base onDestroy first, then sets the four injected fields to null, so this
     * presenter keeps no reference to the Application or the other injected helpers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
