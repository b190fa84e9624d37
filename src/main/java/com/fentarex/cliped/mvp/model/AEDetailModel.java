/*
 * Supplies the data calls of the AE template detail screen as RxJava Observables, each made by
 * getting a Retrofit service (HomeApi or SettingApi) from the repository manager and calling one
 * endpoint. Two calls read GlobalCache first: the same-template list sends the string cached under
 * "app", and the user-info call sends the cached user's key. Gson and Application arrive by field
 * injection and are cleared in onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.AeDetailContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Model of the AE template detail screen: videos of the same template, collect, settings, template,
 * user and share info.
 */
@ActivityScope
public class AEDetailModel extends BaseModel implements AeDetailContract.Model {
    /**
     * Field injection runs after the constructor returns, so these fields are still null inside
     * the constructor.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AEDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // After this call both fields are null; the request methods below read neither of them.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<List<HomeVideoBean>>> getVideoList(int page) {
        // The screen passes the template id: the list holds the videos made with the same template.
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).sameTemplateList(GlobalCache.get("app", String.class), page);
    }

    @Override
    public Observable<BaseResponse<Boolean>> updateCollect(int id, int statu) {
        // id and statu are passed through unchanged; the Boolean payload is whatever the endpoint
        // returns.
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).collectList(id, statu);
    }

    @Override
    public Observable<BaseResponse<SettingsBean>> getSettings() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getSettings();
    }

    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id) {
        // The id given here is sent as is to templateDetail, separate from the cached value used
        // by getVideoList.
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).templateDetail(id);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> getUserInfo() {
        // With no user cached under "user", the request is still sent, with an empty key ("")
        // instead of being skipped.
        UserInfo user = GlobalCache.get("user", UserInfo.class);
        return mRepositoryManager.obtainRetrofitService(SettingApi.class)
                .getUserInfo(user == null ? "" : user.getBase().getUserKey());
    }

    @Override
    public Observable<BaseResponse<ShareBean>> getShareInfo() {
        // Always sends the fixed argument 1; the method has no parameter to change it.
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getShareInfo(1);
    }
}
