/*
 * Runs the tools tab: a three-column grid of tool sections, with a banner, a horizontal course
 * strip and a row of unnamed tools stacked above it as adapter headers, all filled by presenter
 * callbacks. Tapping a tool sends its numeric id through handleToolAction, and most ids first
 * write a camera, UI, trim or export configuration into the video SDK service, then open the SDK
 * album, camera, recorder or editor with a request code. Results return through onActivityResult,
 * which switches MV editing off, rebuilds the edit configuration and then looks up a handler by
 * request code in a SparseArray. A lazily created ConfigData holds the shared editing flags, and
 * initData builds it before any camera or result code reads its fields. Tools 3 and 10 work on
 * copies of it instead.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cliped.character.CharacterHelper;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.model.entity.ToolSectionMultipleBean;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.Constants;
import com.fentarex.cliped.component.DaggerTool2Component;
import com.fentarex.cliped.mvp.contract.SchoolContract;
import com.fentarex.cliped.mvp.presenter.Tool2Presenter;
import com.fentarex.cliped.mvp.ui.activity.CourseDetailActivity;
import com.fentarex.cliped.mvp.ui.activity.CourseHotRootActivity;
import com.fentarex.cliped.mvp.ui.activity.StoryVideoActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.mvp.ui.adapter.ToolHeadCourseAdapter;
import com.fentarex.cliped.mvp.ui.adapter.ToolMultipleSectionAdapter;
import com.fentarex.cliped.utils.rd_sdk.ConfigData;
import com.fentarex.cliped.utils.rd_sdk.PackProvider;
import com.fentarex.cliped.utils.rd_sdk.RdOsdBuilder;
import com.fentarex.cliped.utils.rd_sdk.VideoToolResultRouter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.Watermark;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SdkService;
import com.rd.veuisdk.manager.CameraConfiguration;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.FaceuInfo;
import com.rd.veuisdk.manager.TrimConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;
import com.rd.veuisdk.manager.UIConfiguration.EditAndExportModules;
import com.rd.veuisdk.manager.VEOSDBuilder;
import com.rd.veuisdk.ui.AppConfig;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Acts as the contract view for its injected presenter, which calls showBanners, showTools and
 * showCourseVideos back. It also acts as the click listener for the unnamed-tool row.
 */
public class Tool2Fragment extends BaseFragment<Tool2Presenter> implements View.OnClickListener, SchoolContract.View {
    @BindView(R.id.rv_grid)
    RecyclerView rvGrid;
    /**
     * Sits inside bannerHeaderView and is set up once in createBannerHeader. showBanners later
     * feeds it data.
     */
    private XBanner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the row that shows tools from unnamed groups, and is added as the third adapter
     * header. Its child views are fixed slots, filled by index in bindNoSectionTool.
     */
    private LinearLayout noSectionContainer;

    /**
     * Holds the shared editing flags and is created lazily by getConfigData.
     * initCameraConfiguration, initTrimConfiguration, initMvCameraConfiguration and
     * faceuResultHandler read its fields directly, so they rely on initData having run
     * initEditConfiguration first.
     */
    private ConfigData configData;
    /**
     * sdk activityresult处理
     */
    private SparseArray<ActivityResultHandler> resultHandlers;

    private VideoToolResultRouter sdkResultDispatcher;

    private RecyclerView headCourseRecycler;
    private ToolHeadCourseAdapter headCourseAdapter;
    private View bannerHeaderView;
    private View courseHeaderView;
    private ToolMultipleSectionAdapter sectionAdapter;
    /**
     * Caches the pack bytes in initData. initMvCameraConfiguration uses this cached copy, while
     * initCameraConfiguration asks PackProvider again each time.
     */
    private byte[] packBytes = null;
    /**
     * Backs headCourseAdapter. showCourseVideos clears and refills this same instance, so the
     * adapter and the click handler index the same list.
     */
    private List<CourseVideoBean> courseList = new ArrayList<>();
    /**
     * Backs sectionAdapter. buildToolSections clears and rebuilds this instance and returns it, so
     * positions in click callbacks index into it.
     */
    private List<ToolSectionMultipleBean> sectionList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        return null;
    }

    /**
     * Returns the fragment's current activity, which is null while the fragment is not attached.
     */
    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public static Tool2Fragment newInstance() {
        return new Tool2Fragment();
    }

    /**
     * Builds the generated Dagger component with this fragment as the contract view and injects
     * the presenter field. Presenter calls made elsewhere depend on this having run.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerTool2Component.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tool2, container, false);
    }

    /**
     * Order matters here: tool data is requested, pack bytes are cached, and initEditConfiguration
     * creates configData and pushes the default edit setup to the SDK. The result handlers are
     * registered last, once the state they read exists.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        presenter.loadToolData();
        packBytes = PackProvider.getPackBytes();
        initEditConfiguration();
        registerResultHandlers();
    }

    /**
     * Rejects a null message up front, then shows it as a short toast centred on the screen rather
     * than at the default bottom position.
     */
    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Wires the views after the layout from the other initView overload has been inflated.
     */
    @Override
    protected void initView() {
        // Grows the title bar by the status-bar height and pads its top by the same amount, so the
        // text sits below the status bar. The left padding is 10 dp.
        tvTitle.getLayoutParams().height += com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(context);
        tvTitle.setPadding(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 10), com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(context), 0, 0);
        // Adds the three headers in a fixed order: banner, courses, then the unnamed-tool row.
        // Later removals of the banner or course header leave the others in place.
        sectionAdapter = new ToolMultipleSectionAdapter(R.layout.item_tool_header, sectionList);
        sectionAdapter.addHeaderView(createBannerHeader());
        sectionAdapter.addHeaderView(createCourseHeader());
        sectionAdapter.addHeaderView(createNoSectionView());
        // Handles taps on a grid cell's clickable children, ll_default_grid or card_view. Both
        // lead to the same tool dispatch.
        sectionAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            if (sectionList != null && sectionList.size() <= 0 || position >= sectionList.size()) {
                return;
            }
            // Reads the tapped entry from the adapter's data by position. Entries whose t is null
            // are ignored, and the ToolBean is null-checked again before its id is dispatched.
            ToolSectionMultipleBean toolBean = (ToolSectionMultipleBean) sectionAdapter.getData().get(position);
            if (toolBean.t == null) return;
            switch (view.getId()) {
                case R.id.ll_default_grid: //默认网格
                case R.id.card_view: {
                    if (toolBean.getToolBean() != null) {
                        handleToolAction(toolBean.getToolBean().getToolId());
                    }
                    break;
                }
            }

        });

        // Lays the sections out as a vertical grid three spans wide.
        GridLayoutManager manager = new GridLayoutManager(rvGrid.getContext(), 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvGrid.setLayoutManager(manager);
        rvGrid.setAdapter(sectionAdapter);
    }

    /**
     * Inflates the unnamed-tool row without a parent and keeps a reference to it.
     * buildToolSections shows, hides and fills it.
     */
    private View createNoSectionView() {
        noSectionContainer = (LinearLayout) View.inflate(getActivity(), R.layout.item_tool_no_section2, null);
        return noSectionContainer;
    }

    private View createBannerHeader() {
        // Inflates against the RecyclerView's parent without attaching, so the header gets layout
        // params from that parent. The adapter then adds it as a header.
        bannerHeaderView = getLayoutInflater().inflate(R.layout.tool_banner_head, (ViewGroup) rvGrid.getParent(), false);
        banner = bannerHeaderView.findViewById(R.id.banner);
        banner.setPointsIsVisible(false);
        banner.setIsClipChildrenMode(true);
        // Loads each banner image into the SimpleDraweeView the banner supplies, stretched with
        // FIT_XY. The URL comes from the SchoolBannerBean at that slot.
        banner.loadImage((banner, o, view, i) -> {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            simpleDraweeView.setImageURI(((SchoolBannerBean) o).getBannerImg());
        });
        // Reports the banner click to the presenter first, then opens the target page. The type,
        // link and Android URL from the same bean decide which page opens.
        banner.setOnItemClickListener((banner, o, view, i) -> {
            SchoolBannerBean bean = (SchoolBannerBean) o;
            presenter.reportBannerClick(bean);
            IntentUtils.openPageByType(getContext(), bean.getBannerType(), bean.getBannerLink(), bean.getAndroidUrl());
        });
        return bannerHeaderView;
    }

    /**
     * Builds the horizontal course strip and starts loading its data. The header is shown at once,
     * and showCourseVideos later fills it or removes it.
     */
    private View createCourseHeader() {
        courseHeaderView = getLayoutInflater().inflate(R.layout.tool_course_head, (ViewGroup) rvGrid.getParent(), false);
        headCourseRecycler = courseHeaderView.findViewById(R.id.rv_head_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        com.jess.arms.utils.ArmsUtils.configRecyclerView(headCourseRecycler, layoutManager);
        headCourseAdapter = new ToolHeadCourseAdapter(R.layout.item_tool_head_course, courseList);
        headCourseRecycler.setAdapter(headCourseAdapter);
        // Puts the tapped course into the CourseDetailActivity intent under the "bean" extra. The
        // position indexes courseList, which is the adapter's own list.
        headCourseAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            Intent intent = new Intent(getContext(), CourseDetailActivity.class);
            intent.putExtra("bean", courseList.get(position));
            launchActivity(intent);
        });
        // Sends taps on "look more" to openCourseList, which opens the full course catalogue.
        courseHeaderView.findViewById(R.id.tv_look_more).setOnClickListener(this::openCourseList);
        // Starts the course request as soon as the header is built. onVisible requests it again
        // while the tool grid is still empty.
        presenter.loadCourseVideos();
        return courseHeaderView;
    }

    /**
     * 打开精品课程目录
     */
    private void openCourseList(View view) {
        startActivity(new Intent(getContext(), CourseHotRootActivity.class));
    }

    /**
     * Writes two static AppConfig fields, which are shared process-wide state. Any tool that
     * doesn't call this leaves the last values in place.
     */
    private void setToolActionType(AppConfig.ToolActionType toolActionType) {
        AppConfig.toolActionType = toolActionType;
        AppConfig.isToolAction = true;
    }

    /**
     * Maps a tool id from the server data to an action. Most branches push a configuration to the
     * SDK and then open a screen with a request code. Ids with no branch show a "coming soon"
     * toast.
     */
    private void handleToolAction(int toolId) {
        switch (toolId) {
            // Asks, over the event bus, for the main screen to switch to tab index 1. The tag
            // "show_main_fragment" must match the subscriber.
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("TabIndex", 1);
                EventBus.getDefault().post(bundle1, "show_main_fragment");
                break;
            // Sets mvEnabled on the shared configData and rebuilds the edit configuration, marks
            // the action type as Mv, and sets up the camera with UI type 1. Media selection uses
            // code 102, which routes its result to editResultHandler.
            case 2: //直接做mv
                setMvEnabled(true);
                setToolActionType(AppConfig.ToolActionType.Mv);
                initCameraConfiguration(1);
                SdkEntry.selectMedia(getActivity(), 102);
                break;
            // Marks the action type as Normal and then clears the tool flag. The edit setup is
            // built from a copy of configData with the wizard off, so the shared flags stay
            // untouched.
            case 3:
                setToolActionType(AppConfig.ToolActionType.Normal);
                AppConfig.isToolAction = false;
                ConfigData configData = new ConfigData();
                configData.copyFrom(this.configData);
                configData.wizardEnabled = false;
                initConfiguration2(configData);
                initCameraConfiguration(1);
                SdkEntry.selectMedia(getActivity(), 102);
                break;
            // Configures the album for up to 20 items with sorting, proportion, image-duration,
            // transition, edit and copy modules hidden. It opens with album type 2 and request
            // code 1018.
            case 4:
                configureAlbumWithLimit(20);
                SdkEntry.openAlbum(getActivity(), 2, 1018);
                break;
            case 5: //在线去水印
                // Opens the in-app web page that removes watermarks online. The URL joins
                // ApiConfig.h5Url with a fixed path, and the title is passed as EXTRA_TITLE.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", ApiConfig.h5Url + "douceH5/watermark");
                bundle.putString("EXTRA_TITLE", "在线去水印");
                intent.putExtras(bundle);
                launchActivity(intent);

                break;
            case 6: //视频变速

                //友盟计数
                MobclickAgent.onEvent(getContext(), "14", "点击变速次数");
                // Logs an analytics event for the speed-change tool first. The album then opens
                // for a single item.
                openAlbumForAction(2003);
                break;

            case 7:
                openAlbumForAction(2001);

                break;

            case 8:
                openAlbumForAction(2004);
                break;
            case 9:
                openAlbumForAction(2005);
                break;
            case 10:
                ConfigData configData2 = new ConfigData();
                configData2.copyFrom(this.configData);
                configData2.wizardEnabled = true;
                initConfiguration2(configData2);
                initCameraConfiguration(1);
                SdkEntry.selectMedia(getActivity(), 102);
                break;
            case 11:

                // Limits the album to one item of format 1 before opening it with album type 1.
                // Ids 14, 15 and 17 follow the same pattern with different request codes.
                configureSingleVideoAlbum();
                openAlbum(2010, 1);
                break;
            case 12:
                openAlbumForAction(2009);
                break;
            case 13:
                setToolActionType(AppConfig.ToolActionType.Music);
                initCameraConfiguration(1);
                SdkEntry.selectMedia(getActivity(), 102);
                break;
            case 14:
                configureSingleVideoAlbum();
                openAlbum(2013, 1);
                break;
            case 15:
                configureSingleVideoAlbum();

                openAlbum(2011, 1);
                break;
            case 16:
                // Records with request code 100, which routes the result to faceuResultHandler.
                // The camera configuration is written first.
                SdkEntry.registerOSDBuilder(RdOsdBuilder.class); //需要先注册OSD构建器
                initCameraConfiguration(1);
                SdkEntry.record(getActivity(), 100);
                break;

            case 17: //滤镜美颜
                //友盟计数
                MobclickAgent.onEvent(getContext(), "26", "点击滤镜美颜次数");
                configureSingleVideoAlbum();
                openAlbum(2012, 1);
                break;

            case 18:
                openAlbumForAction(2014);
                break;
            case 19://故事版
                startActivity(new Intent(getActivity(), StoryVideoActivity.class));
                break;
            case 20:
                openAlbumForAction(2000);
                break;
            case 21:
                openAlbumForAction(2007);
                break;
            case 22:
                openMusicAlbum();
                break;
            case 23:
            {
                // Sets only the transition URL in a fresh UI builder, without an export
                // configuration. It opens the album with the extra argument 0 and request code
                // 2006.
                UIConfiguration.Builder builder = new UIConfiguration.Builder();
                builder.setTransitionUrl(ConfigData.effectUrl);
                if (SdkEntry.getSdkService() != null) {
                    SdkEntry.getSdkService().initConfiguration(null, builder.get());
                }
                SdkEntry.openAlbum(getActivity(), 2, 0, 2006); //添加转场
            }
            break;

            case 24:
                openAlbumForAction(2002);
                break;
            case 25:
                openAlbumForAction(2015);
                break;
            case 26:
                openAlbumForAction(2008);
                break;
            case 27:
                openAlbumForAction(2016);
                break;

            case 28:
                CharacterHelper.start(getActivity(), false);
                break;
            // Any id outside 1 to 28 ends here, so new server-side tool ids show the toast until a
            // branch is added.
            default:
                showMessage("敬请期待");
                break;
        }
    }

    /**
     * Configures the album for a single format-1 item, and uses the system album because
     * useCustomAlbum is false.
     */
    private void configureSingleVideoAlbum() {
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .useCustomAlbum(false)
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(1);
        // Builds the cloud URLs from a fresh ConfigData, so they use its defaults rather than the
        // fragment's themeUrl and flags.
        ConfigData newConfigData = new ConfigData();
        applyCloudUrls(builder, newConfigData);
        if (SdkEntry.getSdkService() != null) {
            SdkEntry.getSdkService().initConfiguration(null, builder.get());
        }
    }

    /**
     * Handles most single-pick tools. For example, openAlbumForAction(2003) sets a media limit of
     * 1 and then calls SdkEntry.openAlbum(activity, 1, 2003).
     */
    private void openAlbumForAction(int requestCode) {
        openAlbumWithLimit(requestCode, 1, 1);
    }

    /**
     * Writes only the media-count limit into a new UI configuration before opening. Any earlier UI
     * settings are not carried into this builder.
     */
    private void openAlbumWithLimit(int requestCode, int mediaCountLimit, int albumType) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(mediaCountLimit);
        if (SdkEntry.getSdkService() != null) {
            SdkEntry.getSdkService().initConfiguration(null, builder.get());
        }
        openAlbum(requestCode, albumType);
    }

    /**
     * Calls the SDK album directly without configuring it. Callers are expected to have written
     * the configuration just before.
     */
    private void openAlbum(int requestCode, int albumType) {
        SdkEntry.openAlbum(getActivity(), albumType, requestCode);
    }

    /**
     * Allows up to nine items with local music enabled, and takes its cloud URLs from a default
     * ConfigData. It opens with album type 2, argument 0 and request code 1022.
     */
    private void openMusicAlbum() {
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.setMediaCountLimit(9);
        builder.enableLocalMusic(true);
        ConfigData newConfigData = new ConfigData();
        applyCloudUrls(builder, newConfigData);
        if (SdkEntry.getSdkService() != null) {
            SdkEntry.getSdkService().initConfiguration(null, builder.get());
        }
        // Uses request code 1022, which is not among the three codes registered in
        // registerResultHandlers.
        SdkEntry.openAlbum(getActivity(), 2, 0, 1022);
    }

    /**
     * Changes the flag on the shared configData, creating it if needed, and re-pushes the whole
     * edit configuration. This makes the SDK pick up the change at once.
     */
    private void setMvEnabled(boolean mvEnabled) {
        getConfigData().mvEnabled = mvEnabled;
        initEditConfiguration();
    }

    /**
     * Creates the map on first use. Registering a second handler for the same request code
     * replaces the first.
     */
    private void registerResultHandler(int requestCode, ActivityResultHandler handler) {
        if (resultHandlers == null) {
            resultHandlers = new SparseArray<>();
        }

        resultHandlers.put(requestCode, handler);
    }


    /**
     * Handles results from the camera. Result code 10 reopens media selection with code 102.
     * RESULT_OK reads the captured video and picture paths and either goes back to plain selection
     * or sends both paths on to the editor.
     */
    private ActivityResultHandler faceuResultHandler = new ActivityResultHandler() {
        public void onActivityResult(Context context, int resultCode, Intent data) {
            if (resultCode == 10) {
                SdkEntry.selectMedia(context, 102);
            } else if (resultCode == Activity.RESULT_OK) {
                // Reads the beauty parameters only so they can be logged. The rest of the handler
                // does not use them.
                FaceuInfo faceuInfo = data.getParcelableExtra("intent_key_faceu");
                if (faceuInfo != null) {
                    Log.e("faceu美颜参数", faceuInfo.toString());
                }
                ArrayList<String> list = new ArrayList<>();
                String videoPath = data.getStringExtra("intent_key_video_path");
                // Both paths go into the list even when one is null, and that list is what
                // editMedia receives below.
                String pictureImages = data
                        .getStringExtra("intent_key_picture_path");
                list.add(videoPath);
                list.add(pictureImages);
                String.format("Video path：%s,Picture path：%s",
                        videoPath, pictureImages);
                // When albumSupportFormat is 2 and a video path exists, or it is 1 and a picture
                // path exists, the handler opens plain media selection and returns. In those cases
                // it skips the editor.
                if (configData.albumSupportFormat == 2) {
                    if (videoPath != null) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                } else if (configData.albumSupportFormat == 1) {
                    if (pictureImages != null) {
                        SdkEntry.selectMedia(context);
                        return;
                    }
                }
                //编辑
                boolean useMvEdit = data.getBooleanExtra("intent_key_use_mv_edit", false);
                // Depending on the mv-edit extra, the MV camera setup or the default edit setup is
                // written before editing starts. This happens after onActivityResult has already
                // rebuilt the edit configuration with MV off.
                if (useMvEdit)
                    initMvCameraConfiguration();
                else
                    initEditConfiguration(); //编辑配置
                // Editing uses code 102, so the edited result comes back through
                // editResultHandler. If the SDK rejects the arguments, its message is shown as a
                // toast.
                try {
                    SdkEntry.editMedia(context, list, 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Handles the album result registered under code 104 and forwards it to onTrimResult.
     */
    private ActivityResultHandler trimResultHandler = (context, resultCode, data) -> onTrimResult(context, resultCode, data);

    /**
     * Takes the first path from the album result, writes the trim configuration, and starts
     * trimming with request code 103. Any result code other than RESULT_OK is ignored.
     */
    private void onTrimResult(Context context, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("album_result");
            // Checks that the list exists and that its first element is not null before using that
            // path.
            if (paths != null && paths.get(0) != null) {
                String srcPath = paths.get(0);
                initTrimConfiguration();
                try {
                    SdkEntry.trimVideo(context, srcPath, 103);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles code 102, which is used by media selection, editMedia and the camera branch above.
     * It forwards the result to onEditResult.
     */
    private ActivityResultHandler editResultHandler = (context, resultCode, data) -> onEditResult(context, resultCode, data);

    /**
     * Does nothing when the user cancels or no intent comes back. Otherwise it plays the path
     * stored under edit_result.
     */
    private void onEditResult(Context context, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("edit_result");
            playVideo(context, path);
        }
    }

    /**
     * Returns without starting anything when the path is null. The player receives the path under
     * the literal extra key "视频路径".
     */
    public void playVideo(Context context, String path) {
        if (path == null) return;
        Log.d(tag, path);
        Intent i = new Intent(context, VideoPlayerActivity.class);
        i.putExtra("视频路径", path);
        context.startActivity(i);
    }

    // 修剪视频配置
    private void initTrimConfiguration() {
        // Returns silently when the SDK service is not available. Otherwise the output size and
        // bitrate come from Constants, and the crop, return mode, type and durations come from
        // configData.
        SdkService sdk = SdkEntry.getSdkService();
        if (sdk != null) {
            sdk.initTrimConfiguration(new TrimConfiguration.Builder()
                    //输出参数
                    .setVideoMaxWH(Constants.SCREEN_WIDTH_DEFAULT)
                    .setVideoBitRate(Constants.SCREEN_DENSITY_DEFAULT)
                    //UI参数
                    .setDefault1x1CropMode(configData.trimDefault1x1Crop)
                    .enable1x1(configData.enable1x1)
                    .setTrimReturnMode(configData.trimReturnMode)
                    .setTrimType(configData.trimType)
                    .setTrimDuration(configData.trimMinDuration, configData.trimMaxDuration)
                    .setTrimDuration(configData.trimDuration)
                    .get());
        }
    }

    /**
     * Creates configData with its defaults on first call, so callers that run before initData
     * still get an instance.
     */
    private ConfigData getConfigData() {
        if (configData == null) {
            configData = new ConfigData();
        }
        return configData;
    }

    private void initCameraConfiguration(int type) {
        // The type argument is passed as the camera UI type, and every caller passes 1. The header
        // trailer is fixed at 2.0 s and the end trailer comes from configData. The cloud music and
        // filter URLs are set only in new-style mode, and are empty strings otherwise.
        CameraConfiguration config = new CameraConfiguration
                .Builder()
                .setVideoMinTime(configData.videoMinTime)
                .setVideoMaxTime(configData.videoMaxTime)
                .useMultiShoot(configData.multiShootEnabled)
                .setCameraUIType(type)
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
                .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2.0F)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.end, configData.endTrailerTime)
                .enableAntiChange(configData.antiChangeEnabled)
                .enableFrontMirror(configData.frontMirrorEnabled)
                .setOrientation(configData.orientation)
                .enablePlayMusic(configData.playMusicEnabled)
                .enableBeauty(configData.beautyEnabled)
                .setCloudMusicUrl(configData.newStyleFlag ? configData.themeUrl : "", "Jason Shaw", "audionautix.com", "https://audionautix.com", getString(R.string.yunmusic_sign), "http://d.56show.com/accredit/accredit.jpg")
                .setFilterUrl(configData.newStyleFlag ? configData.themeUrl : "").get();

        // Sends only the camera configuration to the SDK, and only when its service is available.
        if (SdkEntry.getSdkService() != null) {
            SdkEntry.getSdkService().initConfiguration(config);
        }
    }

    private void configureAlbumWithLimit(int mediaCount) {
        // Supports format 0 and uses the system album with its camera entry off. It hides the
        // sort, proportion, image-duration, transition, edit and copy clip modules. The filter
        // type 1 | 2 evaluates to 3.
        UIConfiguration config = new UIConfiguration.Builder()
                .useCustomAlbum(false)
                .setAlbumSupportFormat(0)
                .setMediaCountLimit(mediaCount)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, false)
                .setFilterType(1 | 2)
                .enableAlbumCamera(false)
                .get();
        SdkService sdk = SdkEntry.getSdkService();
        if (sdk != null) {
            sdk.initConfiguration(null, config);
        }
    }

    /**
     * Pushes the default edit and export setup built from the shared configData. initData,
     * setMvEnabled and faceuResultHandler all call this.
     */
    private void initEditConfiguration() {
        // Called for its side effect of creating configData, because the builder below reads the
        // field directly.
        getConfigData();
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .enableSoundEffect(configData.soundEffectEnabled)
                .enableDewatermark(configData.dewatermarkEnabled)
                .enableDraft(configData.draftEnabled)
                .useCustomAlbum(configData.customAlbumEnabled)
                .enableWizard(configData.wizardEnabled)
                .enableAutoRepeat(configData.autoRepeatEnabled)
                .setVoiceLayoutType(configData.voiceLayoutType)
                .setAlbumSupportFormat(configData.albumSupportFormat)
                .setVideoProportion(configData.videoProportion)
                .setFilterType(1 | 2)
                .setMediaCountLimit(configData.mediaCountLimit)
                .enableAlbumCamera(configData.albumCameraEnabled)
                .setEditAndExportModuleVisibility(EditAndExportModules.SOUNDTRACK, configData.soundtrackVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.DUBBING, configData.dubbingVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.FILTER, configData.filterVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.TITLING, configData.titlingVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.SPECIAL_EFFECTS, configData.specialEffectsVisible)
                .setEffectUrl(ConfigData.effectUrl)
                .setEditAndExportModuleVisibility(EditAndExportModules.EFFECTS, configData.effectsVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.CLIP_EDITING, configData.clipEditingVisible)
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
        // New-style mode takes every cloud URL from themeUrl through applyCloudUrls. Otherwise MV,
        // music and cloud music use fixed endpoints, with MV switched by mvEnabled.
        if (configData.newStyleFlag) {
            applyCloudUrls(builder, configData);
        } else {
            builder.enableMV(configData.mvEnabled, "http://dianbook.17rd.com/api/shortvideo/getmvprop3")
                    .setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                    .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");
        }
        UIConfiguration uiConfiguration = builder.enableLocalMusic(configData.localMusicEnabled)
                .enableTitlingAndSpecialEffectOuter(configData.titlingAndSpecialEffectOuter)
                .get();
        // Exports at 30 fps with the size dialog on and the imported video duration set to 0. The
        // watermark path is Constants.EMPTY_VALUE when watermarking is enabled and null when it is
        // off.
        ExportConfiguration exportConfiguration = new ExportConfiguration.Builder()
                .setSavePath(null)
                .setVideoMaxWH(Constants.SCREEN_WIDTH_DEFAULT)
                .setVideoBitRate(Constants.SCREEN_DENSITY_DEFAULT)
                .useExportVideoSizeDialog(true)
                .setVideoFrameRate(30)
                .setVideoDuration(configData.videoDuration)
                .setImportVideoDuration(0.0F)
                .setWatermarkPath(configData.watermarkEnabled ? Constants.EMPTY_VALUE : null)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .enableTextWatermark(configData.textWatermarkEnabled)
                .get();
        // Hands the export and UI configurations over together, and skips this when the SDK
        // service is missing.
        SdkService sdk = SdkEntry.getSdkService();
        if (sdk != null) {
            sdk.initConfiguration(exportConfiguration, uiConfiguration);
        }
    }

    /**
     * Works like initEditConfiguration but reads from the config passed in, so the copies made for
     * tools 3 and 10 leave the shared configData unchanged. It also sets collage, cover, graffiti
     * and the SOUND and MUSIC_MANY modules.
     */
    private void initConfiguration2(ConfigData config) {
        UIConfiguration.Builder builder = new UIConfiguration.Builder()
                .enableCollage(config.collageEnabled)
                .enableCover(config.coverEnabled)
                .enableGraffiti(config.graffitiEnabled)
                .enableSoundEffect(config.soundEffectEnabled)
                .enableDewatermark(config.dewatermarkEnabled)
                .enableDraft(config.draftEnabled)
                .useCustomAlbum(config.customAlbumEnabled)
                .enableWizard(config.wizardEnabled)
                .enableAutoRepeat(config.autoRepeatEnabled)
                .setVoiceLayoutType(config.voiceLayoutType)
                .setAlbumSupportFormat(config.albumSupportFormat)
                .setVideoProportion(config.videoProportion)
                .setFilterType(1 | 2)
                .setMediaCountLimit(config.mediaCountLimit)
                .enableAlbumCamera(config.albumCameraEnabled)
                .setEditAndExportModuleVisibility(EditAndExportModules.SOUNDTRACK, config.soundtrackVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.DUBBING, config.dubbingVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.SOUND, config.soundVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.MUSIC_MANY, config.musicManyVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.FILTER, config.filterVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.TITLING, config.titlingVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.SPECIAL_EFFECTS, config.specialEffectsVisible)
                .setEffectUrl(ConfigData.effectUrl)
                .setEditAndExportModuleVisibility(EditAndExportModules.EFFECTS, config.effectsVisible)
                .setEditAndExportModuleVisibility(EditAndExportModules.CLIP_EDITING, config.clipEditingVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, config.imageDurationControlVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, config.editVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, config.trimVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, config.videoSpeedControlVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, config.splitVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, config.copyVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, config.proportionVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, config.sortVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, config.textVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, config.reverseVisible)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true);
        if (config.newStyleFlag) {
            applyCloudUrls(builder, config);
        } else {
            builder.enableMV(config.mvEnabled, "http://dianbook.17rd.com/api/shortvideo/getmvprop3")
                    .setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                    .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");
        }
        // Sets the sound, resource-type and AE URLs from ConfigData's static URLs. These are
        // applied whichever URL branch ran above.
        builder.setSoundUrl(ConfigData.typeUrl, ConfigData.dataUrl);
        builder.setResouceTypeUrl(ConfigData.typeUrl);
        builder.setAEUrl(ConfigData.effectUrl);
        UIConfiguration uiConfiguration = builder.enableLocalMusic(config.localMusicEnabled)
                .enableTitlingAndSpecialEffectOuter(config.titlingAndSpecialEffectOuter)
                .get();
        // Matches the export setup in initEditConfiguration except that the export-size dialog
        // option is not set here.
        ExportConfiguration exportConfiguration = new ExportConfiguration.Builder()
                .setSavePath(null)
                .setVideoMaxWH(Constants.SCREEN_WIDTH_DEFAULT)
                .setVideoBitRate(Constants.SCREEN_DENSITY_DEFAULT)
                .setVideoFrameRate(30)
                .setVideoDuration(config.videoDuration)
                .setImportVideoDuration(0.0F)
                .setWatermarkPath(config.watermarkEnabled ? Constants.EMPTY_VALUE : null)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .enableTextWatermark(config.textWatermarkEnabled)
                .get();
        SdkService sdk = SdkEntry.getSdkService();
        if (sdk != null) {
            sdk.initConfiguration(exportConfiguration, uiConfiguration);
        }
    }

    /**
     * Writes a fixed MV setup: camera UI type 2, MV clips of 3 to 15 s with photo and recording
     * hidden, a single 1:1-proportion format-1 item, and a 15 s trim at up to 960 px and bitrate
     * 4.0.
     */
    private void initMvCameraConfiguration() {
        // Uses the packBytes cached in initData, and reads configData only for newStyleFlag and
        // themeUrl.
        CameraConfiguration config = new CameraConfiguration
                .Builder()
                .useMultiShoot(false)
                .setCameraUIType(2)
                .setSingleCameraSaveToAlbum(true)
                .setAudioMute(false)
                .enableFaceu(false)
                .setPack(packBytes)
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
        // In new-style mode, a fresh ConfigData with only mvEnabled and themeUrl copied supplies
        // the cloud URLs, so its other flags stay at their defaults.
        if (configData.newStyleFlag) {
            ConfigData newConfigData = new ConfigData();
            newConfigData.mvEnabled = true;
            newConfigData.themeUrl = configData.themeUrl;
            applyCloudUrls(builder, newConfigData);
        } else {
            builder.setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                    .enableMV(true, "http://dianbook.17rd.com/api/shortvideo/getmvprop3")
                    .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic")
                    .setFilterUrl(ConfigData.effectUrl);
        }
        // The proportion, format, count and module settings are applied after either URL branch,
        // so both branches end with the same editing limits.
        builder.setVideoProportion(1)
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(1)
                .enableAlbumCamera(false)
                .setEditAndExportModuleVisibility(EditAndExportModules.SOUNDTRACK, true)
                .setEditAndExportModuleVisibility(EditAndExportModules.DUBBING, false)
                .setEditAndExportModuleVisibility(EditAndExportModules.TITLING, false)
                .setEditAndExportModuleVisibility(EditAndExportModules.CLIP_EDITING, false)
                .setEditAndExportModuleVisibility(EditAndExportModules.SPECIAL_EFFECTS, false)
                .setEditAndExportModuleVisibility(EditAndExportModules.EFFECTS, false)
                .enableSoundEffect(false)
                .enableDewatermark(false)
                .enableCollage(false)
                .enableGraffiti(false)
                .enableAutoRepeat(true)
                .setSoundUrl(ConfigData.typeUrl, ConfigData.dataUrl);
        UIConfiguration uiConfiguration = builder.get();
        TrimConfiguration multiWrapperInfo = new TrimConfiguration.Builder()
                .setVideoMaxWH(960)
                .setVideoBitRate(4.0)
                .setDefault1x1CropMode(true)
                .setTrimReturnMode(1)
                .setTrimType(1)
                .enable1x1(false)
                .setTrimDuration(15)
                .get();
        // Hands over the UI and camera configurations in one call and then sets the trim
        // configuration.
        SdkService sdk = SdkEntry.getSdkService();
        sdk.initConfiguration(null, uiConfiguration, config);
        sdk.initTrimConfiguration(multiWrapperInfo);
    }

    /**
     * The ConfigData parameter hides the field of the same name. Its themeUrl feeds the MV,
     * titling, font, special-effects, filter, transition and music URLs, and its mvEnabled
     * switches MV. Cloud music and sound use ConfigData's static type and data URLs, plus fixed
     * attribution strings and the yunmusic_sign resource.
     */
    private void applyCloudUrls(UIConfiguration.Builder builder, ConfigData configData) {
        String themeUrl = configData.themeUrl;
        builder.enableNewMV(configData.mvEnabled, themeUrl)
                .setTitlingUrl(themeUrl)
                .setFontUrl(themeUrl)
                .setSpecialEffectsUrl(themeUrl)
                .setFilterUrl(themeUrl)
                .setTransitionUrl(themeUrl)
                .setNewMusicUrl(themeUrl)
                .setNewCloudMusicUrl(ConfigData.typeUrl, ConfigData.dataUrl, "Jason Shaw", "audionautix.com", "https://audionautix.com", getString(R.string.yunmusic_sign), "http://d.56show.com/accredit/accredit.jpg")
                .setSoundUrl(ConfigData.typeUrl, ConfigData.dataUrl);
    }

    /**
     * An empty list removes the banner header from the adapter, and nothing in this class adds it
     * back.
     */
    @Override
    public void showBanners(List<SchoolBannerBean> list) {
        if (list.size() == 0) {
            sectionAdapter.removeHeaderView(bannerHeaderView);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Auto-play is turned on only when there is more than one banner. For example, a single
        // banner stays still, while two banners rotate.
        banner.setAutoPlayAble(list.size() > 1);
        banner.setBannerData(R.layout.layout_banner_imageview, list);
    }

    /**
     * Rebuilds the sections, and fills the unnamed-tool row as a side effect, before handing the
     * list to the adapter.
     */
    @Override
    public void showTools(List<ToolDataBean> entity) {
        sectionAdapter.replaceData(buildToolSections(entity));
    }

    /**
     * Keeps at most 8 courses. For example, 12 incoming on an empty list keep the first 8. Items
     * replace the previous courses. A null or empty list hands the course header to
     * sectionAdapter.f.
     */
    @Override
    public void showCourseVideos(List<CourseVideoBean> list) {
        if (list != null && list.size() > 0) {
            courseList.clear();
            if (list.size() > 8) {
                for (CourseVideoBean bean : list) {
                    courseList.add(bean);
                    if (courseList.size() >= 8) {
                        break;
                    }
                }
            } else {
                courseList.addAll(list);
            }
            headCourseAdapter.replaceData(courseList);
        } else {
            // A null or empty result removes the course header, and nothing in this class adds it
            // back later.
            sectionAdapter.removeHeaderView(courseHeaderView);
        }
    }

    /**
     * Turns the server groups into adapter entries. Named groups give a header entry followed by
     * their tools, and tools from unnamed groups go to the row instead. For example, groups
     * [unnamed: A, B] and ["Edit": C, D, E] give header(unnamed), header("Edit"), then C, D and E
     * at list positions 0, 1 and 2, while A and B fill row slots 0 and 1.
     */
    private List<ToolSectionMultipleBean> buildToolSections(List<ToolDataBean> tools) {
        // Clears the same list the adapter was built with before rebuilding it.
        sectionList.clear();
        List<ToolBean> noSectionTools = new ArrayList<>();
        // Every group adds a header entry, including a group whose classify name is null or empty.
        for (ToolDataBean toolGroup : tools) {
            sectionList.add(new ToolSectionMultipleBean(true, toolGroup.getClassifyName()));
            // 100: 无分类名的工具，101: 有分类名的工具
            int toolItemType = (toolGroup.getClassifyName() == null || toolGroup.getClassifyName().isEmpty()) ? 100 : 101;
            // The loop bound comes from singleSection, while the items themselves are read through
            // toolGroup.getTools().
            List<ToolBean> singleSection = toolGroup.getTools();
            for (int i = 0; i < singleSection.size(); i++) {
                // Tools from several unnamed groups pile up in one list in the order they arrive,
                // so their slot indexes run on across groups.
                if (toolItemType == 100) {
                    noSectionTools.add(toolGroup.getTools().get(i));
                } else {
                    ToolBean toolBean = toolGroup.getTools().get(i);
                    toolBean.setToolGridType(toolItemType);
                    toolBean.setListPosition(i);
                    sectionList.add(new ToolSectionMultipleBean(toolItemType, toolBean));
                }
            }
        }
        // With no unnamed tools the row is hidden. Otherwise the row and its child slots are made
        // visible.
        if (noSectionTools.size() <= 0) {
            noSectionContainer.setVisibility(View.GONE);
        } else {
            noSectionContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < noSectionTools.size(); i++) {
                bindNoSectionTool(noSectionTools.get(i), i);
            }
        }
        return sectionList;
    }

    /**
     * Fills one child slot of the unnamed-tool row. An index at or past the child count is
     * ignored, so extra unnamed tools beyond the row's slots are dropped.
     */
    private void bindNoSectionTool(ToolBean bean, int index) {
        if (noSectionContainer.getChildCount() <= index) return;

        View root = noSectionContainer.getChildAt(index);
        root.setOnClickListener(this);
        // Stores the bean as the slot's tag, and onClick reads it back to get the tool id.
        root.setTag(bean);
        root.setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.tv_tool_name)).setText(bean.getToolName());
        ((SimpleDraweeView) root.findViewById(R.id.sdv_icon)).setImageURI(bean.getToolImg());
        ImageView imageView = root.findViewById(R.id.iv_tool_bg);
        // Slots 0, 1 and 2 get fixed background images. Any later slot keeps the background from
        // its layout.
        switch (index) {
            case 0:
                imageView.setImageResource(R.mipmap.tool_no_section1);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.tool_no_section2);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.tool_no_section3);
                break;
        }
    }

    /**
     * Requests tools and courses again while the section list is still empty, so an empty first
     * load can be retried when the tab becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (sectionAdapter != null && sectionAdapter.getData().size() == 0) {
            presenter.loadToolData();
            presenter.loadCourseVideos();
        }
    }

    /**
     * Only the row slots bound in bindNoSectionTool register this listener, so the tag is expected
     * to be the ToolBean stored there.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;
        ToolBean bean = (ToolBean) v.getTag();
        handleToolAction(bean.getToolId());
    }

    @Override
    public void setData(@Nullable Object object) {

    }

    /**
     * Every result first switches MV editing off and rebuilds the edit configuration. The handler
     * is then looked up by request code, and codes with no registered handler do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        setMvEnabled(false);
        // The host activity is passed to the handler as its context.
        if (resultHandlers != null) {
            ActivityResultHandler handler = resultHandlers.get(requestCode);
            if (handler != null) {
                handler.onActivityResult(getActivity(), resultCode, data);
            }
        }

    }

    /**
     * Registers the camera, trim and edit handlers under codes 100, 104 and 102. The same map is
     * then passed to VideoToolResultRouter.
     */
    private void registerResultHandlers() {
        registerResultHandler(100, faceuResultHandler);
        registerResultHandler(104, trimResultHandler);
        registerResultHandler(102, editResultHandler);

        sdkResultDispatcher = new VideoToolResultRouter();
        sdkResultDispatcher.registerHandlers(resultHandlers);
    }

    /**
     * Callback for a single request code. It receives the host activity, the result code and the
     * returned intent, which may be null.
     */
    public interface ActivityResultHandler {
        void onActivityResult(Context context, int resultCode, Intent data);
    }
}
