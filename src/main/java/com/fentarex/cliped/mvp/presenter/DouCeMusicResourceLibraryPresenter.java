/*
 * Presenter for a category-list view with two network calls that both run through
 * RxUtils.transformResponse and report failures to mErrorHandler. loadMusicList fetches every
 * category, keeps the list in mMusicList and shows it. loadCategoryMusic fetches one category's
 * tracks and writes them straight into the adapter passed in, then closes the caller's refresh
 * layout. The first call composes bindLifecycle, the second bindSchedulers.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.CategoryListContract;
import com.fentarex.cliped.mvp.ui.adapter.MusicResAdpater;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.FragmentScope
public class DouCeMusicResourceLibraryPresenter extends BasePresenter<CategoryListContract.CategoryListModel, CategoryListContract.CategoryListView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    @Inject
    com.jess.arms.integration.AppManager mAppManager;
    @Inject
    RxSchedulerProvider mSchedulerProvider;


    /**
     * The last category list delivered by loadMusicList; it is only assigned in this class. On
     * error it keeps its previous value.
     */
    private List<Map<String, String>> mMusicList;


    @Inject
    public DouCeMusicResourceLibraryPresenter(CategoryListContract.CategoryListModel model, CategoryListContract.CategoryListView rootView) {

        super(model, rootView);

    }

    /**
     * Clears the injected references after super.onDestroy(). mSchedulerProvider and mMusicList are kept.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * If the fetch fails, neither mMusicList nor the view is updated; only mErrorHandler sees the
     * error.
     */
    public void loadMusicList() {

        mModel.fetchCategoryAll()


                .compose(mSchedulerProvider.bindLifecycle(mRootView))

                .compose(com.fentarex.cliped.utils.RxUtils.transformResponse())

                .subscribe(new ErrorHandleSubscriber<List<Map<String, String>>>(mErrorHandler) {

                    @Override
                    public void onResult(List<Map<String, String>> musicList) {
                        mMusicList = musicList;
                        mRootView.showCategoryList(musicList);
                    }
                });


    }

    /**
     * On success, replaces the adapter's whole data set with the category's tracks, then calls
     * refreshLayout.finishRefresh(). On error the adapter is left untouched and the refresh is finished as
     * failed.
     */
    public void loadCategoryMusic(MusicResAdpater adapter, String catId, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

        // The adapter and refresh layout are captured by the subscriber, so the caller must keep
        // both usable until the request finishes.
        mModel.fetchCategoryList(catId)

                .compose(mSchedulerProvider.bindSchedulers(mRootView))

                .compose(com.fentarex.cliped.utils.RxUtils.transformResponse())

                .subscribe(new ErrorHandleSubscriber<List<Map<String, String>>>(mErrorHandler) {

                    @Override
                    public void onResult(List<Map<String, String>> musicList) {

                        adapter.setNewData(musicList);

                        refreshLayout.finishRefresh();

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The refresh layout is marked failed before the base class passes the
                        // error on to mErrorHandler.
                        refreshLayout.finishRefresh(false);
                        super.onError(t);
                    }
                });

    }
}
