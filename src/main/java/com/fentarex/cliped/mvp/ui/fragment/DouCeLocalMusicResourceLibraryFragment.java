/*
 * Lists local music for picking, either audio taken from a video or tracks from the media store,
 * chosen in initData by whether the intent carries videoPath. The presenter reports back through
 * showLoading, showContentList, showEmptyText and hideContent, and the top bar scan button asks
 * the presenter to check permission. Playback is handled by a SplitMusicPlayer built in initView;
 * showContentList resets its state whenever the list is replaced, and onPause and onDestroy pause
 * and stop it.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.component.MusicLibraryComponent;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.mvp.contract.ContentListContract;
import com.fentarex.cliped.mvp.presenter.DouCeLocalMusicResourceLibraryPresenter;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.fentarex.cliped.mvp.ui.adapter.MusicResAdpater;
import com.fentarex.cliped.utils.SplitMusicPlayer;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * Local music tab. SplitMusicPlayer does the playback and acts as the list's item and child click
 * listener. setActivity must be called before initView, which dereferences activity.
 */
public class DouCeLocalMusicResourceLibraryFragment extends BaseFragment<DouCeLocalMusicResourceLibraryPresenter> implements ContentListContract.ContentListView {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.scanner_path)
    TextView scanner_path;
    @BindView(R.id.reflash)
    SmartRefreshLayout reflash;

    /**
     * Created in initView; the lifecycle callbacks null-check it because they can run without
     * initView having run.
     */
    private SplitMusicPlayer scanHelper;
    private QMUITipDialog loadingDialog;
    private MusicResAdpater adapter;
    private DouCeResourceLibraryActivity activity;


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MusicLibraryComponent.builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dou_ce_local_music_resource_library, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        // 传递视频地址 loadVideoMusic 提取配乐,否则loadMusic 读取配乐
        if (intent.hasExtra("videoPath")) {
            presenter.extractAudioFromVideo(intent.getStringExtra("videoPath"));
        } else {
            presenter.loadFromMediaStore();
        }
    }

    @Override
    public void showLoading() {
        // Built once and reused; it cannot be cancelled by back or an outside touch, so only
        // hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(getActivity())
                    .setTipWord("加载中~")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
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
    public void killMyself() {
    }

    public static DouCeLocalMusicResourceLibraryFragment newInstance() {
        return new DouCeLocalMusicResourceLibraryFragment();
    }

    public void setActivity(DouCeResourceLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView() {
        scanHelper = new SplitMusicPlayer();
        // The helper is set to local mode and given the application, this view and the activity
        // before the adapter hands it any clicks.
        scanHelper.setLocalMode(true);
        scanHelper.setApplication(getActivity().getApplication());
        scanHelper.setView(this);
        scanHelper.setActivity(getActivity());
        QMUITopBarLayout topBar = activity.getTopBar();
        topBar.setTitle("本地音乐");
        // Tapping scan starts with a permission check in the presenter rather than loading the
        // list directly.
        Button titleRightCommit = topBar.addRightTextButton("扫描", R.id.search_auto_input);
        titleRightCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.checkPermission();
            }
        });


        Intent intent = activity.getActivity().getIntent();
        int maxLength = intent.getIntExtra("maxLength", -1);
        adapter = new MusicResAdpater();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The adapter is given the list view as its scroll container.
        adapter.setScrollView((ViewGroup) list);
        // scanHelper is cast to both listener interfaces, so the cast throws ClassCastException if
        // it does not implement them.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) scanHelper);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) scanHelper);
        adapter.setItemChildClickListener(scanHelper);
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // This is null-checked because initView may not have run. Playback stops before the
        // fragment is destroyed.
        if (scanHelper != null) {
            scanHelper.stopPlayback();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (scanHelper != null) {
            // Playback is paused whenever the fragment leaves the foreground, after the superclass
            // has handled the pause.
            scanHelper.pausePlayback();
        }
    }

    @Override
    public void showContentList(List<Map<String, String>> list) {
        adapter.setNewData(list);
        // The new list replaces the old items, so the helper's selection, adapter, item view,
        // playing position and item data are cleared; otherwise they would point into the replaced
        // list.
        scanHelper.deselectItem(null);
        scanHelper.adapter = null;
        scanHelper.currentItemView = null;
        scanHelper.playingPosition = -1;
        scanHelper.currentItemData = null;
    }

    @Override
    public void showEmptyText(String sdcard) {
        // The path line becomes visible when there is something to show; hideContent hides it
        // again.
        if (scanner_path != null && scanner_path.getVisibility() != View.VISIBLE) {
            scanner_path.setVisibility(View.VISIBLE);
        }
        scanner_path.setText("扫描路径: " + sdcard);
    }

    @Override
    public void hideContent() {
        // GONE removes the path line from layout instead of leaving an empty gap.
        scanner_path.setVisibility(View.GONE);
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
