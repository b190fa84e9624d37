/*
 * Fetches the font resource list for a fragment-scoped presenter. It uses a FontApi Retrofit
 * service that is created on the first call and reused for the rest of the model's life.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.RdFrontResMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.basic.network.FontApi;
import com.fentarex.cliped.mvp.contract.ResourceContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class FrontSetModel extends BaseModel implements ResourceContract.ResourceModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    /**
     * Set lazily by fetchResources; onDestroy does not clear it, so it stays bound to this
     * instance.
     */
    private FontApi resService;

    @Inject
    public FrontSetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<RdFrontResMode>>> fetchResources() {
        // The first call obtains the service and later calls skip this branch, so the repository
        // manager is asked only once per model.
        if(resService == null) {
            resService = mRepositoryManager.obtainRetrofitService(FontApi.class);
        }
        return resService.getFontList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
