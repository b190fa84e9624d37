/*
 * Presents a vertical feed of template videos: it shows a small cached copy of the feed from
 * SharedPreferences first, then loads fresh items from the server and saves them back as the new
 * cache. Collect, share and view actions call the model, adjust the item in memory, write it back
 * into the cached copy and notify the view. Opening a template downloads its audio and zip when
 * they are missing, parses the zip, and then launches either the AE preview or the media picker.
 * onStart must run before loading or preloading, because it creates the number format and the
 * video proxy cache that those paths use. Login and logout events rewrite the collect flag of
 * every item in the view's list.
 */
package com.fentarex.cliped.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.cache.VideoCacheHolder;
import com.fentarex.cliped.basic.model.entity.HomeVideoAdBean;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.model.entity.PretendBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.basic.rx.SafeSubscribe;
import com.fentarex.cliped.mvp.contract.VideoAdContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.presenter.contract.HomeVideoListCallback;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.utils.VideoWatermarkProcessor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.lib.utils.CoreUtils;
import com.rd.veuisdk.AEPreviewActivity;
import com.rd.veuisdk.SelectMediaActivity;
import com.rd.veuisdk.ae.AETemplateUtils;
import com.rd.veuisdk.ae.model.AETemplateInfo;
import com.rd.veuisdk.utils.FileUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;

/**
 * Scoped to one fragment, so the cache flag, the request time and the current download all live as
 * long as that fragment's presenter.
 */
@FragmentScope
public class NewHomeVerticalFragmentPresenter extends BasePresenter<VideoAdContract.Model, VideoAdContract.View> implements HomeVideoListCallback, UserManager.UserStateListener {


    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * Its bindLifecycle transformer is applied to every network stream here, which ties each
     * subscription to the view's lifecycle.
     */
    @Inject
    RxSchedulerProvider appDataManager;

    @Inject
    public NewHomeVerticalFragmentPresenter(VideoAdContract.Model model, VideoAdContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 缓存工具
     */
    private com.danikula.videocache.HttpProxyCacheServer videoCache;
    /**
     * 格式工具
     */
    private DecimalFormat decimalFormat;

    /**
     * Sets up the proxy cache that cacheVideoAt uses and the format that the feed mapping uses,
     * then registers for login and logout callbacks. onDestroy removes that registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        videoCache = VideoCacheHolder.getVideoCache();
        // Locale.US keeps '.' as the decimal separator so that Float.parseFloat can read the
        // output. Raising the minimum fraction digits to 4 also raises the maximum to 4, so
        // 1920/1080 = 1.7777778 formats as "1.7778" and 1.0 formats as "1.0000".
        decimalFormat = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setMinimumFractionDigits(4);
        UserManager.addUserListener(this);
    }

    /**
     * 下载视频并保存到图库。
     */
    public void downloadTemplate(String videoUrl, String audioUrl) {
        // The loading dialog shows during the download and is dismissed on either outcome.
        mRootView.showLoading();
        // Created on first use and kept in aeDownloader, so later downloads reuse the same
        // processor.
        if (aeDownloader == null) {
            aeDownloader = new VideoWatermarkProcessor();
        }
        aeDownloader.downloadAndProcess(videoUrl, audioUrl, mRootView.getActivity(), videoCache, new VideoWatermarkProcessor.ProcessCallback() {
            @Override
            public void onSuccess() {
                // The processor callback may arrive off the main thread, so the view calls are
                // wrapped in an Observable that subscribes on the main thread.
                Observable.create(new SafeSubscribe<Object>() {
                    @Override
                    public void doSubscribe(ObservableEmitter<Object> emitter) {
                        // onDestroy nulls application, so a null here means the presenter is gone
                        // and the view is left alone.
                        if (application == null) {
                            return;
                        }
                        mRootView.dismissLoading();
                        mRootView.showMessage("下载成功,请到图库查看~");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }

            @Override
            public void onError(String message) {
                Observable.create(new SafeSubscribe<Object>() {
                    @Override
                    public void doSubscribe(ObservableEmitter<Object> emitter) {
                        if (application == null) {
                            return;
                        }
                        mRootView.dismissLoading();
                        // An empty or null message from the processor falls back to the generic
                        // failure text.
                        mRootView.showMessage(TextUtils.isEmpty(message) ? "下载失败,请联系客服~" : message);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        });
    }


    /**
     * The share info is unwrapped from its BaseResponse by transformResponse, and the view does
     * the actual sharing with the chosen platform, bean and picture path. Failures go only to the
     * error handler.
     */
    public void shareTemplate(final SHARE_MEDIA mShareType, HomeVideoAdBean videoBean, String mPicPath) {
        mModel.getShareInfo()
                .compose(appDataManager.bindLifecycle(mRootView))
                .compose(RxUtils.<ShareBean>transformResponse())
                .subscribe(new ErrorHandleSubscriber<ShareBean>(errorHandler) {
                    @Override
                    public void onResult(ShareBean mShareUrl) {
                        handleShare(mShareUrl);
                    }

                    private void handleShare(ShareBean mShareUrl) {
                        mRootView.shareVideo(mShareType, videoBean, mPicPath, mShareUrl);
                    }
                });
    }

    /**
     * After this runs, application is null, and the download callbacks check that before they
     * touch the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.removeUserListener(this);
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    /**
     * Both lists are ignored; any change just makes the view redraw from its own list.
     */
    @Override
    public void onVideoListsChanged(CopyOnWriteArrayList<HomeVideoBean> oldList, CopyOnWriteArrayList<HomeVideoBean> newList) {

        mRootView.refreshList();
    }

    /**
     * 记录上次请求时间
     */
    private String lastRequestTime;
    /**
     * 日期格式化
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 是否已加载过缓存数据
     */
    private boolean loadingCache;

    {
        // Starts the request time at construction, so the first network load sends the time the
        // presenter was created.
        lastRequestTime = dateFormat.format(new Date().getTime());
    }

    /**
     * The first call only starts the cache read and returns; the cache callback calls this method
     * again to reach the network. Trace: loadVideos(true,false) fetches pretend status and reads
     * the cache. If the cache is non-empty, it shows those items as a refresh and calls
     * loadVideos(false,false), which goes to the network. If the cache is empty, it calls
     * loadVideos(true,false), which fetches pretend status a second time and shows the network
     * result as a refresh.
     */
    @SuppressLint("CheckResult")
    public void loadVideos(final boolean refresh, final boolean append) {
        fetchPretendStatus(refresh);

        if(loadCachedVideos())
            return;
        final Observable<BaseResponse<List<HomeVideoAdBean>>> observable;
        // Sends the time recorded by the previous call, or the construction time on the first
        // request.
        observable = mModel.getVideoAds(lastRequestTime);
        observable.map(response -> {
            List<HomeVideoAdBean> data = response.getData();
            if(data == null) return new ArrayList<HomeVideoAdBean>();
            for (HomeVideoAdBean bean : data) {
                // A zero height would divide by zero, so those beans keep whatever coverAsp they
                // already had.
                if (bean.getCoverHeight() == 0) {
                    continue;
                }
                // Width over height, e.g. a 1080x1920 cover gives 0.5625, which formats as
                // "0.5625" and parses back to 0.5625f.
                float asp = bean.getCoverWidth() * 1.0f / bean.getCoverHeight();
                bean.setCoverAsp(Float.parseFloat(decimalFormat.format(asp)));
            }
            ArrayList<HomeVideoAdBean> list = new ArrayList<>();

            if (data != null && data.size() > 0) {
                list.addAll(data);
            }
            // Every fresh response is saved before it reaches the view, so the next presenter's
            // first load can show it from the cache.
            saveVideoCache(list);
            return list;
        })
                .compose(appDataManager.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ArrayList<HomeVideoAdBean>>(errorHandler) {
                    @Override
                    public void onResult(ArrayList<HomeVideoAdBean> data) {
                        showVideos(data);
                    }

                    private void showVideos(ArrayList<HomeVideoAdBean> data) {
                        mRootView.showVideoAds(data, refresh, append);
                    }

                    // The handler reports the error first, and then the view switches to its error
                    // state.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showError(t);
                    }
                });
        // Runs right after subscribing, before the response arrives, so the next request sends the
        // time of this call.
        lastRequestTime = dateFormat.format(new Date().getTime());
    }

    /**
     * Returns true only on its first call, which tells loadVideos to stop because the cache
     * callback will load again. Every later call returns false and leaves the cache alone.
     */
    private boolean loadCachedVideos() {
        if (!loadingCache) {
            loadingCache = true;
            Observable.create(new SafeSubscribe<ArrayList<HomeVideoAdBean>>() {
                        @Override
                        public void doSubscribe(ObservableEmitter<ArrayList<HomeVideoAdBean>> e) {
                            try {
                                // The "HomeCache" file and "data" key are shared with
                                // saveVideoCache and updateCachedVideo.
                                SharedPreferences cfg = application.getSharedPreferences("HomeCache", Context.MODE_PRIVATE);
                                String json = cfg.getString("data", null);
                                if (json != null) {
                                    Type type = new TypeToken<ArrayList<HomeVideoAdBean>>() {
                                    }.getType();

                                    ArrayList<HomeVideoAdBean> oldList = gson.fromJson(json, type);
                                    // If parsing returns null or throws, nothing is emitted, so
                                    // this path triggers no follow-up network load.
                                    if (oldList != null) {
                                        e.onNext(oldList);
                                    }
                                } else {
                                    // A missing key emits an empty list, which leads to a
                                    // refreshing network load.
                                    e.onNext(new ArrayList<>());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
            ).compose(appDataManager.bindLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<ArrayList<HomeVideoAdBean>>(errorHandler) {
                        @Override
                        public void onResult(ArrayList<HomeVideoAdBean> data) {
                            showCachedVideos(data);
                        }

                        private void showCachedVideos(ArrayList<HomeVideoAdBean> data) {
                            if (data != null && data.size() > 0) {
                                // Cached items are shown as a refresh. The network result that
                                // follows arrives with refresh and append both false.
                                mRootView.showVideoAds(data, true, false);
                                loadVideos(false, false);
                            } else {
                                loadVideos(true, false);
                            }
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Runs only for refreshing loads. It stores the pretend flag and the publish message in
     * GlobalCache under "pretend_int" and "pretend_msg" for other screens to read.
     */
    private void fetchPretendStatus(final boolean refresh) {
        if (refresh) {
            mModel.getPretend()
                    .compose(appDataManager.bindLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<PretendBean>>(errorHandler) {
                        @Override
                        public void onResult(BaseResponse<PretendBean> mResponse) {
                            handlePretend(mResponse);
                        }

                        private void handlePretend(BaseResponse<PretendBean> mResponse) {
                            PretendBean data = mResponse.getData();
                            // A response without data leaves the earlier global values in place.
                            if (mResponse == null || data == null) {
                                return;
                            }
                            GlobalCache.put("pretend_int", data.getIsPretend());
                            GlobalCache.put("pretend_msg", data.getPublishMsg());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });

        }
    }

    /**
     * One Gson instance serves both the cache reads and the cache writes.
     */
    private Gson gson = new Gson();
    /**
     * At most this many feed items are persisted.
     */
    public static final int MAX_CACHE_SIZE = 5;

    /**
     * A list of five or fewer is stored in its own order. A longer list keeps its last five items
     * in reverse order; for example, 8 items (indexes 0..7) are stored as 7, 6, 5, 4, 3. A null or
     * empty list leaves the stored cache unchanged.
     */
    private void saveVideoCache(ArrayList<HomeVideoAdBean> newList) {
        try {
            if (newList != null && newList.size() > 0) {
                ArrayList<HomeVideoAdBean> temp = new ArrayList<>();
                if (newList.size() <= MAX_CACHE_SIZE) {
                    temp.addAll(newList);
                } else {
                    for (int i = newList.size() - 1; i >= newList.size() - MAX_CACHE_SIZE; i--) {
                        temp.add(newList.get(i));
                    }
                }
                String json = gson.toJson(temp);
                if (json != null) {
                    SharedPreferences cfg = application.getSharedPreferences("HomeCache", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the data is on disk before this method
                    // returns.
                    cfg.edit().putString("data", json).commit();
                }
                timber.log.Timber.e(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires a "user" entry in GlobalCache; without one it shows a toast and opens the login
     * screen. It sends 1 when the item is not collected and 0 when it is.
     */
    public void toggleCollect(int currentPage, final HomeVideoAdBean video) {
        UserInfo user = GlobalCache.get("user", UserInfo.class);
        if (user == null) {
            showLoginRequired("尚未登录,无法收藏该模板~");
            return;
        }
        boolean collect = video.getCollect() == 0;
        mModel.updateCollect(video.getTpVideoId(), collect ? 1 : 0)
                .compose(appDataManager.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Boolean>>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse<Boolean> mResponse) {
                        handleCollect(mResponse);
                    }

                    // Any successful response flips the local state, whatever the Boolean body
                    // says. For example, collect 0 with count 12 becomes collect 1 with count 13.
                    // The item is then written into the cache and handed to the view for its page.
                    private void handleCollect(BaseResponse<Boolean> mResponse) {
                        if (video.getCollect() == 0) {
                            video.setCollect(1);
                            video.setCollectNum(video.getCollectNum() + 1);
                        } else {
                            video.setCollect(0);
                            video.setCollectNum(video.getCollectNum() - 1);
                        }
                        updateCachedVideo(video);
                        mRootView.onVideoClicked(currentPage, video);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The message is shown before the error handler runs.
                        mRootView.showMessage("收藏失败~");
                        super.onError(t);
                    }
                });
    }

    /**
     * Any successful response to checkCollect adds one to the local share count, updates the cache
     * and refreshes that page. Errors are swallowed: onError neither calls super nor notifies the
     * view.
     */
    public void onShareVideo(final int currentPage, final HomeVideoAdBean video) {
        mModel.checkCollect(video.getTpVideoId())
                .compose(appDataManager.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Boolean>>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse<Boolean> mResponse) {
                        handleShareCount(mResponse);
                    }

                    private void handleShareCount(BaseResponse<Boolean> mResponse) {
                        video.setShareNum(video.getShareNum() + 1);
                        updateCachedVideo(video);
                        mRootView.updateVideoAt(currentPage, video);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    public void loadVideoStatus(final int currentPage, int tpVideoId) {
        // Rapid repeat calls return without reporting or changing the page.
        if (IntentUtils.isFastClick()) {
            return;
        }
        mModel.reportView(tpVideoId)
                .compose(appDataManager.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse mResponse) {
                        handleReport(mResponse);
                    }

                    private void handleReport(BaseResponse mResponse) {
                        mRootView.showPage(currentPage);
                    }

                    // The page is shown on failure as well, so paging does not depend on the view
                    // report succeeding.
                    @Override
                    public void onError(Throwable t) {
                        mRootView.showPage(currentPage);
                    }
                });
    }

    /**
     * transformResponse unwraps the count, which the view shows as the total. Failures go only to
     * the error handler.
     */
    public void loadCount(int templateId) {
        mModel.getPlayCount(templateId)
                .compose(appDataManager.bindLifecycle(mRootView))
                .compose(RxUtils.<Integer>transformResponse())
                .subscribe(new ErrorHandleSubscriber<Integer>(errorHandler) {
                    @Override
                    public void onResult(Integer mCount) {
                        handleCount(mCount);
                    }

                    private void handleCount(Integer mCount) {
                        mRootView.showTotalCount(mCount);
                    }
                });
    }

    /**
     * Same flow as loadCount, but the count is requested by template id string and a time value.
     */
    public void loadCountById(String mTplId, long time) {
        mModel.getVideoCount(mTplId, time)
                .compose(appDataManager.bindLifecycle(mRootView))
                .compose(RxUtils.<Integer>transformResponse())
                .subscribe(new ErrorHandleSubscriber<Integer>(errorHandler) {
                    @Override
                    public void onResult(Integer mCount) {
                        handleCount(mCount);
                    }

                    private void handleCount(Integer mCount) {
                        mRootView.showTotalCount(mCount);
                    }

                });
    }


    /**
     * On an io thread, this finds the cached entry with the same tpVideoId, replaces it with the
     * given bean moved to the end, and saves again. For example, a cache of [A, B, C] with B
     * updated becomes [A, C, B']. A video that is not in the cache leaves the cache untouched.
     */
    private void updateCachedVideo(final HomeVideoAdBean video) {
        Observable.create(new SafeSubscribe<Object>() {
            @Override
            public void doSubscribe(ObservableEmitter<Object> emitter) {
                try {
                    SharedPreferences cfg = application.getSharedPreferences("HomeCache", Context.MODE_PRIVATE);
                    String json = cfg.getString("data", null);
                    if (json != null) {
                        Type type = new TypeToken<ArrayList<HomeVideoAdBean>>() {
                        }.getType();
                        ArrayList<HomeVideoAdBean> oldList = gson.fromJson(json, type);
                        if (oldList != null) {
                            // The parsed list is edited in place, and the name just aliases it.
                            ArrayList<HomeVideoAdBean> newList = oldList;


                            int index = -1;
                            for (int i = 0; i < newList.size(); i++) {
                                if (newList.get(i).getTpVideoId() == video.getTpVideoId()) {
                                    index = i;
                                    timber.log.Timber.e("updateCache");
                                    break;
                                }
                            }
                            if (index != -1) {
                                newList.remove(index);
                                // The stored list never exceeds five items, so re-saving through
                                // saveVideoCache keeps this order unchanged.
                                newList.add(video);
                                saveVideoCache(newList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * The toast uses the application context. The login screen starts in a new task and receives
     * three extras, each set to zero.
     */
    private void showLoginRequired(String msg) {
        Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(mRootView.getActivity(), ReLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fgIndex", 0);
        intent.putExtra("clickIndex", 0);
        intent.putExtra("activityFrom", 0);
        mRootView.getActivity().startActivity(intent);
    }

    /**
     * Fetches the template details, stores the clicked video in GlobalCache under
     * "home_ad_video_bean", copies the video URL and audio URL into the template info, and then
     * opens it.
     */
    public void applyTemplate(final HomeVideoAdBean video) {
        mModel.getTemplate(video.getTemplateId())
                .compose(appDataManager.bindLifecycle(mRootView))
                .compose(RxUtils.<HomeAEBean.TemplateBean>transformResponse())
                .subscribe(new ErrorHandleSubscriber<HomeAEBean.TemplateBean>(errorHandler) {
                    @Override
                    public void onResult(HomeAEBean.TemplateBean mBean) {
                        handleTemplate(mBean);
                    }

                    private void handleTemplate(HomeAEBean.TemplateBean mBean) {
                        GlobalCache.put("home_ad_video_bean", video);
                        AETemplateInfo tempInfo = mBean.getUserAEInfo();
                        tempInfo.setVideoUrl(video.getVideoUrl());
                        tempInfo.setUserAudioUrl(video.getVideoAudio());
                        openTemplate(tempInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showMessage("获取模板信息出错,请联系客服反馈,非常感谢您的支持与配合~");
                    }
                });
    }

    /**
     * The template that was parsed most recently. It is reset before each local parse attempt.
     */
    public AETemplateInfo currentTemplate;

    /**
     * If the audio file is already local, the template zip must also be present and parse
     * correctly. Otherwise both files are deleted and an error is shown, so the next attempt finds
     * no audio and goes through prepareTemplate, which downloads again. If the audio is missing,
     * prepareTemplate runs straight away.
     */
    public void openTemplate(AETemplateInfo zipPath) {
        String mAudioPath = AEDetailActivity.getAudioPath(zipPath);
        if (FileUtils.isExist(mAudioPath)) {
            currentTemplate = null;
            String mTemplatePath = AEDetailActivity.getTemplateZipPath(zipPath);
            if (FileUtils.isExist(mTemplatePath)) {
                currentTemplate = parseTemplate(mTemplatePath, zipPath);
            }
            if (currentTemplate != null) {
                fetchTemplateFiles(currentTemplate);
            } else {
                mRootView.showMessage(application.getString(R.string.ae_template_error));
                deleteFile(mTemplatePath);
                deleteFile(mAudioPath);
            }
        } else {
            prepareTemplate(zipPath);
        }
    }


    private void prepareTemplate(final AETemplateInfo zipPath) {
        // With an audio URL, the audio is downloaded first and fetchTemplateFiles runs only after
        // the file exists. Without one, the step goes directly to the template zip.
        if (!TextUtils.isEmpty(zipPath.getUserAudioUrl())) {
            int type = CoreUtils.checkNetworkInfo(application);
            // A network type of 0 stops the download and shows the check-network message.
            if (type == 0) {
                mRootView.showMessage(application.getString(R.string.please_check_network));
            } else {
                String fileName = AEDetailActivity.getAudioPath(zipPath);
                // The download id is the hash of the audio URL.
                downloadUtils = new DownLoadUtils(application, zipPath.getUserAudioUrl().hashCode(), zipPath.getUserAudioUrl(), fileName);
                downloadUtils.setInterval(1);
                downloadUtils.setItemTime(100);
                mRootView.showTip("下载背景音乐中...");
                downloadUtils.DownFile(new IDownListener() {
                    @Override
                    public void onFailed(long objId, int error) {
                        onDownloadFailed(error);
                    }

                    @Override
                    public void Canceled(long objId) {
                        onDownloadCanceled();
                    }

                    @Override
                    public void onProgress(long objId, int size) {
                        mRootView.onCollectChanged(size);
                    }

                    @Override
                    public void Finished(long objId, String filePath) {
                        onDownloadFinished();
                        File file = new File(AEDetailActivity.getAudioPath(zipPath));
                        if (file.exists()) {
                            // This passes on the unparsed template info, so fetchTemplateFiles
                            // takes its zip-download branch if the data path is empty.
                            fetchTemplateFiles(zipPath);
                        } else {
                            timber.log.Timber.e("onFinish 2");
                        }
                    }
                });
            }
        } else {
            String fileName = AEDetailActivity.getTemplateZipPath(zipPath);

            timber.log.Timber.e(fileName);
            // An existing zip is parsed instead of downloaded. If parsing fails, only the zip is
            // deleted and the message is shown.
            if (FileUtils.isExist(fileName)) {
                currentTemplate = parseTemplate(fileName, zipPath);
                if (currentTemplate != null) {
                    fetchTemplateFiles(currentTemplate);
                } else {
                    mRootView.showMessage(application.getString(R.string.ae_template_error));
                    deleteFile(fileName);
                }
            } else if (zipPath != null) {
                fetchTemplateFiles(zipPath);
            } else {
                mRootView.showMessage(application.getString(R.string.ae_template_error));
                deleteFile(fileName);
            }
        }
    }

    /**
     * Deletes on an io thread without waiting. The emitter is not signalled, and failures are only
     * printed.
     */
    private void deleteFile(String fileName) {
        Observable.create(emitter -> deleteFileQuietly(fileName, emitter)).subscribeOn(Schedulers.io()).subscribe();
    }

    private static void deleteFileQuietly(String fileName, ObservableEmitter emitter) throws Exception {
        try {
            File file = new File(fileName);
            if (file.exists())
                file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The download in progress, kept so that cancelDownload can reach it. It is nulled when a
     * download finishes or fails.
     */
    private DownLoadUtils downloadUtils;

    /**
     * Reached through the Canceled callback after cancelDownload. It stops playback and shows the
     * failure text while downloadSucceeded is false.
     */
    private void onDownloadCanceled() {
        mRootView.stopPlayback();
        if (!downloadSucceeded)
            mRootView.showMessage(application.getResources().getString(R.string.download_failed));
    }

    /**
     * There are two phases. An empty data path means the zip still has to be downloaded from
     * model.getUrl() and parsed, and the parsed template is then passed back into this method. A
     * non-empty data path stores the model in GlobalCache under "upload_template_model" and
     * launches the next screen.
     */
    private void fetchTemplateFiles(final AETemplateInfo model) {
        if (TextUtils.isEmpty(model.getDataPath())) {
            String fileName = AEDetailActivity.getTemplateZipPath(model);
            downloadUtils = new DownLoadUtils(application, model.getUrl().hashCode(), model.getUrl(), fileName);
            downloadUtils.setInterval(1);
            downloadUtils.setItemTime(100);
            mRootView.showTip(application.getResources().getString(R.string.dialog_download_ing));
            downloadUtils.DownFile(new IDownListener() {
                @Override
                public void onFailed(long objId, int error) {
                    onDownloadFailed(error);
                }

                @Override
                public void Canceled(long objId) {
                    onDownloadCanceled();
                }

                @Override
                public void onProgress(long objId, int size) {
                    mRootView.onCollectChanged(size);
                }

                @Override
                public void Finished(long objId, String filePath) {
                    onDownloadFinished();
                    final File file = new File(AEDetailActivity.getTemplateZipPath(model));
                    if (file.exists()) {
                        currentTemplate = parseTemplate(file.getAbsolutePath(), model);
                        if (currentTemplate != null) {
                            // The parsed template comes back in here. If its data path is set, it
                            // takes the launch branch.
                            fetchTemplateFiles(currentTemplate);
                        } else {
                            deleteFile(file.getPath());
                            mRootView.showMessage(application.getString(R.string.ae_template_error));
                        }
                    } else {
                        timber.log.Timber.e("onFinish 1");
                    }
                }
            });
        } else {
            GlobalCache.put("upload_template_model", model);
            // A template that needs no pictures and no videos goes straight to the preview.
            // Otherwise the media picker opens with the required picture and video counts.
            if (model.getPicNum() == 0 && model.getVideoNum() == 0) {
                AEPreviewActivity.gotoAEPreview(mRootView.getFragment().getContext(), model, null, false, previewRequestCode);
            } else {
                Intent intent = new Intent(mRootView.getFragment().getContext(), SelectMediaActivity.class);
                intent.putExtra("PARAM_AE_MEDIA_detail", true);
                intent.putExtra("ae_media_pic_num", model.getPicNum());
                intent.putExtra("ae_media_video_num", model.getVideoNum());
                mRootView.getFragment().startActivityForResult(intent, selectMediaRequestCode);
            }
        }
    }

    /**
     * These request codes go with the preview launch and the media-picker launch.
     */
    private final int previewRequestCode = 600;
    private final int selectMediaRequestCode = 601;

    /**
     * Stops playback, pushes progress to 100 and clears the view's list. Dropping downloadUtils
     * means a later cancelDownload does nothing.
     */
    private void onDownloadFinished() {
        mRootView.stopPlayback();
        mRootView.onCollectChanged(100);
        mRootView.clearList();
        downloadUtils = null;
    }

    boolean downloadSucceeded;

    /**
     * Error code -1 gets the check-network text. Other codes get the generic failure text, but
     * only while downloadSucceeded is false. Playback is stopped in every case.
     */
    private void onDownloadFailed(int error) {
        downloadUtils = null;
        if (error == -1)
            mRootView.showMessage(application.getResources().getString(R.string.please_check_network));
        else if (!downloadSucceeded) {
            mRootView.showMessage(application.getResources().getString(R.string.download_failed));
        }
        mRootView.stopPlayback();
    }

    /**
     * Created lazily by downloadTemplate and reused on later calls.
     */
    VideoWatermarkProcessor aeDownloader;
    /**
     * 当前的key
     */
    String lastKey;

    /**
     * Parses the zip at the given path and copies the request metadata onto the result: audio URL,
     * id, name, icon, media counts, video URL, download URL and update time. It also records the
     * zip path. It returns null when the parser returns null or throws a JSON or IO exception.
     */
    private AETemplateInfo parseTemplate(String mTemplatePath, AETemplateInfo zipPath) throws NullPointerException {
        timber.log.Timber.e(mTemplatePath);
        try {
            AETemplateInfo model = AETemplateUtils.parseAE(mTemplatePath);

            if (model == null)
                return null;
            model.setUserAudioUrl(zipPath.getUserAudioUrl());
            model.setTemplateId(zipPath.getTemplateId());
            model.setName(zipPath.getName());
            model.setIconPath(zipPath.getIconPath());
            model.setZipFile(mTemplatePath);
            // Only the aspect value is carried over; the two extra arguments are passed as zero.
            model.setCoverAsp(zipPath.getCoverAsp(), 0, 0);
            model.setMediaNum(zipPath.getPicNum(), zipPath.getTextNum(), zipPath.getVideoNum());
            model.setVideoUrl(zipPath.getVideoUrl());
            model.setUrl(zipPath.getUrl());
            model.setUpdatetime(zipPath.getUpdatetime());
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Does nothing unless a download is running. A cancelled download then reports through its
     * Canceled callback.
     */
    public void cancelDownload() {
        if (downloadUtils != null) {
            downloadUtils.setCancel();
        }
    }

    @Override
    public void onUserLogin(UserInfo user) {
        timber.log.Timber.e("onLogin");
        // Logging in can change which items are collected, so every item's flag is reloaded from
        // the server.
        refreshCollectState();

    }

    /**
     * Sets the collect flag of each item in the view's list to 1 if its tpVideoId appears in the
     * user's collect list, and to 0 otherwise. For example, ids [5, 7, 9] with [7] collected
     * become [0, 1, 0]. The item on the current page is refreshed through onVideoClicked, and
     * other items through showPlayCount.
     */
    public void refreshCollectState() {
        timber.log.Timber.e("reflashCollectState");
        mModel.getCollectList().compose(appDataManager.bindLifecycle(mRootView)).compose(RxUtils.<MyCollectBean>transformResponse())
                .subscribe(new ErrorHandleSubscriber<MyCollectBean>(errorHandler) {
                    @Override
                    public void onResult(MyCollectBean myCollectBean) {
                        handleCollectList(myCollectBean);
                    }

                    private void handleCollectList(MyCollectBean myCollectBean) {
                        List<HomeVideoAdBean> list = mRootView.getVideoList();
                        List<HomeVideoBean> newList = myCollectBean.getList();

                        for (int i = 0; i < list.size(); i++) {
                            HomeVideoAdBean v1 = list.get(i);
                            int id1 = v1.getTpVideoId();
                            boolean find = false;
                            for (HomeVideoBean v2 : newList) {
                                int id2 = v2.getTpVideoId();
                                v2.getCollect();
                                if (id2 == id1) {
                                    find = true;
                                    v1.setCollect(1);
                                    if (i == mRootView.getCurrentPage()) {
                                        mRootView.onVideoClicked(i, v1);
                                    } else {
                                        mRootView.showPlayCount(i);
                                    }
                                    timber.log.Timber.e("update collectState " + i);
                                    break;
                                }
                            }

                            // Items missing from the collect list are explicitly reset, so
                            // collections removed elsewhere also clear here.
                            if(!find){
                                v1.setCollect(0);

                                if (i == mRootView.getCurrentPage()) {
                                    mRootView.onVideoClicked(i, v1);
                                } else {
                                    mRootView.showPlayCount(i);
                                }
                                timber.log.Timber.e("update collectState " + i);
                            }
                        }
                    }
                });
    }

    /**
     * Clears every collect flag locally without a network call, then notifies the view per item in
     * the same way as refreshCollectState.
     */
    @Override
    public void onUserLogout(UserInfo user) {
        timber.log.Timber.e("onOutLogin");
        List<HomeVideoAdBean> list = mRootView.getVideoList();
        for (int i = 0; i < list.size(); i++) {
            HomeVideoAdBean item = list.get(i);
            item.setCollect(0);
            list.set(i, item);
            if (i == mRootView.getCurrentPage()) {
                mRootView.onVideoClicked(i, item);
            } else {
                mRootView.showPlayCount(i);
            }
            timber.log.Timber.e("update collectState " + i);
        }
    }

    public void preloadVideos() {
        preloadNearbyVideos();
    }

    /**
     * 缓存周围的视频
     */
    private void preloadNearbyVideos() {
        int currentPage = mRootView.getCurrentPage();
        List<HomeVideoAdBean> list = mRootView.getVideoList();
        currentPage++;
        cacheVideoAt(list, currentPage);
        cacheVideoAt(list, ++currentPage);
        cacheVideoAt(list, ++currentPage);
        cacheVideoAt(list, ++currentPage);
    }

    /**
     * 对某个位置的视频进行缓存
     */
    private void cacheVideoAt(List<HomeVideoAdBean> list, int currentPage) {
        // Indexes outside the list, a null list, empty URLs and videos that are already cached are
        // all skipped, so repeated calls start no duplicate caching.
        if (list == null || currentPage <= -1 || currentPage >= list.size())
            return;
        String videoUrl = list.get(currentPage).getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl) && !videoCache.isCached(videoUrl)) {
            timber.log.Timber.e("cacheNext " + currentPage);
            videoCache.startCaching(videoUrl);
        }
    }

    /**
     * Needs a non-null item and a logged-in user. It opens the report page in the web view with
     * the video id and the reporter's user id.
     */
    public void reportVideo(HomeVideoAdBean item) {

        if (item == null) {
            mRootView.showMessage("举报出问题了,请联系客服反馈,感谢您对我们的支持");
            return;
        }
        UserInfo user = GlobalCache.get("user", UserInfo.class);

        if (user == null || user.getBase() == null) {
            showLoginRequired("尚未登录,无法举报,请登录后再试~");
            return;
        }
        // The user counts as logged out only when the user key is empty and the user id is 0.
        if (TextUtils.isEmpty(user.getBase().getUserKey())
                && user.getBase().getUserId() == 0) {
            showLoginRequired("尚未登录,无法举报,请登录后再试~");
            return;
        }
        String mUrl = ApiConfig.h5Url + "reportAndroid.html?tpVideoId=" + item.getTpVideoId() + "&reportUserId=" + user.getBase().getUserId();
        Intent intent = new Intent(mRootView.getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", mUrl);
        bundle.putString("EXTRA_TITLE", "网页");
        intent.putExtras(bundle);
        mRootView.getActivity().startActivity(intent);
    }

    /**
     * Uses the same login check as reportVideo. It opens the feedback page with the app name and
     * the user id.
     */
    public void openFeedback() {
        UserInfo user = GlobalCache.get("user", UserInfo.class);

        if (user == null || user.getBase() == null) {
            showLoginRequired("尚未登录,无法反馈意见,请登录后再试~");
            return;
        }
        if (TextUtils.isEmpty(user.getBase().getUserKey())
                && user.getBase().getUserId() == 0) {
            showLoginRequired("尚未登录,无法反馈意见,请登录后再试~");
            return;
        }
        String mUrl = ApiConfig.h5Url + "suggestAndroid.html?appId=" + ApiConfig.appName + "&userId=" + user.getBase().getUserId();
        Intent intent = new Intent(mRootView.getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", mUrl);
        bundle.putString("EXTRA_TITLE", "网页");
        intent.putExtras(bundle);
        mRootView.getActivity().startActivity(intent);
    }
}
