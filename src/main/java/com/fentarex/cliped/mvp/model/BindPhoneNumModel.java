/*
 * Backs the bind-phone flow with calls on two services: sendSmsCode goes to LoginApi.sendCode and
 * bindPhone to UserInfoApi.bindPhone. Requesting a code before binding with it is left to the
 * presenter; this class neither checks that order nor keeps the phone or code.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.LoginApi;
import com.fentarex.cliped.basic.model.api.UserInfoApi;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.BindPhoneContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Model of the bind-phone screen: sends the SMS code and binds the number.
 */
@ActivityScope
public class BindPhoneNumModel extends BaseModel implements BindPhoneContract.BindPhoneModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public BindPhoneNumModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse> sendSmsCode(String phone) {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class).sendCode(phone);
    }

    @Override
    public Observable<BaseResponse> bindPhone(String phone, String code) {
        // phone and code are forwarded unvalidated, so format and empty checks belong to the
        // caller.
        return mRepositoryManager.obtainRetrofitService(UserInfoApi.class).bindPhone(phone, code);
    }
}
