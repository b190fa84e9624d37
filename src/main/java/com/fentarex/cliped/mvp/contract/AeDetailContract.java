/*
 * Declares the contract for a template detail screen. The model fetches a paged video list, a
 * template by id, settings, user info and share info, and toggles a collect state. Each call
 * returns an RxJava Observable of BaseResponse. The view shows the template, opens sharing,
 * refreshes the list and reacts to collect changes and video taps.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface AeDetailContract {
    interface View extends IView {
        void showTemplate(HomeAEBean.TemplateBean data);
        void openShareDialog();
        /**
         * Receives the index of the tapped entry in the view's video list.
         */
        void onVideoClick(int position);
        void refreshList();
        void onCollectChanged();
        /**
         * Takes the ShareBean payload that getShareInfo returns.
         */
        void showShare(ShareBean share);

        /**
         * Returns an AEDetailActivity.
         */
        AEDetailActivity getActivity();
    }

    interface Model extends IModel {
        /**
         * The page number is passed to the model as given; paging rules are not set here.
         */
        Observable<BaseResponse<List<HomeVideoBean>>> getVideoList(int page);
        /**
         * id selects the item and statu the new collect state; the Boolean payload carries the
         * server result.
         */
        Observable<BaseResponse<Boolean>> updateCollect(int id, int statu);
        Observable<BaseResponse<SettingsBean>> getSettings();
        Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id);

        Observable<BaseResponse<UserInfo>> getUserInfo();

        Observable<BaseResponse<ShareBean>> getShareInfo();


    }
}
