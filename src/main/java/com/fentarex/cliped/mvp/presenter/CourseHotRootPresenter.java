/*
 * Activity-scoped presenter that sends no requests; it holds the injected error handler,
 * Application, image loader and app manager only to release them in onDestroy.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.CourseHotRootContract;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CourseHotRootPresenter extends BasePresenter<CourseHotRootContract.Model, CourseHotRootContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public CourseHotRootPresenter(CourseHotRootContract.Model model, CourseHotRootContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        // Nulling after super.onDestroy() drops these references once the base teardown has run,
        // so the destroyed presenter keeps no Application.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
