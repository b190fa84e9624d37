/*
 * Lets the user lay out a story video on a 1080x1920 canvas, with the source video's frame placed
 * over a background image or background video, plus title, description and timed subtitle text,
 * music and video volume, and then renders it. onCreate runs initViews and initData; loadVideoMeta
 * reads the video size and duration and posts layoutRunnable, which sizes the frame view and sets
 * scale, the ratio of on-screen pixels to canvas units. Dialogs and child activities write their
 * choices into the fields. startCompose divides view positions by scale to get canvas coordinates
 * and runs EditHelper.createVideo on a worker thread. On success it posts an EventBus
 * VIDEO_CREATED message with the output path and finishes.
 */
package com.dalmeren.func;

import app.util.FileUtils;
import app.util.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.config.StoragePaths;
import com.dalmeren.anime.entity.FrameText;
import com.dalmeren.edit.ComposeListener;
import com.dalmeren.edit.EditHelper;
import com.dalmeren.edit.subtitle.SubtitleFilterBuilder;
import com.dalmeren.edit.subtitle.SubtitleItem;
import com.dalmeren.edit.subtitle.SubtitleLine;
import com.dalmeren.event.EventMessage;
import com.dalmeren.func.dialog.ConfirmDialog;
import com.dalmeren.func.dialog.DownloadConfirmDialog;
import com.dalmeren.func.background.BackgroundSelectActivity;
import com.dalmeren.func.background.DynamicBackgroundSelectActivity;
import com.dalmeren.func.util.ViewRectUtil;
import com.dalmeren.func.entity.Background;
import com.dalmeren.func.entity.FrameTextWord;
import com.dalmeren.func.entity.Music;
import com.dalmeren.func.media.util.VideoUtils;
import com.dalmeren.func.subview.DragTextView;
import com.dalmeren.view.BackgroundPickerView;
import com.dalmeren.view.MusicView;
import com.dalmeren.view.TextEditDialog;
import com.dalmeren.view.VerticalSeekBar;
import com.dalmeren.view.VolumeView;
import com.github.chrisbanes.photoview.PhotoView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 故事视频编辑页面
 * 
 * 功能说明：
 * 1. 显示背景图片和视频帧
 * 2. 支持添加标题、描述和字幕文本
 * 3. 支持调整视频音量、添加音乐、选择背景
 * 4. 支持拖动调整文本位置
 * 5. 最终合成视频并保存
 */
public class StoryVideoActivity extends BaseActivity implements View.OnClickListener {

    // ==================== 视图成员变量 ====================
    private PhotoView backgroundImageView;    // 背景图片
    /**
     * Shows a still frame of the source video. The seek bar moves it by changing its top margin,
     * and startCompose reads its PhotoView supplementary matrix, display rect and on-screen top
     * and height.
     */
    private PhotoView videoFrameView;          // 视频帧
    private DragTextView titleView;           // 标题文本
    private DragTextView desView;              // 描述文本
    private DragTextView subtitlesView;       // 字幕文本
    private ConstraintLayout contentLayout;    // 内容布局
    private VerticalSeekBar seekBar;          // 视频位置调节条
    private FrameLayout menuLayout;           // 菜单布局
    private ImageView hideMenuView;           // 隐藏菜单按钮
    private LinearLayout bottomLayout;        // 底部控制栏
    private TextView volumeView;              // 音量控制按钮
    private TextView addSubtitlesView;        // 添加字幕按钮
    private TextView musicView;               // 添加音乐按钮
    private TextView backgroundButton;        // 背景按钮
    private TextView backgroundVideoButton;   // 动态背景按钮

    // ==================== 数据成员变量 ====================
    private SubtitleFilterBuilder subtitles;     // 字幕滤镜构建器
    /**
     * The timed subtitle entries returned by VideoSubtitlesActivity. The field is null until the
     * first result arrives, and it is passed back to that activity so editing resumes from the
     * current entries.
     */
    private List<FrameTextWord> words;           // 字幕文字列表
    private FrameTextWord titleWord;                  // 标题文字配置
    private FrameTextWord desWord;                   // 描述文字配置
    /**
     * Style templates for the title and description. splitSubtitleLines copies only their text
     * color, background color and font path; it recomputes text, position and size from the
     * on-screen view.
     */
    private SubtitleItem titleSubtitle;               // 标题字幕项
    private SubtitleItem desSubtitle;                // 描述字幕项
    private Music music;                        // 背景音乐
    private Background background;               // 背景信息
    private String videoPath;                    // 视频文件路径
    private String audioPath;                    // 音频文件路径
    private String imagePath;                    // 自定义背景图片路径
    private String backgroundVideoPath;          // 动态背景视频路径
    /**
     * Milliseconds as read from the media metadata. startCompose divides it by 1000 when it passes
     * the music length in seconds.
     */
    private long videoDuration;                  // 视频时长（毫秒）
    private int videoWidth;                      // 视频宽度
    private int videoHeight;                      // 视频高度
    /**
     * Set by layoutRunnable in pixels. Landscape videos get the aspect-fitted height; all others
     * get a square as wide as the content area.
     */
    private int videoViewWidth;                   // 视频显示区域宽度
    private int videoViewHeight;                  // 视频显示区域高度
    private int contentWidth;                     // 内容区域宽度
    private int contentHeight;                    // 内容区域高度
    private Matrix backgroundMatrix;             // 背景变换矩阵
    private Matrix videoMatrix;                  // 视频变换矩阵
    /**
     * Content width divided by the 1080-wide canvas. Dividing any view coordinate by it gives
     * canvas units: a 720 px content area gives about 0.667, so a view top of 400 px maps to 600.
     * It stays 0 until layoutRunnable runs, so no conversion is meaningful before layout.
     */
    private float scale;                         // 缩放比例
    private String outputName;                   // 输出文件名
    private String outputPath;                   // 输出文件路径
    private Disposable disposable;               // RxJava 订阅对象
    /**
     * The top margin that centers the frame vertically in the content area; the seek bar's
     * midpoint maps back to exactly this value.
     */
    private int videoTopOffset;                  // 视频顶部偏移量

    // ==================== 音量相关成员变量 ====================
    private float volumeScale = 1f;              // 音量缩放比例
    /**
     * Created with the activity instance, so it dispatches on the thread that built the activity.
     * Only messages with what == 2 are applied, and their obj must be a Float, because the cast
     * below unboxes it. Both the volume panel and the background picker are attached to this same
     * handler, so a what == 2 message from either one updates volumeScale, which becomes the
     * percentage passed to EditHelper.setVideo.
     */
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                volumeScale = (float) msg.obj;   // 更新音量缩放比例
            }
        }
    };

    // ==================== 其他常量 ====================
    private final int requestEditCode = 256;     // 文本编辑请求码
    /**
     * Matched in onActivityResult for the subtitle editor's result. That method also handles codes
     * 512 and 409, which carry the extras video_path and image_path.
     */
    private final int requestSubtitleCode = 257; // 字幕编辑请求码
    /**
     * Each hint is compared with the trimmed view text to detect an unedited title or description,
     * and any split line equal to either hint is blanked so the hint is never rendered.
     */
    private final String titleHint = "点击修改标题";  // 标题提示文字
    private final String desHint = "点击修改描述";    // 描述提示文字

    // ==================== 进度对话框 ====================
    private DownloadConfirmDialog progressDialog;

    // ==================== 布局回调 ====================
    private Runnable layoutRunnable = new Runnable() {
        // Posted to videoFrameView so it runs after layout, when contentLayout reports real sizes.
        // Everything that converts to canvas units depends on the scale it sets.
        @Override
        public void run() {
            // 获取内容布局的宽高
            contentWidth = contentLayout.getWidth();
            contentHeight = contentLayout.getHeight();
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) videoFrameView.getLayoutParams();

            // 根据视频宽高比计算显示区域大小
            if (videoWidth > videoHeight) {
                // 横屏视频：宽度适配，高度按比例缩放
                videoViewWidth = contentWidth;
                // Example: a 1920x1080 video in a 720 px wide area gives 1080/1920*720 = 405 px of
                // height.
                videoViewHeight = (int) ((float) videoHeight / videoWidth * contentWidth);
            } else {
                // 竖屏视频：使用边长为内容宽度的正方形区域
                videoViewWidth = contentWidth;
                // This branch also covers square videos and the case where metadata failed and
                // both sizes stayed 0.
                videoViewHeight = contentWidth;
            }

            // 设置视频视图的尺寸和边距
            p.width = videoViewWidth;
            p.height = videoViewHeight;
            // Centers the frame. Example: content height 1100 and frame height 405 give
            // (1100-405)/2 = 347.
            p.topMargin = (contentHeight - videoViewHeight) / 2;
            videoFrameView.setLayoutParams(p);

            // 初始化视频位置调节条
            seekBar.setMax(100);
            // Progress 50 of 100 is the midpoint that the seek listener maps to videoTopOffset, so
            // the centered frame and the bar position agree.
            seekBar.setProgress(50);

            // 计算视频顶部偏移量
            videoTopOffset = (contentHeight - videoViewHeight) / 2;

            // 计算缩放比例（画布宽度固定为1080）
            scale = contentWidth / 1080f;

            // 设置标题、描述、字幕的初始位置
            setViewTopMargin(titleView, (contentHeight - videoViewHeight) / 4);
            // Initial positions with content height 1100 and frame height 405: the title at 695/4
            // = 173, the description at 1100-202 = 898 and the subtitles at 1100-135 = 965. These
            // margins are later read back through getTop for rendering.
            setViewTopMargin(desView, contentHeight - videoViewHeight / 2);
            setViewTopMargin(subtitlesView, contentHeight - videoViewHeight / 3);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Each background branch sets one of imagePath and
        // backgroundVideoPath and clears the other, which keeps startCompose's precedence check
        // unambiguous.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestSubtitleCode && data != null) {
                // An unchecked cast. If the extra is absent, words becomes null and buildSubtitles
                // leaves the existing subtitle filter untouched.
                words = (List<FrameTextWord>) data.getSerializableExtra("words");
                buildSubtitles(words);
            } else if (requestCode == 512) {
                if (data != null) {
                    backgroundVideoPath = data.getStringExtra("video_path");
                    imagePath = null;
                    // The preview shows one still frame of the chosen background video; the moving
                    // background is used only when the video is rendered.
                    Bitmap bitmap = VideoUtils.getVideoFrame(backgroundVideoPath);
                    backgroundImageView.setImageBitmap(bitmap);
                }
            } else if (requestCode == 409 && data != null) {
                backgroundVideoPath = null;
                imagePath = data.getStringExtra("image_path");
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                backgroundImageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the confirmation dialog; the activity finishes only if the user
        // confirms.
        confirmDiscard();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titleTv) {
            // Each text dialog starts from the current word config, and its callback replaces both
            // the on-screen view and the matching SubtitleItem template.
            new TextEditDialog(this, titleWord, (textWord, isFirstSetWindowSize) -> applyTitleWord(textWord, isFirstSetWindowSize)).show();
        } else if (id == R.id.desTv) {
            new TextEditDialog(this, desWord, (textWord, isFirstSetWindowSize) -> applyDesWord(textWord, isFirstSetWindowSize)).show();
        } else if (id == R.id.subtitlesTv || id == R.id.addSubtitlesTv) {
            // The subtitle entry and the add button both open the same editor, and its result
            // returns to onActivityResult under requestSubtitleCode.
            VideoSubtitlesActivity.start(this, videoPath, words, requestSubtitleCode);
        } else if (id == R.id.volumeTv) {
            showVolumeDialog();
        } else if (id == R.id.musicTv) {
            showMusicDialog();
        } else if (id == R.id.backgroundTv) {
            showBackgroundDialog();
        } else if (id == R.id.backgroundVideoTv) {
            DynamicBackgroundSelectActivity.launch(context);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EditHelper is set up and copyDefaultAssets runs before initViews, which decodes the
        // default background file and, through the views, the default font path used by initData.
        setContentView(R.layout.activity_d_story_video);
        // Keeps the screen awake while the activity is shown, including during a long render.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EditHelper.init(getApplicationContext(), StoragePaths.getInstance().getRootDir());
        StoragePaths.getInstance().copyDefaultAssets();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the subscription only if one is held and still active.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // ==================== 初始化方法 ====================

    /**
     * 初始化界面视图
     */
    private void initViews() {
        // 初始化标题栏
        initTitleBar("故事视频", this::onBackClick).addAction("合成", new View.OnClickListener() {
            // The title bar action starts a render with whatever the fields and view positions
            // hold at that moment.
            @Override
            public void onClick(View v) {
                startCompose();
            }
        });

        // 获取视图控件
        backgroundImageView = findViewById(R.id.backgroundIv);
        videoFrameView = findViewById(R.id.videoFrameView);
        titleView = findViewById(R.id.titleTv);
        desView = findViewById(R.id.desTv);
        subtitlesView = findViewById(R.id.subtitlesTv);
        contentLayout = findViewById(R.id.contentLayout);
        seekBar = findViewById(R.id.seekBar);
        menuLayout = findViewById(R.id.menuLayout);
        hideMenuView = findViewById(R.id.hideMenu);
        bottomLayout = findViewById(R.id.bottomLayout);
        volumeView = findViewById(R.id.volumeTv);
        addSubtitlesView = findViewById(R.id.addSubtitlesTv);
        musicView = findViewById(R.id.musicTv);
        backgroundButton = findViewById(R.id.backgroundTv);
        backgroundVideoButton = findViewById(R.id.backgroundVideoTv);

        // 设置点击监听器
        titleView.setOnClickListener(this);
        desView.setOnClickListener(this);
        subtitlesView.setOnClickListener(this);
        volumeView.setOnClickListener(this);
        addSubtitlesView.setOnClickListener(this);
        musicView.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        backgroundVideoButton.setOnClickListener(this);

        // 加载默认背景图片
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // CENTER_CROP fills the view. startCompose then takes ViewRectUtil.getDisplayRect of this
        // view as the source rect mapped onto the full 1080x1920 canvas.
        backgroundImageView.setImageBitmap(BitmapFactory.decodeFile(StoragePaths.getInstance().getDefaultBackgroundPath()));

        // 视频位置调节条监听器
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Computed once, when the listener is built, as half of the bar's max at that moment.
            // The mapping below relies on this matching the 100 that layoutRunnable sets, giving
            // 50.
            int max = seekBar.getMax() / 2;
            private boolean firstProgressChange = true;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Drops the first progress callback without moving the frame, such as one raised
                // by the setProgress(50) call in layoutRunnable.
                if (firstProgressChange) {
                    firstProgressChange = false;
                    return;
                }
                // 计算视频帧的新位置
                int topMargin;
                // Maps progress linearly from 2x the offset down to 0. With an offset of 347:
                // progress 0 gives 694, 25 gives 520, 50 gives 347, 75 gives 173 and 100 gives 0.
                if (progress <= max) {
                    topMargin = (int) (videoTopOffset + videoTopOffset * (1f - (float) progress / max));
                } else {
                    topMargin = (int) (videoTopOffset * (1 - (float) (progress - max) / max));
                }
                setViewTopMargin(videoFrameView, topMargin);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 标题拖动监听器（只允许垂直拖动）
        titleView.setCanDragHorizontal(false);
        // Horizontal dragging is off, and each drag end writes the new top into the layout params
        // so the position survives the next layout pass and is what getTop returns at render time.
        titleView.setOnDragListener(new DragTextView.OnDragListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragEnd(int left, int top) {
                setViewTopMargin(titleView, top);
            }
        });

        // 描述拖动监听器（只允许垂直拖动）
        desView.setCanDragHorizontal(false);
        desView.setOnDragListener(new DragTextView.OnDragListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragEnd(int left, int top) {
                setViewTopMargin(desView, top);
            }
        });

        // 字幕拖动监听器（只允许垂直拖动）
        subtitlesView.setCanDragHorizontal(false);
        subtitlesView.setOnDragListener(new DragTextView.OnDragListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragEnd(int left, int top) {
                setViewTopMargin(subtitlesView, top);
                // The subtitle filter stores absolute canvas y values taken from
                // subtitlesView.getTop, so it is rebuilt after every drag of that view.
                buildSubtitles(words);
            }
        });

        hideMenuView.setOnClickListener(this::onHideMenuClick);
        // Returning true consumes every touch on the menu panel, so touches there do not fall
        // through to the views beneath it.
        bottomLayout.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The video path extra is required: loadVideoMeta and extractAudio both read it.
        videoPath = getIntent().getStringExtra("video_path");

        // 初始化字幕文字配置
        titleWord = new FrameTextWord();
        // These sizes are in sp, because TextView.setTextSize with a single argument treats the
        // value as sp.
        titleWord.setTextSize(30);
        desWord = new FrameTextWord();
        desWord.setTextSize(25);

        String fontPath = StoragePaths.getInstance().getDefaultFontPath();
        // Same argument order as in splitSubtitleLines: text, 0, a canvas y, text color,
        // background color, font size and font path.
        titleSubtitle = new SubtitleItem(titleHint, 0, 240, "#ffffff", "#00000000", 140, fontPath);
        desSubtitle = new SubtitleItem(desHint, 0, 1500, "#ffffff", "#00000000", 70, fontPath);


        music = new Music();
        background = new Background();
        // Metadata is read synchronously first; audio extraction then runs asynchronously behind a
        // loading indicator.
        loadVideoMeta();
        extractAudio(videoPath, null);
    }

    /**
     * 加载视频元信息（时长、宽高）
     * 并显示视频第一帧
     */
    private void loadVideoMeta() {
        // On failure the size and duration stay 0 and the error is only logged. layoutRunnable is
        // posted either way, so the view still gets a square frame area.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);

            // 提取视频元数据
            String widthString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // 获取视频第一帧作为预览
            Bitmap frame = mediaMetadataRetriever.getFrameAtTime();
            videoFrameView.setImageBitmap(frame);
            videoFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A null metadata string makes valueOf throw NumberFormatException, which is a
            // subclass of IllegalArgumentException, so the catch below also handles it.
            videoWidth = Integer.valueOf(widthString);
            videoHeight = Integer.valueOf(heightString);
            videoDuration = Long.valueOf(durationString);
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        } finally {
            try {
                // Released in finally so the retriever is freed on both the success and the
                // failure path.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // 等待布局完成后执行后续操作
        videoFrameView.post(layoutRunnable);
    }

    // ==================== UI 方法 ====================

    /**
     * 显示音量调节对话框
     */
    private void showVolumeDialog() {
        VolumeView volumeView = new VolumeView(this);
        // The current volume is passed as a percentage, so 1.0 becomes 100.
        volumeView.attachHandler(volumeHandler, (int) (volumeScale * 100f));
        showMenu(volumeView);
    }

    /**
     * 显示音乐选择对话框
     */
    private void showMusicDialog() {
        MusicView musicView = new MusicView(this);
        musicView.setCallback(music -> onMusicSelected(music));
        musicView.setMusic(music);
        showMenu(musicView);
    }

    /**
     * 显示背景选择对话框
     */
    private void showBackgroundDialog() {
        BackgroundPickerView pickerView = new BackgroundPickerView(this);
        // The picker receives the volume handler together with the value 100.
        pickerView.attachHandler(volumeHandler, 100);
        pickerView.setListener((position, background) -> {
            onBackgroundSelected(position, background);
        });
        showMenu(pickerView);
    }

    /**
     * 隐藏菜单对话框
     */
    private void hideMenu() {
        // Removing the panel's content makes the next showMenu start from an empty container.
        bottomLayout.setVisibility(View.GONE);
        menuLayout.removeAllViews();
    }

    /**
     * 构建标题字幕项列表
     */
    private ArrayList<SubtitleItem> buildTitleSubtitles() {
        // Returns null while the title still reads as the hint, so no title is rendered. Otherwise
        // the text is split line by line from the view's actual layout.
        if (TextUtils.equals(titleHint, titleView.getText().toString().trim())) {
            return null;
        }
        return splitSubtitleLines(titleSubtitle, titleView);
    }

    /**
     * 确认放弃编辑对话框
     */
    private void confirmDiscard() {
        new ConfirmDialog(context, "确定放弃编辑该视频吗？", (dialog, value) -> onDiscardConfirm(dialog, value))
                .setTitle("提示")
                .show();
    }

    /**
     * 显示菜单布局
     */
    private void showMenu(View contentView) {
        // Only one panel is shown at a time; the previous one is removed first.
        menuLayout.removeAllViews();
        menuLayout.addView(contentView);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误提示对话框
     */
    private void showErrorDialog(String text) {
        new ConfirmDialog(context, text, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean firstSetWindowSize) {
                dialog.dismiss();
                if (firstSetWindowSize) {
                    dialog.dismiss();
                }
            }
        }).setPositiveText("确定").setTitle("提示").show();
    }

    // ==================== 数据构建方法 ====================

    /**
     * 构建描述字幕项列表
     */
    private ArrayList<SubtitleItem> buildDesSubtitles() {
        if (TextUtils.equals(desHint, desView.getText().toString().trim())) {
            return null;
        }
        return splitSubtitleLines(desSubtitle, desView);
    }

    /**
     * 隐藏菜单点击事件
     */
    private void onHideMenuClick(View view) {
        hideMenu();
    }

    /**
     * 应用描述文字配置
     */
    private void applyDesWord(FrameTextWord textWord, boolean firstSetWindowSize) {
        // Updates the preview view and the description template together, so what is shown and
        // what is rendered use the same text, color, size and font.
        desWord = textWord;
        desView.setText(desWord.getText());
        desView.setTextColor(Color.parseColor(desWord.getTextColor()));
        desView.setTextSize(desWord.getTextSize());
        desView.setTypeface(StoragePaths.loadTypeface(desWord.getTypeFacePath()));

        // 更新描述字幕项
        desSubtitle.setText(desWord.getText());
        // The template stores the color with the leading # replaced by 0x, so #ff0000 becomes
        // 0xff0000.
        desSubtitle.setTextColor(desWord.getTextColor().replace("#", "0x"));
        desSubtitle.setFontSize(desWord.getTextSize());
        desSubtitle.setFontPath(desWord.getTypeFacePath());
    }

    /**
     * 开始合成视频
     */
    private void startCompose() {
        // The progress dialog is created on the first render and reused on later ones.
        if (progressDialog == null) {
            progressDialog = new DownloadConfirmDialog(this, null);
            progressDialog.setMessage("视频合成中...");
        }
        progressDialog.show();
        // The output file name is a fixed prefix followed by a timestamp in the pattern
        // yyyyMMdd_kkmmss, and .mp4 is appended below.
        outputName = String.format("%s_%s", "AJJ_VIDEO", DateFormat.format("yyyyMMdd_kkmmss", new Date()));
        outputPath = StoragePaths.getInstance().getVideoPath(outputName + ".mp4");

        // 获取背景和视频的变换矩阵
        backgroundMatrix = new Matrix();
        // Copies each PhotoView's current supplementary matrix, which holds the user's zoom and
        // pan, into fresh Matrix objects.
        backgroundImageView.getAttacher().getSuppMatrix(backgroundMatrix);
        videoMatrix = new Matrix();
        videoFrameView.getAttacher().getSuppMatrix(videoMatrix);

        EditHelper editHelper = new EditHelper();

        // 设置背景音乐
        if (music != null && !TextUtils.isEmpty(music.getPath())) {
            // Music is added only when it has a non-empty path. The length is converted from ms to
            // s and the volume to a percentage: 15300 ms becomes 15.3 and 0.8 becomes 80.
            editHelper.setBackgroundAudios(music.getPath(), music.getPosition(), videoDuration / 1000.f, (int) (music.getMusicVolume() * 100));
        }

        // 设置视频背景
        if (imagePath != null) {
            // 使用自定义背景图片
            Rect src = ViewRectUtil.getDisplayRect(backgroundImageView);
            // Precedence is custom image, then background video, then the default image. The
            // destination is always the whole 1080x1920 canvas, and only the final flag marks a
            // video source.
            editHelper.setBackground(imagePath, src, new Rect(0, 0, 1080, 1920), false);
        } else if (backgroundVideoPath != null) {
            // 使用动态背景视频
            Rect src = ViewRectUtil.getDisplayRect(backgroundImageView);
            editHelper.setBackground(backgroundVideoPath, src, new Rect(0, 0, 1080, 1920), true);
        } else {
            // 使用默认背景图片
            Rect src = ViewRectUtil.getDisplayRect(backgroundImageView);
            editHelper.setBackground(StoragePaths.getInstance().getDefaultBackgroundPath(), src, new Rect(0, 0, 1080, 1920), false);
        }

        // 计算视频区域坐标
        Rect videoSrc = ViewRectUtil.getDisplayRect(videoFrameView);
        // Converts the frame's on-screen top to canvas units. With scale 0.667 and top 347, this
        // gives 520.
        int topMargin = (int) (videoFrameView.getTop() / scale);
        // The bottom edge is converted the same way: (347+405)/0.667 gives 1128. The video always
        // spans the full 1080 canvas width.
        int bottomMargin = (int) ((videoFrameView.getTop() + videoFrameView.getHeight()) / scale);
        Rect videoRect = new Rect(0, topMargin, 1080, bottomMargin);

        // 设置视频
        editHelper.setVideo(videoPath, videoSrc, videoRect, (int) (volumeScale * 100));

        // 在后台线程执行视频合成
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // subtitles may still be null if no subtitle result has been built. The title
                    // and description lists are built here, on the worker thread, from the views'
                    // current layouts.
                    editHelper.createVideo(StoryVideoActivity.this,
                            subtitles,
                            buildTitleSubtitles(),
                            buildDesSubtitles(),
                            outputPath, new ComposeListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onProgress(float progress) {
                                    // Listener callbacks switch to the UI thread because they
                                    // touch the dialog. The progress is scaled by 100, so 0.42
                                    // shows as 42.
                                    runOnUiThread(() -> updateProgress(progress));
                                }

                                @Override
                                public void onFailure(String message) {
                                    runOnUiThread(() -> showFailure());
                                }

                                @Override
                                public void onFinish() {
                                    runOnUiThread(() -> finishCompose());
                                }

                                private void updateProgress(float progress) {
                                    progressDialog.setProgress((int) (progress * 100));
                                }

                                private void showFailure() {
                                    progressDialog.dismiss();
                                    showErrorDialog("合成失败");
                                    // On failure the output file is deleted so no partial video
                                    // remains at outputPath.
                                    FileUtils.deletePath(outputPath);
                                }

                                private void finishCompose() {
                                    progressDialog.dismiss();
                                    finishWithPath(outputPath);
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown by createVideo itself gets the same dismiss, error and
                    // delete handling as onFailure.
                    runOnUiThread(() -> onError());
                }
            }

            private void onError() {
                progressDialog.dismiss();
                showErrorDialog("合成失败");
                FileUtils.deletePath(outputPath);
            }
        }).start();
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * 完成合成并返回结果
     */
    private void finishWithPath(String path) {
        // The result is delivered through EventBus, not setResult, under the key path with the
        // type VIDEO_CREATED, and the activity then closes.
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        EventBus.getDefault().post(new EventMessage(EventMessage.VIDEO_CREATED, bundle));
        finish();
    }

    /**
     * 设置视图的顶部边距
     */
    private void setViewTopMargin(View view, int topMargin) {
        // The view's parent must be a ConstraintLayout; otherwise the cast of the layout params
        // fails.
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        p.topMargin = topMargin;
        view.setLayoutParams(p);
    }

    /**
     * 应用标题文字配置
     */
    private void applyTitleWord(FrameTextWord textWord, boolean firstSetWindowSize) {
        titleWord = textWord;
        titleView.setText(titleWord.getText());
        titleView.setTextColor(Color.parseColor(titleWord.getTextColor()));
        titleView.setTextSize(titleWord.getTextSize());
        titleView.setTypeface(StoragePaths.loadTypeface(titleWord.getTypeFacePath()));

        // 更新标题字幕项
        titleSubtitle.setText(titleWord.getText());
        titleSubtitle.setTextColor(titleWord.getTextColor().replace("#", "0x"));
        titleSubtitle.setFontSize(titleWord.getTextSize());
        titleSubtitle.setFontPath(titleWord.getTypeFacePath());
    }

    /**
     * 应用字幕文字配置
     */
    private void applySubtitleWords(List<FrameTextWord> words) {
        // The preview shows only the first entry's text and style. A null or empty list leaves the
        // view unchanged.
        if (words != null && !words.isEmpty()) {
            FrameText word = words.get(0);
            subtitlesView.setText(word.getText());
            subtitlesView.setTextColor(Color.parseColor(word.getTextColor()));
            subtitlesView.setTextSize(word.getTextSize());
            subtitlesView.setTypeface(StoragePaths.loadTypeface(word.getTypeFacePath()));
        }
    }

    /**
     * 音乐选择回调
     */
    private void onMusicSelected(Music music) {
        this.music = music;
        hideMenu();
    }

    /**
     * 背景选择回调
     */
    private void onBackgroundSelected(int index, Background background) {
        // Position 0 opens the image picker activity. Any other position uses the preset's local
        // path: an empty path aborts with a toast, and a missing file goes through
        // DownloadConfirmDialog, whose onConfirm applies the path.
        if (index == 0) {
            // 第一个按钮：选择背景图片
            BackgroundSelectActivity.launch(context);
        } else {
            // 其他：使用所选背景，本地文件不存在时先下载
            String path = background.getPath();
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(context, "文件下载地址错误，选择其他图片试试吧", Toast.LENGTH_LONG).show();
                return;
            }
            if (!FileUtils.existsAt(path)) {
                // The dialog receives the file path and the cover. The background is applied only
                // in onConfirm, so cancelling keeps the previous background.
                new DownloadConfirmDialog(this, new DownloadConfirmDialog.DownloadCallback() {
                    @Override
                    public void onConfirm() {
                        imagePath = path;
                        backgroundVideoPath = null;
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        backgroundImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).create().setSource(path, background.getCover()).setMessage("图片文件下载中...").show();
            } else {
                imagePath = path;
                backgroundVideoPath = null;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                backgroundImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 从视频中提取音频
     */
    private void extractAudio(String videoPath, Runnable runnable) {
        showLoading("正在加载");
        Logger.debug("StoryVideo", "从视频中提取音频=======" + videoPath);
        // A fixed cache file name: each extraction overwrites the previous one, because the
        // command includes -y.
        String destAudioPath = StoragePaths.getInstance().getCacheFile("story_video_audio.wav");
        // ffmpeg arguments: decode the input, write 16-bit little-endian PCM at 16 kHz in mono,
        // and drop the video stream with -vn.
        String[] cmd = {"-i", videoPath, "-acodec", "pcm_s16le", "-ar", "16000", "-ac", "1", "-vn", "-y", destAudioPath};
        try {
            nl.bravobit.ffmpeg.FFmpeg.getInstance(this).execute(cmd, new nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler() {
                @Override
                public void onStart() {
                    Logger.debug("StoryVideo", "从视频中提取音频==onStart");
                }

                @Override
                public void onFailure(String s) {
                    Logger.error("StoryVideo", "从视频中提取音频==onFailure");
                    hideLoading();
                    showErrorDialog("加载失败，请重试");
                }

                @Override
                public void onFinish() {
                    Logger.debug("StoryVideo", "从视频中提取音频==onFinish");
                    // audioPath is assigned in onFinish, after which the loading indicator is
                    // hidden and the optional follow-up runnable runs.
                    audioPath = destAudioPath;
                    hideLoading();
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Logger.debug("StoryVideo", "从视频中提取音频==onSuccess destAudioPath=" + new File(destAudioPath).length());
                }

                @Override
                public void onProgress(String s) {
                    Logger.debug("StoryVideo", "从视频中提取音频==onProgress " + s);
                }
            });
        } catch (Exception e) {
            // An exception while starting the command gets the same hide-loading and error dialog
            // as onFailure.
            e.printStackTrace();
            hideLoading();
            showErrorDialog("加载失败，请重试");
        }
    }

    /**
     * 构建字幕滤镜
     * 
     * 说明：将用户输入的文字转换为字幕滤镜，用于在视频上添加文字
     */
    private void buildSubtitles(List<FrameTextWord> subtitles) {
        // A null or empty list leaves the previous filter in place. Otherwise every entry is
        // wrapped into lines, and the whole filter is replaced with one SubtitleLine per line.
        if (subtitles != null && !subtitles.isEmpty()) {
            int size = subtitles.size();
            ArrayList<SubtitleLine> words = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                FrameTextWord word = subtitles.get(i);
                // The duration in seconds: an entry from 1.0 s to 3.5 s lasts 2.5 s, and all lines
                // of one entry share its start and duration.
                float time = word.getEndTimeS() - word.getStartTimeS();
                // Every entry starts from the single subtitlesView position, converted to canvas
                // units.
                float topMargin = subtitlesView.getTop() / scale;
                // The size goes from sp to px and then to canvas units. At density 2 and scale
                // 0.667, 20 sp becomes 40 px and then 60, and this value is also the font size
                // written to each line.
                float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, word.getTextSize(), this.getResources().getDisplayMetrics()) / scale;

                // 计算文字布局
                TextPaint paint = new TextPaint();
                paint.setTextSize(textSize);

                String text = word.getText();

                // Text wraps at a width of 1026 canvas units, with spacing multiplier 1 and no
                // extra line spacing.
                StaticLayout layout = new StaticLayout(text, paint, 1026, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                int lineCount = layout.getLineCount();
                // lineHeight is the average line height, so height is the layout height rounded
                // down to a multiple of the line count.
                int lineHeight = layout.getHeight() / lineCount;
                int height = lineHeight * lineCount;

                // 限制文字显示在视频范围内
                if (topMargin + height > 1920) {
                    // Keeps the block inside the canvas. Example: a top of 1850 with a height of
                    // 140 becomes 1780.
                    topMargin = 1920 - height;
                }

                // 逐行添加字幕
                for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                    String lineText;
                    // The last line runs to the end of the text and every other line runs to the
                    // next line's start, so trailing spaces or newlines stay in lineText,
                    // untrimmed.
                    if (lineIndex == lineCount - 1) {
                        lineText = text.substring(layout.getLineStart(lineIndex), text.length());
                    } else {
                        lineText = text.substring(layout.getLineStart(lineIndex), layout.getLineStart(lineIndex + 1));
                    }
                    SubtitleLine w = new SubtitleLine();
                    w.setText(lineText);
                    w.setFontPath(word.getTypeFacePath());
                    w.setFontSize((int) textSize);
                    w.setFontColor(word.getTextColor());
                    w.setStartTime(word.getStartTimeS());
                    w.setDuration(time);
                    w.setY((int) (topMargin + lineHeight * lineIndex));
                    words.add(w);
                }
            }
            // The filter is replaced as a whole, so entries that were removed in the editor
            // disappear from the render.
            this.subtitles = new SubtitleFilterBuilder(words);
            // This passes the field this.words rather than the parameter; both refer to the same
            // list when called from onActivityResult and from the drag handler.
            applySubtitleWords(this.words);
        }
    }

    /**
     * 将自定义TextView中的文字拆分成多行
     * 
     * 说明：将用户输入的多行文字拆分成独立的字幕项，每行一个字幕
     */
    private ArrayList<SubtitleItem> splitSubtitleLines(SubtitleItem subtitle, TextView view) {
        // Reads the view's measured layout, so it gives useful results only after layout and once
        // scale is set. If the view has zero lines, the loop does not run and the list is empty.
        ArrayList<SubtitleItem> list = new ArrayList<>();
        float tempViewTop = view.getTop() / scale;
        float tempViewHeight = view.getHeight() / scale;
        float lineCount = view.getLineCount();
        // The view height, padding included, is split evenly per line. Example: a 120 px view with
        // 2 lines at scale 0.667 is 180 units, or 90 per line, so a top of 173 px (259.5 units)
        // puts the lines at 259 and 349.
        float lineHeight = tempViewHeight / lineCount;
        int fontSize = (int) (view.getPaint().getTextSize() / scale);
        Layout layout = view.getLayout();
        String text = view.getText().toString();
        int lineStart = 0;

        // 逐行构建字幕项，每行沿用上一行字幕项的样式
        for (int i = 0; i < lineCount; i++) {
            int lineEnd = layout.getLineEnd(i);
            // getLineEnd includes any trailing break or space, so each line is trimmed, and
            // lineStart moves to that end so no characters are lost or repeated.
            String content = text.substring(lineStart, lineEnd).trim();
            lineStart = lineEnd;
            SubtitleItem word = new SubtitleItem(content, 0, (int) (tempViewTop + lineHeight * i), subtitle.getTextColor(), subtitle.getBackgroundColor(), fontSize, subtitle.getFontPath());
            // Each item copies its style from the previous one; because those values pass through
            // unchanged, every line keeps the template's colors and font.
            subtitle = word;
            word.setType(1);
            
            // 去除提示文字
            if (word.getText().equals(titleHint) || word.getText().equals(desHint)) {
                // Blanks a line that equals either hint, which catches a hint left on one line of
                // a multi-line text that the whole-text check in the build methods would miss.
                word.setText("");
            }
            list.add(word);
        }
        return list;
    }

    /**
     * 确认放弃编辑
     */
    private void onDiscardConfirm(Dialog dialog, boolean ok) {
        // The dialog is dismissed in both cases, and the activity finishes only when ok is true.
        dialog.dismiss();
        if (ok) {
            finish();
        }
    }

    /**
     * 消耗触摸事件
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        // Always reports the touch as consumed, whatever the event is.
        return true;
    }
}
