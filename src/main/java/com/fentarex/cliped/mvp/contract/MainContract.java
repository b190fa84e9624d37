/*
 * Declares the contract for the main screen. The model fetches update info, ads, bottom tab
 * definitions, a first-launch flag, a secret from a data string, a channel report and user info,
 * each as an RxJava Observable. The view renders tabs, ads and settings and can show an update
 * prompt.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.AdListMode;
import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface MainContract {
    interface View extends IView {

        void showBottomTabs(List<BottomTabBarModel> modelList);

        void showAd(AdListMode data);

        void showSettings(SettingsBean data);

        MainActivity getMainActivity();

        void resetTabs();

        /**
         * isForce is passed alongside the UpdateBean; how a forced prompt differs is decided by
         * the view.
         */
        void showUpdate(boolean isForce, UpdateBean data);
    }

    interface Model extends IModel {
        Observable<BaseResponse<UpdateBean>> getUpdate();
        /**
         * Takes a token string and emits an AdListMode payload.
         */
        Observable<BaseResponse<AdListMode>> getAdList(String token);
        Observable<BaseResponse<List<BottomTabBarModel>>> getBottomTabs();
        /**
         * Takes no arguments; the Boolean payload is the server's first-launch answer.
         */
        Observable<BaseResponse<Boolean>> isFirstLaunch();
        /**
         * Sends one string and emits a String payload.
         */
        Observable<BaseResponse<String>> fetchSecret(String data);
        /**
         * Emits a raw BaseResponse, so any payload is untyped.
         */
        Observable<BaseResponse> reportChannel(String token);
        Observable<BaseResponse<UserInfo>> getUserInfo();
    }
}
