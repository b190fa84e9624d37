/*
 * Splash-screen model that loads the user through UserManager.loadUser with the injected
 * Application and posts a recordClick report through AdApi.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.AccountContract;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 冷启动页
 */
@ActivityScope
public class NewSplashModel extends BaseModel implements AccountContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public NewSplashModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        // application is read when getUserInfo is called, not at subscription, so calling this
        // after onDestroy passes null to loadUser.
        return UserManager.loadUser(application);
    }

    @Override
    public Observable<BaseResponse> sendCode(int type) {
        // type becomes recordClick's second argument after the fixed 2, the same call
        // NewHomeVerticalFragmentModel.reportView makes.
        return mRepositoryManager.obtainRetrofitService(AdApi.class).recordClick(2, type);
    }
}
