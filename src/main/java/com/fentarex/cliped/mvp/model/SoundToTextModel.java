/*
 * Activity-scoped model whose one call uploads an audio file as a multipart part to
 * SettingApi.audioToString and yields a BaseResponse holding a String.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.AudioTestContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.MultipartBody;

@ActivityScope
public class SoundToTextModel extends BaseModel implements AudioTestContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SoundToTextModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<String>> uploadAudio(MultipartBody.Part file) {
        // The caller must build the MultipartBody.Part, including its form field name and media
        // type. This method forwards the part unchanged, and the upload starts only on
        // subscription.
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).audioToString(file);
    }


}
