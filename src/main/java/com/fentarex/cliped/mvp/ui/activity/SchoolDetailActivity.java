/*
 * Shows a paid video course. It loads the course detail by an id from the launching intent, fills
 * the header, the buy button and two tab pages, and drives an embedded Aliyun VOD player. Data
 * flows from the presenter into showDetail, which builds the video list, picks the video to play
 * from the watch history and calls loadVideo. The presenter's payment check then passes a play
 * credential to showComment, which hands it to the player. Purchases go through BuyDialog and
 * presenter orders; Alipay results arrive in showExtras and WeChat results on the "wx_buy" event
 * tag, and both success paths reload the detail.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.SchoolDetailBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.component.SchoolDetailComponentImpl;
import com.fentarex.cliped.dialog.BuyDialog;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.mvp.contract.SchoolDetailContract;
import com.fentarex.cliped.mvp.presenter.SchoolDetailPresenter;
import com.fentarex.cliped.mvp.ui.fragment.SchoolDetailDescFragment;
import com.fentarex.cliped.mvp.ui.fragment.SchoolDetailListFragment;
import com.fentarex.cliped.utils.MediaUtils;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.widge.AliyunVodPlayerView.AliyunPlayerConfig;
import com.fentarex.cliped.widge.AliyunVodPlayerView.AliyunScreenMode;
import com.fentarex.cliped.widge.AliyunVodPlayerView.AliyunVodPlayerView;
import com.fentarex.cliped.widge.AliyunVodPlayerView.utils.ScreenUtils;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.choice.ShowMoreDialog;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.control.ControlView;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.more.ShowMoreState;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.more.ShowMoreView;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.more.SpeedValue;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.tipsview.ErrorInfo;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.statistics.UMServerURL;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * ================================================
 * 抖音课堂详情界面
 * <p>
 * ================================================
 */
public class SchoolDetailActivity extends BaseActivity<SchoolDetailPresenter> implements ShareDialog.ShareCallback, SchoolDetailContract.View, UMShareListener {
  @BindView(R.id.avpv_school) AliyunVodPlayerView mAliyunVodPlayerView;
  @BindView(R.id.school_detail_multi_view) MultipleStatusView mMultiView;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_course_price) TextView coursePrice;
  @BindView(R.id.tv_watch_count) TextView watchCount;
  @BindView(R.id.tv_school_buy) TextView tvSchoolBuy;
  @BindView(R.id.tabSegment) QMUITabSegment tabSegment;
  @BindView(R.id.pager) QMUIViewPager pager;
  /**
   * Set on each detail load by showDetail; most methods below dereference it and its business
   * without a null check, so they assume a detail has already arrived.
   */
  public SchoolDetailBean schoolDetail;
  /**
   * Id of the video being played, resolved in showDetail from the history or the first video and
   * replaced whenever showComment receives a credential.
   */
  public String currentVideoId;
  private int businessId;
  private SchoolDetailListFragment listFragment;
  private SchoolDetailDescFragment descFragment;
  private BuyDialog buyDialog;
  private ShowMoreDialog moreDialog;
  /**
   * A new list filled by addAll from the bean, so its entries are the same objects as in
   * schoolDetail.getVideos(); current-play flags set through either list are shared.
   */
  private List<SchoolDetailBean.VideosBean> videos;
  /**
   * Starts at 1, is taken from the matching history entry in showDetail or from showComment, and
   * is sent with each progress upload.
   */
  public int currentVideoIndex = 1;
  /**
   * Stays empty until a user with an id above zero is found in showDetail or arrives with the
   * login event.
   */
  public String userKey = "";//用户key
  private ShareDialog shareDialog;

  /**
   * Builds the component from the app component and this view, then injects into this activity.
   */
  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    SchoolDetailComponentImpl
        .builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  @Override
  public SchoolDetailActivity getActivity() {
    return this;
  }

  @Override public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_school_detail;
  }

  @Override protected boolean useQMUITopBar() {
    return false;
  }

  /**
   * businessId is 0 when the intent carries no extra. Only the detail request starts here; the
   * screen is filled later by showDetail. The theme is switched only on devices MediaUtils does
   * not flag.
   */
  @Override
  protected void initView() {
    if (!MediaUtils.isStrangeDevice()) {
      setTheme(R.style.NoActionTheme);
    }
    businessId = getIntent().getIntExtra("businessId", 0);
    mPresenter.loadSchoolDetail(businessId);
  }

  /**
   * Creates the Tencent instance if it is absent, before any QQ share or activity result uses it.
   */
  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    if (App.getTencent() == null) {
      App.initTencent();
    }
  }

  /**
   * Order matters here. setupPlayer runs first and reads the history for the start offset. Both
   * fragments must exist before initTabs, because the adapter returns these fields. loadVideo runs
   * last, once the id and index are resolved. Needs at least one video, since get(0) is read when
   * there is no history or no match.
   */
  @Override
  public void showDetail(SchoolDetailBean bean) {
    this.schoolDetail = bean;
    videos = new ArrayList<>();
    videos.addAll(bean.getVideos());
    setupPlayer();
    if (descFragment == null) {
      descFragment = SchoolDetailDescFragment.newInstance();
    }
    if (listFragment == null) {
      listFragment = SchoolDetailListFragment.newInstance();
    }
    initTabs();

    // 记录用户key
    UserInfo userInfo = mPresenter.getUserInfo();
    if (userInfo != null && userInfo.getBase().getUserId() > 0) {
      userKey = userInfo.getBase().getUserKey();
    }

    // && binds tighter than ||, so the course counts as owned when it is a VIP course (status 1)
    // and the user is VIP, or its free status is 3, or the bean marks it bought; owned makes the
    // button unclickable.
    if (bean.getBusiness().getFreeStatus() == 1 && userInfo != null && userInfo.getBase().getVipStatus() == 1 || bean.getBusiness().getFreeStatus() == 3 || bean.isBuy()) {
      tvSchoolBuy.setText("\u5df2\u8d2d\u4e70");
      tvSchoolBuy.setClickable(false);
    } else {
      tvSchoolBuy.setText("\u7acb\u5373\u8d2d\u4e70");
      tvSchoolBuy.setClickable(true);
    }
    tvTitle.setText(bean.getBusiness().getBusinessName());
    double money = bean.getBusiness().getFreeMoney();
    coursePrice.setText("¥" + money);
    // Free status 0 hides the buy button; the price is shown only for status 2.
    tvSchoolBuy.setVisibility(bean.getBusiness().getFreeStatus() == 0 ? View.GONE : View.VISIBLE);
    coursePrice.setVisibility(bean.getBusiness().getFreeStatus() == 2 ? View.VISIBLE : View.GONE);

    // Counts from 11000 up show as tens of thousands with one truncated decimal: 23456 gives h=2,
    // l=3 and "2.3万"; 19999 gives "1.9万", never rounded up.
    if (bean.getBusiness().getWatched() >= 11000) {
      int h = bean.getBusiness().getWatched() / 10000;
      int l = (bean.getBusiness().getWatched() % 10000) / 1000;
      watchCount.setText(String.format("%d.%d万", h, l));
    } else if (bean.getBusiness().getWatched() >= 10000 && bean.getBusiness().getWatched() < 11000) {
      watchCount.setText("1\u4e07");
    } else {
      watchCount.setText(String.valueOf(bean.getBusiness().getWatched()));
    }


    //如果 传过来的 history 没有值 说明还没有对应的观看记录
    //需要将第一个 设为 isCurrentPlay true
    if (schoolDetail.getHistory() == null) {
      // With no history the first video is played and marked current; currentVideoIndex keeps its
      // present value, 1 on a first load.
      currentVideoId = schoolDetail.getVideos().get(0).getVideoId();

      for (int i = 0; i < schoolDetail.getVideos().size(); i++) {
        if (i == 0) {
          schoolDetail.getVideos().get(i).setCurrentPlay(true);
        } else {
          schoolDetail.getVideos().get(i).setCurrentPlay(false);
        }
      }

    } else {
      //如果 传过来的 history 有值 说明 有观看记录
      currentVideoId = schoolDetail.getHistory().getLastVideoId();

      //记录中的videoId 可能不在当前视频列表中 需要重新 赋值
      boolean isHaving = false;
      // Scans the whole list without breaking early; the flag only records whether the history id
      // is present.
      for (SchoolDetailBean.VideosBean videosBean : videos) {
        if (videosBean.getVideoId().equals(currentVideoId)) {
          isHaving = true;
        }
      }

      if (isHaving) {
        //如果 有这个videoID 就 不做处理了
        currentVideoId = currentVideoId;
      } else {
        // An id from the history that is missing from the list falls back to the first video.
        currentVideoId = schoolDetail.getVideos().get(0).getVideoId();
      }
      //根据 history 的 lastVideoId 对 isCurrentPlay赋值
      for (SchoolDetailBean.VideosBean videosBean : videos) {
        // Current-play is matched against the resolved currentVideoId, and currentVideoIndex is
        // taken from that entry.
        if (currentVideoId.equals(videosBean.getVideoId())) {
          currentVideoIndex = videosBean.getVideoIndex();
          videosBean.setCurrentPlay(true);
        } else {
          videosBean.setCurrentPlay(false);
        }
      }

    }

    // A message with what 0 carries the full list to the list fragment; showComment later sends
    // what 1 with no payload after it updates the flags.
    Message msg = new Message();
    msg.what = 0;
    msg.obj = videos;
    listFragment.setData(msg);

    listFragment.setSchoolDetail(schoolDetail);

    //重新加载desc页面
    descFragment.setData(schoolDetail);

    //根据 视频ID 开启播放
    loadVideo(currentVideoId, currentVideoIndex, true);
  }

  /**
   * Passes the selected tab index to the multi-status view as its status.
   */
  @Override
  public void onTabSelected(int currentIndex) {
    if (mMultiView != null) {
      mMultiView.showStatus(currentIndex);
    }
  }

  /**
   * Every video switch goes through the presenter's payment check with the course's business id.
   * isFromDetail marks whether the call comes from the initial detail load.
   */
  public void loadVideo(String videoId, int videoIndex, boolean isFromDetail) {
    mPresenter.requestSchoolPayment(schoolDetail, schoolDetail.getBusiness().getBusinessId(), videoId, videoIndex, isFromDetail);
  }



  /**
   * 加载tab页面
   */
  private void initTabs() {
    // A new adapter is created on every showDetail, so a reload after payment re-binds the pager.
    // Page 0 is the course list and page 1 the description; other positions return null.
    QMUIFragmentPagerAdapter adapter = new QMUIFragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public QMUIFragment createFragment(int position) {
        switch (position) {
          case 0:
            return listFragment;
          case 1:
            return descFragment;
        }
        return null;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        switch (position) {
          case 0:
            return ArmsUtils.getString(SchoolDetailActivity.this, R.string.course_list);
          case 1:
            return ArmsUtils.getString(SchoolDetailActivity.this, R.string.course_desc);
        }
        return null;
      }

      @Override
      public int getCount() {
        return 2;
      }
    };

    pager.setAdapter(adapter);
    tabSegment.setHasIndicator(false);
    tabSegment.setIndicatorWidthAdjustContent(true);
    tabSegment.setDefaultNormalColor(ArmsUtils.getColor(this, R.color.white));
    tabSegment.setDefaultSelectedColor(ArmsUtils.getColor(this, R.color.text_tabSegment_course_selected));
    tabSegment.setupWithViewPager(pager);
}

  /**
   * Stores the video as current and builds the auth with SD quality. It turns autoplay on and
   * switches off the looping that setupPlayer enabled. Current-play flags are then matched by
   * videoIndex, not videoId, and the list fragment is told to refresh.
   */
  @Override
  public void showComment(String videoID, int videoIndex, String playAuth) {
    this.currentVideoId = videoID;
    this.currentVideoIndex = videoIndex;

    //再次更新playAuth
    AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
    //视频id
    aliyunPlayAuthBuilder.setVid(videoID);
    //播放凭证
    aliyunPlayAuthBuilder.setPlayAuth(playAuth);
    //清晰度
    aliyunPlayAuthBuilder.setQuality("SD");
    AliyunPlayAuth authInfo = aliyunPlayAuthBuilder.build();
    //点播
    mAliyunVodPlayerView.setAuthInfo(authInfo);
    //默认打开自动播放
    mAliyunVodPlayerView.setAutoPlay(true);
    //关闭 循环播放
    mAliyunVodPlayerView.setCirclePlay(false);
    //自动播放监听

    mAliyunVodPlayerView.setOnAutoPlayListener(() -> {
      onAutoPlayNext();
    });

    //设置 播放中视频的 状态
    for (SchoolDetailBean.VideosBean videosBean : schoolDetail.getVideos()) {
      if (videosBean.getVideoIndex() == currentVideoIndex) {
        videosBean.setCurrentPlay(true);
      } else {
        videosBean.setCurrentPlay(false);
      }
    }

    Message msgCurrent = new Message();
    msgCurrent.what = 1;
    listFragment.setData(msgCurrent);
  }

  // 页面不在前台时暂停播放
  private void onAutoPlayNext() {
    // Pauses only when the activity is not resumed, so a video that starts while the screen is in
    // the background does not keep playing.
    if (!isResume()) {
      mAliyunVodPlayerView.pause();
    }
  }

  /**
   * Posts the course update event only when the detail had no watch history; with a history
   * nothing is sent.
   */
  @Override
  public void onCollectSuccess() {
    //没有观看记录时 通知课堂列表刷新
    if (schoolDetail.getHistory() == null) {
      EventBus.getDefault().post(0, "course_school_update");
    }
  }

  /**
   * A failure only closes the purchase dialog, if one was created.
   */
  @Override
  public void onCollectFail() {
    if (buyDialog != null) {
      buyDialog.dismiss();
    }
  }

  @Override
  public void onCommentFail() {
  }


  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }

  /**
   * Throws on a null message before showing a short toast.
   */
  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void killMyself() {
    finish();
  }

  /**
   * The result is handled on the UI thread because the handler shows toasts and dismisses a
   * dialog.
   */
  @Override
  public void showExtras(Map<String, String> map) {
    runOnUiThread(() -> {
      handleAlipayResult(map);
    });
  }

  /**
   * Only a resultStatus of "9000" counts as success. Any other value, or a missing key
   * (TextUtils.equals is false for null), shows the error toast. On success the detail is
   * reloaded, so VIP status and payment rights are read again.
   */
  private void handleAlipayResult(Map map) {
    if (TextUtils.equals((CharSequence) map.get("resultStatus"), "9000")) {
      showMessage("支付成功");
      if (buyDialog != null)buyDialog.dismiss();
      onCollectSuccess();
      // 重新请求接口，判断由是否是vip和有无付费权限
      mPresenter.loadSchoolDetail(businessId);
    } else {
      showMessage("支付异常");
    }
  }

  /**
   * 微信支付结果回调
   *
   * @param isSuccess 0:成功，-1、-2:失败
   */
  @Subscriber(tag = "wx_buy")
  private void buy(int isSuccess) {
    // Values other than 0, -1 and -2 are ignored and show no message.
    switch (isSuccess) {
      case 0:
        //支付成功类似支付宝支付成功之类的
        showMessage("支付成功");
        if (buyDialog != null)buyDialog.dismiss();
        onCollectSuccess();
        // 重新请求接口，判断由是否是vip和有无付费权限
        mPresenter.loadSchoolDetail(businessId);
        break;
      case -1:
      case -2:
        showMessage("支付失败");
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // These two request codes go to the Tencent SDK with the QQ share listener and return early,
    // so Umeng does not also handle them; every other result goes to Umeng.
    if (requestCode == 10103 || requestCode == 10104) {
      IUiListener qqShareListener = ShareUtils.getShareHelper(getShareContext());
      Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
      return;
    }
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  private class OrientationListener implements AliyunVodPlayerView.OnOrientationChangeListener {
    private final WeakReference<SchoolDetailActivity> activityRef;

    public OrientationListener(SchoolDetailActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onOrientationChanged(boolean isScreenChange, AliyunScreenMode currentMode) {
      // Forwards each player orientation change to onScreenModeChanged through the weakly held
      // activity.
      activityRef.get().onScreenModeChanged(isScreenChange, currentMode);
    }
  }

  private void onScreenModeChanged(boolean isScreenChange, AliyunScreenMode currentMode) {
    // Acts only when a settings dialog has been created and the player returns to small mode: the
    // dialog is closed and screenMode is recorded. Full-screen changes leave both untouched.
    if (moreDialog != null && currentMode == AliyunScreenMode.Small) {
      moreDialog.dismiss();
      screenMode = AliyunScreenMode.Small;
    }
  }

  private class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {
    private WeakReference<SchoolDetailActivity> activityRef;

    public CompletionListener(SchoolDetailActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCompletion() {
      // When playback completes, the player view is stopped, but only while the weakly held
      // activity still exists.
      SchoolDetailActivity activity = activityRef.get();
      if (activity != null) {
        mAliyunVodPlayerView.onStop();
      }
    }
  }

  private class RetryListener implements AliyunVodPlayerView.OnRetryClickListener {
    @Override
    public void onRetryClick() {
      mPresenter.shareApp();
    }
  }

  private class BackListener implements AliyunVodPlayerView.OnClickBackListener {
    @Override
    public void onBackClick() {
      // The player's back button uploads progress through savePlayProgress.
      savePlayProgress();
    }
  }

  private class ShowMoreListener implements ControlView.OnShowMoreClickListener {
    WeakReference<SchoolDetailActivity> activityRef;

    ShowMoreListener(SchoolDetailActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void showMore() {
      // Opens the speed, brightness and volume dialog on the activity taken from the weak
      // reference.
      SchoolDetailActivity activity = activityRef.get();
      activity.showMoreMenu(activity);
    }
  }

  /**
   * Starts at Small and is changed only in onScreenModeChanged.
   */
  private AliyunScreenMode screenMode = AliyunScreenMode.Small;
  private ErrorInfo errorInfo = ErrorInfo.Normal;

  /**
   * 往服务器上传 播放记录
   * 上传播放的 播放结束的时间点到服务器
   */
  public void savePlayProgress() {

    // With no player, or no user with an id above zero, the activity finishes and nothing is
    // uploaded. A logged-in user gets the upload, but the activity is not finished here. A missing
    // detail or business skips the upload. The position is converted from milliseconds to whole
    // seconds, so 95400 ms is sent as 95.
    UserInfo userInfo = mPresenter.getUserInfo();
    //用户未登录时 直接关闭页面
    if (mAliyunVodPlayerView == null || userInfo==null||userInfo.getBase().getUserId() <= 0 ){
      killMyself();
      return;
    }
    if (schoolDetail == null)return;
    if (schoolDetail.getBusiness() == null)return;

    mPresenter.submitSchoolAction(schoolDetail.getBusiness().getBusinessId(), currentVideoId,
        mAliyunVodPlayerView.getCurrentPosition() / 1000, currentVideoIndex);
  }

  /**
   * 更新所有课程的vip状态
   */
  @Subscriber(tag = "course_school_update_VIP_state")
  public void upDateVipState(int split) {
    Timber.e("upDateVipState");
    // Any post on this tag reloads the whole detail, which recomputes the buy button and the
    // played video.
    mPresenter.loadSchoolDetail(businessId);
  }

  /**
   * 调整界面显示
   */
  private void updateLayoutForOrientation() {
    // Does nothing once onDestroy has cleared the player. Portrait keeps a 16:9 box across the
    // screen width: a width of 1080 gives a height of 607, since 607.5 is truncated. Landscape
    // fills the window, and immersive full screen is applied only on devices MediaUtils does not
    // flag. Runs from onResume, onWindowFocusChanged and onConfigurationChanged.
    if (mAliyunVodPlayerView != null) {
      int orientation = getResources().getConfiguration().orientation;
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
        params.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (!MediaUtils.isStrangeDevice()) {
          /**
           * 横屏，全屏沉浸显示
           */
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
          mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateLayoutForOrientation();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    updateLayoutForOrientation();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A back press the player consumes also uploads progress. Every path returns false, and
    // super.onKeyDown is never called.
    if (keyCode == event.KEYCODE_BACK) {
      if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
        //如果播放器处理了当前事件，则直接返回
        savePlayProgress();
        return false;
      }
    }
    return false;
  }


  /**
   * Called from showDetail after schoolDetail is set, so the history read here is valid. The cache
   * goes to a save_cache folder on external storage, capped at 3600 MB. The start offset turns
   * saved seconds into milliseconds, so a last time of 90 gives seekTo(90000), matching the
   * division by 1000 in savePlayProgress. All listeners are attached before prepare.
   */
  private void setupPlayer() {
    //保持屏幕敞亮
    mAliyunVodPlayerView.setKeepScreenOn(true);
    AliyunPlayerConfig.playUrl = UMServerURL.DEFAULT_URL;
    String userNameKey = Environment.getExternalStorageDirectory().getAbsolutePath() + "/save_cache";
    boolean savePreviousCache = false;
    int maxSizeInMB = 3600;
    //缓存路径默认为 手机根目录/save_cache
    mAliyunVodPlayerView.setPlayingCache(savePreviousCache, userNameKey, maxSizeInMB, 300L);
    //当前播放的样式 蓝色样式
    mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
    //默认打开 循环播放
    mAliyunVodPlayerView.setCirclePlay(true);
    //设置 本次 播放视频 从哪一秒开始播放  实际上是跳转到 开始播放的 视频进度
    mAliyunVodPlayerView.seekTo(schoolDetail.getHistory() == null ? 0 : schoolDetail.getHistory().getLastTime() * 1000);
    //播放结束监听
    mAliyunVodPlayerView.setOnCompletionListener(new CompletionListener(this));
    //横竖屏切换监听
    mAliyunVodPlayerView.setOrientationChangeListener(new OrientationListener(this));
    mAliyunVodPlayerView.setOnShowMoreClickListener(new ShowMoreListener(this));
    mAliyunVodPlayerView.setOnClickBackListener(new BackListener());
    mAliyunVodPlayerView.prepare();
  }

  @Override
  protected void onResume() {
    // Re-applies the layout for the current orientation before resuming the player.
    super.onResume();
    updateLayoutForOrientation();
    if (mAliyunVodPlayerView != null) {
      mAliyunVodPlayerView.onResume();
    }
  }

  @Override
  protected void onPause() {
    // Both pausing and stopping call the player's onStop.
    super.onPause();
    if (mAliyunVodPlayerView != null) {
      mAliyunVodPlayerView.onStop();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mAliyunVodPlayerView != null) {
      mAliyunVodPlayerView.onStop();
    }
  }

  @Override
  protected void onDestroy() {
    // The player is destroyed and nulled first, so the null checks in other callbacks skip it
    // afterwards. The fragment references are dropped before super, and Umeng is released last.
    if (mAliyunVodPlayerView != null) {
      mAliyunVodPlayerView.onDestroy();
      mAliyunVodPlayerView = null;
    }
    if (listFragment != null) listFragment = null;
    if (descFragment != null) descFragment = null;
    super.onDestroy();
    UMShareAPI.get(this).release();
  }


  /**
   * 显示更多设置：倍速、亮度、音量
   */
  private void showMoreMenu(SchoolDetailActivity activity) {
    // Each call builds a new dialog and view from the player's current speed, volume and
    // brightness. The field keeps only the latest dialog, which onScreenModeChanged may close.
    // Slider moves apply straight to the player; start and stop tracking do nothing.
    moreDialog = new ShowMoreDialog(activity);
    ShowMoreState paramsState = new ShowMoreState();
    paramsState.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
    //获取当前的volume
    paramsState.setVolume(mAliyunVodPlayerView.getCurrentVolume());
    //获取当前的亮度值
    paramsState.setScreenBrightness(mAliyunVodPlayerView.getCurrentScreenBrigtness());
    ShowMoreView showMoreView = new ShowMoreView(activity, paramsState);
    moreDialog.setContentView(showMoreView);
    moreDialog.show();
    showMoreView.setOnSpeedCheckedChangedListener((group, checkedId) -> {
      onSpeedChecked(group, checkedId);
    });
    showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mAliyunVodPlayerView.setCurrentScreenBrigtness(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mAliyunVodPlayerView.setCurrentVolume(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }


  private void onSpeedChecked(RadioGroup group, int checkedId) {
    // Radio ids other than these four leave the speed unchanged.
    if (checkedId == R.id.rb_speed_normal) {
      mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
    } else if (checkedId == R.id.rb_speed_onequartern) {
      mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
    } else if (checkedId == R.id.rb_speed_onehalf) {
      mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
    } else if (checkedId == R.id.rb_speed_twice) {
      mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
    }
  }

  // 控件点击事件
  @OnClick({R.id.tv_school_buy}) public void onViewClicked(View view) {

    // A missing user or a null user key sends the user to login. A VIP course (status 1) opens the
    // VIP centre for a non-VIP user, and every other case opens the buy dialog.
    UserInfo userInfo = mPresenter.getUserInfo();
    switch (view.getId()) {
      case R.id.tv_school_buy:
        if (userInfo == null || userInfo.getBase().getUserKey() == null) {
          mPresenter.launchLogin();//去登录
          return;
        }
        // 如果不是vip 但是点击的课程是vip课程
        if (schoolDetail.getBusiness().getFreeStatus() == 1 && userInfo.getBase().getVipStatus() != 1) {
          mPresenter.launchVipCenter();//去会员页面
        } else {
          // 弹出购买dialog
          onCommentSuccess();
        }
        break;
    }
  }

  @Override
  public void onRefreshFinish() {
    // Unlike the click handler, this check also treats an empty user key as logged out.
    if (mPresenter.getUserInfo() != null && !TextUtils.isEmpty(mPresenter.getUserInfo().getBase().getUserKey())) {
      onCommentSuccess();
    } else {
      mPresenter.launchLogin();//去登录
    }
  }

  /**
   * 登录后处理
   *
   * @param aBundle
   */
  @Subscriber(tag = "login_success")
  private void loginAndShowDialog(Bundle aBundle) {
    // Runs on the login event and needs schoolDetail to be loaded. A status 2 course opens the buy
    // dialog at once. A VIP user on a VIP course gets the owned text, colours and unclickable
    // state set on the button directly, without reloading the detail.
    if (mPresenter.getUserInfo() != null) {
      userKey = mPresenter.getUserInfo().getBase().getUserKey();
      if (schoolDetail.getBusiness().getFreeStatus() == 2) {
        onCommentSuccess();
      }

      // 如果直接会员后显示已购买
      if (mPresenter.getUserInfo().getBase().getVipStatus() == 1 && schoolDetail.getBusiness().getFreeStatus() == 1) {
        // 直接修改按钮
        tvSchoolBuy.setText("\u5df2\u8d2d\u4e70");
        tvSchoolBuy.setClickable(false);
        tvSchoolBuy.setTextColor(getResources().getColor(R.color.colorBlue));
        tvSchoolBuy.setBackgroundColor(getResources().getColor(R.color.bg_color_eeeeee));//背景色
      }
    }
  }

  @Override
  public void onCommentSuccess() {
    // Reuses one dialog and refreshes its title and price on every call; a price of 9.9 is shown
    // as "9.9".
    buyDialog = getBuyDialog();
    buyDialog.setTitle(schoolDetail.getBusiness().getBusinessName());
    buyDialog.setMoney("" + schoolDetail.getBusiness().getFreeMoney());
    buyDialog.show();
  }

  private BuyDialog getBuyDialog() {
    if (buyDialog == null) {
      buyDialog = new BuyDialog(this, type -> onBuyTypeSelected(type));
    }
    return buyDialog;
  }

  private void onBuyTypeSelected(BuyDialog.BuyType type) {
    // The payment type is read from the dialog rather than from the callback argument. Alipay
    // orders with code 2 and WeChat with code 1; any other type sends no order.
    if (buyDialog.getBuyType() == BuyDialog.BuyType.ALIPAY) {
      mPresenter.requestPayOrder(2, schoolDetail.getBusiness().getBusinessId());
    } else if (buyDialog.getBuyType() == BuyDialog.BuyType.WEICHAT) {
      mPresenter.requestPayOrder(1, schoolDetail.getBusiness().getBusinessId());
    }
  }

  /**
   * ================================================分享========================================================
   * 使用另外一个ShareDialog，分享用这个
   */
  public ShareDialog getShareDialog(ShareBean shareBean) {
    // The dialog is built only once: the first bean gets the course name as its message and a link
    // carrying the business id. Later calls return the cached dialog and leave the new bean
    // unchanged. The same bean is passed as both data and extra, so the share callbacks receive
    // it.
    if (shareDialog == null) {
      shareBean.setShareMsg(schoolDetail.getBusiness().getBusinessName());
      shareBean.setShareLink(ApiConfig.h5Url + "douceH5/video?businessId=" + schoolDetail.getBusiness().getBusinessId());
      shareDialog = new ShareDialog.Builder(this)
          .setCallback(this)
          .setData(shareBean)
          .setExtra(shareBean)
          .build();
    }
    return shareDialog;
  }

  @Override
  public void shareWeChat(Object extra) {
    // WeChat sharing goes through IntentUtils.sharePlatform, with this activity as the Umeng
    // listener.
    IntentUtils.sharePlatform(this, SHARE_MEDIA.WEIXIN, (ShareBean) extra, this);
  }

  @Override
  public void shareMoments(Object extra) {
    ShareBean shareBean = (ShareBean) extra;
    // Prefixes the title on the bean passed in, which is the same bean stored as the dialog's
    // extra, and restores the original title after sharing.
    String title = shareBean.getShareTitle();
    shareBean.setShareTitle("抖册——".concat(title == null ? "" : title));
    IntentUtils.shareViaUmeng(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareBean, this);
    shareBean.setShareTitle(title);
  }

  @Override
  public void shareQq(Object shareTo, Object extra) {
    // QQ and Qzone use the Tencent path with a share helper built on this activity; their results
    // come back through onActivityResult.
    IntentUtils.shareByQq(this, SHARE_MEDIA.QQ, (ShareBean) extra, ShareUtils.getShareHelper(getShareContext()));
  }

  @Override
  public void shareQzone(Object extra) {
    IntentUtils.shareByQq(this, SHARE_MEDIA.QZONE, (ShareBean) extra, ShareUtils.getShareHelper(getShareContext()));
  }

  @Override
  public void onStart(SHARE_MEDIA share_media) {

  }

  @Override
  public void onResult(SHARE_MEDIA share_media) {

  }

  @Override
  public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    // Only share errors reach the user, as a long toast with the throwable's message; the start,
    // result and cancel callbacks do nothing.
    Toast.makeText(getShareContext(), "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onCancel(SHARE_MEDIA share_media) {

  }

  @Override
  public void onCancel() {

  }

  /**
   * Supplies this activity as the context for share helpers and the error toast.
   */
  public SchoolDetailActivity getShareContext() {

    return this;
  }

  //================================================分享========================================================
}
