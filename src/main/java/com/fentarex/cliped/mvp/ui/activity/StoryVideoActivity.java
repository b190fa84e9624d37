/*
 * Hosts a story-video editor screen. On creation it launches VideosSplitActivity to choose a
 * single clip, then lays out a portrait preview made of a background image, a foreground frame
 * that a vertical seek bar slides up and down, and three draggable text views. The Dagger-injected
 * presenter fills in the content by calling this activity's view methods, such as showing images,
 * loading tips and volume resets. In return the activity forwards user choices to the presenter:
 * preview size, video and music volume, audio-to-text lists and any activity result it does not
 * handle itself. Bottom tabs open dialogs that are built on first use and reused, for background,
 * music and volume, and a fourth tab toggles the subtitle. Double-tapping a text view opens an
 * editor whose result restyles that view.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.app.AppDelegate;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.di.component.DaggerStoryVideoComponent;
import com.fentarex.cliped.di.module.StoryVideoModule;
import com.fentarex.cliped.mvp.contract.ImageEditContract;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.model.AudioToString;
import com.fentarex.cliped.mvp.presenter.StoryVideoPresenter;
import com.fentarex.cliped.widge.DragTV;
import com.fentarex.cliped.widge.Ruler;
import com.fentarex.cliped.widge.ZoomImageView;
import com.google.android.material.tabs.TabLayout;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.lansosdk.videoeditor.MediaInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rd.veuisdk.SelectMediaActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Serves as the presenter's editor view, receives double-taps from the DragTV text views, and acts
 * as a one-shot layout listener for the foreground preview.
 */
public class StoryVideoActivity
    extends BaseActivity<StoryVideoPresenter>
    implements ImageEditContract.View, DragTV.DoubleClickListener, ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Selection cap passed to the local music library screen, while MUSIC_LIBRARY_LIMIT is passed to
   * the cloud library screen.
   */
  public static final int MUSIC_SELECT_LIMIT = 20;
  public static final int MUSIC_LIBRARY_LIMIT = 1000;
  /**
   * Request codes for the title editor, the sound-to-text screen and the desc editor.
   * onActivityResult handles these three itself and sends every other code to the presenter.
   */
  public static final int REQUEST_TITLE = 1;
  public static final int REQUEST_SUBTITLE = 2;
  public static final int REQUEST_DESC = 3;
  @BindView(R.id.video_preview)
  ZoomImageView video_preview;
  @BindView(R.id.bg)
  ZoomImageView bg;
  @BindView(R.id.video_priv_root)
  FrameLayout video_priv_root;
  @BindView(R.id.text_root)
  FrameLayout text_root;
  @BindView(R.id.topbar)
  QMUITopBarLayout mTopBarLayout;
  @BindView(R.id.seekbar_layout)
  VerticalSeekBarWrapper seekbar_layout;
  @BindView(R.id.seekBar)
  SeekBar seekBar;
  @BindView(R.id.tab_layout)
  TabLayout tab_layout;
  @BindView(R.id.title)
  DragTV title;
  @BindView(R.id.desc)
  DragTV desc;
  @BindView(R.id.subtitle)
  DragTV subtitle;
  @BindView(R.id.view6)
  Ruler view6;

  /**
   * Rebuilt on every showLoading or showSubTitle call; hideLoading only dismisses it and keeps the
   * reference.
   */
  private QMUITipDialog loadingDialog;

  /**
   * Bottom sheets built on their first use and then kept, so their click listeners are bound only
   * once.
   */
  private Dialog backgroundDialog;
  private Dialog musicDialog;
  /**
   * Last style returned by the text editor for the title and desc views. It stays null until the
   * first edit, or after a result without a style, and in that case a new default with font size
   * 20 is made on the next double-tap.
   */
  private AddTestResultMode titleStyle;
  private AddTestResultMode descStyle;
  /**
   * Created once in showVideoSizeDialog and dismissed in onDestroy.
   */
  private MaterialDialog sizeDialog;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerStoryVideoComponent
        .builder()
        .appComponent(appComponent)
        .storyVideoModule(new StoryVideoModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Starts clip selection before the superclass setup runs. Its result arrives with request code
    // 191, which onActivityResult does not match, so it goes to the presenter.
    Intent intent = new Intent(this, VideosSplitActivity.class);
    intent.putExtra("requestCode", 191);
    intent.putExtra(VideosSplitActivity.maxInputCountKey, 1);
    // Allows 200000 in debuggable builds and 100000 otherwise.
    intent.putExtra(VideosSplitActivity.maxTimeLengthKey, AppDelegate.isDebuggable(AppDelegate.getApplication()) ? 200000 : 100000);
    startActivityForResult(intent, 191);

    super.onCreate(savedInstanceState);
  }

  @Override
  public void showMainImage(Bitmap mainImage) {
    // The presenter's main image goes to the background view and its sub image to the foreground
    // preview. Note that getZoomImageView returns the foreground preview and getSubImage returns
    // the background view.
    bg.setImageBitmap(mainImage);
  }

  @Override
  public void showSubImage(Bitmap subImage) {
    video_preview.setImageBitmap(subImage);
  }

  private void setDefaultBackground() {
    // Placeholder background shown until the presenter supplies a main image.
    Bitmap inSample = BitmapFactory.decodeResource(getResources(), R.drawable.story_video_default_bg);
    bg.setImageBitmap(inSample);
  }

  @Override
  public ZoomImageView getZoomImageView() {
    return video_preview;
  }

  @Override
  public ZoomImageView getSubImage() {
    return bg;
  }

  @Override
  public DragTV getDragLeft() {
    return title;
  }

  @Override
  public DragTV getDragCenter() {
    return desc;
  }

  @Override
  public void showTitle(String title) {
    // Passes a null style to the subtitle before setting its text, so the new title is shown
    // without a custom style from the editor.
    showTestResult(null);
    subtitle.setText(title);
    desc.requestLayout();
  }

  @Override
  public void showTestResult(AddTestResultMode res) {
    // Hands the style, which can be null as in showTitle, straight to the subtitle view.
    subtitle.setTextStyle(res);
    desc.requestLayout();
  }

  @Override
  public DragTV getDragRight() {
    return subtitle;
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    // The translucent status bar lets the layout draw behind it on KitKat and newer. The returned
    // id names this screen's layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    return R.layout.activity_story_video;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void showLoading() {
    // Any existing dialog is dismissed and replaced, so repeated calls never stack dialogs. After
    // this block the second null check always passes.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    if (loadingDialog == null) {
      loadingDialog = new QMUITipDialog.Builder(this)
          .setTipWord("等待中~")
          .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
          .create();
      // Cannot be closed with back or an outside touch, so only hideLoading or a later show call
      // removes it.
      loadingDialog.setCancelable(false);
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    loadingDialog.show();
  }

  @Override
  public void showSubTitle(String loadingTips) {
    // Same replace-and-show flow as showLoading, but it shows the caller's tip text.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    if (loadingDialog == null) {
      loadingDialog = new QMUITipDialog.Builder(this)
          .setTipWord(loadingTips)
          .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
          .create();
      loadingDialog.setCancelable(false);
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    loadingDialog.show();
  }

  @Override
  public void hideLoading() {
    // Keeps the reference; the next show call dismisses it again and builds a new one.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    if (sizeDialog != null) {
      sizeDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public void killMyself() {
    finish();
  }


  public void showVideoSizeDialog(Context context) {
    MediaInfo mediaInfo = mPresenter.getMediaInfo();
    // The dialog and its cancel button are built only once. The option states and click listeners
    // below are set again on every show.
    if (sizeDialog == null) {
      sizeDialog = new MaterialDialog.Builder(context)
          .customView(R.layout.dialog_video_size_select, false).build();
      sizeDialog.findViewById(R.id.iv_cancel_export_size).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          sizeDialog.dismiss();
        }
      });
    }
    sizeDialog.show();
    final View view = sizeDialog.getCustomView();
    final RelativeLayout rl_1080 = view.findViewById(R.id.rl_1080);
    final RelativeLayout rl_720 = view.findViewById(R.id.rl_720);
    final RelativeLayout rl_480 = view.findViewById(R.id.rl_480);
    final RelativeLayout[] views = {rl_1080, rl_720, rl_480};
    // Every option is reset to enabled, with tag "", before the checks, so the state from an
    // earlier clip does not carry over.
    rl_1080.setBackgroundResource(R.drawable.selector_video_size_bg);
    rl_720.setBackgroundResource(R.drawable.selector_video_size_bg);
    rl_480.setBackgroundResource(R.drawable.selector_video_size_bg);
    rl_1080.setTag("");
    rl_720.setTag("");
    rl_480.setTag("");
    // A null tag marks an option as disabled, and 480 is never disabled. For a 720x1280 clip, both
    // outer checks pass but the 1080x1920 check fails, so only 1080 is disabled. For a 600x1000
    // clip, the first check passes and the second fails, so both 1080 and 720 are disabled.
    if (mediaInfo.getWidth() >= 540 && mediaInfo.getHeight() >= 960) {
      if (mediaInfo.getWidth() >= 720 && mediaInfo.getHeight() >= 1280) {
        if (mediaInfo.getWidth() < 1080 || mediaInfo.getHeight() < 1920) {
          rl_1080.setBackgroundResource(R.drawable.selector_video_size_bg_disable_select);
          rl_1080.setTag(null);
        }
      } else {
        rl_1080.setBackgroundResource(R.drawable.selector_video_size_bg_disable_select);
        rl_720.setBackgroundResource(R.drawable.selector_video_size_bg_disable_select);
        rl_1080.setTag(null);
        rl_720.setTag(null);
      }
    } else {
      rl_1080.setBackgroundResource(R.drawable.selector_video_size_bg_disable_select);
      rl_720.setBackgroundResource(R.drawable.selector_video_size_bg_disable_select);
      rl_1080.setTag(null);
      rl_720.setTag(null);
    }
    // One listener serves all three rows. A null tag shows a toast and keeps the current size.
    // Otherwise the chosen row is activated and the others are cleared, the presenter gets the pad
    // size and regenerates the preview, and the dialog closes.
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_1080) {
          if (v.getTag() == null) {
            Toast.makeText(StoryVideoActivity.this, "您导入的视频清晰度较低,不支持超清模式~", Toast.LENGTH_LONG).show();
            return;
          }
          views[0].setActivated(true);
          views[1].setActivated(false);
          views[2].setActivated(false);
          mPresenter.setPadSize(1080, 1920);
          mPresenter.generatePreview();
          sizeDialog.dismiss();
        } else if (i == R.id.rl_720) {
          //高清
          if (v.getTag() == null) {
            Toast.makeText(StoryVideoActivity.this, "您导入的视频清晰度较低,不支持高清模式~", Toast.LENGTH_LONG).show();
            return;
          }
          views[1].setActivated(true);
          views[0].setActivated(false);
          views[2].setActivated(false);
          mPresenter.setPadSize(720, 1280);
          mPresenter.generatePreview();
          sizeDialog.dismiss();
        } else if (i == R.id.rl_480) {
          //普通
          views[2].setActivated(true);
          views[1].setActivated(false);
          views[0].setActivated(false);
          // The lowest option uses 540x960, the same minimum size tested above.
          mPresenter.setPadSize(540, 960);
          mPresenter.generatePreview();
          sizeDialog.dismiss();
        }
      }
    };
    views[0].setOnClickListener(clickListener);
    views[1].setOnClickListener(clickListener);
    views[2].setOnClickListener(clickListener);
    ((TextView) view.findViewById(R.id.tv_title)).setText("选择预览清晰度");
  }

  @Override
  protected void initView() {
    // Runs the screen setup: the top bar, the preview box size, the seek bar position, the tabs
    // and the default background.
    video_preview.setType(1);
    Button button = mTopBarLayout.addRightTextButton("预览", R.id.main_bottom);
    button.setTextColor(0xFFFFFFFF);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showVideoSizeDialog(StoryVideoActivity.this);
      }
    });
    mTopBarLayout.addLeftBackImageButton()
        .setOnClickListener(v -> StoryVideoActivity.this.onBackClicked(v));
    mTopBarLayout.setTitle("故事视频");
    mTopBarLayout.setBackgroundColor(Color.parseColor("#161622"));
    // The preview box height is the current preview width times 1.7777, roughly 16:9 portrait. For
    // example, a width of 1080 gives 1919.9, which rounds to 1920. The root gets this height, and
    // the text layer and background get both sizes.
    float width = video_preview.getWidth();
    float v = width * 1.7777F;
    ViewGroup.LayoutParams layoutParams1 = video_priv_root.getLayoutParams();
    layoutParams1.height = Math.round(v);
    ViewGroup.LayoutParams layoutParams2 = text_root.getLayoutParams();
    layoutParams2.width = Math.round(width);
    layoutParams2.height = Math.round(v);

    ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
    layoutParams.width = Math.round(width);
    layoutParams.height = Math.round(v);
    // positionSeekBar reads the root's current bounds.
    positionSeekBar();
    seekbar_layout.setVisibility(View.VISIBLE);
    initSeekBar();
    initTabs();
    setDefaultBackground();
  }

  private void onBackClicked(View v) {
    killMyself();
  }

  private void positionSeekBar() {
    // Places the wrapper beside the root, 10dp to its right, at half the root's height and centred
    // on it. For example, top 100 and height 1920 give height2 960 and topMargin 100 + 960 - 480 =
    // 580, so the bar spans 580 to 1540 around the root's middle at 1060.
    int top = video_priv_root.getTop();

    float height = video_priv_root.getHeight();
    //高度设为预览区域高度的一半
    int height2 = Math.round(height * 1.f / 2);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        height2);
    int topMargin = top + height2 - height2 / 2;
    int value = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getApplicationContext(), 10);
    layoutParams.topMargin = topMargin;
    layoutParams.leftMargin = video_priv_root.getLeft() + video_priv_root.getWidth() + value;
    seekbar_layout.setLayoutParams(layoutParams);

  }

  private void initSeekBar() {
    // Starts at the middle. The progress is set before the listener is attached, so this does not
    // move the preview.
    seekBar.setProgress(50);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the preview.
        if (fromUser) {
          //按进度 0-100 把预览图在可移动的高度内向下移动
          int maxHeight = video_priv_root.getHeight() - video_preview.getHeight();
          if (progress <= 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(video_preview.getWidth(),
                video_preview.getHeight());

            params.topMargin = 0;
            params.leftMargin = video_preview.getLeft();
            // Removing before adding keeps at most one registration of this activity. Its
            // onGlobalLayout then runs once after the new params have been laid out.
            video_preview.getViewTreeObserver()
                .removeGlobalOnLayoutListener(StoryVideoActivity.this);
            video_preview.getViewTreeObserver()
                .addOnGlobalLayoutListener(StoryVideoActivity.this);
            video_preview.setLayoutParams(params);
          } else {

            video_preview.getViewTreeObserver()
                .removeGlobalOnLayoutListener(StoryVideoActivity.this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(video_preview.getWidth(),
                video_preview.getHeight());
            float v = (progress * 1.f) / 100;

            params.topMargin = Math.round((maxHeight * (v)));

            // Keeps the current left offset so that only the vertical position changes.
            params.leftMargin = video_preview.getLeft();
            video_preview.getViewTreeObserver()
                .addOnGlobalLayoutListener(StoryVideoActivity.this);
            video_preview.setLayoutParams(params);
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }


  private void initTabs() {
    // Selected and unselected tabs use the same text colour.
    tab_layout.setTabTextColors(0xffffffff, 0xffffffff);
    int transparentColor = ContextCompat.getColor(this, R.color.transparent);

    // The order of covers and names sets tab positions 0 to 3, which onTabClicked switches on.
    int[] covers = new int[]{R.drawable.set_background, R.drawable.music_library, R.drawable.sound_volume, R.drawable.enable_text};
    String[] names = new String[]{"背景", "配乐", "音量", "字幕"};

    TabLayout.Tab tab;
    for (int i = 0; i < covers.length; i++) {
      tab = tab_layout.newTab();
      tab.setIcon(covers[i]);
      tab.setText(names[i]);
      tab.view.setBackgroundColor(transparentColor);
      tab_layout.addTab(tab);
    }

    tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        onTabClicked(tab);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        // Reselection also runs the action, so tapping the current tab again reopens its dialog or
        // toggles the subtitle again.
        onTabClicked(tab);
      }
    });
    title.setDoubleClickEvent(this);
    desc.setDoubleClickEvent(this);
    subtitle.setDoubleClickEvent(this);
  }


  private void onTabClicked(TabLayout.Tab tab) {
    timber.log.Timber.e("tab " + tab.getPosition());
    switch (tab.getPosition()) {
      case 0:
        //背景
        showBackgroundDialog();
        break;
      case 1:
        //配乐
        showMusicDialog();
        break;
      case 2:
        //音量
        showVolumeDialog();
        break;
      case 3:
        //字幕
        int visibility = subtitle.getVisibility();
        tab.setIcon(visibility != View.VISIBLE ? R.drawable.enable_text : R.drawable.disable_text);
        subtitle.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        break;
      default:
        break;
    }
  }

  private void showBackgroundDialog() {
    // Built only on the first tap; later taps just show it again.
    if (backgroundDialog == null) {
      backgroundDialog = new Dialog(this, R.style.DialogTheme2);
      backgroundDialog.setContentView(R.layout.story_selectbg_dialog);
      setupDialogWindow(backgroundDialog);
      backgroundDialog.findViewById(R.id.local)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(StoryVideoActivity.this, SelectMediaActivity.class);
              intent.putExtra("album_format_type", 2);
              intent.putExtra("param_limit_min", 1);
              intent.putExtra("album_only", true);
              // The result for code 939 is passed to the presenter by onActivityResult.
              startActivityForResult(intent, 939);
              backgroundDialog.dismiss();
            }
          });
      backgroundDialog.findViewById(R.id.library)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The result for 9219 also reaches the presenter through the default branch of
              // onActivityResult.
              DouCeResourceLibraryActivity.startImageLibrary(1, 9219, StoryVideoActivity.this);
              backgroundDialog.dismiss();
            }
          });
      bindDialogCancel(backgroundDialog);
    }
    backgroundDialog.show();

  }

  private void showMusicDialog() {
    if (musicDialog == null) {
      musicDialog = new Dialog(this, R.style.DialogTheme2);
      musicDialog.setContentView(R.layout.story_select_music_dialog);
      setupDialogWindow(musicDialog);
      musicDialog.findViewById(R.id.local)
          .setOnClickListener(v -> openMusicLocalPicker(v));
      musicDialog.findViewById(R.id.library)
          .setOnClickListener(v -> openMusicLibrary(v));
      bindDialogCancel(musicDialog);
    }
    musicDialog.show();
  }

  private void openMusicLocalPicker(View v) {
    DouCeResourceLibraryActivity.startLocalMusicLibrary(1, -1, MUSIC_SELECT_LIMIT, StoryVideoActivity.this);
    musicDialog.dismiss();
  }

  private void openMusicLibrary(View v) {
    DouCeResourceLibraryActivity.startCloudMusicLibrary(1, -1, MUSIC_LIBRARY_LIMIT, StoryVideoActivity.this);
    musicDialog.dismiss();
  }

  private void bindDialogCancel(final Dialog dialog) {
    // Each sheet's layout must contain a view with id cancle, which simply dismisses that sheet.
    dialog.findViewById(R.id.cancle).setOnClickListener(v -> dismissDialog(dialog, v));
  }

  private static void dismissDialog(Dialog dialog, View v) {
    dialog.dismiss();
  }

  private void setupDialogWindow(Dialog dialog) {
    // Anchors the sheet at the bottom of the screen and sets MATCH_PARENT as the width in the
    // window attributes.
    Window window = dialog.getWindow();

    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

  }

  private Dialog volumeDialog;
  /**
   * Music volume to apply when the volume sheet is first built; 0 means nothing is pending.
   */
  int pendingMusicVolume = 0;

  @Override
  public void resetVolumeProgress() {
    // If the sheet does not exist yet, 50 is held for showVolumeDialog to apply when it builds the
    // sheet. Otherwise the music bar is set directly, which also sends 50 to the presenter through
    // its listener, and nothing stays pending.
    pendingMusicVolume = 50;
    if (volumeDialog != null) {
      SeekBar seekBar = volumeDialog.findViewById(R.id.seekbar_volume_music);
      seekBar.setProgress(50);
      pendingMusicVolume = 0;
    }
  }

  private void showVolumeDialog() {
    if (volumeDialog == null) {
      volumeDialog = new Dialog(this, R.style.DialogTheme2);
      volumeDialog.setContentView(R.layout.layout_story_volume_dialog);
      setupDialogWindow(volumeDialog);
      SeekBar seekBar = volumeDialog.findViewById(R.id.seekbar_volume_video);
      // Neither volume listener checks fromUser, so progress changes made in code also reach the
      // presenter.
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          mPresenter.setVideoVolume(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
      SeekBar musicSeekBar = volumeDialog.findViewById(R.id.seekbar_volume_music);
      musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          mPresenter.setMusicVolume(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
      // Applies a reset that was requested before the sheet existed. The listener is already
      // attached at this point, so the presenter receives the value.
      if (pendingMusicVolume != 0) {
        musicSeekBar.setProgress(pendingMusicVolume);
        pendingMusicVolume = 0;
      }
      volumeDialog.findViewById(R.id.seekbar_volume_music)
          .setOnClickListener(v -> onVolumeMusicClick(v));
    }
    volumeDialog.show();
  }

  private static void onVolumeMusicClick(View v) {

  }

  @Override
  public void onGlobalLayout() {
    // One-shot: unregisters itself, then lets the preview react to its new layout.
    if (video_preview != null) {
      video_preview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      video_preview.onGlobalLayout();
    }
  }

  @Override
  public void onDoubleClicke(View v) {
    timber.log.Timber.e("双击 text View ");
    Intent intent = new Intent(this, AddTextActivity.class);

    switch (v.getId()) {
      case R.id.title:
        // Creates a default style with font size 20 on the first edit; later edits resend the last
        // style returned.
        if (titleStyle == null) {
          titleStyle = new AddTestResultMode();
          titleStyle.setFontSize(20);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", titleStyle);
        intent.putExtras(bundle);
        intent.putExtra("requestCode", REQUEST_TITLE);
        startActivityForResult(intent, REQUEST_TITLE);
        break;
      case R.id.desc:

        if (descStyle == null) {
          descStyle = new AddTestResultMode();
          descStyle.setFontSize(20);
        }
        Bundle bundle1 = new Bundle();
        // Copies the view's current text into the style so the editor opens with it; the title
        // branch does not do this.
        descStyle.setText(desc.getText()
            .toString());
        bundle1.putSerializable("obj", descStyle);
        intent.putExtras(bundle1);
        intent.putExtra("requestCode", REQUEST_DESC);
        startActivityForResult(intent, REQUEST_DESC);
        break;
      case R.id.subtitle:
        Intent intent1 = new Intent(this, SoundToTextActivity.class);
        intent1.putExtra("requestCode", REQUEST_SUBTITLE);
        List<AudioToString> audioList = mPresenter.getAudioList();
        if (audioList != null) {
          // The list is passed through GlobalCache, not the Intent, keyed by its hash code. The
          // key is sent as cacheKey and read back in handleCachedAudioResult. If there is no list,
          // no key is sent.
          String key = String.valueOf(audioList.hashCode());
          intent1.putExtra("cacheKey", key);
          GlobalCache.put(key, audioList);
        }
        intent1.putExtra("path", mPresenter.getVideoPath());
        startActivityForResult(intent1, REQUEST_SUBTITLE);

        break;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // A missing result Intent returns here, before any handler and before the superclass call.
    if (data == null) return;
    switch (requestCode) {
      // The three editor codes are handled here whatever the resultCode is. Every other code,
      // including 191, 939 and 9219, goes to the presenter.
      case REQUEST_TITLE:
        handleTitleResult(data);
        break;
      case REQUEST_SUBTITLE:
        handleCachedAudioResult(data);
        break;
      case REQUEST_DESC:
        handleDescResult(data);
        break;
      default:
        mPresenter.handleActivityResult(requestCode, resultCode, data);
        break;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  private void handleCachedAudioResult(Intent data) {
    // Only a non-empty key whose entry is still cached updates the presenter. The entry is then
    // removed so the cache stops holding the list.
    String key = data.getStringExtra("cacheKey");
    if (!TextUtils.isEmpty(key)) {
      Object object = GlobalCache.get(key);
      if (object != null) {
        // The cast is unchecked and depends on the entry under this key being a List of
        // AudioToString.
        List<AudioToString> list = (List<AudioToString>) object;
        GlobalCache.remove(key);
        mPresenter.setAudioList(list);
      }
    }
  }

  private void handleDescResult(@org.jetbrains.annotations.NotNull Intent data) {
    Serializable serializable = data.getSerializableExtra("obj");
    // A missing obj, or one of another type, clears the style, so the next double-tap starts again
    // from the default.
    if (serializable instanceof AddTestResultMode) {
      descStyle = (AddTestResultMode) serializable;
      desc.setTextStyle(descStyle);
    } else {
      desc.setTextStyle(null);
      descStyle = null;
    }
    desc.requestLayout();
  }

  private void handleTitleResult(@org.jetbrains.annotations.NotNull Intent data) {
    Serializable serializable = data.getSerializableExtra("obj");
    // Handles the title view the same way handleDescResult handles desc.
    if (serializable instanceof AddTestResultMode) {
      titleStyle = (AddTestResultMode) serializable;
      title.setTextStyle(titleStyle);
    } else {
      title.setTextStyle(null);
      titleStyle = null;
    }
    title.requestLayout();
  }

  @Override
  public void onPrepared() {

  }
}
