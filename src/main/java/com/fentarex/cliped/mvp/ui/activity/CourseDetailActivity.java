/*
 * Plays one course video passed in the launching intent and lets the user share it or jump back to
 * the main screen. initData reads the serialized bean, gives its video file to the player and
 * starts playback; the resume, pause and destroy callbacks then drive that same player. A share
 * tap fetches share text from the server, builds a share dialog once, and sends the chosen channel
 * through either the Umeng API or the QQ helper, whose results come back through onActivityResult.
 * The preview button stores a tab index that onDestroy posts on the event bus after the other
 * screens are closed.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.mvp.contract.MainContract;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.ShareUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.utils.CoreUtils;
import com.rd.veuisdk.ui.exoplayer.RdExoPlayerView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

import java.util.Iterator;

public class CourseDetailActivity extends BaseActivity<BasePresenter> implements ShareDialog.ShareCallback, UMShareListener {

    @BindView(R.id.exoPlayer)
    RdExoPlayerView exoPlayer;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    private ShareDialog shareDialog;
    private CourseVideoBean courseVideo;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.btnPreview)
    ExtButton btnPreview;
    /**
     * Null until the preview button is tapped. onDestroy posts it only when it is set, so leaving
     * with the back icon sends no event.
     */
    private Bundle tabBundle = null;

    @Override
    protected void initView() {
        DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
        // Compares width over height against 0.5625: 1080x1920 gives exactly 0.5625 and passes,
        // while 1080x2340 gives about 0.46 and keeps the normal window.
        if ((float) dm.widthPixels / (dm.heightPixels + 0.0f) >= 0.5625f) { //宽高比适配
            // Fullscreen is requested only when the ratio test passes and CoreUtils reports a
            // virtual navigation bar; otherwise the window flags are left as they are.
            if (CoreUtils.checkDeviceVirtualBar(this)) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing "bean" extra leaves courseVideo null. The screen then finishes with a toast
        // and returns before player setup, so the player never gets a null URL source.
        courseVideo = (CourseVideoBean) getIntent().getSerializableExtra("bean");
        if (courseVideo == null) {
            finish();
            Toast.makeText(this, "加载数据失败~,请联系客服反馈~,错误代码 0x09", Toast.LENGTH_SHORT).show();
            return;
        }
        exoPlayer.setCacheEnabled(false);
        exoPlayer.setUrl(courseVideo.getVideoFile());
        exoPlayer.startPlayer();
        //初始化腾讯SDK
        if (App.getTencent() == null) {
            App.initTencent();
        }
    }


    @OnClick({R.id.ll_share, R.id.iv_back, R.id.btnPreview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                // Returns early when IntentUtils.isFastClick() reports a repeated tap, so a burst
                // of taps starts one share request.
                if (IntentUtils.isFastClick()) return;
                loadShareInfo();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnPreview:
                // Tab index 2 is kept here and posted only from onDestroy, after this screen has
                // been finished along with the others.
                tabBundle = new Bundle();
                tabBundle.putInt("TabIndex", 2);
                // Walks the app's activity stack and finishes every entry that does not implement
                // MainContract.View, which includes this activity when it is on the stack. The
                // main screen stays open to receive tabBundle.
                Iterator it = App.getActivityStack().iterator();
                while (it.hasNext()) {
                    Activity activity = (Activity) it.next();
                    //关闭除主界面之外的其他界面
                    if (!(activity instanceof MainContract.View)) {
                        activity.finish();
                    }
                }
                break;
        }
    }

    @Override
    protected boolean useQMUITopBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            exoPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and the field is nulled before super.onDestroy(), so the null
        // checks in onResume and onPause skip a released player.
        if (exoPlayer != null) {
            exoPlayer.releasePlayers();
            exoPlayer = null;
        }
        super.onDestroy();
        // Posted with the "show_main_fragment" tag. Only the preview button sets tabBundle, so an
        // ordinary exit posts nothing.
        if (tabBundle != null) {
            EventBus.getDefault().post(tabBundle, "show_main_fragment");
        }
        //友盟移除
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10103 / 10104: QQ 与 QQ 空间分享的请求码
        if (requestCode == 10103
                || requestCode == 10104) {
            // QQ results go to Tencent with the ShareUtils helper, the same listener used by
            // shareQq and shareQzone. Every other request code goes to Umeng.
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.getShareHelper(this));
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void shareWeChat(Object dataBean) {
        // WeChat and Moments shares go through Umeng with this activity as the UMShareListener, so
        // their failures reach onError below.
        IntentUtils.shareViaUmeng(this, SHARE_MEDIA.WEIXIN, (ShareBean) dataBean, this);
    }

    @Override
    public void shareMoments(Object dataBean) {
        IntentUtils.shareViaUmeng(this, SHARE_MEDIA.WEIXIN_CIRCLE, (ShareBean) dataBean, this);
    }

    @Override
    public void shareQq(Object dataBean, Object dataSpread) {
        // QQ and Qzone shares use IntentUtils.shareByQq with the ShareUtils helper instead of this
        // listener; dataSpread is ignored.
        IntentUtils.shareByQq(this, SHARE_MEDIA.QQ, (ShareBean) dataBean, ShareUtils.getShareHelper(this));
    }

    @Override
    public void shareQzone(Object dataBean) {
        IntentUtils.shareByQq(this, SHARE_MEDIA.QZONE, (ShareBean) dataBean, ShareUtils.getShareHelper(this));
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Failures are the only callback with feedback: a long toast showing the throwable's
        // message. The start, result and cancel callbacks are left empty.
        Toast.makeText(this, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * No-argument cancel from the share dialog's callback; it does nothing.
     */
    @Override
    public void onCancel() {

    }

    private void showShareDialog(ShareBean shareWordsBean) {
        // The dialog is built only on the first successful fetch. Later fetches reach this method
        // but show that first dialog again, so their bean is not applied.
        if (shareDialog == null) {
            // The link is ApiConfig.h5Url followed by the hot-video path and the id; a videoId of
            // 42 gives a link ending in hotVideo?videoId=42. The share message is the video name.
            shareWordsBean.setShareLink(ApiConfig.h5Url + "douceH5/hotVideo?videoId=" + courseVideo.getVideoId());
            shareWordsBean.setShareMsg(courseVideo.getVideoName());
            ShareDialog.Builder builder = new ShareDialog.Builder(this).setCallback(this)
                    .setData(shareWordsBean);
            shareDialog = builder.build();
        }
        shareDialog.show();
    }

    /**
     * 获取分享信息并弹出分享框
     */
    private void loadShareInfo() {
        // Requests share info with argument 3 on an IO thread and observes it on the main thread,
        // passing it through RxUtils.transformResponse. Failures go to the app's RxErrorHandler,
        // so showShareDialog runs only on success.
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(SettingApi.class).getShareInfo(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<ShareBean>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onResult(ShareBean shareWordsBean) {
                        showShareDialog(shareWordsBean);
                    }

                });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

}
