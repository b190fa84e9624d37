/*
 * Shows a search box and a list of music results. Each text change sends the whole query to the
 * presenter, and its results come back through showRankList into the adapter. A SplitMusicPlayer
 * handles row taps and preview playback; it is created in initView and paused or stopped with the
 * fragment's lifecycle. The host DouCeResourceLibraryActivity must be passed to setActivity before
 * initView runs, because initView reads its top bar. The loading dialog is built lazily and then
 * reused.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.component.DaggerDouCeMusicSearchResourceLibraryComponent;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.mvp.contract.RankListContract;
import com.fentarex.cliped.mvp.presenter.DouCeCloundSearchResourceLibraryPresenter;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.fentarex.cliped.mvp.ui.adapter.MusicResAdpater;
import com.fentarex.cliped.utils.SplitMusicPlayer;

import java.util.List;
import java.util.Map;

public class DouCeMusicSearchResourceLibraryFragment extends BaseFragment<DouCeCloundSearchResourceLibraryPresenter> implements RankListContract.RankListView {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.edittext)
    EditText editText;
    /**
     * Created in initView, so it is null before then; the lifecycle callbacks below check for
     * that.
     */
    SplitMusicPlayer searchHelper;


    private MusicResAdpater adapter;
    private DouCeResourceLibraryActivity activity;
    /**
     * Built on the first showLoading call and reused afterwards; hideLoading before then does
     * nothing.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUITipDialog loadingDialog;

    public static DouCeMusicSearchResourceLibraryFragment newInstance() {
        DouCeMusicSearchResourceLibraryFragment fragment = new DouCeMusicSearchResourceLibraryFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerDouCeMusicSearchResourceLibraryComponent.builder().setAppComponent(appComponent).setModule(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dou_ce_clound_local_resource_library, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder(getActivity()).setTipWord("加载中~").setIconType(1).create();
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


    public void setActivity(DouCeResourceLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView() {
        // The player gets the application, this view and the host activity before any adapter
        // listener is attached, so a tap never reaches a half-configured player.
        searchHelper = new SplitMusicPlayer();
        searchHelper.setApplication(getActivity().getApplication());
        searchHelper.setView(this);
        searchHelper.setActivity(getActivity());
        // Throws a NullPointerException if setActivity was not called before initView.
        activity.getTopBar().setTitle("配乐");
        activity.getActivity().getIntent().getIntExtra("maxLength", -1);
        searchHelper.setMaxCount(1);

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MusicResAdpater();
        list.setAdapter(adapter);
        //设置监听
        adapter.setItemChildClickListener(searchHelper);
        // The same player object is both the child-click and the item-click listener, so taps on a
        // row or on its child views all reach it.
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) searchHelper);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) searchHelper);
        adapter.setScrollView((ViewGroup) list);
        //editText 文本改变监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An emptied field clears the shown results locally instead of searching; for
                // example, deleting the last character empties the list with no presenter call.
                if (TextUtils.isEmpty(s)) {
                    List<Map<String, String>> data = adapter.getData();
                    if (data != null) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Keeps the cursor at the end of the text; every non-empty change, including
                    // each typed character, starts a new search with the full query.
                    editText.setSelection(s.length());
                    presenter.searchResources(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected View onCreateView() {
        return null;
    }


    @Override
    public void showRankList(List<Map<String, String>> data) {
        // New results replace the list, and the player's selection, playing position and adapter
        // link are reset so no row from the previous result set stays selected or playing.
        adapter.setNewData(data);
        searchHelper.deselectItem(null);
        searchHelper.currentItemData = null;
        searchHelper.currentItemView = null;
        searchHelper.playingPosition = -1;
        searchHelper.adapter = null;
    }

    @Override
    public void onDestroy() {
        // searchHelper is still null if the fragment is destroyed before initView ran.
        if (searchHelper != null) {
            searchHelper.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing here silences the preview when the screen leaves the foreground; playback is
        // stopped fully only in onDestroy.
        super.onPause();
        if (searchHelper != null) {
            searchHelper.pausePlayback();
        }
    }
}
