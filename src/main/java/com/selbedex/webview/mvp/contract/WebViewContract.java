/*
 * Groups the view and model interfaces of the web page screen. The presenter calls ContractModel
 * for pay, user and share data as RxJava Observables. It then drives ContractView to show user
 * info, pay outcomes, a share dialog and download progress.
 */
package com.selbedex.webview.mvp.contract;

import android.app.Activity;

import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.dialog.ShareDialog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface WebViewContract {
    interface ContractView extends IView {
        void showLoading();

        void showUserInfo(UserInfo userInfo);

        void showPayResult(Map<String, String> result);

        Activity getActivity();

        ShareDialog showShareDialog(ShareBean shareBean);

        /**
         * The presenter posts each download callback through this before it touches the view.
         */
        void runOnUiThread(Runnable runnable);

        void onDownloadCancelled(long id);

        void showDownloadProgress(long id, int progress);

        void showDownloadFailed(long id, int errorCode);

        /**
         * file is the result string reported by the downloader, and savePath is the target path
         * chosen when that download began.
         */
        void showDownloadFinished(long id, String file, String savePath);
    }


    //定义Model层的接口
    interface ContractModel extends IModel {
        Observable<BaseResponse<String>> requestPayInfo(String userKey, int payType, int payCode);

        Observable<BaseResponse<UserInfo>> fetchUserInfo(String userKey);

        Observable<BaseResponse<ShareBean>> fetchShareInfo(int ways);
    }
}
