/*
 * Shows the detail screen for an AE template: a ViewPager of videos, the author header, and a
 * summary of how many videos, pictures and text items the template accepts. Tapping the make
 * button runs a chain. An optional background-audio download comes first, then the template zip is
 * downloaded and parsed, and then either the preview screen or the media picker opens. A picker
 * result is forwarded to preview, and a preview result is returned to whoever started this screen.
 * The steps share state through fields (templateInfo, downloader, progressDialog,
 * downloadCancelled), through GlobalCache keys and through the static currentVideo, which must be
 * set before launch because initData seeds the video list with it. The presenter fills videoBeans
 * and calls back into refreshList, showTemplate, showShare and the loading-dialog methods.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.component.AEDetailComponentImpl;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.mvp.contract.AeDetailContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.presenter.AEDetailPresenter;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.AePlayView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.http.MD5;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.utils.CoreUtils;
import com.rd.veuisdk.AEPreviewActivity;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SelectMediaActivity;
import com.rd.veuisdk.ae.AETemplateUtils;
import com.rd.veuisdk.ae.model.AETemplateInfo;
import com.rd.veuisdk.ui.ExtProgressDialog;
import com.rd.veuisdk.utils.FileUtils;
import com.rd.veuisdk.utils.PathUtils;
import com.rd.veuisdk.utils.SysAlertDialog;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import util.log.Logger;

public class  AEDetailActivity extends BaseActivity<AEDetailPresenter> implements ShareDialog.ShareCallback, AeDetailContract.View {
    /**
     * Intent extra key under which the parcelable AETemplateInfo travels from start or
     * startForResult to initData.
     */
    private static final String PARAM_AE_INFO = "param_ae_info";
    @BindView(R.id.btnPreview)
    ExtButton mBtnNext;
    @BindView(R.id.vp_play)
    ViewPager mPlayPage;

    //template info
    private AETemplateInfo templateInfo;
    //用户信息
    private UserInfo user;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.sdv_icon)
    SimpleDraweeView sdvIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.aeTvTitle)
    TextView tvAETitle;
    @BindView(R.id.aeMedia)
    TextView tvAEMedia;
    @BindView(R.id.tv_ae_content)
    TextView tvAeContent;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.btnDraft)
    ImageView btnDraft;
    /**
     * Backing list for the pager adapter, where each index equals a ViewPager position. It starts
     * with currentVideo, which may be null, and mPresenter.loadMore is given this same list to
     * extend.
     */
    private List<HomeVideoBean> videoBeans = new ArrayList<>();

    /**
     * Request code for AEPreviewActivity. onActivityResult matches it with the literal 600 rather
     * than this field, so the two values must change together.
     */
    private final int editRequestCode = 600;
    /**
     * Request code for the media picker. A RESULT_OK reply forwards the picked list to preview
     * under editRequestCode.
     */
    private final int mediaRequestCode = 601;

    /**
     * Progress dialog shared by the audio and template downloads. Every end or cancel path sets it
     * to null, so later progress callbacks skip it.
     */
    private ExtProgressDialog progressDialog;

    // 下载器（背景音乐、模板）
    private DownLoadUtils downloader;
    // 是否已取消下载
    private boolean downloadCancelled;
    //当前播放视频对象
    public static HomeVideoBean currentVideo;
    /**
     * Built lazily on the first showShare and then reused. Its action listener is replaced on
     * every showShare call.
     */
    private ShareDialog shareDialog;

    /**
     * Casts the context to Activity, so callers must pass an Activity; any other context type
     * throws ClassCastException.
     */
    public static void startForResult(Context context, AETemplateInfo mAEEntry, int requestCode) {
        Intent aeIntent = new Intent(context, AEDetailActivity.class);
        aeIntent.putExtra(PARAM_AE_INFO, mAEEntry);
        ((Activity) context).startActivityForResult(aeIntent, requestCode);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start the screen. No result comes
     * back through this path.
     */
    public static void start(Context context, AETemplateInfo mAEEntry) {
        Intent aeIntent = new Intent(context, AEDetailActivity.class);
        aeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aeIntent.putExtra(PARAM_AE_INFO, mAEEntry);
        context.startActivity(aeIntent);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects this activity,
        // which supplies the presenter that later code reads as mPresenter.
        AEDetailComponentImpl.builder().setAppComponent(appComponent).setView(this).build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // The screen needs both read-storage permission and an initialized SDK. Otherwise it shows
        // a toast and finishes.
        if (PermissionUtils.hasPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                && SdkEntry.isInitialized()) {
            DisplayMetrics dm = CoreUtils.getMetrics();
            // Width divided by height. For example, 1080x1920 gives 0.5625, exactly 9/16, so on a
            // device with a virtual bar the window goes fullscreen. A 1080x2340 screen gives about
            // 0.46 and stays windowed.
            float hw = (float) dm.widthPixels / (dm.heightPixels + 0f);
            if (hw >= 9f / 16f && CoreUtils.checkDeviceVirtualBar(this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            Toast.makeText(this, getResources().getText(R.string.permission_external_storage_error),
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //用户信息
        user = GlobalCache.get("user", UserInfo.class);
        //template info
        templateInfo = getIntent().getParcelableExtra(PARAM_AE_INFO);
        // A missing template or one without a name ends the screen. The return keeps the rest of
        // setup from reading a null templateInfo.
        if (templateInfo == null || templateInfo.getName() == null) {
            Toast.makeText(this, "读取模板出错了~,请联系客服反馈,非常感谢您的支持与配合~", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Puts the launching video at position 0. loadMore then receives the template id and this
        // list, so further videos for the same template can follow it.
        videoBeans.add(currentVideo);
        mPresenter.loadMore(templateInfo.getTemplateId(), videoBeans);
        //监听用户登录状态变化
        UserManager.addUserListener(userListener);

        // Creates the Tencent handle if it does not exist yet, before any QQ share or QQ result
        // handling can need it.
        if (App.getTencent() == null) {
            App.initTencent();
        }

        // The zip path encodes the url hash and the update time. If a matching zip is already on
        // disk, it is parsed now so the media counts come from the template itself. A failed parse
        // returns null, and the make button then reports the read error.
        String zipPath = getTemplateZipPath(templateInfo);
        if (FileUtils.isExist(zipPath)) {
            templateInfo = loadTemplateFromZip(zipPath);
        }
        // currentVideo may be null. In that case bindVideo still writes it to the cache and
        // returns without touching the views.
        bindVideo(currentVideo);
        refreshMediaSummary();

    }

    /**
     * Fills the header from one video and caches it under "home_video_bean". It runs at startup
     * and again each time the pager settles on a page.
     */
    private void bindVideo(HomeVideoBean videoBean) {
        // The cache write happens before the null check, so it also runs for a null video.
        GlobalCache.put("home_video_bean", videoBean);
        if (videoBean == null) {
            return;
        }
        sdvIcon.setImageURI(videoBean.getUserProfile());
        tvUserName.setText(videoBean.getUserName());
        // The avatar and name are hidden when "pretend_int" is absent or equal to 1. This method
        // never sets them back to VISIBLE.
        Integer is = GlobalCache.get("pretend_int", Integer.class);
        if (is == null || is == 1) {
            sdvIcon.setVisibility(View.INVISIBLE);
            tvUserName.setVisibility(View.INVISIBLE);
        }
        // The literal text "null" is treated like empty content, so it is never shown as a
        // caption.
        if (videoBean.getContent() != null && !videoBean.getContent().isEmpty() && !videoBean.getContent().equals("null")) {
            tvAeContent.setVisibility(View.VISIBLE);
            tvAeContent.setText(videoBean.getContent());
        } else {
            tvAeContent.setVisibility(View.INVISIBLE);
        }
        tvAETitle.setText(videoBean.getTemplateName());
        mTvTitle.setText(videoBean.getTemplateName());
    }

    /**
     * 解析模板zip并合并当前模板信息
     *
     * @param zipPath 模板zip文件路径
     */
    private AETemplateInfo loadTemplateFromZip(String zipPath) {
        try {
            // parseAE builds a fresh template object from the zip. The fields below are then
            // copied over from the current templateInfo, which came from the intent or from the
            // server.
            AETemplateInfo newTemplateInfo = AETemplateUtils.parseAE(zipPath);//解析模板
            if (newTemplateInfo != null && templateInfo != null) {
                // The template id is copied only when a background-audio url exists. Without one,
                // the parsed object keeps the id it got from parsing.
                if (templateInfo.getUserAudioUrl() != null && !templateInfo.getUserAudioUrl().isEmpty()) {
                    newTemplateInfo.setUserAudioUrl(templateInfo.getUserAudioUrl());
                    newTemplateInfo.setTemplateId(templateInfo.getTemplateId());
                }
                // Name, icon, cover aspect, media counts, preview video, cloud url and update time
                // always come from the current info. The zip path is set to the file that was just
                // parsed.
                newTemplateInfo.setName(templateInfo.getName());
                newTemplateInfo.setIconPath(templateInfo.getIconPath());
                newTemplateInfo.setZipFile(zipPath);
                newTemplateInfo.setCoverAsp(templateInfo.getCoverAsp(), 0, 0);
                //可导入的媒体数量
                newTemplateInfo.setMediaNum(templateInfo.getPicNum(), templateInfo.getTextNum(),
                        templateInfo.getVideoNum());
                newTemplateInfo.setVideoUrl(templateInfo.getVideoUrl());//设置预览视频
                newTemplateInfo.setUrl(templateInfo.getUrl());//设置云端地址
                newTemplateInfo.setUpdatetime(templateInfo.getUpdatetime());//设置更新版本
                return newTemplateInfo;
            }
            // Returns null when parsing yields nothing, when there is no current templateInfo, or
            // on JSON or IO errors. Callers assign the result to templateInfo, so null later makes
            // downloadOrPreview show the read error and finish.
            return null;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins the non-zero parts in the order video, picture, text, with 、 between them. For
     * example, videoNum 2, picNum 0 and textNum 3 give the prefix, the video part, 、 and then the
     * text part; the picture separator is skipped because no picture part was written. When all
     * three counts are zero the view keeps its previous text.
     */
    private void refreshMediaSummary() {
        if (templateInfo == null) {
            return;
        }
        int textNum = templateInfo.getTextNum();
        int picNum = templateInfo.getPicNum();
        int videoNum = templateInfo.getVideoNum();
        if (textNum > 0 || picNum > 0 || videoNum > 0) {
                StringBuffer temp = new StringBuffer("视频制作可导入：");
                if (videoNum > 0 ) {
                    temp.append(getString(R.string.ae_mode_media, videoNum));
                }
                if (picNum > 0) {
                    if (videoNum > 0 ) temp.append("、");
                    temp.append(getString(R.string.ae_media_image, picNum));
                }
                if (textNum > 0) {
                    if (videoNum > 0 || picNum > 0) temp.append("、");
                    temp.append(getString(R.string.ae_media_word, textNum));
                }
                 tvAEMedia.setText(temp.toString());
            }
    }

    /**
     * True when the template takes no videos and no text. The picture count is not considered.
     */
    private boolean hasNoMedia() {
        return templateInfo.getVideoNum() == 0 && templateInfo.getTextNum() == 0;
    }

    /**
     * 模板zip存放路径
     * 规则：AE目录 + / + url md5 + updateTime + .zip
     */
    public static String getTemplateZipPath(AETemplateInfo info) {
        // A new updatetime yields a new file name, so an updated template is downloaded again
        // instead of reusing the older zip.
        return PathUtils.getRdAEPath() + "/" + MD5.getMD5(info.getUrl()) + info.getUpdatetime() + ".zip";
    }

    public static String getAudioPath(AETemplateInfo info) {
        // The audio file is keyed only by the hash of the audio url. Templates with the same music
        // share one file, and a template update does not refresh it.
        return PathUtils.getRdMusic() + "/" + MD5.getMD5(info.getUserAudioUrl()) + ".mp3";
    }

    /**
     * 分析处理模板
     *
     * @param info 模板信息
     */
    private void prepareTemplate(AETemplateInfo info) {
        // The make button calls this only when the audio file is not cached yet. With an audio
        // url, the template stage waits until the audio finishes. Without one, it goes straight to
        // zip parsing and downloadOrPreview.
        if (!TextUtils.isEmpty(info.getUserAudioUrl())) {//如果存在背景音乐需要先下载
            if (CoreUtils.checkNetworkInfo(this) == 0) {//无网络
                onToast(getResources().getString(R.string.please_check_network));
            } else { //下载背景音乐
                String audioPath = getAudioPath(info);
                // Keeps the screen on while downloading. The fail, finish and user-cancel paths
                // clear the flag, while Canceled clears it only when the user did not cancel.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Reset for this new download, so its failures are reported unless the user
                // cancels the dialog.
                downloadCancelled = false;
                downloader = new DownLoadUtils(this, info.getUserAudioUrl().hashCode(),
                        info.getUserAudioUrl(), audioPath);
                downloader.setInterval(1);
                downloader.setItemTime(100);
                // Cancelable dialog whose cancel runs onAudioDownloadCancel. That method sets
                // downloadCancelled before it stops the downloader, which keeps the resulting
                // Canceled or onFailed callback from showing a failure toast.
                progressDialog = SysAlertDialog.showProgressDialog(this,
                        "下载背景音乐中...", false, true,
                        (dialog) -> {
                            onAudioDownloadCancel(dialog);
                        });
                progressDialog.setCanceledOnTouchOutside(false);
                // The dialog runs on a 0 to 100 scale. It starts at 1, onProgress feeds the rate
                // into it, and Finished sets it to 100 just before dismissing.
                progressDialog.setMax(100);
                progressDialog.setProgress(1);
                downloader.DownFile(new IDownListener() {
                    @Override
                    public void onFailed(long id, int error) {//下载失败
                        if (AEDetailActivity.this.progressDialog != null) {
                            AEDetailActivity.this.progressDialog.dismiss();
                            AEDetailActivity.this.progressDialog = null;
                        }
                        AEDetailActivity.this.downloader = null;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Error -1 always gives the network toast. Any other error toasts
                        // download_failed only when the user did not cancel.
                        if (error == -1) {
                            onToast(getResources().getString(R.string.please_check_network));
                        } else if (!downloadCancelled) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            onToast(getResources().getString(R.string.download_failed));
                        }

                    }

                    @Override
                    public void Canceled(long id) {
                        if (AEDetailActivity.this.progressDialog != null) {
                            AEDetailActivity.this.progressDialog.dismiss();
                            AEDetailActivity.this.progressDialog = null;
                        }
                        AEDetailActivity.this.downloader = null;
                        if (!downloadCancelled) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            onToast(getResources().getString(R.string.download_failed));
                        }
                    }

                    @Override
                    public void onProgress(long id, int rate) {
                        if (AEDetailActivity.this.progressDialog != null) {

                            AEDetailActivity.this.progressDialog.setProgress(rate);
                        }
                    }

                    @Override
                    public void Finished(long id, String md5) {
                        if (AEDetailActivity.this.progressDialog != null) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            AEDetailActivity.this.progressDialog.setProgress(100);
                            AEDetailActivity.this.progressDialog.dismiss();
                            AEDetailActivity.this.progressDialog = null;
                        }
                        AEDetailActivity.this.downloader = null;
                        // Continues only if the audio file really exists. It then re-parses a
                        // cached zip if one exists and moves to the template stage with the field
                        // templateInfo, not the captured info.
                        File audioFile = new File(getAudioPath(info));
                        if (audioFile.exists()) {
                            String zipPath = getTemplateZipPath(info);
                             if (FileUtils.isExist(zipPath)) {
                                 templateInfo = loadTemplateFromZip(zipPath);
                             }
                           downloadOrPreview(templateInfo);
                        }
                    }
                });
            }
        } else {
            // No background audio, so the audio stage is skipped. The template is re-parsed from a
            // cached zip when present, then downloaded or previewed.
            String zipPath = getTemplateZipPath(info);
            if (FileUtils.isExist(zipPath)){
                templateInfo = loadTemplateFromZip(zipPath);
            }
            downloadOrPreview(templateInfo);
        }
    }

    /**
     * Cancel handler for the audio dialog. It flags the cancel first so the downloader's callbacks
     * stay silent, clears keep-screen-on and drops the downloader and dialog references.
     */
    private void onAudioDownloadCancel(DialogInterface dialog) {
        downloadCancelled = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (downloader != null) {
            downloader.setCancel();
            downloader = null;
        }
        progressDialog = null;
    }

    /**
     * 下载模板
     *
     * @param info 模板信息
     */
    private void downloadOrPreview(AETemplateInfo info) {
        // Null means no usable template, from a missing template or a failed parse. The error
        // toast is shown and the screen closes.
        if (info == null) {
            Toast.makeText(this, "读取模板出错了~,请联系客服反馈,非常感谢您的支持与配合~", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // An empty data path sends the flow to the download branch. When the download finishes,
        // the zip is parsed into templateInfo and this method is called again with it.
        if (TextUtils.isEmpty(info.getDataPath())) {
            if (CoreUtils.checkNetworkInfo(this) == 0) {//无网络
                onToast(getString(R.string.please_check_network));
            } else { //下载模板
                String zipPath = getTemplateZipPath(info);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                downloadCancelled = false;
                // The download id is the url's hashCode, and the target file is the same versioned
                // zip path that the other checks look for.
                downloader = new DownLoadUtils(this, info.getUrl().hashCode(), info.getUrl(), zipPath);
                downloader.setInterval(1);
                downloader.setItemTime(100);
                progressDialog = SysAlertDialog.showProgressDialog(this,
                        getString(R.string.dialog_download_ing), false, true,
                        (dialog) -> {
                            onTemplateDownloadCancel(dialog);
                        });
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(1);
                downloader.DownFile(new IDownListener() {
                    @Override
                    public void onFailed(long id, int error) {//下载失败
                        if (AEDetailActivity.this.progressDialog != null) {
                            AEDetailActivity.this.progressDialog.dismiss();
                            AEDetailActivity.this.progressDialog = null;
                        }
                        AEDetailActivity.this.downloader = null;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (error == -1) {
                            onToast(getString(R.string.please_check_network));
                        } else if (isRunning && !downloadCancelled) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            onToast(getString(R.string.download_failed));
                        }

                    }

                    @Override
                    public void Canceled(long id) {
                        if (AEDetailActivity.this.progressDialog != null) {
                            AEDetailActivity.this.progressDialog.dismiss();
                            AEDetailActivity.this.progressDialog = null;
                        }
                        AEDetailActivity.this.downloader = null;
                        if (isRunning && !downloadCancelled) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            onToast(getString(R.string.download_failed));
                        }
                    }

                    @Override
                    public void onProgress(long id, int rate) {
                        if (AEDetailActivity.this.progressDialog != null) {

                            AEDetailActivity.this.progressDialog.setProgress(rate);
                        }
                    }

                    @Override
                    public void Finished(long id, String md5) {
                        // Returns at once if the activity was destroyed during the download, so
                        // the window, dialog and fields of a dead screen are not touched.
                        if (isDestroyed()) {
                            return;
                        }
                        if (AEDetailActivity.this.progressDialog != null) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            AEDetailActivity.this.progressDialog.setProgress(100);
                            AEDetailActivity.this.progressDialog.dismiss();
                            AEDetailActivity.this.progressDialog = null;
                        }
                        AEDetailActivity.this.downloader = null;
                        // The downloaded zip is parsed into templateInfo even while the screen is
                        // in the background. The follow-up downloadOrPreview, which opens the next
                        // screen, runs only while isRunning.
                        File file = new File(getTemplateZipPath(info));
                        if (file.exists()) {
                            //解析模板
                            templateInfo = loadTemplateFromZip(file.getAbsolutePath());
                            if (isRunning) {
                                downloadOrPreview(templateInfo);
                            }

                        }
                    }
                });
            }
        } else {
            // 缓存解析完成的模板，上传时使用
            GlobalCache.put("upload_template_model", templateInfo);
            // Templates that take no pictures and no videos skip the picker and go straight to
            // preview with a null media list. Text-only templates take this path.
            if (info.getPicNum() == 0 && info.getVideoNum() == 0) {
                AEPreviewActivity.gotoAEPreview(AEDetailActivity.this, info, null, false, editRequestCode);
            } else {
                //进入多媒体选择界面
                SelectMediaActivity.onAEMedia(this,info.getPicNum(), info.getVideoNum(), mediaRequestCode, false);
            }
        }
    }

    /**
     * Same cancel handling as onAudioDownloadCancel, for the template download dialog.
     */
    private void onTemplateDownloadCancel(DialogInterface dialog) {
        downloadCancelled = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (downloader != null) {
            downloader.setCancel();
            downloader = null;
        }
        progressDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 600 is editRequestCode. On RESULT_OK the "edit_result" string is passed back to
        // this screen's caller and the screen finishes; any other result leaves it open.
        switch (requestCode) {
            case 600:
                if (resultCode == RESULT_OK) {
                    String output = data.getStringExtra("edit_result");
                    Intent result = new Intent();
                    result.putExtra("edit_result", output);
                    setResult(RESULT_OK, result);
                    finish();
                }
                break;
            // These two request codes are handed to Tencent.onActivityResultData with the same
            // share helper that shareTo uses for QQ targets.
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.getShareHelper(getActivity()));
                break;
            // Picker result: the list under "extra_media_list" goes to preview together with the
            // current templateInfo. Preview is started with editRequestCode, so its answer reaches
            // case 600.
            case mediaRequestCode:
                if (resultCode == RESULT_OK) {
                    ArrayList resultList = data.getParcelableArrayListExtra("extra_media_list");
                    //跳转到预览界面
                    AEPreviewActivity.gotoAEPreview(AEDetailActivity.this, templateInfo, resultList, false, editRequestCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page views are found by the tag set in instantiateItem. The tag prefix string has to be
        // identical in every lookup.
        AePlayView playView = mPlayPage.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + mPlayPage.getCurrentItem());
        if (playView != null) {
            playView.startPlayback(mPlayPage.getCurrentItem());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses every player created so far and cancels any in-flight download. The downloader
        // field stays set here; the download's own callback clears it.
        if (playViews.size() > 0) {
            for (AePlayView playView : playViews) {
                if (playView != null) {
                    playView.pausePlayback();
                }
            }
        }
        if (downloader != null) {
            downloader.setCancel();
        }
    }

    /**
     * Every AePlayView the adapter created for a non-null bean. Entries are never removed, so
     * onPause and onDestroy reach pages that have already been destroyed.
     */
    private List<AePlayView> playViews = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Players are released before super.onDestroy. Then the static currentVideo and the cached
        // bean are cleared so a later launch does not reuse them, and the login listener is
        // removed so UserManager no longer holds this activity.
        if (playViews != null && playViews.size() > 0) {
            for (AePlayView playView : playViews) {
                if (playView != null) {
                    playView.pausePlayback();
                    playView.releasePlayer();
                }
            }
        }
        super.onDestroy();
        currentVideo = null;
        GlobalCache.remove("home_video_bean");
        if (progressDialog != null) {
            progressDialog = null;
        }
        UserManager.removeUserListener(userListener);
    }

    @Override
    public void showMessage(@NonNull String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.btnLeft, R.id.btnPreview, R.id.btnDraft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                killMyself();
                break;
            case R.id.btnPreview:
                // Records an analytics event for every tap on the make button.
                MobclickAgent.onEvent(getBaseContext(), "31", "点击制作ae模板次数");

                // With no template, downloadOrPreview(null) shows the read error and finishes.
                if (templateInfo == null) {
                    downloadOrPreview(null);
                    break;
                }
                //判断是否有背景音乐
                if (templateInfo.getUserAudioUrl() != null && !templateInfo.getUserAudioUrl().isEmpty()) {
                    //背景音乐已下载
                    if (FileUtils.isExist(getAudioPath(templateInfo))) {
                        // The audio is already cached, so the audio stage is skipped. The zip is
                        // re-parsed if present, then the template is downloaded or previewed.
                        // Otherwise prepareTemplate downloads the audio first.
                        String zipPath = getTemplateZipPath(templateInfo);
                        if (FileUtils.isExist(zipPath)) {
                            templateInfo = loadTemplateFromZip(zipPath);
                        }
                        downloadOrPreview(templateInfo);
                    } else {
                        prepareTemplate(templateInfo);
                    }
                } else {
                    // No background audio: the same zip check, followed by the download or preview
                    // stage.
                    String zipPath = getTemplateZipPath(templateInfo);
                    if (FileUtils.isExist(zipPath)) {
                        templateInfo = loadTemplateFromZip(zipPath);
                    }
                    downloadOrPreview(templateInfo);
                }
                break;
            case R.id.btnDraft:
                // Share info is requested only when "pretend_int" is exactly 0. An absent value or
                // 1 shows the unsupported message, and any other value does nothing.
                Integer is = GlobalCache.get("pretend_int", Integer.class);
                if (is != null && is != 1) {
                    if (is == 0) {
                        mPresenter.loadShareInfo();
                    }
                } else {
                    showMessage(getResources().getString(R.string.not_support_cup_arch));
                    return;
                }
                break;
        }
    }

    @Override
    public void onVideoClick(int update) {
        // Applies a new collect state to the visible page's view and its bean. The value comes
        // from the presenter; onCollectClick sends 0 or 1.
        AePlayView playView = mPlayPage.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + mPlayPage.getCurrentItem());
        playView.setCollectState(update);
        videoBeans.get(mPlayPage.getCurrentItem()).setCollect(update);
    }

    @Override
    public void showShare(ShareBean shareBean) {
        // Returns unless the current pager position points to an existing entry in videoBeans.
        if (mPlayPage == null || mPlayPage.getCurrentItem() < 0) {
            return;
        }
        if (videoBeans == null || videoBeans.size() <= 0 || videoBeans.size() <= mPlayPage.getCurrentItem()) {
            return;
        }
        HomeVideoBean bean = videoBeans.get(mPlayPage.getCurrentItem());
        if (shareDialog == null) {
            shareDialog = new ShareDialog.Builder(this, 1).setData(shareBean).setCallback(this).build();
        }
        // The listener is replaced on each call so it captures this call's bean. Action 4
        // downloads the video, tagged with "ID:" plus the user id when that id is not empty.
        // Action 5 reports the video and 6 opens feedback; other actions do nothing here.
        shareDialog.setListener((action) -> {
            switch (action) {
                case 4:
                    shareDialog.dismiss();
                    if (bean == null) {
                        showMessage("下载失败~,请联系客服");
                        return;
                    }
                    String userId = bean.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        mPresenter.downloadTemplate(bean.getVideoUrl(), "ID:" + userId);
                    } else {
                        mPresenter.downloadTemplate(bean.getVideoUrl(), null);
                    }
                    break;
                case 5:
                    shareDialog.dismiss();
                    mPresenter.reportVideo(bean);
                    break;
                case 6:
                    shareDialog.dismiss();
                    mPresenter.openFeedback();
                    break;
            }
        });
        shareDialog.show();
    }


    /**
     * Rebuilt on every refreshList call and installed on mPlayPage at the end of it.
     */
    private PagerAdapter pageAdapter;

    @Override
    public void refreshList() {

        pageAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return videoBeans.size();

            }

            @SuppressLint("ResourceAsColor")
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A player is created for every position. For a null bean it is returned without
                // being added to the container or to playViews.
                AePlayView playView = new AePlayView(AEDetailActivity.this);
                playView.setOnCollectListener(() -> {
                    onCollectClick(position);

                });
                if (videoBeans.get(position) != null) {
                    playView.setCollectState(videoBeans.get(position).getCollect());

                    playView.setUrl(videoBeans.get(position).getVideoUrl(), videoBeans.get(position).getVideoCover());

                    playView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
                    playViews.add(playView);
                    container.addView(playView);
                }
                // Only position 0 starts playing when created. Other pages start when the pager
                // settles on them.
                if (position == 0) {
                    playView.startPlayback(position);
                }
                return playView;
            }

            // A logged-out user is sent to the login screen. Otherwise the collect flag becomes 1
            // when it is 0 and 0 for any other value, and the presenter is asked to apply it.
            private void onCollectClick(int position) {
                if (user == null) {
                    launchActivity(new Intent(AEDetailActivity.this, ReLoginActivity.class));
                } else {
                    int update = videoBeans.get(position).getCollect() == 0 ? 1 : 0;
                    mPresenter.toggleCollect(videoBeans.get(position).getTpVideoId(), update);
                }
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                Logger.e("destroyItem" + position);
                // The page is found by the tag of the position being destroyed, then paused,
                // released and removed. It stays in playViews.
                AePlayView playView = mPlayPage.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
                if (playView != null) {
                    playView.pausePlayback();
                    playView.releasePlayer();
                }
                container.removeView((View) object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {

                // Uses the template name of the bean at this position as the page title.
                return videoBeans.get(position).getTemplateName();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };

        mPlayPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public synchronized void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Work happens only when scrolling settles, not in onPageSelected. The header is
                // rebound, the presenter is asked for the selected video's template (results
                // arrive in showTemplate), the current player starts, and its neighbours pause and
                // show their covers.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mPlayPage == null)
                        return;
                    int position = mPlayPage.getCurrentItem();
                    HomeVideoBean homeVideoBean = videoBeans.get(position);
                    if (homeVideoBean == null) return;

                    bindVideo(videoBeans.get(position));
                    mPresenter.loadTemplate(homeVideoBean);
                    AePlayView viewWithTag = mPlayPage.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
                    // Only the pages at position minus 1 and plus 1 are paused. ViewPager keeps
                    // one page on each side by default, and pages farther away go through
                    // destroyItem.
                    AePlayView perView = mPlayPage.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position - 1));
                    AePlayView nextView = mPlayPage.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position + 1));
                    viewWithTag.startPlayback(position);
                    if (perView != null) {
                        perView.pausePlayback();
                        perView.showCover();
                    }
                    if (nextView != null) {
                        nextView.pausePlayback();
                        nextView.showCover();

                    }
                }
            }


        });
        // The adapter is set after the listener, so the listener is already in place when the
        // first pages are created.
        mPlayPage.setAdapter(pageAdapter);

    }

    @Override
    public void showTemplate(HomeAEBean.TemplateBean templateUserAEInfo) {
        // Null input is ignored. Otherwise templateInfo is replaced by the selected video's AE
        // info and the media summary is refreshed; the zip is parsed only when the make button is
        // tapped.
        if (templateUserAEInfo == null || templateUserAEInfo.getUserAEInfo() == null) {
            return;
        }
        templateInfo = templateUserAEInfo.getUserAEInfo();
        refreshMediaSummary();
    }

    private QMUITipDialog loadingDialog;

    @Override
    public void onCollectChanged() {
        // The non-cancelable loading tip with the exporting message is built once and reused.
        // openShareDialog dismisses it.
        if (loadingDialog == null) {
            QMUITipDialog.Builder loadBuilder = new QMUITipDialog.Builder(getActivity());
            loadBuilder.setTipWord("正在导出~");
            loadBuilder.setIconType(1);
            loadingDialog = loadBuilder.create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * 关闭导出加载框
     */
    @Override
    public void openShareDialog() {
        // Dismisses the loading tip if it was ever created and does nothing otherwise.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    private void shareTo(SHARE_MEDIA wechat, ShareBean shareBean) {

        // Reads the bean at the current pager position, so that position must lie within
        // videoBeans.
        HomeVideoBean bean = videoBeans.get(mPlayPage.getCurrentItem());
        if (bean == null) {
            return;
        }
        // The share link is the h5 base plus the video's tpVideoId and the app name. The message
        // falls back to a single space when the template name is empty.
        shareBean.setShareLink(ApiConfig.h5Url + "douceH5/tpVideo?tpVideoId=" + bean.getTpVideoId() + "&appId=" +  ApiConfig.appName);
        shareBean.setShareMsg(TextUtils.isEmpty(bean.getTemplateName()) ? " " : bean.getTemplateName());
        // QQ and QZONE go through IntentUtils.shareByQq with the share helper. Every other target
        // goes through Umeng with a listener that ignores all events.
        if ((wechat == SHARE_MEDIA.QQ || wechat == SHARE_MEDIA.QZONE)) {
            IntentUtils.shareByQq(this, wechat, shareBean, ShareUtils.getShareHelper(getActivity()));
            return;
        }

        IntentUtils.shareViaUmeng(this, wechat, shareBean, new UMShareListener() {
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
    }

    @Override
    public void onCancel() {

    }

    /**
     * 分享 微信
     */
    @Override
    public void shareWeChat(Object shareBean) {
        // Each share callback casts its argument to ShareBean and hands it to shareTo with the
        // matching SHARE_MEDIA target.
        shareTo(SHARE_MEDIA.WEIXIN, (ShareBean) shareBean);
    }

    /**
     * 分享到朋友圈
     */
    @Override
    public void shareMoments(Object mShareReq) {

        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, (ShareBean) mShareReq);
    }

    /**
     * 分享到QQ
     */
    @Override
    public void shareQq(Object bundle, Object mTencent) {
        // Only the first argument is used; mTencent is ignored.
        shareTo(SHARE_MEDIA.QQ, (ShareBean) bundle);
    }

    /**
     * 分享到QQ空间
     */
    @Override
    public void shareQzone(Object mShareReq) {
        shareTo(SHARE_MEDIA.QZONE, (ShareBean) mShareReq);
    }

    @Override
    public AEDetailActivity getActivity() {
        // Returns this activity, which the share helper and the loading dialog builder take as
        // their Activity.
        return this;
    }

    /**
     * 监听用户登录状态
     */
    private UserManager.UserStateListener userListener = new UserManager.UserStateListener() {
        @Override
        public void onUserLogin(UserInfo userInfo) {
            // Keeps user current, so collect taps made after logging in no longer redirect to
            // login.
            user = userInfo;
        }

        @Override
        public void onUserLogout(UserInfo oldUserInfo) {
            user = null;
        }
    };
    /**
     * This overload only supplies the layout resource. The no-argument initView does the
     * permission and window setup.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aedetail_layout;
    }
}
