/*
 * Backs the video player screen. It uploads a picked file to OSS, posts share content, may show a
 * prompt control, opens the feedback page or the app market, and shares to social platforms.
 * Requests come from the model as Rx streams bound to the view's lifecycle and handled by
 * ErrorHandleSubscriber with errorHandler. An upload fetches temporary OSS credentials first and
 * reports the resulting public URL through showVideoUrl. openFeedback uses the cached "user"
 * object and fetches the user from the server only when nothing is cached.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.OssBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SharePlayerContract;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.utils.MediaUtils;
import com.fentarex.cliped.utils.OssUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.jess.arms.mvp.BasePresenter;
import com.tencent.tauth.IUiListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@com.jess.arms.di.scope.ActivityScope
public class VideoPlayerPresenter extends BasePresenter<SharePlayerContract.SharePlayerModel, SharePlayerContract.SharePlayerView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RxSchedulerProvider dataHelper;
    @Inject
    public VideoPlayerPresenter(SharePlayerContract.SharePlayerModel model, SharePlayerContract.SharePlayerView rootView) {
        super(model, rootView);
    }

    /**
     * Returns early when offline. Otherwise it releases the player before fetching OSS
     * credentials, then uploads the file at path through uploadVideoToOss.
     */
    public void uploadCover(String path) {
        if (!MediaUtils.isNetworkConnected(mRootView.getActivity())) {
            mRootView.showMessage("请检查网络状态");
            return;
        }
        mRootView.releasePlayer();
        mModel.fetchOssConfig().compose(dataHelper.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<OssBean>(errorHandler) {
                    @Override
                    public void onResult(OssBean ossBean) {
                        onOssConfig(ossBean);
                    }

                    // A failed credential fetch shows the error text and dismisses progress.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showMessage(t.getMessage());
                        mRootView.dismissProgress();
                    }

                    public void onOssConfig(OssBean ossBean) {
                        uploadVideoToOss(path, ossBean);
                    }
                });
    }

    /**
     * The key is filePath plus the current millis and a suffix from 1000 to 9999. For example,
     * Math.random() returning 0.5 gives the suffix 5500. The public URL is hostname + filePath +
     * fileName.
     */
    public void uploadVideoToOss(String url, OssBean data) {
        OssUtils.init(mRootView.getActivity(), data.getTempAccessKeyId(), data.getTempAccessKeySecret(),
                data.getEndpoint(), data.getSecurityToken());
        // Object name: current time followed by a random four-digit number
        long millis = System.currentTimeMillis();
        double random = Math.random() * 9;
        String fileName = String.valueOf(millis) + String.valueOf((int) ((1 + random) * 1000));
        OssUtils.upload(data.getBucketName(), data.getFilePath() + fileName, url, new OssUtils.UploadCallback() {
            @Override
            public void onSuccess(String updatedAvatar) {
                // Every callback checks mRootView for null, because the view reference can be cleared
                // before the upload finishes.
                if(mRootView != null)
                    mRootView.getActivity().runOnUiThread(() -> showUploadedVideo(data, fileName));
            }

            private void showUploadedVideo(OssBean data, String fileName) {
                if(mRootView != null)
                    mRootView.showVideoUrl(data.getHostname() + data.getFilePath() + fileName);
            }

            @Override
            public void onFailure(String error) {
                if(mRootView != null)
                    mRootView.getActivity().runOnUiThread(() -> showUploadError());
            }

            private void showUploadError() {
                if(mRootView != null){
                    mRootView.dismissProgress();
                    mRootView.showMessage("上传失败！");
                }
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
    }

    /**
     * Sends the video id, URL and title to fetchShareContent; success dismisses progress and shows
     * a message. When no model is held it returns without a request.
     */
    public void uploadVideo(int videoId, String videoUrl, String videoTitle, String coverUrl) {
        if(mModel == null){
            return;
        }
        mModel.fetchShareContent(videoId, videoUrl, videoTitle)
                .compose(dataHelper.bindLifecycle(mRootView)).compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onResult(String data) {
                        onShareUploaded(data);
                    }

                    public void onShareUploaded(String data) {
                        mRootView.dismissProgress();
                        mRootView.showMessage("视频上传成功");
                    }
                });
    }

    /**
     * Drops rapid repeated taps, then loads the settings, whose comment value acts as a threshold.
     * A null value is read as 1.
     */
    public void showRewardIfNeeded(int type) {
        if(IntentUtils.isFastClick()){
            return;
        }
        mModel.fetchSettings().compose(dataHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<SettingsBean>(errorHandler) {
                    @Override
                    public void onResult(SettingsBean data) {
                        onSettingsLoaded(data);
                    }

                    public void onSettingsLoaded(SettingsBean data) {
                        int comment = Integer.parseInt(data.getComment() == null ? "1" : data.getComment());
                        // A threshold of 0 turns the prompt off, and returning here also keeps the
                        // division below from dividing by zero.
                        if(comment == 0){
                            return;
                        }
                        // Prompt once the count reaches the configured threshold
                        boolean reward = (type / comment)< 1 ? false : true;
                        // This uses integer division. With threshold 3, type 2 gives 0 and shows
                        // nothing, while type 3 or 7 gives 1 or 2 and shows the control. Any type
                        // at or above the threshold therefore shows it.
                        if (reward) {
                            mRootView.getControlWidget().show();
                        }

                    }
                });
    }

    /**
     * When no user is cached, the user is fetched from the server and the response body, which may
     * be null, goes to openFeedbackPage.
     */
    public void openFeedback() {
        UserInfo cacheInfo = GlobalCache.get("user", UserInfo.class);
        if(cacheInfo == null){
            mModel.fetchUserInfo().compose(dataHelper.bindLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                        @Override
                        public void onResult(BaseResponse data) {
                            onUserInfoResponse(data);
                        }

                        // onResult receives the BaseResponse without a type argument; here it is
                        // read as carrying a UserInfo.
                        public void onUserInfoResponse(BaseResponse<UserInfo> data) {
                            openFeedbackPage(data.getData());
                        }
                    });
        }else
            openFeedbackPage(cacheInfo);

    }

    /**
     * A user counts as logged in when the key is not the empty string or the user id is non-zero.
     * A logged-in user gets the feedback H5 page in WebViewActivity, with appId and userId in the
     * query. Anyone else gets a message and ReLoginActivity started in a new task.
     */
    private void openFeedbackPage(UserInfo cacheInfo) {
        if (cacheInfo != null && (!cacheInfo.getBase().getUserKey().equals("") || cacheInfo.getBase().getUserId() != 0)) {
            String url = ApiConfig.h5Url + "suggestAndroid.html?appId=" + ApiConfig.appName + "&userId=" + cacheInfo.getBase().getUserId() + "";
            Intent intent = new Intent(mRootView.getActivity(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_URL", url);
            bundle.putString("EXTRA_TITLE", "网页");
            intent.putExtras(bundle);
            mRootView.launchActivity(intent);
        }
        else {
            mRootView.showMessage("尚未登录,无法反馈意见,请登录后再试~");
            Intent intent = new Intent(mRootView.getActivity(), ReLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mRootView.launchActivity(intent);
        }
    }

    /**
     * Returns true when at least one installed activity resolves an ACTION_VIEW intent for the
     * URI.
     */
    public static boolean canHandleIntent(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    /**
     * Builds a market details URI from this app's package name and launches it only when some app
     * can handle it.
     */
    public void gotoMarket() {
        Uri uri = Uri.parse(String.format("market://details?id=%s", mRootView.getActivity().getPackageName()));
        if (canHandleIntent(mRootView.getActivity(), uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mRootView.launchActivity(intent);
        } else {
            mRootView.showMessage("无法检测到应用市场");
        }
    }

    /**
     * Fast repeat taps are dropped, and the share content comes from the server. QQ and QZONE go
     * through the Tencent path with qqListener; every other platform goes through the UMeng path
     * with umListener.
     */
    public void share(SHARE_MEDIA platform, UMShareListener umListener, IUiListener qqListener) {
        if(IntentUtils.isFastClick())
            return;

        mModel.fetchShareBean().compose(dataHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<ShareBean>(errorHandler) {
                    @Override
                    public void onResult(ShareBean bean) {
                        onShareBean(bean);
                    }

                    public void onShareBean(ShareBean data) {
                        if(platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE){
                            IntentUtils.shareByQq(mRootView.getActivity(), platform, data, qqListener);
                        }else
                            IntentUtils.sharePlatform(mRootView.getActivity(), platform, data, umListener);
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Clears the injected references after the base class teardown.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


}
