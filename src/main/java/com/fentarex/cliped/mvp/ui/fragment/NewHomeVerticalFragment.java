/*
 * Runs a vertically paged feed of video items. A RecyclerView with a ViewPagerLayoutManager shows
 * one page at a time, and one CacheIjkVideoView is moved into whichever page starts playing. The
 * presenter loads data through onRefresh and onLoadMore and answers through showVideoAds,
 * showError and the other view methods. Layout-manager callbacks (onInitComplete, onStateChanged,
 * onModeChanged) and the visibility hooks decide which position plays or when the player is
 * released. Before playback on a mobile connection, a flag in the "NetFlow" preferences decides
 * whether NetFlowDialog asks the user first. Collect, share, template, ad, download and report
 * actions go to the presenter, which reports back through list updates and progress calls.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.HomeVideoAdBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.NetworkMonitor;
import com.fentarex.cliped.component.DaggerNewHomeVerticalFragmentComponent;
import com.fentarex.cliped.di.module.NewHomeVerticalFragmentModule;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.mvp.contract.VideoAdContract;
import com.fentarex.cliped.mvp.presenter.NewHomeVerticalFragmentPresenter;
import com.fentarex.cliped.mvp.ui.activity.HomeTempleteActivity;
import com.fentarex.cliped.mvp.ui.activity.SearchActivity;
import com.fentarex.cliped.mvp.ui.adapter.NewHomeVerticalAdapter;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.CacheIjkVideoView;
import com.fentarex.cliped.widge.HomeVerticalController;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.fentarex.cliped.widge.NetFlowDialog;
import com.fentarex.cliped.widge.PlaybackCallback;
import com.fentarex.cliped.widge.ViewPagerLayoutManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rd.veuisdk.AEPreviewActivity;
import com.rd.veuisdk.ui.ExtProgressDialog;
import com.rd.veuisdk.utils.SysAlertDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * @desc 主页竖版视频Fragment
 */
public class NewHomeVerticalFragment extends BaseFragment<NewHomeVerticalFragmentPresenter> implements NetworkMonitor.ConnectivityCallback, ShareDialog.ShareCallback, VideoAdContract.View, CacheIjkVideoView.PreparedCallBack, CacheIjkVideoView.StartPlayCallBack, HomeVerticalController.LottieProgressCallback, PlaybackCallback, OnLoadMoreListener, OnRefreshListener {

    /**
     * Cached SettingsBean from GlobalCache key "settings". It is read in initData and again lazily
     * in onStateChanged if still null, and only its make-button rate is used here.
     */
    private SettingsBean settings;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.home_multi_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.home_lily_bar)
    RelativeLayout lilyLayout;

    @BindView(R.id.home_iv_change_show)
    ImageView homeIvChangeShow;

    /**
     * Position last handled by onStateChanged. It starts at 0, so a state change to page 0 before
     * any other is ignored. onModeChanged and showTotalCount also read it.
     */
    private int currentPosition;
    private NewHomeVerticalAdapter adapter;
    /**
     * Controller attached to the shared videoView; initListeners makes a tap on its getRely() view
     * toggle playback, and it receives the lottie progress per page.
     */
    private HomeVerticalController controller;
    /**
     * Progress dialog created by showTip, updated by onCollectChanged and closed by clearList or
     * by cancelling; null whenever none is shown.
     */
    private ExtProgressDialog progressDialog;
    private ViewPagerLayoutManager layoutManager;
    /**
     * "NetFlow" preferences. Key "clickNetFlow" holds the mobile-data choice: 0 means reset, 1
     * means the user paused, 2 means play was accepted and 3 means play with "never tip". The
     * dialog is skipped only for 2 and 3. Key "clickTime" holds an expiry 30 days after the
     * choice.
     */
    private SharedPreferences netFlowPrefs;
    private NetFlowDialog netFlowDialog;

    /**
     * Request code passed when AEPreviewActivity is started from onActivityResult;
     * requestMediaPick is the code that onActivityResult reacts to.
     */
    private final int requestPreview = 600;
    private final int requestMediaPick = 601;
    private QMUITipDialog loadingDialog;
    private ShareDialog bottomDialog;

    /**
     * Single player shared by all pages; attachVideo detaches it from its old FrameLayout and adds
     * it to the current page.
     */
    private CacheIjkVideoView videoView;
    /**
     * Lottie progress used for type-0 items. It defaults to 30 and is replaced by the parsed
     * settings value in refreshMakeButtonRate.
     */
    private int makeButtonRate = 30;


    public static NewHomeVerticalFragment newInstance() {
        return new NewHomeVerticalFragment();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    /**
     * EventBus subscriber for tag "refresh_home". The boolean payload is not read, and collect
     * states are refreshed only for a logged-in user.
     */
    @Subscriber(tag = "refresh_home")
    public void getData(boolean event) {
        if (UserManager.isLoggedIn()) {
            presenter.refreshCollectState();
        }
    }

    @Override
    protected void initView() {
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setPrimaryColor(getResources().getColor(R.color.white));
        footer.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // Footer uses white as primary and colorPrimary as accent colour; over-scroll dragging is
        // turned off so pages snap without elastic pull.
        smartRefreshLayout.setRefreshFooter((RefreshFooter) footer);
        smartRefreshLayout.setEnableOverScrollDrag(false);

        adapter = new NewHomeVerticalAdapter(getContext());
        list.setAdapter(adapter);
        // Vertical paging layout manager; its callbacks (via setPlaybackCallback in initListeners)
        // drive which page plays.
        layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        list.setLayoutManager(layoutManager);

        controller = new HomeVerticalController(getActivity());
        controller.setLottieProgressCallBack(this);
        // Anonymous subclass that overrides onInfo. attachVideo adds the view at alpha 0, and info
        // code 3 is the point where it is made visible and the presenter starts preloading further
        // videos.
        videoView = new CacheIjkVideoView(getActivity()) {
            /**
             * 处理播放信息
             */
            @Override
            public void onInfo(int what, int extra) {
                if (what == 3) {
                    videoView.setAlpha(1.0f);
                    presenter.preloadVideos();
                }
            }
        };
        // Looping is set on the player config so a page keeps replaying while it stays on screen.
        videoView.getmPlayerConfig().isLooping = true;
        videoView.setVideoController(controller);
        // Must run after adapter, layoutManager, controller and videoView exist, since it
        // registers listeners on all of them.
        initListeners();

        // The status-bar height is added both to the bar height and as top padding, so the bar
        // keeps its content height below the status bar.
        lilyLayout.getLayoutParams().height += QMUIStatusBarHelper.getStatusbarHeight(context);
        lilyLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(context), 0, 0);
        // On both attach and detach, the page's lottie (lottie_template, or lottie_ad if that is
        // absent) is cancelled and rewound to 0. This way a recycled page never shows a
        // half-played animation.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottie_template);
                if (lottieAnimationView == null) {
                    lottieAnimationView = view.findViewById(R.id.lottie_ad);
                    if(lottieAnimationView != null) {
                        lottieAnimationView.cancelAnimation();
                        lottieAnimationView.setProgress(0);
                    }
                }else {
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setProgress(0);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottie_template);
                if (lottieAnimationView == null) {
                    lottieAnimationView = view.findViewById(R.id.lottie_ad);
                    if(lottieAnimationView != null) {
                        lottieAnimationView.cancelAnimation();
                        lottieAnimationView.setProgress(0);
                    }
                }else {
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setProgress(0);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Normalises the stored mobile-data choice on each initData. Value 2 ("play this time") is
        // always reset to 0, so the dialog asks again. Value 3 ("never tip") is reset only once
        // the current time passes clickTime, for example 30 days after the choice.
        netFlowPrefs = getContext().getSharedPreferences("NetFlow", Context.MODE_PRIVATE);
        if (netFlowPrefs.getInt("clickNetFlow", 0) == 2) {
            netFlowPrefs.edit().putInt("clickNetFlow", 0).apply();
        } else if (netFlowPrefs.getInt("clickNetFlow", 0) == 3) {
            if (Calendar.getInstance().getTime().getTime() > netFlowPrefs.getLong("clickTime", 0)) {
                netFlowPrefs.edit().putInt("clickNetFlow", 0).apply();
            }
        }
        // The first refresh waits for the guide. When guideAction is 0, the three guide pages are
        // shown and autoRefresh runs only in onRemoved. Otherwise it runs at once.
        SharedPreferences guidePrefs = getContext().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (guidePrefs.getInt("guideAction", 0) == 0) {
            NewbieGuide.with(getActivity())
                    .setLabel("guideAction")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            smartRefreshLayout.autoRefresh();
                        }
                    })
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.guide_first))
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.guide_second)
                            .setOnLayoutInflatedListener((view, controller) -> setupGuideLayout(view, controller)))
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.guide_third))
                    .show();
        } else {
            smartRefreshLayout.autoRefresh();
        }

        // The assignment both stores the cached settings in the field and tests it, so the rate is
        // refreshed only when settings exist.
        if ((settings = GlobalCache.get("settings", SettingsBean.class)) != null) {
            // A null or empty rate string keeps the default rate.
            refreshMakeButtonRate();
        }
    }

    /**
     * Gives the second guide page's bar the same status-bar height and top padding as the home
     * bar, plus 36dp of right padding.
     */
    private void setupGuideLayout(View view, Controller controller) {
        RelativeLayout relativeLayout = view.findViewById(R.id.guide_rely_second);
        relativeLayout.getLayoutParams().height += QMUIStatusBarHelper.getStatusbarHeight(context);
        int mStatusHeight = QMUIDisplayHelper.dp2px(getContext(), 36);
        relativeLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(context),mStatusHeight, 0);

    }
    private void initListeners() {
        // Retry on the status view only triggers autoRefresh, which goes through onRefresh like a
        // pull.
        multipleStatusView.setOnRetryClickListener(this::onRetryClick);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Tapping the controller's rely view toggles play and pause on the shared player.
        controller.getRely().setOnClickListener(this::togglePlayback);
        layoutManager.setPlaybackCallback(this);
        videoView.setPreparedCallBack(this);
        videoView.setStartPlayBeforeCallBack(this);
        adapter.setClickListener(this::onItemChildClick);
        // Player errors go to onVideoError, which always consumes them.
        videoView.setOnErrorListener(this::onVideoError);
    }

    private void onRetryClick(View v) {
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Pauses while playing; otherwise resumePlayback either resumes or rebuilds playback for the
     * visible page.
     */
    private void togglePlayback(View view) {
        if (videoView == null) return;
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            resumePlayback();
        }
    }

    /**
     * Dispatches item child clicks by view id. Collect and share each have two ids, and every
     * branch passes the adapter item at the clicked position to the presenter. Other ids are
     * ignored.
     */
    private void onItemChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.homev_item_lily_collect:
            case R.id.lottie_collect: {
                presenter.toggleCollect(position, adapter.getVideoAd(position));
                break;
            }
            case R.id.homev_item_iv_share:
            case R.id.homev_item_lily_share: {
                presenter.onShareVideo(position, adapter.getVideoAd(position));
                break;
            }
            case R.id.lottie_ad: {
                HomeVideoAdBean homeVideoAdBean = adapter.getVideoAd(position);
                presenter.loadVideoStatus(position, homeVideoAdBean.getAdId());
                break;
            }
            case R.id.lottie_template: {
                presenter.applyTemplate(adapter.getVideoAd(position));
                break;
            }
        }
    }

    /**
     * Error code 1 with no network shows the controller's network error; any other case sets play
     * state -1. Alpha is restored in both cases because attachVideo hid the view until first
     * render. Returning true marks the error as handled for the media player.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        if (what == 1 && !NetworkMonitor.isNetworkConnected(getContext())) {
            controller.showNetworkError();
            videoView.setAlpha(1.0f);
            return true;
        }
        controller.setPlayState(-1);
        videoView.setAlpha(1.0f);
        return true;
    }

    /**
     * The dialog is built once and reused. It is shown only when GlobalCache "pretend_int" is
     * exactly 0; a missing or other value shows a toast instead.
     */
    private void showShareDialog() {
        if (bottomDialog == null) {
            bottomDialog = new ShareDialog.Builder(getActivity(), 1)
                    .setCallback(this)
                    .build();
            bottomDialog.setListener(this::onShareDialogAction);
        }

        Integer isPretend = GlobalCache.get("pretend_int", Integer.class);
        if (isPretend != null && isPretend == 0) {
            bottomDialog.show();
        }else {
            showMessage("暂不支持该功能,敬请期待~");
        }
    }

    /**
     * Handles share-dialog actions 4 (download), 5 (report) and 6 (feedback); other codes are
     * ignored. Each action works on the first visible page and closes the dialog first.
     */
    private void onShareDialogAction(int action) {
        switch (action) {
            case 4:
                bottomDialog.dismiss();
                HomeVideoAdBean videoAd = adapter.getVideoAd(layoutManager.findFirstVisibleItemPosition());
                if (videoAd == null){
                    showMessage("下载失败~,请联系客服");
                    return;
                }
                // A non-zero user id is passed as text, e.g. id 42 gives "ID:42"; id 0 passes null
                // instead.
                int authorId = videoAd.getUserId();
                if (authorId == 0) {
                    presenter.downloadTemplate(videoAd.getVideoUrl(), null);
                } else {
                    presenter.downloadTemplate(videoAd.getVideoUrl(), "ID:" + authorId);
                }
                break;
            case 5:
                bottomDialog.dismiss();
                HomeVideoAdBean videoBean = adapter.getVideoAd(layoutManager.findFirstVisibleItemPosition());
                presenter.reportVideo(videoBean);
                break;
            case 6:
                bottomDialog.dismiss();
                presenter.openFeedback();
                break;
        }
    }

    /**
     * Keeps the screen on while the progress dialog runs. The dialog is cancellable (cancel goes
     * to onProgressCancel), not dismissed by outside touches, and uses a 0–100 scale starting at
     * 1.
     */
    @Override
    public void showTip(String msg) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog = SysAlertDialog.showProgressDialog(getContext(), msg, false, true, this::onProgressCancel);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(1);
    }

    /**
     * Cancelling the dialog stops the presenter's download and forgets the dialog so later
     * progress calls are ignored.
     */
    private void onProgressCancel(DialogInterface dialogInterface) {
        presenter.cancelDownload();
        progressDialog = null;
    }

    /**
     * Clears the keep-screen-on flag; startPlayback sets it again.
     */
    @Override
    public void stopPlayback() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void startPlayback() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The url is not read; success only closes any progress dialog through clearList.
     */
    @Override
    public void onShareSuccess(String url) {
        clearList();
    }

    /**
     * Despite its name, this feeds the value into the progress dialog on its 0–100 scale, e.g. 50
     * shows half; it does nothing when no dialog is shown.
     */
    @Override
    public void onCollectChanged(int video) {
        if (progressDialog != null) {
            progressDialog.setProgress(video);
        }
    }

    /**
     * Closes and forgets the progress dialog; calling it with no dialog shown does nothing.
     */
    @Override
    public void clearList() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Returns -1 before initView has created the layout manager, or when no page is visible.
     */
    @Override
    public int getCurrentPage() {
        if (layoutManager != null) {
            return layoutManager.findFirstVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Returns null before initView has created the adapter.
     */
    @Override
    public List<HomeVideoAdBean> getVideoList() {
        if (adapter != null) {
            return adapter.getVideos();
        }
        return null;
    }

    /**
     * The no-network view is shown only when nothing is loaded, so existing pages stay visible on
     * a failed load. Both refresh and load-more are finished because either could be pending.
     */
    @Override
    public void showError(Throwable t) {

        if (null == adapter || adapter.getItemCount() <= 0) {
            multipleStatusView.showNoNetwork();
        }
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

    }

    /**
     * If resume fails, the first visible page is restarted from a released player. This is skipped
     * when no page is visible or when the page is type 2, which never hosts the player.
     */
    private void resumePlayback() {
        if (!videoView.resume()) {
            int position = layoutManager.findFirstVisibleItemPosition();
            if (position == -1) return;
            if (adapter.getVideoAd(position).getType() == 2) return;
            videoView.release();
            startPlayAt(position);
        }
    }

    /**
     * Safe to call before initView; the null check skips the release.
     */
    private void releasePlayer() {
        if (videoView != null) {
            videoView.release();
        }
    }

    private void onVisibilityChanged(boolean visible) {
    }


    /**
     * Template and search entries both start their activity with FLAG_ACTIVITY_NEW_TASK through
     * launchActivity.
     */
    @OnClick({R.id.home_iv_change_show, R.id.home_iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_iv_change_show:
                //模板入口
                launchActivity(new Intent(getActivity(), HomeTempleteActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.home_iv_search:
                //搜索入口
                launchActivity(new Intent(getActivity(), SearchActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            default:
                break;
        }
    }

    /**
     * Called once the paging layout first has pages; playback starts at position 0.
     */
    @Override
    public void onInitComplete() {
        Timber.e("startPlay onInitComplete:");
        startPlayAt(0);
    }

    /**
     * Resets the seek bar and marks the position selected. For non-type-2 items it sets the lottie
     * progress: type 0 uses makeButtonRate, other types use the item's own buttonRate. Type-2
     * items instead get their time set once, in seconds (milliseconds / 1000), and keep it later.
     * The player is then hosted in the list's first child view; if no child is attached yet,
     * nothing is attached.
     */
    private void startPlayAt(int position) {
        Timber.e("startPlay position:" + position);
        controller.resetSeekBar();
        HomeVideoAdBean videoAd = adapter.getVideoAd(position);
        adapter.setSelectedPosition(position);
        if (videoAd.getType() != 2) {
            if (videoAd.getType() == 0) {
                controller.setLottieChangeProgress(makeButtonRate);
            } else {
                controller.setLottieChangeProgress(videoAd.getButtonRate());
            }
        } else {
            if (videoAd.getTime() == 0) {
                videoAd.setTime(System.currentTimeMillis() / 1000);
            }
        }
        View contentView = list.getChildAt(0);
        if (contentView == null) return;
        FrameLayout playViewGroup = contentView.findViewById(R.id.item_homev_video_parent);
        attachVideo(videoAd, playViewGroup);

    }

    /**
     * For non-type-2 items, the URL is set and start called, then the view is moved out of its old
     * FrameLayout parent into this page's container at alpha 0; onInfo reveals it. For type 2 the
     * player is only detached, so no video shows on that page.
     */
    private void attachVideo(HomeVideoAdBean videoAd, FrameLayout playViewGroup) {
        if (videoAd.getType() != 2) {
            String url = videoAd.getVideoUrl();
            videoView.setUrl(url);
            videoView.start();
            ViewParent parent = videoView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(videoView);
            }
            videoView.setAlpha(0.0f);
            playViewGroup.addView(videoView);
        } else {
            ViewParent parent = videoView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(videoView);
            }
        }
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    /**
     * Releases the player whenever the fragment becomes invisible; onVisible rebuilds playback
     * from scratch.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        releasePlayer();
        Timber.e("onPause");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // An empty list makes the same refresh-layout call as a retry and keeps the player
        // released. Otherwise the first visible page is restarted from scratch, because
        // onInvisible released the player.
        if (adapter != null && adapter.getItemCount() <= 0) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
            releasePlayer();
            return;
        }
        // Each guard returns quietly: there is no view yet, no visible page, no item, or a type-2
        // page that never plays.
        if (videoView == null || layoutManager == null) return;
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == -1) return;
        if (adapter == null) return;
        HomeVideoAdBean videoAd = adapter.getVideoAd(position);
        if (videoAd == null)
            return;
        if (videoAd.getType() == 2) return;
        startPlayAt(position);
    }

    /**
     * Releases the player only when the reported position is the one currently playing; the
     * vertical flag is not read.
     */
    @Override
    public void onModeChanged(boolean vertical, int position) {
        if (currentPosition == position) {
            if (videoView != null)
                releasePlayer();
        }
    }

    /**
     * Called when paging settles on a page. A repeat of the current page is ignored. Settings are
     * fetched lazily if initData found none, the rate is refreshed, then the page plays.
     * currentPosition is updated only after startPlayAt, which sets the lottie progress again
     * itself.
     */
    @Override
    public void onStateChanged(int position, boolean isRecively) {
        if (this.currentPosition == position)
            return;
        if (settings == null) {
            settings = GlobalCache.get("settings", SettingsBean.class);
        }
        refreshMakeButtonRate();
        if (adapter.getVideoAd(position).getType() != 2) {
            if (adapter.getVideoAd(position).getType() == 0) {
                controller.setLottieChangeProgress(makeButtonRate);
            } else {
                controller.setLottieChangeProgress(adapter.getVideoAd(position).getButtonRate());
            }
        }
        startPlayAt(position);
        currentPosition = position;
    }

    /**
     * Parses the settings string, e.g. "45" gives 45. A null or empty string keeps the previous
     * value, while a non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    private void refreshMakeButtonRate() {
        if (settings != null) {
            makeButtonRate = settings.getMakeButtonRate() != null && !settings.getMakeButtonRate().isEmpty() ? Integer.parseInt(settings.getMakeButtonRate()) : makeButtonRate;
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * The loading dialog is built once and then reused. It cannot be cancelled by back or by
     * outside touches, so only dismissLoading closes it.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(getActivity())
                    .setTipWord("正在导出~")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails fast in checkNotNull before any toast is made.
        Preconditions.checkNotNull(message);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Handles three cases. With clear set (refresh), the player is released before the old pages
     * are replaced, and the status view shows empty or content. With flag set (load more), the
     * batch is appended only once the footer's finish animation ends. Otherwise the batch is
     * appended at once.
     */
    @Override
    public void showVideoAds(ArrayList<HomeVideoAdBean> videoAds, boolean clear, boolean flag) {
        if (clear) {
            releasePlayer();
            if (null != adapter)
                adapter.setVideos(videoAds);
            if (null != smartRefreshLayout) {
                smartRefreshLayout.finishRefresh();
            }

            if (videoAds == null || videoAds.size() == 0) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
            }
        } else if (flag) {
            smartRefreshLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
                @Override
                public void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success) {
                    // Removing the listener inside its own callback makes sure this batch is
                    // appended exactly once, even if the footer finishes again later.
                    smartRefreshLayout.setOnMultiListener(null);
                    appendVideos(videoAds);
                }
            });
            smartRefreshLayout.finishLoadMore();
        } else {
            adapter.appendVideos(videoAds);
        }

    }

    /**
     * Raw-typed helper so the anonymous listener can append the captured batch.
     */
    private void appendVideos(ArrayList videoAds) {
        adapter.appendVideos(videoAds);
    }

    @Override
    public void refreshList() {
        Timber.e("notifyUpdateData");
        adapter.notifyDataSetChanged();
    }

    /**
     * Despite its name, this updates collect state. On the visible page, the count text is set and
     * the collect lottie plays at speed -2 when collect is 0 (backwards) or 2 otherwise. A page
     * that is not the first visible one is re-bound through notifyItemChanged. Nothing happens if
     * the view for the position is not laid out yet.
     */
    @Override
    public void onVideoClicked(int position, HomeVideoAdBean videoAd) {
        if (layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() == position) {
                View itemView = layoutManager.findViewByPosition(position);

                if (itemView != null) {
                    TextView tvLike = itemView.findViewById(R.id.homev_item_tv_collect);
                    LottieAnimationView lottie = itemView.findViewById(R.id.lottie_collect);

                    tvLike.setText(String.valueOf(videoAd.getCollectNum()));
                    lottie.setSpeed(videoAd.getCollect() == 0 ? -2f : 2f);
                    lottie.playAnimation();

                }

            } else {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Shows the new share count and replays the share lottie on the visible page, or re-binds
     * another page. It then always opens the share dialog, which is still subject to the pretend
     * check.
     */
    @Override
    public void updateVideoAt(int position, HomeVideoAdBean videoAd) {
        if (layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() == position) {
                View itemView = layoutManager.findViewByPosition(position);
                if (itemView != null) {
                    TextView tvShare = itemView.findViewById(R.id.tv_share);
                    LottieAnimationView lottie = itemView.findViewById(R.id.homev_item_iv_share);
                    tvShare.setText(String.valueOf(videoAd.getShareNum()));
                    lottie.setSpeed(1);
                    lottie.playAnimation();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
        showShareDialog();
    }

    /**
     * Opens the item's target by its jump type, passing both its web URL and its Android URL to
     * IntentUtils.
     */
    @Override
    public void showPage(int jump) {
        HomeVideoAdBean homeVideoAdBean = adapter.getVideoAd(jump);
        IntentUtils.openPageByType(getContext(), homeVideoAdBean.getJumpType(), homeVideoAdBean.getHtmlUrl(), homeVideoAdBean.getAndroidUrl());
    }

    /**
     * Dagger injection; presenter stays null until this has run, which the null checks in
     * onRefresh and onLoadMore guard against.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerNewHomeVerticalFragmentComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new NewHomeVerticalFragmentModule(this))
                .build()
                .inject(this);
    }

    /**
     * Both pull-to-refresh and every autoRefresh call in this class arrive here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadVideos(true, false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Timber.e("onLoadMore");
        if (presenter != null) {
            presenter.loadVideos(false, true);
        }

    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * When the controller's lottie progress finishes, the selected page's button animation is
     * replayed through onReset.
     */
    @Override
    public void onFinished() {
        onReset();
    }

    @Override
    public void onCancel() {
    }

    /**
     * Nothing to do when the network drops: onConnectivityChanged handles its return.
     */
    @Override
    public void onDisconnected() {
    }

    /**
     * Runs before the player starts, only while the fragment is visible. On a mobile connection
     * with a stored choice other than 2 or 3, the user is asked first; otherwise playback starts
     * directly. The dialog is built once, so whichever of this method or onConnectivityChanged
     * builds it first fixes its callback.
     */
    @Override
    public void onStartPlayRequested() {
        if (!visible || videoView == null) return;

        int clickNetFlow = netFlowPrefs.getInt("clickNetFlow", 0);
        if (NetworkMonitor.isMobileConnected(getActivity()) && clickNetFlow != 3 && clickNetFlow != 2) {
            if (netFlowDialog == null) {
                netFlowDialog = new NetFlowDialog.Builder(getActivity())
                        .setCallback(new NetFlowDialog.NetFlowCallback() {
                            @Override
                            public void onPlay(boolean isNeverTip) {
                                // Accepting stores 3 or 2 with an expiry 30 days ahead, e.g. a
                                // choice now expires at now plus 30 days in milliseconds. It also
                                // drops the start-before callback so later starts on this player
                                // skip the check.
                                SharedPreferences.Editor editor = netFlowPrefs.edit();
                                if (isNeverTip) {
                                    editor.putInt("clickNetFlow", 3);
                                } else {
                                    editor.putInt("clickNetFlow", 2);
                                }
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.DAY_OF_MONTH, 30);
                                editor.putLong("clickTime", calendar.getTime().getTime());
                                editor.apply();
                                videoView.setStartPlayBeforeCallBack(null);
                                videoView.startPlayDirectly();
                            }

                            @Override
                            public void onPause(boolean isNeverTip) {
                                // Pausing stores 1, which still makes the dialog appear on the
                                // next start.
                                netFlowPrefs.edit().putInt("clickNetFlow", 1).apply();
                            }
                        })
                        .build();
            }
            // The dialog is shown at once only when the shared cached list is empty. Otherwise
            // "homeVideoPlaying" is queued, and showMainDialog shows it when its turn is posted.
            if (IntentUtils.getCachedItems().size() == 0) {
                netFlowDialog.show();
            } else {
                IntentUtils.getCachedItems().add("homeVideoPlaying");
            }
        } else {
            videoView.startPlayDirectly();
        }
    }

    /**
     * A player that finishes preparing while the fragment is hidden is not started.
     */
    @Override
    public void onPrepared() {
        if (visible) {
            if (videoView != null) {
                videoView.startInPlaybackState();
            }
        }
    }

    @Override
    public void setData(@Nullable Object o) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pick, the returned "extra_media_list" and the presenter's current
        // template are passed to AEPreviewActivity, started with requestPreview.
        if (requestCode == requestMediaPick && resultCode == Activity.RESULT_OK) {
            ArrayList<Parcelable> mediaFiles = data.getParcelableArrayListExtra("extra_media_list");
            Intent intent = new Intent(getContext(), AEPreviewActivity.class);
            intent.putExtra("ae_Info", presenter.currentTemplate);
            intent.putExtra("ae_Info_media", mediaFiles);
            startActivityForResult(intent, requestPreview);

        }
    }

    /**
     * Shares the first visible page, returning quietly if no page, view or item exists. The link
     * is h5Url followed by the tpVideo path, e.g. id 15 gives h5Url +
     * "douceH5/tpVideo?tpVideoId=15".
     */
    private void shareCurrent(SHARE_MEDIA shareMedia) {
        if (layoutManager == null || adapter == null) return;
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == -1) return;
        View view = layoutManager.findViewByPosition(position);
        if (view == null) return;
        HomeVideoAdBean videoAd = adapter.getVideoAd(position);
        if (videoAd == null) return;
        int id = videoAd.getTpVideoId();
        String url = ApiConfig.h5Url + "douceH5/tpVideo" + "?tpVideoId=" + id;
        if (videoAd != null)
            presenter.shareTemplate(shareMedia, videoAd, url);
    }

    @Override
    public void shareVideo(SHARE_MEDIA shareMedia, HomeVideoAdBean videoAd, String url, ShareBean shareBean) {
        // The share message falls back to "模板" when the template name is empty or null.
        shareBean.setShareLink(url);
        shareBean.setShareMsg(TextUtils.isEmpty(videoAd.getTemplateName()) ? "模板" : videoAd.getTemplateName());
        // QQ and QZone go through shareByQq with the ShareUtils helper; every other platform goes
        // through shareViaUmeng with a listener whose callbacks do nothing.
        if (shareMedia != SHARE_MEDIA.QQ && shareMedia != SHARE_MEDIA.QZONE) {
            IntentUtils.shareViaUmeng(getActivity(), shareMedia, shareBean, new UMShareListener() {

                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }

            });
        } else {
            IntentUtils.shareByQq(getActivity(), shareMedia, shareBean, ShareUtils.getShareHelper(getActivity()));
        }

    }

    /**
     * Marks the item at currentPosition as having given its coins and shows a centred toast, e.g.
     * 20 gives "金币+20".
     */
    @Override
    public void showTotalCount(int totalCount) {
        adapter.getVideoAd(currentPosition).setGetCoin(true);
          Toast toast = Toast.makeText(getContext(), "金币+" + totalCount, Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
    }

    @Override
    public void showPlayCount(int position) {
        if(adapter != null){
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Each share-dialog platform callback ignores its parameters and shares the first visible page
     * to the matching platform.
     */
    @Override
    public void shareWeChat(Object params) {
        shareCurrent(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareMoments(Object params) {
        shareCurrent(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareQq(Object params, Object url) {
        shareCurrent(SHARE_MEDIA.QQ);
    }

    @Override
    public void shareQzone(Object params) {
        shareCurrent(SHARE_MEDIA.QZONE);
    }

    /**
     * Only acts while visible. With no pages loaded, a refresh starts. With pages, it applies the
     * same mobile-data check as onStartPlayRequested, but its accept path hides the network error
     * and retries the player instead of starting it.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (!visible) return;
        if (null != adapter) {

            if (adapter.getVideos().size() <= 0) {
                if (null != smartRefreshLayout) {
                    smartRefreshLayout.autoRefresh();
                }
            } else if (videoView != null) {
                int clickNetFlow = netFlowPrefs.getInt("clickNetFlow", 0);
                if (NetworkMonitor.isMobileConnected(getActivity()) && clickNetFlow != 3 && clickNetFlow != 2) {
                    if (netFlowDialog == null) {
                        netFlowDialog = new NetFlowDialog.Builder(getActivity())
                                .setCallback(new NetFlowDialog.NetFlowCallback() {
                                    @Override
                                    public void onPlay(boolean isNeverTip) {
                                        SharedPreferences.Editor editor = netFlowPrefs.edit();
                                        if (isNeverTip) {
                                            editor.putInt("clickNetFlow", 3);
                                        } else {
                                            editor.putInt("clickNetFlow", 2);
                                        }
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.add(Calendar.DAY_OF_MONTH, 30);
                                        editor.putLong("clickTime", calendar.getTime().getTime());
                                        editor.apply();
                                        videoView.setStartPlayBeforeCallBack(null);
                                        controller.hideNetworkError();
                                        videoView.retry();
                                    }

                                    @Override
                                    public void onPause(boolean isNeverTip) {
                                        netFlowPrefs.edit()
                                                .putInt("clickNetFlow", 1)
                                                .apply();
                                    }
                                })
                                .build();
                    }
                    if (IntentUtils.getCachedItems().size() == 0) {
                        netFlowDialog.show();
                    } else {
                        IntentUtils.getCachedItems().add("homeVideoPlaying");
                    }
                } else {
                    controller.hideNetworkError();
                    videoView.retry();
                }
            }
        }
    }

    /**
     * Replays the selected page's button lottie at speed 1, using lottie_template for type 0 and
     * lottie_ad otherwise. It returns when nothing is selected (-1) or the page's view is not laid
     * out.
     */
    @Override
    public void onReset() {
        if (layoutManager == null) return;
        LottieAnimationView lottieAnimationView;
        if (adapter.getSelectedPosition() == -1) return;
        int position = adapter.getSelectedPosition();
        HomeVideoAdBean videoAd = adapter.getVideoAd(position);
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            if (videoAd.getType() == 0) {
                lottieAnimationView = view.findViewById(R.id.lottie_template);
            } else {
                lottieAnimationView = view.findViewById(R.id.lottie_ad);
            }
            lottieAnimationView.setSpeed(1);
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Shared queue of main dialogs in IntentUtils' cached items. For "homeVideoPlaying", the
     * mobile-data dialog is shown if it was built, the entry is removed, and the next queued name
     * is posted on the same tag so its handler shows it. Other types are ignored here.
     */
    @Subscriber(tag = "show_main_dialog")
    public void showMainDialog(String type) {
        switch (type) {
            case "homeVideoPlaying":
                if (netFlowDialog != null) {
                    netFlowDialog.show();
                }
                IntentUtils.getCachedItems().remove("homeVideoPlaying");
                if (IntentUtils.getCachedItems().size() > 0) {
                    EventBus.getDefault().post(IntentUtils.getCachedItems().get(0), "show_main_dialog");
                }
                break;
        }
    }

    /**
     * View控件实现渐变消失  PS代替隐藏GONE
     *
     * @param view 需要渐变的view控件
     * @param time 持续时间
     */
    public void fadeOut(final View view, int time) {
        // A null view or negative time does nothing. fillAfter holds alpha 0 until the end
        // callback sets GONE.
        if (view == null || time < 0) {
            return;
        }

        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(time);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        view.startAnimation(alphaAnim);
    }

    /**
     * View控件实现渐变显示  PS代替View控件显示VISIBLE
     *
     * @param view 需要渐变的view控件
     * @param time 持续时间
     */
    public void fadeIn(final View view, int time) {

        // A null view or negative time does nothing. The view is made VISIBLE when the animation
        // starts, so it is shown from alpha 0 upwards.
        if (view == null || time < 0) {
            return;
        }

        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(time);
        alphaAnim.setFillAfter(true);

        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        view.startAnimation(alphaAnim);
    }

    /**
     * View控件实现逐渐变大
     *
     * @param view 需要实现的View
     * @param time 持续时间
     */
    public void scaleIn(final View view, int time) {
        if (view == null || time < 0) {
            return;
        }
        // With this four-argument constructor the pivot is the view's top-left corner, so it grows
        // from there; fillAfter keeps the full size at the end.
        ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f);
        scaleAnim.setDuration(time);
        scaleAnim.setFillAfter(true);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        view.startAnimation(scaleAnim);
    }

    @Override
    public void onExportStart() {

    }

    @Override
    public void onExportFinish() {

    }
}
