/*
 * Declares the view and model sides of an account screen using MVPArms IView/IModel. The model
 * returns verification-code sending and user lookup as RxJava Observables, and the view receives
 * the code, the phone number, the login outcome and hint text.
 */
package com.fentarex.cliped.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface AccountContract {
    interface View extends IView {

        /**
         * Returns the FragmentActivity hosting the view.
         */
        FragmentActivity getActivity();

        void setCode(String code);

        void setPhone(String phone);

        void onLoginSuccess();

        void onLoginFail();

        void showHint(String content);
    }

    interface Model extends IModel {
        /**
         * Returns a raw BaseResponse with no type argument, so any payload is untyped; statu is
         * passed through as given.
         */
        Observable<BaseResponse> sendCode(int statu);
        /**
         * Emits UserInfo directly rather than wrapped in BaseResponse, unlike the other model
         * calls here.
         */
        Observable<UserInfo> getUserInfo();
    }
}
