/*
 * Shows cloud music as tabbed pages in a ViewPager, plays previews through a SplitMusicPlayer, and
 * offers three other routes: search, the local library, and picking music from a video. initView
 * wires the top bar, the buttons, the player and the tabs, and initData starts the presenter's
 * music load. Categories reach the pager through showCategoryList, and each page refresh comes
 * back through onPageRefresh, which then asks the presenter for that category's music. musicHelper
 * is state shared by the pager's click handling, page refreshes and lifecycle callbacks. Picker
 * results return through onActivityResult, which either opens another screen or passes the data to
 * the host's caller and finishes.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.component.ComponentBuilder;
import com.fentarex.cliped.mvp.contract.CategoryListContract;
import com.fentarex.cliped.mvp.contract.TopBarContract;
import com.fentarex.cliped.mvp.presenter.DouCeMusicResourceLibraryPresenter;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.fentarex.cliped.mvp.ui.adapter.MusicResAdpater;
import com.fentarex.cliped.mvp.ui.adapter.ViewPagerAdpater;
import com.fentarex.cliped.utils.SplitMusicPlayer;
import com.fentarex.cliped.widge.QMUITabSegmentEx;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rd.veuisdk.SelectMediaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is both the presenter's category-list view and the pager's refresh listener, so
 * category tags and per-page loads both come back through it.
 */
public class DouCeCloundMusicResourceLibraryFragment extends BaseFragment<DouCeMusicResourceLibraryPresenter> implements CategoryListContract.CategoryListView, ViewPagerAdpater.PageRefreshListener {
    /**
     * The same player serves as the pager's item and child click listener. Its adapter, current
     * item and playing position are cleared in onPageRefresh, and it is paused or stopped by
     * lifecycle callbacks.
     */
    SplitMusicPlayer musicHelper;
    /**
     * This is the host that supplies the top bar and the activity, set through setListener.
     */
    private TopBarContract.TopBarHolder listener;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.templete_tabsegment)
    QMUITabSegmentEx tabLayout;
    @BindView(R.id.junp_export_form_video)
    Button junp_export_form_video;
    @BindView(R.id.junp_loacl_lib)
    Button junp_loacl_lib;
    /**
     * The dialog is built on the first showLoading call and reused after that.
     */
    private QMUITipDialog loadingDialog;
    int resourceType = 1;
    /**
     * It is read from the host intent's maxLength extra in initView and stays -1 when that extra
     * is absent.
     */
    int maxLength = -1;

    @Nullable
    public Activity getActivity2() {
        return super.getActivity();
    }

    public static DouCeCloundMusicResourceLibraryFragment newInstance() {
        DouCeCloundMusicResourceLibraryFragment fragment = new DouCeCloundMusicResourceLibraryFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        musicHelper = new SplitMusicPlayer();
        musicHelper.setApplication(getActivity().getApplication());
        musicHelper.setView(this);

        // setListener must run before initView, since listener is dereferenced here without a
        // null check.
        QMUITopBarLayout topBar = listener.getTopBar();
        topBar.setTitle("\u914d\u4e50");
        topBar.addRightImageButton(R.mipmap.home_vertical_search, R.id.copy_id)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The search button opens music search from this fragment's own host
                        // activity.
                        DouCeResourceLibraryActivity.startMusicSearchLibrary(1, 1, 8769, DouCeCloundMusicResourceLibraryFragment.this.getActivity());

                    }
                });
        Activity activity = listener.getActivity();
        musicHelper.setActivity(getActivity());
        maxLength = activity.getIntent().getIntExtra("maxLength", -1);
        resourceType = 1;
        musicHelper.setMaxCount(resourceType);
        junp_export_form_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoPicker();
            }
        });
        junp_loacl_lib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocalLibrary();
            }
        });
        setupTabs();
    }

    private void openVideoPicker() {
        Intent intent = new Intent(getActivity(), SelectMediaActivity.class);
        intent.putExtra("album_format_type", 1);
        intent.putExtra("param_limit_min", 1);
        intent.putExtra("album_only", true);
        // onActivityResult uses request code 929 to recognise this picker's reply and to take the
        // first path from its album_result extra.
        startActivityForResult(intent, 929);
    }

    private void openLocalLibrary() {
        DouCeResourceLibraryActivity.startLocalMusicLibrary(1, -1, 4399, getActivity());
    }

    /**
     * Styles the tab strip and builds the pager adapter. The adapter gets the player's selected
     * items as its tab list and the player as its click listeners. The tab segment is attached to
     * the pager only after the pager has its adapter.
     */
    private void setupTabs() {
        tabLayout.setIndicatorDrawable(getResources().getDrawable(R.drawable.shape_course_indicator));
        tabLayout.setIndicatorWidthAdjustContent(true);
        tabLayout.setIndicatorFixedWidth(QMUIDisplayHelper.dp2px(context, 20));
        tabLayout.setSelectedTextSize(QMUIDisplayHelper.sp2px(context, 16));
        tabLayout.setTabTextSize(QMUIDisplayHelper.sp2px(context, 14));
        tabLayout.setDefaultNormalColor(com.jess.arms.utils.ArmsUtils.getColor(getContext(), R.color.text_tabSegment_templete_normal));
        tabLayout.setDefaultSelectedColor(com.jess.arms.utils.ArmsUtils.getColor(getContext(), R.color.text_tabSegment_templete_selected));
        tabLayout.setItemSpaceInScrollMode(QMUIDisplayHelper.dp2px(context, 30));
        tabLayout.setPadding(QMUIDisplayHelper.dp2px(context, 16), 0, 0, 0);
        // pagerAdapter exists only from this point on, so showCategoryList depends on initView
        // having run first.
        pagerAdapter = new ViewPagerAdpater();
        pagerAdapter.setPageRefreshListener(this);
        pagerAdapter.setItemClickListener(musicHelper);
        pagerAdapter.setTabList(musicHelper.getSelectedItems());
        pagerAdapter.setItemChildClickListener(musicHelper);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        ComponentBuilder.builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses any loading dialog when the fragment leaves its activity, so it does not stay
        // on screen.
        hideLoading();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dou_ce_music_resource_library, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts the first load. Categories reach the pager only when showCategoryList is called.
        presenter.loadMusicList();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(getActivity()).setTipWord("\u52a0\u8f7d\u4e2d~").setIconType(1)
                    .create();
            // With both flags off, neither back nor a touch outside closes the dialog; only
            // hideLoading does.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // If the dialog was never created, this does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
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

    }

    @Override
    protected View onCreateView() {
        return null;
    }

    public void setListener(TopBarContract.TopBarHolder listener) {
        this.listener = listener;
    }

    @Override
    public void showCategoryList(List<Map<String, String>> categorys) {
        // Each map in the list becomes one page tag of the pager.
        pagerAdapter.setPageTags(categorys);
    }

    private ViewPagerAdpater pagerAdapter;

    /**
     * Every refresh is passed on to the presenter. The player is reset only when its adapter is
     * the one refreshing, so playback started from another page is left alone.
     */
    @Override
    public void onPageRefresh(final MusicResAdpater adapter, final String pageTag, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

        // Reset the player state when the page it is playing from gets refreshed
        if (musicHelper.adapter == adapter) {
            musicHelper.deselectItem(null);
            musicHelper.currentItemData = null;
            musicHelper.currentItemView = null;
            musicHelper.playingPosition = -1;
            musicHelper.adapter = null;
        }
        // The presenter receives the page's adapter, its tag and its refresh layout.
        presenter.loadCategoryMusic(adapter, pageTag, refreshLayout);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The 929 branch handles the video picker's reply; any other request code goes to the else
        // branch.
        if (requestCode == 929) {
            if (data != null) {

                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                // Only the first path is used. A missing or empty list starts nothing.
                if (null != paths && paths.size() > 0) {
                    // For example, if paths holds two entries, only paths.get(0) is passed on to
                    // start the local-music-with-video screen.
                    DouCeResourceLibraryActivity.startLocalMusicWithVideo(paths.get(0), 4396, getActivity());
                }
            }
        } else {
            // Any other reply without data is ignored.
            if (data == null) {
                return;
            }

            // Hand the result back to whoever opened the hosting activity
            final FragmentActivity activity = getActivity();
            // Example: if the host was started with requestCode 5, that value is added to data,
            // setResult(5, data) runs, and the host finishes. If the extra is missing, the default
            // -1 makes this return without finishing.
            int callerRequest = activity.getIntent().getIntExtra("requestCode", -1);
            if (callerRequest == -1) {
                return;
            }
            data.putExtra("requestCode", callerRequest);
            // The caller's request code is passed as the result code, and the resultCode received
            // here is not used.
            activity.setResult(callerRequest, data);
            getActivity().finish();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // musicHelper is only created in initView, so these callbacks may run before it exists.
        if (musicHelper != null) {
            musicHelper.pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        // The same null check as in onPause applies. Here playback is stopped rather than paused,
        // and the loading dialog is dismissed before the superclass tears the fragment down.
        if (musicHelper != null) {
            musicHelper.stopPlayback();
        }
        hideLoading();

        super.onDestroy();
    }

    @Override
    public void setData(@Nullable Object params) {

    }
}
