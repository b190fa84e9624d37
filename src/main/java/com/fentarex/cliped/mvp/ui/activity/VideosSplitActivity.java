/*
 * Runs a video-trimming screen that opens a media picker as it is created and forwards the
 * picker's result to the presenter. After super.onCreate it asks the presenter to create a player.
 * As the view side of VideoEditContract, it lets the presenter drive it through showVideoModes,
 * findSegmentIndex, updateTimeline and the dialog methods. It reports user input back the other
 * way. Strip scrolls and border drags become updateSplit(start, length) in the strip's scroll
 * coordinates, scaling becomes onSplitChanged, list taps become selectVideo and the TextureView's
 * surface goes to setSurfaceTexture. All dialog methods share one loadingDialog field, and
 * playback is paused in onPause and reset in onDestroy.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.log.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.component.DaggerVideosSplitComponent;
import com.fentarex.cliped.di.module.VideosSplitModule;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.VideoMode;
import com.fentarex.cliped.basic.view.ThumbnailView;
import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.fentarex.cliped.mvp.presenter.VideosSplitPresenter;
import com.fentarex.cliped.mvp.ui.adapter.ListAdpater;
import com.fentarex.cliped.utils.BitmapDiskCache;
import com.fentarex.cliped.widge.DouCeHorizontalScrollView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rd.veuisdk.SelectMediaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 视频简单裁剪
 */
public class VideosSplitActivity extends BaseActivity<VideosSplitPresenter> implements DialogInterface.OnCancelListener, VideoEditContract.VideoEditView {

    //最多剪辑数量
    public static String maxInputCountKey = "MAX_INPUT_COUNT";
    //最大时间长度
    public static String maxTimeLengthKey = "MAX_TIME_LENGTH";
    /**
     * These view fields are filled from the layout by VideosSplitActivity_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.iv_pause)
    ImageView iv_pause;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.cur_split_time)
    TextView cur_split_time;
    @BindView(R.id.id_videoseek_texturerenderview)
    FrameLayout id_videoseek_texturerenderview;
    @BindView(R.id.video_view)
    TextureView video_view;
    @BindView(R.id.list_bottm)
    RecyclerView list_bottm;
    @BindView(R.id.thumb_root)
    FrameLayout thumb_root;
    @BindView(R.id.id_videoseek_thumbnailview)
    ThumbnailView id_videoseek_thumbnailview;

    @BindView(R.id.id_videoseek_thumbnail_layout)
    DouCeHorizontalScrollView id_videoseek_thumbnail_layout;
    @BindView(R.id.thub_content)
    LinearLayout thub_content;

    //系统默认加载框
    private QMUITipDialog loadingDialog;

    /**
     * The adapter is created with the activity, so it already exists when initView attaches it to
     * list_bottm.
     */
    private ListAdpater listAdapter = new ListAdpater();


    /**
     * This getter and the ones like it hand bound views to the presenter through the VideoEditView
     * contract.
     */
    @Override
    public DouCeHorizontalScrollView getScrollView() {
        return id_videoseek_thumbnail_layout;
    }

    @Override
    public ThumbnailView getThumbnailView() {
        return id_videoseek_thumbnailview;
    }

    //设置时长
    @Override
    public void updateTimeline(float start, float end, int thubWidth) {
        // start and end are fractions of thubWidth. For example, start 0.25 and end 0.5 with
        // thubWidth 800 scroll the strip to 200 px and set the right interval to 200. The left
        // interval is reset to 0 so the selection begins at the scrolled edge.
        id_videoseek_thumbnail_layout.scrollTo(Math.round(start * thubWidth), 0);
        id_videoseek_thumbnailview.setLeftInterval(0);
        id_videoseek_thumbnailview.setRightInterval(thubWidth * (end - start));
    }


    /**
     * Builds the Dagger component from the app component and a module wrapping this view, then
     * injects this activity's members.
     */
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerVideosSplitComponent //如找不到该类,请编译一下项目
                .builder()
                .setAppComponent(appComponent)
                .setModule(new VideosSplitModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource to inflate and makes the status bar translucent before the
     * layout is set.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_videos_split;
    }


    //进入媒资
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The media picker is started before super.onCreate. The presenter is used only after
        // super.onCreate has run.
        startMediaSelection();
        super.onCreate(savedInstanceState);
        mPresenter.createPlayer();

    }

    private void startMediaSelection() {
        Intent intent = new Intent(VideosSplitActivity.this, SelectMediaActivity.class);
        intent.putExtra("album_format_type", 1);
        intent.putExtra("param_limit_min", 1);
        // The picker's maximum count comes from this activity's own intent under maxInputCountKey
        // and falls back to 1 when the extra is absent.
        intent.putExtra("append_max", getIntent().getIntExtra(maxInputCountKey, 1));
        intent.putExtra("album_only", true);
        // onActivityResult receives this request code, and the presenter's handleActivityResult
        // decides what to do with it.
        VideosSplitActivity.this.startActivityForResult(intent, 919);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The presenter may still be null here, so the call is guarded, and super still receives
        // every result.
        if (mPresenter != null) {
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /****generate [显示进度框,及取消事件监听] utils****/
    @Override
    public void showLoading() {
        // Each of the three show methods dismisses any current dialog and builds a new one, so at
        // most one dialog is referenced at a time. This one cannot be cancelled by back or by an
        // outside touch.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setTipWord("等待中~")
                    .setIconType(1)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void showTitle(String title) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setTipWord(title)
                    .setIconType(1)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * This is the only dialog method that registers this activity as cancel listener. The cancel
     * flag decides whether back can dismiss it, which then triggers onCancel.
     */
    @Override
    public void setItemChecked(String title, boolean cancel) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setTipWord(title)
                    .setIconType(1)
                    .create();
            loadingDialog.setCancelable(cancel);
            loadingDialog.setOnCancelListener(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void refreshThumbnails() {
        // Presenter callback that shows a fixed duration-limit message as a snackbar.
        showMessage("视频时长不能超过100秒~");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The dialog is dismissed and the player reset after super.onDestroy. The presenter is
        // null-checked because it may never have been set.
        releasePresenter();
    }

    /**
     * 释放资源
     */
    private void releasePresenter() {
        if (mPresenter != null) {
            mPresenter.resetPlayer();
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is dismissed but the reference is kept. The next show call dismisses it again
        // and replaces it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails with an exception for a null message before the snackbar is shown.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void initView() {
        // A horizontal, non-reversed layout makes the video modes a single scrolling row.
        list_bottm.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list_bottm.setAdapter(listAdapter);
        mTopBarLayout.setTitle("视频剪辑");
        // The back button goes through onBackPressed, so the presenter's finishWithResult runs for
        // toolbar back as well as hardware back.
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        Button nextButton = mTopBarLayout.addRightTextButton("下一步", R.id.mine_right);
        mTopBarLayout.setBackgroundColor(Color.parseColor("#161622"));
        nextButton.setTextColor(Color.WHITE);
        nextButton.setOnClickListener(this::onNextClicked);

        // Dragging a border of the thumbnail view reports the new selection to the presenter.
        id_videoseek_thumbnailview.setOnScrollBorderListener(new ThumbnailView.ScrollBorderListener() {
            @Override
            public void onScrollBorder(float startInterval, float endInterval) {
                Logger.e("OnScrollBorder");
                // For example, scrollX 120, left interval 30 and borders at 30 and 230 give start
                // 150 and length 200.
                float x = id_videoseek_thumbnail_layout.getScrollX();
                // The selection start is the scroll layout's scroll offset plus the left interval.
                // Its length is the span between the two borders.
                mPresenter.updateSplit(x + id_videoseek_thumbnailview.getLeftInterval(), endInterval - startInterval);
            }

            @Override
            public void onScrollFinished() {


            }
        });

        // The tapped position indexes the adapter's current data list. The highlighted row is set
        // later, when findSegmentIndex calls setSelectedPosition.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                VideoMode item = listAdapter.getData().get(i);
                mPresenter.selectVideo(item);
            }
        });


        // Available, size-changed and updated events all pass the same texture to the presenter.
        // The updated event fires on every new frame, so it is passed again and again.
        video_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mPresenter.setSurfaceTexture(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                mPresenter.setSurfaceTexture(surfaceTexture);

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells the TextureView not to release the SurfaceTexture itself
                // when it is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                mPresenter.setSurfaceTexture(surfaceTexture);
            }
        });


        // The pause overlay hides itself before playback starts. hideControls and findSegmentIndex
        // make it visible again.
        iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                mPresenter.play();
            }
        });

        id_videoseek_thumbnail_layout.setOnScrollChanged(new DouCeHorizontalScrollView.ScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                Logger.e("onScrollChanged " + l + " " + t + " " + oldl + " " + oldt);

                // Scrolling keeps the selection width and moves its start. With left interval 0,
                // right interval 200 and scroll offset 200, the presenter gets start 200 and
                // length 200.
                float startLeft = id_videoseek_thumbnailview.getLeftInterval();
                mPresenter.updateSplit(startLeft + l, id_videoseek_thumbnailview.getRightInterval() - startLeft);
            }
        });
        // Scaling the strip reports a duration value straight to the presenter's onSplitChanged.
        id_videoseek_thumbnail_layout.setCallback(new DouCeHorizontalScrollView.ScaleListener() {
            @Override
            public void onScaled(float duration) {
                mPresenter.onSplitChanged(duration);
            }
        });
    }


    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    private void onNextClicked(View view) {
        mPresenter.onNextClicked();
    }

    @Override
    public void showVideoModes(List<VideoMode> videoModes) {
        // setNewData replaces the whole list, and the explicit notify then redraws every row.
        listAdapter.setNewData(videoModes);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The presenter is notified before super.onBackPressed runs.
        mPresenter.finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because onPause can run before a presenter exists.
        if (mPresenter != null) {
            mPresenter.pause();
        }
    }

    @Override
    public int findSegmentIndex(ArrayList<String> paths, BitmapDiskCache bitmapDiskCache, int selectedPosition) {
        // Rebuilds the thumbnail strip from scratch, clears the loading dialog, shows the play
        // overlay and marks the selected list row. It returns the strip's total width.
        thub_content.removeAllViews();

        int thumbSize = 15;
        // Each thumbnail is one fifteenth of thumb_root's width, using integer division. A width
        // of 610 gives 40 per item, and 20 paths then give a total width of 800.
        int itemWidht = thumb_root.getWidth() / thumbSize;

        int allWidth = 0;

        for (int i = 0; i < paths.size(); i++) {
            String p = paths.get(i);
            ImageView imageView = new ImageView(VideosSplitActivity.this);
            // Each bitmap is looked up in the disk cache by its path string. Its own height sets
            // the item height.
            Bitmap bitmap = bitmapDiskCache.getBitmap(String.valueOf(p));
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            thub_content.addView(imageView, new LinearLayout.LayoutParams(itemWidht, bitmap.getHeight()));

            allWidth = allWidth + itemWidht;
        }
        // The strip is resized to the summed item width, so it can scroll past thumb_root's
        // visible width.
        thub_content.setLayoutParams(new FrameLayout.LayoutParams(allWidth, thumb_root.getHeight()));


        if (iv_pause != null) {
            iv_pause.setVisibility(View.VISIBLE);
        }
        hideLoading();

        listAdapter.setSelectedPosition(selectedPosition);
        return allWidth;
    }

    @Override
    public void showVideoPath(String path) {
        time.setText(path);
    }


    /**
     * getTextureView hands the presenter the TextureView that is bound to video_view.
     */
    @Override
    public TextureView getTextureView() {
        return video_view;
    }

    @Override
    public void hideControls() {
        // Despite its name, this shows the play overlay so the user can resume.
        if (iv_pause != null) {
            iv_pause.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public FrameLayout getFrameContainer() {
        return thumb_root;
    }

    @Override
    public LinearLayout getTrackLayout() {
        return thub_content;
    }

    @Override
    public void showError(String msg) {
        cur_split_time.setText(msg);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Swaps the cancellable dialog for a non-cancellable one while the presenter closes the
        // editor.
        showTitle("取消中,请稍候~");
        mPresenter.closeEditor();
    }
}
