/*
 * Backs the vertical home video feed: large ads, collect state, share info, template detail, view
 * reports, play and finish counts, the collection list and the pretend setting. Most HomeApi calls
 * share one lazily created homeService. The other services, and templateDetail, are obtained per
 * call. Nothing here reads the injected Gson or Application.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.entity.HomeVideoAdBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.model.entity.PretendBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.VideoAdContract;
import com.fentarex.cliped.mvp.model.api.CollectApi;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class NewHomeVerticalFragmentModel extends BaseModel implements VideoAdContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    /**
     * Created by ensureHomeService on the first HomeApi call and reused after that; onDestroy does
     * not clear it.
     */
    private HomeApi homeService;

    @Inject
    public NewHomeVerticalFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<HomeVideoAdBean>>> getVideoAds(String position) {
        // Every user of homeService calls ensureHomeService first; code that reads homeService
        // without it would hit null on a first call.
        ensureHomeService();
        return homeService.largeAds(position);
    }

    @Override
    public Observable<BaseResponse<Boolean>> updateCollect(int templateId, int collected) {
        ensureHomeService();
        return homeService.collectList(templateId, collected);
    }

    @Override
    public Observable<BaseResponse<Boolean>> checkCollect(int templateId) {
        ensureHomeService();
        // The collect check is answered by HomeApi.shareTemplate, which returns a Boolean for the
        // template.
        return homeService.shareTemplate(templateId);
    }

    @Override
    public Observable<BaseResponse<ShareBean>> getShareInfo() {
        // Share info is always requested with the fixed value 2, while MineModel forwards a
        // caller-supplied value.
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getShareInfo(2);
    }


    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(final int templateId) {
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).templateDetail(templateId);
    }

    @Override
    public Observable<BaseResponse> reportView(int tmpId) {
        // Same recordClick endpoint and fixed first argument 2 as NewSplashModel.sendCode, with
        // tmpId second.
        return mRepositoryManager.obtainRetrofitService(AdApi.class).recordClick(2, tmpId);
    }

    @Override
    public Observable<BaseResponse<Integer>> getPlayCount(int templateId) {
        ensureHomeService();
        return homeService.adVideoRead(templateId);
    }

    @Override
    public Observable<BaseResponse<Integer>> getVideoCount(String videoId, long watchTime) {
        ensureHomeService();
        // videoId and watchTime go to pangolinFinish as given; the unit of watchTime is whatever
        // the caller uses.
        return homeService.pangolinFinish(videoId, watchTime);
    }

    @Override
    public Observable<BaseResponse<MyCollectBean>> getCollectList() {
        // Requests the collection list with page 0 and size 0 fixed.
        return mRepositoryManager.obtainRetrofitService(CollectApi.class).collectList(0, 0);
    }

    @Override
    public Observable<BaseResponse<PretendBean>> getPretend() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getPretend();
    }

    private void ensureHomeService() {
        if (homeService == null) {
            homeService = mRepositoryManager.obtainRetrofitService(HomeApi.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
