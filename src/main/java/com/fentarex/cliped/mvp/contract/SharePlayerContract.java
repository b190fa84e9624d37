/*
 * Supports sharing from a video player. The model fetches share data, settings, user info, share
 * content built from an int type, a URL and text, and an OssBean, which alone comes without a
 * BaseResponse envelope. The view exposes its VideoPlayerActivity and a CommentDialog, shows a
 * video URL, dismisses progress and releases its player.
 */
package com.fentarex.cliped.mvp.contract;

import com.fentarex.cliped.basic.model.entity.OssBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.widge.CommentDialog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * @desc covered by MvpArms
 */
public interface SharePlayerContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息
  interface SharePlayerView extends IView{
    CommentDialog getControlWidget();
    void releasePlayer();
    void dismissProgress();

    void showVideoUrl(String url);

    /**
     * getActivity returns the VideoPlayerActivity.
     */
    VideoPlayerActivity getActivity();
  }

  interface SharePlayerModel extends IModel {
    Observable<BaseResponse<ShareBean>> fetchShareBean();
    Observable<BaseResponse<SettingsBean>> fetchSettings();
    Observable<BaseResponse<UserInfo>> fetchUserInfo();
    /**
     * The share content comes back as a String payload inside BaseResponse.
     */
    Observable<BaseResponse<String>> fetchShareContent(int type, String url, String content);
    Observable<OssBean> fetchOssConfig();
  }
}
