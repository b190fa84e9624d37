/*
 * Holds only injected Gson and Application references plus the base repository manager, with no
 * data calls of its own; onDestroy releases the two references.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ContentListContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * Model of the local music page; the music is read from the device.
 */
@FragmentScope
public class DouCeLocalMusicResourceLibraryModel extends BaseModel implements ContentListContract.ContentListModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DouCeLocalMusicResourceLibraryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy(), so reading either field once destroyed yields null.
        this.gson = null;
        this.application = null;
    }
}
