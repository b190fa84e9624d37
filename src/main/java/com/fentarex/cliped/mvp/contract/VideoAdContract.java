/*
 * Declares the contract for a video ad feed. The model loads videos by token, counts, templates,
 * share info, collect state, play counts and view reports. The view manages the list, paging,
 * playback, export progress and sharing through a SHARE_MEDIA target. The view also exposes its
 * current page and list so the presenter can read paging and item state back from the UI.
 */
package com.fentarex.cliped.mvp.contract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fentarex.cliped.basic.model.entity.HomeVideoAdBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.model.entity.PretendBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface VideoAdContract {
    interface View extends IView {

        Fragment getFragment();

        FragmentActivity getActivity();

        /**
         * isSearch and isClear travel with each batch, so the view can replace the list instead of
         * appending.
         */
        void showVideoAds(ArrayList<HomeVideoAdBean> videos,boolean isSearch,boolean isClear);

        void showTotalCount(int count);

        void showPlayCount(int count);

        void dismissLoading();

        void showLoading();

        void showTip(String content);

        void showError(Throwable throwable);

        void showPage(int number);

        void clearList();

        /**
         * Lets the presenter read the paging position the view keeps.
         */
        int getCurrentPage();

        void onShareSuccess(String media);

        /**
         * Receives the share target, the video, text content and the fetched ShareBean together.
         */
        void shareVideo(SHARE_MEDIA share_media, HomeVideoAdBean home,String content,ShareBean share);

        /**
         * action reports the new collect state to the view.
         */
        void onCollectChanged(int action);

        void onVideoClicked(int position, HomeVideoAdBean home);

        /**
         * Replaces the item at position with the updated HomeVideoAdBean.
         */
        void updateVideoAt(int position, HomeVideoAdBean home);

        void refreshList();

        /**
         * Returns the list currently held by the view.
         */
        List<HomeVideoAdBean> getVideoList();
        void stopPlayback();
        void startPlayback();
        /**
         * onExportStart and onExportFinish bracket an export so the view can show and clear
         * progress.
         */
        void onExportStart();
        void onExportFinish();

    }

    interface Model extends IModel {
        Observable<BaseResponse<List<HomeVideoAdBean>>> getVideoAds(String token);
        /**
         * Sends total as a long with the token and emits an Integer count.
         */
        Observable<BaseResponse<Integer>> getVideoCount(String token,long total);
        Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id);
        Observable<BaseResponse<ShareBean>> getShareInfo();
        /**
         * Takes a video id and emits an untyped BaseResponse.
         */
        Observable<BaseResponse> reportView(int id);
        Observable<BaseResponse<Boolean>> checkCollect(int id);
        Observable<BaseResponse<Boolean>> updateCollect(int id,int status);
        Observable<BaseResponse<PretendBean>> getPretend();
        /**
         * Emits the play count for one id; showPlayCount receives such a count.
         */
        Observable<BaseResponse<Integer>> getPlayCount(int id);
        /**
         * Takes no paging arguments, unlike CollectContract's version.
         */
        Observable<BaseResponse<MyCollectBean>> getCollectList();

    }
}
