/*
 * Presenter for the shake screen: the model and view reach BasePresenter through the constructor,
 * then four app-wide objects are field-injected. onDestroy releases them after the base class
 * cleanup runs.
 */
package com.selbedex.shake.mvp.presenter;

import android.app.Application;

import com.selbedex.shake.mvp.contract.ShakeActivityContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.di.scope.ActivityScope
public class ShakeActivityPresenter
    extends BasePresenter<ShakeActivityContract.Model, ShakeActivityContract.View> {
  /**
   * Package-private so ShakeActivityPresenter_MembersInjector can assign these four fields.
   */
  @Inject RxErrorHandler errorHandler;
  @Inject Application application;
  @Inject ImageLoader imageLoader;
  @Inject AppManager appManager;

  @Inject
  public ShakeActivityPresenter(ShakeActivityContract.Model model, ShakeActivityContract.View rootView) {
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
}
