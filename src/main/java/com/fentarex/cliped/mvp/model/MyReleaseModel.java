/*
 * Fetches the user's release list from UserApi, sending the user key and paging values as a string
 * map.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.UserApi;
import com.fentarex.cliped.basic.model.entity.MyReleaseListMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.MyReleaseContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

@FragmentScope
public class MyReleaseModel extends BaseModel implements MyReleaseContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MyReleaseModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<BaseResponse<MyReleaseListMode>> getReleaseList(String userKey,int pageNum, int pageSize) {
        // Capacity 3 matches the three entries. Numbers are stringified, so pageNum 2 and pageSize
        // 20 go out as "2" and "20".
        HashMap<String,String> map = new HashMap<>(3);
        // A null userKey is stored as a null value, since HashMap accepts null values.
        map.put("userKey",userKey);
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getPublishList(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
