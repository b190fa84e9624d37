/*
 * Fetches a QQ customer-service bean and a user info bean for a view that only exposes its
 * Activity. Both model calls take no arguments and return BaseResponse Observables.
 */
package com.fentarex.cliped.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * @desc covered by MvpArms
 */
public interface ServiceContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface ServiceView extends IView{
      /**
       * getActivity returns an Activity.
       */
      Activity getActivity();
  }

  interface ServiceModel extends IModel {
    Observable<BaseResponse<QqKeFuBean>> fetchServiceQq();
    Observable<BaseResponse<UserInfo>> fetchServiceUser();
  }
}
