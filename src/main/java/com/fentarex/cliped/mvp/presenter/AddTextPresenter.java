/*
 * Presenter over the base model and view that issues no requests; it only receives its injected
 * helpers and drops them when destroyed.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.BaseContract;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class AddTextPresenter extends BasePresenter<BaseContract.BaseModel, BaseContract.BaseView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public AddTextPresenter(BaseContract.BaseModel model, BaseContract.BaseView rootView) {
        super(model, rootView);
    }


    /**
     * Runs the base teardown first, then nulls the four injected references so they are not held
     * after the screen ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void onDestroyCleanup() {
    }
}
