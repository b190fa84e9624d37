package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.google.gson.Gson;
import com.jess.arms.integration.h;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@com.jess.arms.a.c.a_2
public class VideosSplitModel extends BaseModel implements VideoEditContract.VideoEditModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VideosSplitModel(h repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
