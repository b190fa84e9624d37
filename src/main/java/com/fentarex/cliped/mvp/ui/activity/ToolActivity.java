/*
 * Shows tool categories in a grid under an optional banner, and turns a tapped tool into a
 * configured launch of the video SDK's recorder, album, editor or a web page. initData requests
 * tool data, creates the shared configData through initEditConfig and registers result handlers,
 * while tool rows and banners arrive through the view methods showToolData and showSchoolBanners.
 * Each tool first pushes camera, album, export or trim settings into the SdkService and then opens
 * an SDK screen with a request code. onActivityResult resets MV mode and dispatches by request
 * code: 100 re-configures and opens the editor, 102 plays the exported video and 104 starts
 * trimming. The SDK itself is initialized on a background thread from onResume when storage may be
 * read and it is not yet initialized.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.core.SharedPrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.model.entity.ToolSection;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.Constants;
import com.fentarex.cliped.component.DaggerToolComponent;
import com.fentarex.cliped.mvp.contract.ToolBannerContract;
import com.fentarex.cliped.mvp.presenter.ToolPresenter;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.mvp.ui.adapter.ToolAdapter;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.rd_sdk.ConfigData;
import com.fentarex.cliped.utils.rd_sdk.PackProvider;
import com.fentarex.cliped.utils.rd_sdk.RdOsdBuilder;
import com.fentarex.cliped.utils.rd_sdk.VideoToolResultRouter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.Watermark;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SdkService;
import com.rd.veuisdk.manager.CameraConfiguration;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.FaceuInfo;
import com.rd.veuisdk.manager.TrimConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;
import com.rd.veuisdk.manager.VEOSDBuilder;
import com.rd.veuisdk.ui.AppConfig;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

/**
 * Implements the banner view contract so that tool sections and banner entries can be handed to
 * this screen.
 */
public class ToolActivity extends BaseActivity<ToolPresenter> implements ToolBannerContract.ToolBannerView {

    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    /**
     * Adapter over toolSections; it is also the holder of the banner header view.
     */
    private ToolAdapter toolAdapter;
    /**
     * Non-null only after tool 1 is chosen; onDestroy then posts it so another screen can switch
     * to the tab it names.
     */
    private Bundle resultBundle = null;
    /**
     * Banner inside headerView; filled by showSchoolBanners and removed with its header when no
     * banners exist.
     */
    private XBanner headerBanner;
    private View headerView;


    private VideoToolResultRouter rdSdkInitializer;
    /**
     * Shared SDK settings, created lazily by getConfigData; initCameraConfig, initTrimConfig and
     * the media listener read it directly, so initEditConfig must have run first.
     */
    private ConfigData configData;

    /**
     * The same list instance backs the adapter, so click positions are looked up in it directly.
     */
    private List<ToolSection> toolSections = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerToolComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tool_new; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回0
    }


    /**
     * Order matters: initEditConfig creates configData before any click can reach
     * initCameraConfig, and the result handlers are in place before any SDK screen returns.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.loadToolData();
        initEditConfig();
        registerResultListeners();
    }


    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.rv_grid)
    RecyclerView rvGrid;
    @BindView(R.id.rl_add_group)
    RelativeLayout rlAddGroup;
    @BindView(R.id.close)
    ImageView closeImg;

    /**
     * Builds the top bar, the three-column tool grid with its banner header, and the dismissible
     * add-group bar.
     */
    @Override
    protected void initView() {

        topBar.setTitle("选择工具");
        // The right-hand top bar button closes the screen through the overridden finish, so the
        // exit animation applies.
        topBar.addRightImageButton(R.mipmap.tool_cancel, R.id.topbar_right_change_button).setOnClickListener(v -> onTopBarRightClick(v));
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPop));


        // Items use the default tool layout and section headers the list header layout; both are
        // filled from toolSections.
        toolAdapter = new ToolAdapter(R.layout.item_tool_defult, R.layout.item_school_list_header, toolSections);

        // The header is created before the adapter is attached, so the banner view exists when
        // showSchoolBanners arrives.
        toolAdapter.addHeaderView(createBannerHeader());
        toolAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onToolItemClick(adapter, view, position));

        // Three columns in a vertical grid; nested scrolling is off so an outer scrolling parent,
        // if any, handles flings.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rvGrid.getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvGrid.setLayoutManager(gridLayoutManager);
        rvGrid.setHasFixedSize(true);
        rvGrid.setNestedScrollingEnabled(false);
        rvGrid.setAdapter(toolAdapter);

        // The "close_add_group" flag is written by onCloseGroupClick; once true the bar stays
        // hidden on later launches.
        boolean close = SharedPrefsUtil.getBoolean(ToolActivity.this, "close_add_group", false);
        if (close) {
            rlAddGroup.setVisibility(View.GONE);
        } else {
            rlAddGroup.setVisibility(View.VISIBLE);
        }
        // A no-op listener makes the bar clickable, so taps on it are consumed instead of reaching
        // views behind it.
        rlAddGroup.setOnClickListener(v -> ignoreView(v));
        closeImg.setOnClickListener(v -> onCloseGroupClick(v));

    }

    /**
     * Ignores the clicked view and just closes the screen.
     */
    private void onTopBarRightClick(View v) {
        finish();
    }

    /**
     * Maps a tapped grid position to its tool id and hands it to onToolSelected.
     */
    private void onToolItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when the section list is empty or the position lies past its end.
        if (toolSections != null && toolSections.size() <= 0 || position >= toolSections.size()) {
            return;
        }

        ToolSection section = toolSections.get(position);
        // A section whose t is null carries no tool to launch, so the tap does nothing.
        if (section.t == null) {
            return;
        }
        onToolSelected(section.t.getToolId());
    }


    /**
     * Hides the add-group bar now and stores the flag that initView reads on later launches.
     */
    private void onCloseGroupClick(View v) {
        rlAddGroup.setVisibility(View.GONE);
        SharedPrefsUtil.putBoolean(ToolActivity.this, "close_add_group", true);
    }


    private static void ignoreView(View v) {
    }


    /**
     * Writes static AppConfig fields, which are global state read outside this activity; the value
     * stays until something overwrites it.
     */
    private void setToolAction(AppConfig.ToolActionType toolActionType) {
        AppConfig.toolActionType = toolActionType;
        AppConfig.isToolAction = true;
    }


    /**
     * Dispatches on the server-supplied tool id; each case records an analytics event, configures
     * the SDK as needed and opens the matching screen with a request code that onActivityResult
     * routes back. Ids with no case, and 19, only show a message.
     */
    private void onToolSelected(int toolId) {
        switch (toolId) {
            case 1://快速编辑
                MobclickAgent.onEvent(getContext(), "8", "点击ae页面次数");
                // Tool 1 opens no SDK screen: it stores tab index 1 and closes, and onDestroy
                // posts the bundle.
                resultBundle = new Bundle();
                resultBundle.putInt("TabIndex", 1);
                finish();
                break;
            case 2://快速成片
                MobclickAgent.onEvent(getContext(), "9", "点击mv模板次数");
                // setMvMode re-runs initEditConfig with MV enabled before the camera config and
                // media picker; onActivityResult turns MV off again on return.
                setMvMode(true);
                setToolAction(AppConfig.ToolActionType.Mv);
                initCameraConfig(1);
                // Request code 102 is registered to editResultListener, so the edited video
                // returned here is played.
                SdkEntry.selectMedia(this, 102);
                break;
            case 3://综合编辑
                MobclickAgent.onEvent(getContext(), "10", "点击综合编辑次数");
                initCameraConfig(1);
                SdkEntry.selectMedia(this, 102);
                break;
            case 4://相册特效
                MobclickAgent.onEvent(getContext(), "11", "点击相册特效次数");
                // Album configured for up to 20 items with the clip editing modules hidden and no
                // album camera, opened with request code 1018, which has no registered listener.
                initAlbumConfig(20);
                SdkEntry.openAlbum(this, 2, 1018);
                return;
            case 5://在线去水印
                // Opens the in-app web view on the h5 base URL with a fixed path and title; no SDK
                // configuration is involved.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", ApiConfig.h5Url + "douceH5/watermark");
                bundle.putString("EXTRA_TITLE", "在线去水印");
                intent.putExtras(bundle);
                launchActivity(intent);
                MobclickAgent.onEvent(getContext(), "13", "点击去水印次数");
                break;
            case 6://变速
                MobclickAgent.onEvent(getContext(), "14", "点击变速次数");
                // openSingleMediaAlbum limits the album to one item; codes 2003, 2001, 2004, 2005,
                // 2009, 2000, 2007 and 2002 have no registered listener, so only setMvMode(false)
                // and super handle their results.
                openSingleMediaAlbum(2003);
                break;
            case 7://编辑
                MobclickAgent.onEvent(getContext(), "16", "点击片段编辑里的编辑次数");
                openSingleMediaAlbum(2001);
                break;
            case 8://变声
                MobclickAgent.onEvent(getContext(), "17", "点击变声次数");
                openSingleMediaAlbum(2004);
                break;
            case 9://配音
                MobclickAgent.onEvent(getContext(), "18", "点击配音次数");
                openSingleMediaAlbum(2005);
                break;
            case 10://片段编辑
                MobclickAgent.onEvent(getContext(), "19", "点击片段编辑次数");
                // Works on a copy of configData with the wizard turned on, so the shared
                // configData keeps its own wizard setting.
                ConfigData configData2 = new ConfigData();
                configData2.copyFrom(configData);
                configData2.wizardEnabled = true;
                initEditConfigFrom(configData2);
                initCameraConfig(1);
                SdkEntry.selectMedia(this, 102);
                break;
            case 11://手动字幕
                // Tools 11, 15, 17 and 18 record their analytics event and open nothing.
                MobclickAgent.onEvent(getContext(), "20", "点击手动字幕次数");
                break;
            case 12://剪辑合并
                MobclickAgent.onEvent(getContext(), "21", "点击剪辑合并次数");
                openSingleMediaAlbum(2009);
                break;
            case 13://配乐
                MobclickAgent.onEvent(getContext(), "22", "点击配乐次数");
                setToolAction(AppConfig.ToolActionType.Music);
                initCameraConfig(1);
                SdkEntry.selectMedia(this, 102);
                break;
            case 14://特效
                MobclickAgent.onEvent(getContext(), "23", "点击特效次数");
                initSingleMediaConfig();
                // initSingleMediaConfig sets a one-item album with theme URLs from a fresh
                // ConfigData, then the album opens with code 2013.
                openAlbum(2013, 1);
                break;
            case 15://贴纸
                MobclickAgent.onEvent(getContext(), "24", "点击贴纸次数");
                break;
            case 16://高清拍摄
                MobclickAgent.onEvent(getContext(), "25", "点击高清拍摄次数");
                // The OSD builder class is registered before recording; request code 100 routes
                // the recording to mediaResultListener.
                SdkEntry.registerOSDBuilder(RdOsdBuilder.class);
                initCameraConfig(1);
                SdkEntry.record(this, 100);
                break;
            case 17://滤镜美颜
                MobclickAgent.onEvent(getContext(), "26", "点击滤镜美颜次数");
                break;
            case 18://马赛克
                MobclickAgent.onEvent(getContext(), "27", "点击马赛克次数");
                break;
            case 19://敬请期待
                showMessage("敬请期待");
                break;
            case 20://视频转码
                openSingleMediaAlbum(2000);
                MobclickAgent.onEvent(getContext(), "12", "点击视频转码次数");
                break;
            case 21://倒放
                openSingleMediaAlbum(2007);
                MobclickAgent.onEvent(getContext(), "15", "点击倒放次数");
                break;
            case 22://画中画
                MobclickAgent.onEvent(getContext(), "51", "点击画中画次数");
                openMultiMediaAlbum();
                break;
            case 23://转场
                MobclickAgent.onEvent(getContext(), "52", "转场");
                // Only the transition URL is set, and the configuration is skipped when the SDK
                // service is not available yet.
                UIConfiguration.Builder builder2 = new UIConfiguration.Builder();
                builder2.setTransitionUrl(ConfigData.effectUrl);
                if (SdkEntry.getSdkService() != null) {
                    SdkEntry.getSdkService().initConfiguration(null, builder2.get());
                }
                // Uses the four-argument openAlbum with request code 2006, which has no registered
                // listener.
                SdkEntry.openAlbum(this, 2, 0, 2006);
                return;
            case 24://调色
                MobclickAgent.onEvent(getContext(), "53", "调色");
                openSingleMediaAlbum(2002);
                break;
            default:
                showMessage("敬请期待");
                break;
        }
    }

    /**
     * Configures a one-item album without the custom album, taking resource URLs from a fresh
     * ConfigData rather than the shared configData.
     */
    private void initSingleMediaConfig() {
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .useCustomAlbum(false)
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(1);

        // A new ConfigData holds defaults, so mvEnabled and themeUrl here are whatever ConfigData
        // initializes, not the values in the field.
        ConfigData configData = new ConfigData();
        applyConfigToBuilder(builder, configData);
        UIConfiguration albumConfiguration = builder.get();
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initConfiguration(null, albumConfiguration);
        }
    }

    /**
     * Album limited to one item, opened with 1 as the second openAlbum argument.
     */
    private void openSingleMediaAlbum(int requestCode) {
        openAlbumWithLimit(requestCode, 1, 1);
    }

    /**
     * Replaces the album UI configuration with one that sets only the item limit, leaving every
     * other UI option at builder defaults, then opens the album.
     */
    private void openAlbumWithLimit(int requestCode, int limit, int t) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(limit);
        UIConfiguration albumConfiguration = builder.get();
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initConfiguration(null, albumConfiguration);
        }
        // The album opens even when no SDK service exists, in which case the limit is not applied.
        openAlbum(requestCode, t);
    }

    private void openAlbum(int requestCode, int t) {
        SdkEntry.openAlbum(this, t, requestCode);
    }

    /**
     * Album for up to nine items with local music enabled and resource URLs from a fresh
     * ConfigData, opened with request code 1022.
     */
    private void openMultiMediaAlbum() {
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(9);
        builder.enableLocalMusic(true);
        ConfigData configData = new ConfigData();
        applyConfigToBuilder(builder, configData);
        UIConfiguration albumConfiguration = builder.get();
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initConfiguration(null, albumConfiguration);
        }
        SdkEntry.openAlbum(this, 2, 0, 1022);
    }

    /**
     * Changes mvEnabled in the shared configData and re-pushes the full edit configuration so the
     * SDK picks up the change immediately.
     */
    private void setMvMode(boolean isMvMode) {
        getConfigData().mvEnabled = isMvMode;
        initEditConfig();
    }

    /**
     * 注册结果处理函数
     *
     * @param requestCode
     * @param listener
     */
    private void registerResultListener(int requestCode, ActivityResultListener listener) {
        // The map is created on first registration; registering the same request code again
        // replaces the earlier listener.
        if (activityResultListeners == null)
            activityResultListeners = new SparseArray<>();

        activityResultListeners.put(requestCode, listener);
    }

    /**
     * Callback form used for SDK results; it receives the context, the result code and the
     * returned intent, which may be null.
     */
    public interface ActivityResultListener {
        void onActivityResult(Context context, int resultCode, Intent intent);
    }

    /**
     * 注册需要对activity回调结果处理函数
     */
    private void registerResultListeners() {
        //添加onActivityResult处理函数
        registerResultListener(100, mediaResultListener);
        // Codes 100, 104 and 102 are the only ones with handlers; all other request codes fall
        // through to super.
        registerResultListener(104, trimResultListener);
        registerResultListener(102, editResultListener);
        rdSdkInitializer = new VideoToolResultRouter();
    }

    //选择媒体
    private ActivityResultListener mediaResultListener = new ActivityResultListener() {

        // Handles a recording result: code 10 reopens the media picker, and RESULT_OK collects the
        // returned video and picture paths and sends them to the editor.
        @Override
        public void onActivityResult(Context context, int resultCode, Intent intent) {
            // Result code 10 reopens media selection under 102, so the edited result still reaches
            // editResultListener.
            if (resultCode == 10) {
                SdkEntry.selectMedia(context, 102);
            } else if (resultCode == Activity.RESULT_OK) {
                final FaceuInfo faceuInfo = intent.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {

                    Log.e("faceu美颜参数", faceuInfo.toString());
                }

                // Both extras are added even when absent, so the list always holds two entries in
                // video, picture order.
                ArrayList<String> mr = new ArrayList<>();
                String vPath = intent.getStringExtra("intent_key_video_path");
                String pPath = intent.getStringExtra("intent_key_picture_path");
                mr.add(vPath);
                mr.add(pPath);

                String logMsg = String.format("Video path：%s,Picture path：%s", vPath, pPath);
                Log.e(TAG, logMsg);

                // With album format 2 and a returned video, or format 1 and a returned picture,
                // the plain picker opens without a request code and the editor is not started.
                if (configData.albumSupportFormat == 2) {
                    if (null != vPath) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                } else if (configData.albumSupportFormat == 1) {
                    if (null != pPath) {
                        SdkEntry.selectMedia(context);
                        return;
                    }

                }
                // The MV flag from the recorder chooses between the MV camera and album setup and
                // the general edit setup before the editor opens.
                if (intent.getBooleanExtra("intent_key_use_mv_edit", false)) {
                    Log.e(TAG, "onActivityResult: mv");
                    initMvCameraConfig();
                } else {
                    Log.e(TAG, "onActivityResult: false");
                    initEditConfig();
                }

                // If editMedia throws InvalidArgumentException, the exception is printed and its
                // message is shown.
                try {
                    // Request code 102 routes the editor's output to editResultListener for
                    // playback.
                    SdkEntry.editMedia(context, mr, 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    //裁剪
    private ActivityResultListener trimResultListener = (context, resultCode, intent) -> onTrimResult(context, resultCode, intent);
    //编辑
    private ActivityResultListener editResultListener = (context, resultCode, intent) -> onEditResult(context, resultCode, intent);

    /**
     * Keyed by request code; stays null until registerResultListeners runs in initData, and
     * onActivityResult checks for that.
     */
    private SparseArray<ActivityResultListener> activityResultListeners;

    /**
     * Takes the first path from the album result and opens the trimmer with it after pushing trim
     * settings built from configData.
     */
    private void onTrimResult(Context context, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) return;
        ArrayList<String> array = intent.getStringArrayListExtra("album_result");
        // Stops when the result list is missing or its first entry is null.
        if (array == null || array.get(0) == null) return;
        String path = array.get(0);

        initTrimConfig();

        try {
            // Request code 103 has no registered listener, so the trimmed result is not processed
            // further here.
            SdkEntry.trimVideo(context, path, 103);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the exported video when the editor returns RESULT_OK with data.
     */
    private void onEditResult(Context context, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK)
            return;

        if (intent != null) {
            // A missing edit_result extra yields null, which playVideo ignores.
            String result = intent.getStringExtra("edit_result");
            playVideo(context, result);
        }

    }

    /**
     * 播放视频
     *
     * @param context
     * @param path
     */
    public void playVideo(Context context, String path) {
        // A null path starts nothing; otherwise the player activity receives the path under the
        // extra key it reads.
        if (path == null) return;
        Log.d(TAG, path);
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("视频路径", path);
        context.startActivity(intent);
    }


    /**
     * Builds trim settings from configData with the default maximum size and bit rate; nothing
     * happens when the SDK service is absent.
     */
    private void initTrimConfig() {
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            TrimConfiguration trimConfig
                    = new TrimConfiguration.Builder()
                    .setVideoMaxWH(Constants.SCREEN_WIDTH_DEFAULT)
                    .setVideoBitRate(Constants.SCREEN_DENSITY_DEFAULT)
                    .setDefault1x1CropMode(configData.trimDefault1x1Crop)
                    .enable1x1(configData.enable1x1)
                    .setTrimReturnMode(configData.trimReturnMode)
                    .setTrimType(configData.trimType)
                    .setTrimDuration(configData.trimMinDuration, configData.trimMaxDuration)
                    .setTrimDuration(configData.trimDuration)
                    .get();

            sdkService.initTrimConfiguration(trimConfig);
        }
    }


    /**
     * Creates the shared configData on first use and returns the same instance afterwards.
     */
    private ConfigData getConfigData() {
        if (configData == null) {
            this.configData = new ConfigData();

        }

        return configData;
    }

    /**
     * Applies recording settings from configData plus the given UI type; every caller in this
     * class passes 1.
     */
    private void initCameraConfig(int styleType) {

        // Header trailer time is fixed at 2 while the end trailer time comes from configData;
        // cloud music and filter URLs use themeUrl only when newStyleFlag is set, otherwise an
        // empty string.
        CameraConfiguration cameraConfiguration
                = new CameraConfiguration.Builder()
                .setVideoMinTime(configData.videoMinTime)
                .setVideoMaxTime(configData.videoMaxTime)
                .useMultiShoot(configData.multiShootEnabled)
                .setCameraUIType(styleType)
                .setSingleCameraSaveToAlbum(configData.singleCameraSaveToAlbum)
                .setAudioMute(false)
                .enableFaceu(configData.faceuEnabled)
                .setPack(PackProvider.getPackBytes())
                .setDefaultRearCamera(configData.defaultRearCamera)
                .enableAlbum(configData.albumEnabled)
                .useCustomAlbum(configData.customAlbumEnabled)
                .hideMV(configData.hideMV)
                .hidePhoto(configData.hidePhoto)
                .hideRec(configData.hideRec)
                .setCameraMVMinTime(configData.cameraMvMinTime)
                .setCameraMVMaxTime(configData.cameraMvMaxTime)
                .enableWatermark(configData.cameraWatermarkEnabled)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.end, configData.endTrailerTime)
                .enableAntiChange(configData.antiChangeEnabled)
                .enableFrontMirror(configData.frontMirrorEnabled)
                .setOrientation(configData.orientation)
                .enablePlayMusic(configData.playMusicEnabled)
                .enableBeauty(configData.beautyEnabled)
                .setCloudMusicUrl(configData.newStyleFlag ? configData.themeUrl : "", "Jason Shaw", "audionautix.com", "https://audionautix.com",
                        getString(R.string.yunmusic_sign), "http://d.56show.com/accredit/accredit.jpg")
                .setFilterUrl(configData.newStyleFlag ? configData.themeUrl : "")
                .get();

        // Camera settings are dropped when the SDK service is not yet available, for example
        // before initAppAsync has finished.
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initConfiguration(cameraConfiguration);
        }
    }

    /**
     * Album setup used by tool 4: any media format, the given item limit, the listed clip editing
     * modules hidden and the album camera off.
     */
    private void initAlbumConfig(int mediaCountLimit) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .useCustomAlbum(false)
                .setAlbumSupportFormat(0)
                .setMediaCountLimit(mediaCountLimit)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, false)//是否排序
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, false)//视频比例
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, false)//图片时长
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, false)//转场入口
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, false)//编辑入口
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, false)//重复入口
                .setFilterType(3)//滤镜
                .enableAlbumCamera(false);
        UIConfiguration albumConfiguration = builder.get();
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initConfiguration(null, albumConfiguration);
        }
    }

    /**
     * Pushes the general editing and export setup derived from configData into the SDK; setMvMode
     * and the media listener call it again so changed flags take effect.
     */
    private void initEditConfig() {
        // Ensures configData exists, since the builder below reads it directly.
        getConfigData();


        // Every visibility flag comes from configData except TRANSITION, which is forced on.
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .enableSoundEffect(configData.soundEffectEnabled)
                .enableDewatermark(configData.dewatermarkEnabled)//去水印
                .enableDraft(configData.draftEnabled)//草稿箱
                .useCustomAlbum(configData.customAlbumEnabled)
                .enableWizard(configData.wizardEnabled)
                .enableAutoRepeat(configData.autoRepeatEnabled)
                .setVoiceLayoutType(configData.voiceLayoutType)
                .setAlbumSupportFormat(configData.albumSupportFormat)
                .setVideoProportion(configData.videoProportion)
                .setFilterType(3)//滤镜
                .setMediaCountLimit(configData.mediaCountLimit)
                .enableAlbumCamera(configData.albumCameraEnabled)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, configData.soundtrackVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, configData.dubbingVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.FILTER, configData.filterVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, configData.titlingVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, configData.specialEffectsVisible)
                .setEffectUrl(ConfigData.effectUrl)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, configData.effectsVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, configData.clipEditingVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, configData.imageDurationControlVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, configData.editVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, configData.trimVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, configData.videoSpeedControlVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, configData.splitVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, configData.copyVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, configData.proportionVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, configData.sortVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, configData.textVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, configData.reverseVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true);
        // With a custom API every resource URL comes from configData.themeUrl; otherwise MV,
        // music and cloud music use the fixed endpoints.
        if (configData.newStyleFlag) {
            applyConfigToBuilder(builder, configData);
        } else {
            builder.enableMV(configData.mvEnabled, "http://dianbook.17rd.com/api/shortvideo/getmvprop3")
                    .setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                    .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");
        }
        // Local music and the outer titling option are applied after the URL branch, so they hold
        // for both branches.
        UIConfiguration albumConfiguration = builder
                .enableLocalMusic(configData.localMusicEnabled)
                .enableTitlingAndSpecialEffectOuter(configData.titlingAndSpecialEffectOuter)
                .get();


        // Export at the default maximum size and bit rate, 30 fps, with the size dialog shown; a
        // watermark path is set only when watermarkEnabled is true, otherwise null.
        ExportConfiguration exportConfiguration = new ExportConfiguration.Builder()
                .setSavePath(null)
                .setVideoMaxWH(Constants.SCREEN_WIDTH_DEFAULT)
                .setVideoBitRate(Constants.SCREEN_DENSITY_DEFAULT)
                .useExportVideoSizeDialog(true)//导出设置
                .setVideoFrameRate(30)
                .setVideoDuration(configData.videoDuration)
                .setImportVideoDuration(0)
                .setWatermarkPath(configData.watermarkEnabled ? Constants.EMPTY_VALUE : null)//水印图片路径
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)//水印位置
                .enableTextWatermark(configData.textWatermarkEnabled)//文字水印
                .get();


        // Export and album configurations are pushed together, and neither is applied when the
        // service is absent.
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {

            sdkService.initConfiguration(exportConfiguration, albumConfiguration);
        }

    }

    /**
     * Same shape as initEditConfig but driven by the given ConfigData, also setting collage,
     * cover, graffiti, sound and multi-music options and the sound, resource type and AE URLs,
     * without the export size dialog.
     */
    private void initEditConfigFrom(final ConfigData aPManageConfigData) {//点击片段编辑的配置
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .enableCollage(aPManageConfigData.collageEnabled)
                .enableCover(aPManageConfigData.coverEnabled)
                .enableGraffiti(aPManageConfigData.graffitiEnabled)
                .enableSoundEffect(aPManageConfigData.soundEffectEnabled)
                .enableDewatermark(aPManageConfigData.dewatermarkEnabled)
                .enableDraft(aPManageConfigData.draftEnabled).useCustomAlbum(aPManageConfigData.customAlbumEnabled)
                .enableWizard(aPManageConfigData.wizardEnabled).enableAutoRepeat(aPManageConfigData.autoRepeatEnabled)
                .setVoiceLayoutType(aPManageConfigData.voiceLayoutType).setAlbumSupportFormat(aPManageConfigData.albumSupportFormat)
                .setVideoProportion(aPManageConfigData.videoProportion).setFilterType(3)
                .setMediaCountLimit(aPManageConfigData.mediaCountLimit).enableAlbumCamera(aPManageConfigData.albumCameraEnabled)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, aPManageConfigData.soundtrackVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, aPManageConfigData.dubbingVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUND, aPManageConfigData.soundVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.MUSIC_MANY, aPManageConfigData.musicManyVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.FILTER, aPManageConfigData.filterVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, aPManageConfigData.titlingVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, aPManageConfigData.specialEffectsVisible)
                .setEffectUrl(ConfigData.effectUrl)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, aPManageConfigData.effectsVisible)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, aPManageConfigData.clipEditingVisible)

                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, aPManageConfigData.imageDurationControlVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, aPManageConfigData.editVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, aPManageConfigData.trimVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, aPManageConfigData.videoSpeedControlVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, aPManageConfigData.splitVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, aPManageConfigData.copyVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, aPManageConfigData.proportionVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, aPManageConfigData.sortVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, aPManageConfigData.textVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, aPManageConfigData.reverseVisible).setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true);

        // Theme URLs come from the passed ConfigData when newStyleFlag is set; otherwise the fixed
        // MV, music and cloud music endpoints are used.
        if (aPManageConfigData.newStyleFlag) {
            applyConfigToBuilder(builder, aPManageConfigData);
        } else {
            builder.enableMV(aPManageConfigData.mvEnabled, "http://dianbook.17rd.com/api/shortvideo/getmvprop3").setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic").setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");

        }
        // These URLs are set after the branch, so they apply whether or not newStyleFlag is set.
        builder.setSoundUrl(ConfigData.effectUrl, ConfigData.dataUrl);
        builder.setResouceTypeUrl(ConfigData.typeUrl);
        builder.setAEUrl(ConfigData.effectUrl);
        UIConfiguration albumConfiguration = builder.enableLocalMusic(aPManageConfigData.localMusicEnabled).enableTitlingAndSpecialEffectOuter(aPManageConfigData.titlingAndSpecialEffectOuter).get();

        // Export matches initEditConfig except that the export size dialog is not enabled.
        ExportConfiguration exportConfiguration = new ExportConfiguration.Builder().setSavePath(null).setVideoMaxWH(Constants.SCREEN_WIDTH_DEFAULT).setVideoBitRate(Constants.SCREEN_DENSITY_DEFAULT).setVideoFrameRate(30).setVideoDuration(aPManageConfigData.videoDuration).setImportVideoDuration(0).setWatermarkPath(aPManageConfigData.watermarkEnabled ? Constants.EMPTY_VALUE : null).setWatermarkShowMode(Watermark.MODE_DEFAULT).enableTextWatermark(aPManageConfigData.textWatermarkEnabled).get();
        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initConfiguration(exportConfiguration, albumConfiguration);

        }


    }

    /**
     * 应用MV配置
     */
    private void initMvCameraConfig() {
        // MV recording setup: UI type 2, MV clips between 3 and 15, photo and normal recording
        // hidden, album and beauty enabled, and theme URLs only when newStyleFlag is set.
        CameraConfiguration cameraConfiguration
                = new CameraConfiguration.Builder()
                .useMultiShoot(false)
                .setCameraUIType(2)
                .setSingleCameraSaveToAlbum(true)
                .setAudioMute(false)
                .enableFaceu(false)
                .setPack(PackProvider.getPackBytes())
                .setDefaultRearCamera(false)
                .enableAlbum(true)
                .useCustomAlbum(false)
                .hideMV(false)
                .hidePhoto(true)
                .hideRec(true)
                .setCameraMVMinTime(3)
                .setCameraMVMaxTime(15)
                .setCloudMusicUrl(configData.newStyleFlag ? configData.themeUrl : "")
                .setFilterUrl(configData.newStyleFlag ? configData.themeUrl : "")
                .enableBeauty(true)
                .get();


        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .useCustomAlbum(false);
        // With newStyleFlag, a fresh ConfigData with MV on and the shared themeUrl feeds
        // applyConfigToBuilder; the local variable shadows the field, so this.configData is used
        // to read the URL.
        if (configData.newStyleFlag) {
            ConfigData configData = new ConfigData();
            configData.mvEnabled = true;
            configData.themeUrl = this.configData.themeUrl;
            applyConfigToBuilder(builder, configData);
        } else {
            builder
                    .setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                    .enableMV(true, "http://dianbook.17rd.com/api/shortvideo/getmvprop3")
                    .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");
        }

        // MV editing: proportion 1, album format 1, one item, no album camera, soundtrack visible,
        // the other listed modules hidden and auto repeat on.
        builder.setVideoProportion(1).setAlbumSupportFormat(1).setMediaCountLimit(1).enableAlbumCamera(false).setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, true)//配乐
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, false)//配音
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, false)//字幕
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, false)//片段编辑
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, false)//默认为NO特效
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, false)//拍摄特效
                .enableSoundEffect(false)//声音+均衡器
                .enableDewatermark(false)
                .enableAutoRepeat(true); //自动重复


        UIConfiguration albumConfiguration = builder.get();

        // Trim setup for MV with 1:1 cropping by default, return mode 1, trim type 1 and a trim
        // duration of 15.
        TrimConfiguration trimConfig = new TrimConfiguration.Builder().setVideoMaxWH(Constants.SCREEN_WIDTH_DEFAULT).setVideoBitRate(Constants.SCREEN_DENSITY_DEFAULT).setDefault1x1CropMode(true) //默认为1:1裁剪比
                .setTrimReturnMode(1) //裁剪后返回结果模式
                .setTrimType(1) //裁剪视频模式
                .enable1x1(false)
                .setTrimDuration(15).get();


        SdkService sdkService = SdkEntry.getSdkService();
        if (sdkService != null) {
            // Album and camera configurations go in together with no export configuration, then
            // the trim configuration; nothing is applied when the service is absent.
            sdkService.initConfiguration(null, albumConfiguration, cameraConfiguration);


            sdkService.initTrimConfiguration(trimConfig);
        }
    }

    /**
     * Points every themed resource URL at configData.themeUrl and passes mvEnabled to the new MV
     * switch.
     */
    private void applyConfigToBuilder(UIConfiguration.Builder builder, ConfigData configData) {
        String url = configData.themeUrl;
        builder.enableNewMV(configData.mvEnabled, url)
                .setTitlingUrl(url)
                .setFontUrl(url)
                .setSpecialEffectsUrl(url)
                .setFilterUrl(url)
                .setTransitionUrl(url)
                .setNewMusicUrl(url)
                .setNewCloudMusicUrl(url, "Jason Shaw", "audionautix.com", "https://audionautix.com",
                        getString(R.string.yunmusic_sign), "http://d.56show.com/accredit/accredit.jpg");
    }

    /**
     * Inflates the banner header against the grid's parent without attaching it, so the adapter
     * can own it.
     */
    private View createBannerHeader() {
        headerView = getLayoutInflater().inflate(R.layout.school_hot_head, (ViewGroup) rvGrid.getParent(), false);
        headerBanner = (XBanner) headerView.findViewById(R.id.banner);
        headerBanner.setPointsIsVisible(false);
        // Height is one fifth of screen width minus 32dp; for example a 1080px screen at density 3
        // gives (1080 - 96) / 5 = 196px.
        int bannerHeight = (-com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 32) + com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth((Context) this)) / 5;
        // -1 means MATCH_PARENT width.
        headerBanner.setLayoutParams(new LinearLayout.LayoutParams(-1, bannerHeight));
        headerBanner.setIsClipChildrenMode(true);
        // Banner entries are drawn by loadBannerImage and taps go to onBannerClick; both cast the
        // model to SchoolBannerBean.
        headerBanner.loadImage(ToolActivity::loadBannerImage);
        headerBanner.setOnItemClickListener((banner, model, view, position) -> onBannerClick(banner, model, view, position));
        return headerView;
    }

    /**
     * Stretches the banner image to the view bounds and loads it from the bean's image URI.
     */
    private static void loadBannerImage(XBanner banner, Object model, View view, int position) {
        SimpleDraweeView draweeView = (SimpleDraweeView) view;
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        String imgUri = ((SchoolBannerBean) model).getBannerImg();
        draweeView.setImageURI(imgUri);
    }

    /**
     * Reports every banner click through the presenter, then acts on the banner type; types other
     * than 1 and 2 are only reported.
     */
    private void onBannerClick(XBanner banner, Object model, View view, int position) {
        SchoolBannerBean bannerBean = (SchoolBannerBean) model;
        mPresenter.reportBannerClick(bannerBean);
        Intent intent;
        // Type 1 opens the link in the in-app web view; type 2 opens the Android URL with
        // ACTION_VIEW.
        switch (bannerBean.getBannerType()) {
            case 1:
                intent = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", bannerBean.getBannerLink());
                bundle.putString("EXTRA_TITLE", "网页");
                intent.putExtras(bundle);
                launchActivity(intent);
                break;
            case 2:
                Uri uri = Uri.parse(bannerBean.getAndroidUrl());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // The view intent starts only when some installed activity can handle it, so a
                // missing handler leaves the tap without effect instead of throwing.
                if (!getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Fills the header banner, or removes the whole header when the list is empty.
     */
    @Override
    public void showSchoolBanners(List<SchoolBannerBean> beans) {
        if (beans.size() == 0) {
            toolAdapter.removeHeaderView(headerView);
            return;
        }
        // Auto-play is on only when there is more than one banner; a single banner stays still.
        headerBanner.setAutoPlayAble(beans.size() > 1);
        headerBanner.setBannerData(R.layout.layout_banner_imageview, beans);
    }

    /**
     * Flattens categories into the shared list: one header section with the category name,
     * followed by one section per tool.
     */
    @Override
    public void showToolData(List<ToolDataBean> toolDataBeans) {
        for (ToolDataBean toolDateBean : toolDataBeans) {
            toolSections.add(new ToolSection(true, toolDateBean.getClassifyName()));
            for (ToolBean tool : toolDateBean.getTools()) {
                toolSections.add(new ToolSection(tool));
            }
        }
        // replaceData gets the same list that was just appended to and refreshes the grid.
        toolAdapter.replaceData(toolSections);
    }

    /**
     * 为了使用方便，使用jess封装轻吐司
     *
     * @param message
     */
    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here instead of reaching the toast.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Centers the toast on screen instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Both getters return this activity, so SDK calls and intents use the activity as their
     * context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * 处理activity回调结果。
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // MV mode is cleared and the edit configuration re-pushed before any listener runs, so a
        // listener that needs MV settings must apply them again, as mediaResultListener does.
        setMvMode(false);
        if (activityResultListeners != null) {
            // Looks up the handler by request code; codes without one skip straight to super.
            ActivityResultListener listener = activityResultListeners.get(requestCode);

            if (listener != null) {
                listener.onActivityResult(this, resultCode, data);
            }

        }
        // super still runs after the listener, so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts SDK initialization on each resume while it is still missing, provided external
     * storage may be read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (!SdkEntry.isInitialized()) {
                // The work runs on the io scheduler with no observer; the emitter is never
                // signalled, so only the side effect of initVideoSdk matters.
                Observable.create((e) -> ToolActivity.this.initAppAsync(e))
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        }
    }

    /**
     * Errors from initVideoSdk are printed and swallowed, leaving the SDK uninitialized so a later
     * resume can try again.
     */
    private void initAppAsync(ObservableEmitter e) throws Exception {
        try {
            ((App) getApplicationContext()).initVideoSdk();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Back closes through the overridden finish so the exit animation is used; other keys go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * After finishing, no enter animation is used and the closing screen plays hidden_anim.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.hidden_anim);
    }


    /**
     * The stored bundle is posted under the "show_main_fragment" tag only when tool 1 set it
     * before closing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultBundle != null) {
            EventBus.getDefault().post(resultBundle, "show_main_fragment");
        }
    }


    /**
     * Returning false declares that this activity hosts no fragments.
     */
    @Override
    public boolean useFragment() {
        return false;
    }


}
