/*
 * Groups six requests of the sign-in contract across five services: VipApi for exchangeCoins,
 * SignInApi for signIn and getSignInfo, SettingApi for getSettings, UserApi for getCoinTasks and
 * HomeApi for getTemplateDetail. Each method obtains its service from the inherited repository
 * manager when called and returns the raw Observable, so the presenter decides threading, how
 * results are combined and how failures are shown.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.api.SignInApi;
import com.fentarex.cliped.basic.model.api.UserApi;
import com.fentarex.cliped.basic.model.api.VipApi;
import com.fentarex.cliped.basic.model.entity.CoinTaskBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.SignInfoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SignInContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Model of the coin task screen: sign-in, tasks, coin exchange for VIP and template details.
 */
@ActivityScope
public class CoinTaskModel extends BaseModel implements SignInContract.SignInModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CoinTaskModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; afterwards gson and application are null, so the model is not
        // meant to be reused.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<Boolean>> exchangeCoins(int type) {
        // type is handed to getVipScore unchanged and the response carries a Boolean for the
        // exchange; nothing here checks the value of type.
        return mRepositoryManager.obtainRetrofitService(VipApi.class).getVipScore(type);
    }

    @Override
    public Observable<BaseResponse<String>> signIn() {
        return mRepositoryManager.obtainRetrofitService(SignInApi.class).signIn();
    }

    @Override
    public Observable<BaseResponse<SettingsBean>> getSettings() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getSettings();
    }

    @Override
    public Observable<BaseResponse<SignInfoBean>> getSignInfo() {
        return mRepositoryManager.obtainRetrofitService(SignInApi.class).getSignInInfo();
    }

    @Override
    public Observable<BaseResponse<CoinTaskBean>> getCoinTasks() {
        // No ad slot is configured, so the slot id goes out empty.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getScoreIndex("");
    }

    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplateDetail(int type) {
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).templateDetail(type);
    }
}
