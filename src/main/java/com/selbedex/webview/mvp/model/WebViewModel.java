/*
 * Supplies the pay, user and share requests. Each call fetches a Retrofit service interface from
 * the repository manager and returns its Observable unchanged, so subscribing and unwrapping the
 * response are left to the presenter.
 */
package com.selbedex.webview.mvp.model;

import android.app.Application;

import com.selbedex.webview.mvp.contract.WebViewContract;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.api.VipApi;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class WebViewModel extends BaseModel implements WebViewContract.ContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public WebViewModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<String>> requestPayInfo(String userKey, int payType, int payMode) {
        // The service is looked up on every call, and nothing is sent until the presenter
        // subscribes to the returned Observable.
        VipApi vipApi = mRepositoryManager.obtainRetrofitService(VipApi.class);
        return vipApi.buyVip(payType, payMode);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> fetchUserInfo(String userKey) {
        SettingApi settingApi = mRepositoryManager.obtainRetrofitService(SettingApi.class);
        return settingApi.getUserInfo(userKey);
    }

    @Override
    public Observable<BaseResponse<ShareBean>> fetchShareInfo(int ways) {
        SettingApi settingApi = mRepositoryManager.obtainRetrofitService(SettingApi.class);
        return settingApi.getShareInfo(ways);
    }
}
