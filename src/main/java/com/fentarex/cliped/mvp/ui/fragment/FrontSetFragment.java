/*
 * Lets the user pick a font from a list and a size from a seek bar, and reports each choice to a
 * FrontSetCallback. The presenter holds the font list and the selected font. initData asks it to
 * load the fonts, which come back through showResources, and item clicks go to
 * presenter.selectFont. The view exposes setCurrentIndex and getCurrentIndex for the presenter.
 * Each user drag of the seek bar sends the presenter's selected font path and the new size to the
 * listener through showResourceName. resetFontSize and applyFontConfig let the host clear or
 * restore a stored setting.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.component.DaggerFrontSetComponent;
import com.fentarex.cliped.di.module.FrontSetModule;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.RdFrontResMode;
import com.fentarex.cliped.mvp.contract.ResourceContract;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.presenter.FrontSetPresenter;
import com.fentarex.cliped.mvp.ui.adapter.FrontListAdpater;

import java.util.List;

public class FrontSetFragment extends BaseFragment<FrontSetPresenter> implements SeekBar.OnSeekBarChangeListener, BaseQuickAdapter.OnItemClickListener, ResourceContract.ResourceView {


    @BindView(R.id.size_text)
    TextView size_text;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.list_front)
    RecyclerView list_front;
    private FrontListAdpater adapter;
    /**
     * Optional; every use checks for null, so events are simply dropped while no listener is set.
     */
    FrontSetCallback listener;

    public static FrontSetFragment newInstance() {
        FrontSetFragment fragment = new FrontSetFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerFrontSetComponent.builder().setAppComponent(appComponent).setFrontSetModule(new FrontSetModule(this)).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_front_set, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        presenter.loadFontList();

    }

    @Override
    public void setData(@Nullable Object data) {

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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected void initView() {
        seekBar.setOnSeekBarChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list_front.setLayoutManager(manager);
        adapter = new FrontListAdpater();

        list_front.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as those from resetFontSize or applyFontConfig, are ignored,
        // so restoring a setting is not reported back as a new choice.
        if (!fromUser) {
            return;
        }

        // The label shows the raw progress; for example, dragging to 24 shows 24 and reports size
        // 24 with the current font path.
        size_text.setText(String.valueOf(progress));
        showResourceName(presenter.getSelectedFontPath());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void showResources(List<RdFrontResMode> response) {
        // The listener is told only after the adapter holds the new list, so a config applied in
        // that callback can select a row that already exists.
        adapter.setNewData(response);
        if (listener != null) {
            listener.onFontsLoaded();
        }
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        adapter.notifyItemChanged(currentIndex);

    }

    @Override
    public void showResourceName(String route) {
        if (listener != null) {
            // The size sent is the seek bar's progress, not the label text, which can read 10
            // while the progress is 0.
            listener.onFontSelected(route, seekBar.getProgress());
        }
    }

    @Override
    public int getCurrentIndex() {
        if (adapter != null) {
            return adapter.getSelectedPosition();
        }
        // Returns 0 before initView has created the adapter.
        return 0;
    }

    public interface FrontSetCallback {


        void onFontsLoaded();

        /**
         * 字体选择
         *
         * @param name     字体名称
         * @param fontSize 字体大小
         */
        void onFontSelected(String name, int fontSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        presenter.selectFont(position);
    }

    public void setListener(FrontSetCallback listener) {
        this.listener = listener;
    }

    public void resetFontSize() {
        // Progress 0 is labeled 10, the same floor applyFontConfig uses; setProgress here does not
        // reach the listener, because fromUser is false.
        seekBar.setProgress(0);
        adapter.clearSelection();
        size_text.setText(String.valueOf(10));
        presenter.clearSelectedFont();
    }

    public void applyFontConfig(AddTestResultMode mode) {
        // Sizes below 10 map to progress 0 with the label 10; other sizes are rounded, so 15.6
        // becomes progress 16 and label 16, unless the seek bar's maximum clamps the value first.
        if (mode.getFontSize() < 10) {
            seekBar.setProgress(0);
            size_text.setText(String.valueOf(10));

        } else {
            seekBar.setProgress(Math.round(mode.getFontSize()));
            size_text.setText(String.valueOf(seekBar.getProgress()));
        }
        // The selected row comes from the presenter's lookup of the stored font; the listener is
        // not notified of this change.
        adapter.setSelectedPosition(presenter.findFontIndex(mode.getFont()));
    }
}
