/*
 * Pages through releases for a videoKey, thirty items per request, and tells the view whether
 * items arrived, whether the list has ended and whether to append. loadReleases starts at page 1,
 * and loadNextPage asks for the page after the last one that answered, through the pageIndex
 * field. Requests run on the IO scheduler and report on the main thread, without a lifecycle
 * binding.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.MyReleaseListMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.MyReleaseContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.FragmentScope
public class MyReleasePresenter extends BasePresenter<MyReleaseContract.Model, MyReleaseContract.View> {

    /**
     * The page last loaded. It is set when the response arrives, and loadNextPage adds one to
     * it.
     */
    int pageIndex;

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;

    @Inject
    public MyReleasePresenter(MyReleaseContract.Model model, MyReleaseContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.imageLoader = null;
        this.appManager = null;
        this.errorHandler = null;
        this.application = null;
    }

    public void loadReleases(String videoKey) {
        requestReleasePage(videoKey,1);
    }

    /**
     * showReleaseList is called with the list, whether it has items, whether fewer than 30 came
     * back, and whether this page comes after the first. For example, page 1 with 30 items gives
     * (list, true, false, false), page 3 with 12 gives (list, true, true, true), and an empty page
     * 3 gives (list, false, true, true). An empty page 1, or a missing body or list, calls
     * onLoadFinished instead.
     */
    private void requestReleasePage(String videoKey, int pageIndex) {
        mModel.getReleaseList(videoKey,pageIndex, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<MyReleaseListMode>>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse<MyReleaseListMode> response) {
                        // The field is set only when a response arrives, empty pages included.
                        // After an empty page 3 the next call asks for page 4, and a failed
                        // request leaves the field unchanged, so the same page is asked for again.
                        MyReleasePresenter.this.pageIndex = pageIndex;
                        if (response != null&&response.getData()!=null) {
                            MyReleaseListMode data = response.getData();
                            if (data!= null&&data.getList() != null) {
                                if(data.getList().size()>0) {
                                    mRootView.showReleaseList(data.getList(),true,data.getList().size()<30,pageIndex!=1);
                                }else if(pageIndex==1){
                                    mRootView.onLoadFinished();
                                }else{
                                    mRootView.showReleaseList(data.getList(),false,true,true);
                                }
                            }else{
                                mRootView.onLoadFinished();
                            }
                        }else{
                            mRootView.onLoadFinished();
                        }
                    }
                });
    }

    /**
     * Example: once page 2 has loaded, this asks for page 3.
     */
    public void loadNextPage(String videoKey) {
        // Before any response the field is 0, so a call made first still asks for page 1.
        requestReleasePage(videoKey,pageIndex+1);
    }
}
