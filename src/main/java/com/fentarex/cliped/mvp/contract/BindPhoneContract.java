/*
 * Binds a phone number in two model calls, sendSmsCode for a phone and then bindPhone with phone
 * and code, both returning untyped BaseResponse Observables. The view controls a code countdown
 * and reports a finished bind.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.ui.activity.BindPhoneNumActivity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * @desc covered by MvpArms
 */
public interface BindPhoneContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface BindPhoneView extends IView{

    /**
     * getActivity returns the BindPhoneNumActivity.
     */
    BindPhoneNumActivity getActivity();
    void showCodeCountdown();
    void resetCountdown();
    void onBindSuccess();
  }

  interface BindPhoneModel extends IModel {
    Observable<BaseResponse> sendSmsCode(String phone);
    /**
     * bindPhone needs the code that the earlier sendSmsCode request made available, so the two
     * calls run in that order.
     */
    Observable<BaseResponse> bindPhone(String phone, String code);
  }
}
