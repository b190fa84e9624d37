/*
 * Binds the integral task model and view for the base presenter and releases the injected helpers
 * on destroy.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.IntegralTaskContract;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class IntegralTaskPresenter extends BasePresenter<IntegralTaskContract.Model, IntegralTaskContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public IntegralTaskPresenter(IntegralTaskContract.Model model, IntegralTaskContract.View view) {
        super(model, view);
    }
    /**
     * The base teardown runs first, while the fields are still set; only then are the injected
     * references cleared.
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
