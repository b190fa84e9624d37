package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.MyReleaseListMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Declares the contract for a list of the user's published items, loaded page by page for a user
 * id and type.
 */
public interface MyReleaseContract {
    interface View extends IView {
        /**
         * isRefresh, noMore and isGone travel with each page so the view can choose between
         * replacing and appending, and set footer state.
         */
        void showReleaseList(List<MyReleaseListMode.ListBean> list,boolean isRefresh,boolean noMore,boolean isGone);

        void onLoadFinished();

    }

    interface Model extends IModel {
        /**
         * user_id is passed as a String, and type and page as ints.
         */
        Observable<BaseResponse<MyReleaseListMode>> getReleaseList(String user_id, int type,int page);
    }
}
