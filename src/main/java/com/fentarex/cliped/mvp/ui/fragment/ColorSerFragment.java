/*
 * Shows a palette of sixteen colours and an outline-width slider, and reports the user's choices
 * to a ColorChangeListener. The two title tabs pick which target the palette edits: front_title
 * edits the text colour and front_title1 edits the shadow colour. textIndex and shadowIndex
 * remember each target's palette index, while the adapter's selection always shows the index of
 * the active tab. Each user change goes through notifyColorChanged, which turns the indices into
 * colour strings. reset and applyTestResult update the same state without notifying the listener.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import log.util.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.component.DaggerColorSerComponent;
import com.fentarex.cliped.di.module.ColorSerModule;
import com.fentarex.cliped.mvp.contract.ColorSerContract;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.presenter.ColorSerPresenter;
import com.fentarex.cliped.mvp.ui.adapter.ColorAdpater;

import java.util.Arrays;

public class ColorSerFragment extends BaseFragment<ColorSerPresenter> implements SeekBar.OnSeekBarChangeListener, BaseQuickAdapter.OnItemChildClickListener, ColorSerContract.View {


    /**
     * Created in initView, so reset, applyTestResult and the click handlers must not run before
     * the view is set up.
     */
    private ColorAdpater colorAdapter;

    /**
     * initView calls onReset on this listener without a null check, so setColorListener has to be
     * called before the view is initialised. notifyColorChanged does check it for null.
     */
    ColorChangeListener colorListener;

    public static ColorSerFragment newInstance(){
        ColorSerFragment fragment = new ColorSerFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        // Slider progress, which is also the width passed to the listener, runs from 0 to 10.
        seekBar.setMax(10);
        colorAdapter = new ColorAdpater();
        // Eight columns lay the sixteen palette entries out as two rows.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        recycleView.setAdapter(colorAdapter);
        colorAdapter.setNewData(Arrays.asList(colors));
        seekBar.setOnSeekBarChangeListener(this);
        colorAdapter.setOnItemChildClickListener(this);
        // The text tab starts active, so the first palette taps edit textIndex.
        front_title.setSelected(true);
        colorListener.onReset();
    }

    public void setColorListener(ColorChangeListener colorListener) {
        this.colorListener = colorListener;
    }

    private void resetTabStyle(TextView view) {
        view.setSelected(false);
        view.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * The position in this array is what textIndex, shadowIndex and the adapter selection refer
     * to, so reordering it changes what stored indices mean.
     */
    String[] colors = {"#FF0000","#FFFF00","#00FF00","#00FFFF","#0000FF","#FF00FF","#FFFFFF","#000000","#CCE198",
            "#ACD598","#84CCC9","#88ABDA","#8F82BC","#F19EC2","#AA89BD","#8957A1"};

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls in reset and applyTestResult arrive with fromUser false,
        // so they neither notify the listener nor reach this label update; those methods set the
        // label themselves.
        if (!fromUser) {
            return;
        }
        outline_width.setText(String.valueOf(progress));
        notifyColorChanged();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerColorSerComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .module(new ColorSerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color, container, false);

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
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object dataBean) {

    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the selection from the adapter, which has already moved it to the tapped cell, and
        // stores it in the index of whichever tab is active.
        int selectedPos = colorAdapter.getSelectedPosition();
        if(front_title.isSelected()){
            textIndex = selectedPos;
        }else if(front_title1.isSelected()){
            shadowIndex = selectedPos;
        }
        notifyColorChanged();
    }

    @BindView(R.id.color_list)
    RecyclerView recycleView;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.front_title)
    TextView front_title;
    @BindView(R.id.front_title1)
    TextView front_title1;
    @BindView(R.id.size_text)
    TextView outline_width;

    public interface ColorChangeListener {
        void onColorChanged(String textColor, String shadowColor, int width);
        void onReset();
    }

    @OnClick({R.id.front_title, R.id.front_title1})
    public void onClickTitle(TextView view) {
        // Re-tapping the active tab returns here, so it cannot overwrite that tab's stored index
        // with the same selection.
        if (view.isSelected()) return;
        view.setTextColor(Color.parseColor("#FE2A4F"));
        view.setSelected(true);

        int selectedPos = colorAdapter.getSelectedPosition();
        if(view == front_title){
            Logger.e("1");
            resetTabStyle(front_title1);
            shadowIndex = selectedPos;
            colorAdapter.clearSelection();
            colorAdapter.setSelectedPosition(textIndex);
        }else{
            Logger.e("2");
            resetTabStyle(front_title);
            textIndex = selectedPos;
            colorAdapter.clearSelection();
            colorAdapter.setSelectedPosition(shadowIndex);
        }
        notifyColorChanged();
    }

    // -1 means no color is selected
    int shadowIndex = -1;
    /**
     * Both indices start unselected, so until a cell is picked notifyColorChanged sends the
     * fallback colours.
     */
    int textIndex = -1;


    /**
     * An index of -1 maps to a fixed fallback string: "#FFFFFF" for text and "#00ffffff" for
     * shadow. The width is read straight from the slider.
     */
    private void notifyColorChanged(){
        if(colorListener != null){
            String textColor = textIndex == -1 ? "#FFFFFF" : colors[textIndex];
            String shadowColor = shadowIndex == -1 ? "#00ffffff" : colors[shadowIndex];
            colorListener.onColorChanged(textColor, shadowColor, seekBar.getProgress());
        }
    }

    /**
     * Clears the selection and width without notifying the listener. The tab selection is left as
     * it is.
     */
    public void reset() {
        colorAdapter.clearSelection();
        seekBar.setProgress(0);
        outline_width.setText(String.valueOf(0));
        shadowIndex = -1;
        textIndex = -1;
    }

    /**
     * Loads a saved style into the controls. A negative width is raised to 0.
     */
    public void applyTestResult(AddTestResultMode mode) {
        int lineWidth = mode.getShadowWidth();
        if(lineWidth < 0){
            lineWidth = 0;
        }
        seekBar.setProgress(lineWidth);
        outline_width.setText(String.valueOf(lineWidth));

        String shadowColor = mode.getShadowColor();
        String textColor = mode.getTextColor();
        // Colors not found in the palette leave the previous index unchanged. If both colors match
        // the same entry, both indices are set to it.
        int i = 0;
        // Matching uses exact string equality, so case counts. "#ff0000" would not match the
        // "#FF0000" entry.
        while (i < colors.length){
            String color = colors[i];
            if(TextUtils.equals(color, shadowColor)){
                shadowIndex = i;
            }
            if(TextUtils.equals(color, textColor)){
                textIndex = i;
            }
            i++;
        }
        // Shows only the index of the active tab. The other index is kept for when its tab is
        // opened.
        if(front_title.isSelected()){
            colorAdapter.setSelectedPosition(textIndex);
        }else{
            colorAdapter.setSelectedPosition(shadowIndex);
        }
    }
}
