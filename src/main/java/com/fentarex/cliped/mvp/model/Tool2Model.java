/*
 * Fragment-scoped model for a screen built from several independent lists: the getQqKefu info from
 * SettingApi, banners and tools from AdApi, and course videos from VideoListApi. Each method is
 * one request returned as an Observable, so they can be subscribed in any order. ToolModel sends
 * the same SettingApi and AdApi requests under other method names.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.api.VideoListApi;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SchoolContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class Tool2Model extends BaseModel implements SchoolContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public Tool2Model(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    @Override
    public Observable<BaseResponse<QqKeFuBean>> getQqService() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getQqKefu();
    }

    @Override
    public Observable<BaseResponse<java.util.List<SchoolBannerBean>>> getBanners() {
        return mRepositoryManager.obtainRetrofitService(AdApi.class).getPlusBannerList();
    }

    @Override
    public Observable<BaseResponse<List<ToolDataBean>>> getTools() {
        return mRepositoryManager.obtainRetrofitService(AdApi.class).getTools();
    }

    @Override
    public Observable<BaseResponse> collectSchool(int id) {
        // Sends AdApi.recordClick with 1 as the first argument and the given id as the second;
        // ToolModel.fetchBannerPage sends the same request.
        return mRepositoryManager.obtainRetrofitService(AdApi.class).recordClick(1,id);
    }

    @Override
    public Observable<BaseResponse<List<CourseVideoBean>>> getCourseVideos() {
        // Course videos are requested with no paging arguments, so the list arrives in a single
        // response.
        return mRepositoryManager.obtainRetrofitService(VideoListApi.class).getVideoList();
    }
}
