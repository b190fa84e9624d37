/*
 * Shows an audio clip's transcribed sentences as a column of editable text views and lets the user
 * preview playback, then delete, insert or restyle sentences. The presenter loads the audio from
 * the launching intent and calls back into showResult, setProgress and the play and stop hooks.
 * Children of text_content are addressed by the same index the presenter uses for its sentence
 * list, so every removal or insertion is applied to both at the same position. Style edits go to
 * AddTextActivity under request code 9176, and the result comes back through onActivityResult,
 * which uses the shared selectedView field.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.di.component.DaggerSoundToTextComponent;
import com.fentarex.cliped.di.module.SoundToTextModule;
import com.fentarex.cliped.mvp.contract.AudioTestContract;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.model.AudioToString;
import com.fentarex.cliped.mvp.presenter.SoundToTextPresenter;
import com.fentarex.cliped.widge.RulerTime;
import com.fentarex.cliped.widge.Sound2TextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import util.log.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 音频转文本界面
 */
public class SoundToTextActivity extends BaseActivity<SoundToTextPresenter> implements DialogInterface.OnCancelListener, AudioTestContract.View, Sound2TextView.PopItemClickListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.view6)
    RulerTime ruler;
    @BindView(R.id.text_content)
    FrameLayout text_content;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.mySeekBar)
    SeekBar seekBar;
    @BindView(R.id.seekbar_layout)
    ViewGroup seekbar_layout;
    @BindView(R.id.button)
    Button button;

    /**
     * At most one tip dialog exists at a time: each show method dismisses the previous one before
     * building a new one.
     */
    private QMUITipDialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSoundToTextComponent.builder()
                .initialize(appComponent)
                .module(new SoundToTextModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        // Lets the layout draw under the status bar; the returned id is the layout the base class
        // inflates.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_sound_to_text;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        mPresenter.loadAudio(intent);
    }

    @Override
    public void showLoading() {
        // An existing dialog is always discarded, so the null check below is always true and a
        // fresh dialog is built with the current text.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Non-cancelable, so the user cannot dismiss the wait indicator by back press or by
        // touching outside it.
        if (loadingDialog == null) {

            loadingDialog = new QMUITipDialog.Builder(this).setTipWord("等待中~").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();

            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void showStatus(String status, boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loadingDialog == null) {

            loadingDialog = new QMUITipDialog.Builder(this).setTipWord(status).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();

            // When cancelable is true, a back press cancels the dialog and onCancel closes the
            // whole screen.
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        killMyself();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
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
        finish();
    }

    @Override
    protected void initView() {
        topbar.setTitle("音频选择");
        // The confirm button is created with an empty label and then given white text, because the
        // bar's default text color does not show on the dark bar set below.
        Button right = topbar.addRightTextButton("", R.id.copy_id);
        right.setTextColor(Color.WHITE);
        right.setText("确定");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPresenter.confirmResult();
            }
        });
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                killMyself();
            }
        });
        // The seek bar is display-only: its position comes solely from setProgress, never from the
        // user dragging it.
        seekBar.setEnabled(false);
        button.setOnClickListener(this::onPreviewClick);
        topbar.setBackgroundColor(Color.parseColor("#161622"));



    }

    private void onPreviewClick(View v) {
        mPresenter.togglePlay();
    }

    /**
     * Last progress target, used as the start value of the next seek bar animation.
     */
    float progress;

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against a pause that arrives before the presenter has been injected.
        if (mPresenter != null) {
            mPresenter.pausePlayback();
        }
    }

    @Override
    public void showResult(int scrollViewHeight, List<AudioToString> result) {
        for (int i = 0; i < result.size(); i++) {
            AudioToString audioToString = result.get(i);
            // Timestamps are scaled at 0.2 px per unit; for example bg = 5000 and ed = 7500 give a
            // top margin of 1000 px and a height span of round(2500 * 0.2) = 500 px. parseLong
            // throws if either value is not a number.
            long bg = Long.parseLong(audioToString.getBg());
            float marginTop = bg * 0.2f;
            Logger.e(marginTop + " v");
            long ed = Long.parseLong(audioToString.getEd());
            int marginBottom = Math.round((ed - bg) * 0.2f);
            Sound2TextView content = new Sound2TextView(this);
            content.setFocusable(true);
            content.setOnPopClick(this);
            content.setScrollView(scroll_view);
            content.setBackgroundColor(Color.TRANSPARENT);
            content.setMoveButtonTop(marginBottom);
            // Sentences with no saved style get a default 14 sp white style, which is written back
            // to the model so the editor later has a style to open.
            if (audioToString.getTextStyle() != null) {
                content.setTextStyle(audioToString.getTextStyle());
            } else {
                content.setTextSize(14);
                content.setText(audioToString.getOnebest());
                AddTestResultMode textStyle = new AddTestResultMode();
                textStyle.setTextColor("#FFFFFF");
                textStyle.setFontSize(14);
                textStyle.setText(audioToString.getOnebest());
                audioToString.setTextStyle(textStyle);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, Math.round(marginTop), 0, 0);
            text_content.addView(content, layoutParams);
        }
        // The container height uses the same 0.2 scale as the sentence offsets, so the sentences
        // and the ruler line up over the total duration.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Math.round(scrollViewHeight * 0.2f));
        layoutParams.rightMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getApplicationContext(), 15);
        layoutParams.topMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getApplicationContext(), 10);

        text_content.setLayoutParams(layoutParams);
        text_content.setVisibility(View.VISIBLE);
        seekbar_layout.setVisibility(View.VISIBLE);
        ruler.setVisibility(View.VISIBLE);

        // Shown once after the results are laid out, to warn that the transcription may contain
        // wrong characters.
        showMessage("中华文字博大精深，会有错别字的情况出现喔~");
    }

    @Override
    public void onRecordPlay() {
        button.setText("暂停");
        // Manual scrolling is turned off during playback, when setProgress drives the scroll
        // position.
        scroll_view.setEnabled(false);
    }

    @Override
    public void onRecordStop() {
        button.setText("预览");
        scroll_view.setEnabled(true);
    }

    @Override
    public void setProgress(float progress) {

        // Animates the seek bar from the previous target to the new one over 200 ms; the float is
        // truncated to an int for the seek bar.
        ValueAnimator anim = ValueAnimator.ofFloat(this.progress, progress).setDuration(200);
        anim.setInterpolator(new DecelerateInterpolator());

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                seekBar.setProgress(value.intValue());

            }
        });
        anim.start();
        // Saved before the animation ends, so a quick second call starts from this target rather
        // than the bar's current position.
        this.progress = progress;
        // 同步滚动

        float scrolly = (progress / 10000 * ((float) text_content.getHeight()));
        // Progress is on a 0..10000 scale; for example 2500 on a 4000 px container gives a target
        // of 1000 px. It smooth-scrolls only when the target is more than one viewport below the
        // current scroll, jumps back when the target is above it, and otherwise leaves the scroll
        // alone.
        float scrollY = scroll_view.getScrollY();
        if (scrolly - scrollY > scroll_view.getHeight())
            scroll_view.smoothScrollTo(0, Math.round(scrolly));
        else if (scrollY > scrolly)
            scroll_view.scrollTo(0, Math.round(scrolly));
    }

    @Override
    public FrameLayout getContainer() {
        return text_content;
    }

    @Override
    public void showTestResult(AddTestResultMode addTestResultMode, int position) {

        // Assumes position is a valid child index and that the child is a Sound2TextView.
        Sound2TextView content = (Sound2TextView) text_content.getChildAt(position);
        content.setTextStyle(addTestResultMode);

    }

    @Override
    public void onPopItemClick(View button, int buttonIndex) {
        // The clicked view is a sentence view inside text_content; its child index is the matching
        // presenter index. Index 0 deletes, 1 inserts a new sentence below, 2 edits the style.
        final int pos = text_content.indexOfChild(button);

        switch (buttonIndex) {
            case 0: {
                // The view and the presenter entry are removed at the same index so later
                // positions still line up.
                text_content.removeViewAt(pos);
                mPresenter.removeAudio(pos);
            }
            break;
            case 1:
                insertSentenceAfter(pos);
                break;
            case 2:
                selectSentence(pos);
                break;

        }

    }

    private void selectSentence(int pos) {
        Sound2TextView content = (Sound2TextView) text_content.getChildAt(pos);
        selectedView = content;
        openTextEditor(pos);
    }

    private void insertSentenceAfter(final int pos) {
        View selectedView = text_content.getChildAt(pos);
        // The new sentence is placed at the bottom edge of the selected one.
        int top = selectedView.getTop() + selectedView.getHeight();

        top = Math.round(top);
        Sound2TextView textView = new Sound2TextView(this);
        SoundToTextActivity.this.selectedView = textView;
        textView.setFocusable(true);
        textView.setOnPopClick(this);
        textView.setTextHini("请输入内容");
        textView.setTextSize(20);
        textView.setScrollView(scroll_view);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setMoveButtonTop(top);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, top, 0, 0);

        // addView appends, so the new view becomes the last child; its index is read back with
        // indexOfChild rather than assumed to be pos + 1, and the presenter entry added by
        // addAudio must sit at that same index for openTextEditor to find it.
        text_content.addView(textView, layoutParams);
        mPresenter.addAudio();
        openTextEditor(text_content.indexOfChild(textView));
    }


    private void openTextEditor(int pos) {
        // The editor gets the style of the presenter entry at pos; a sentence with no style passes
        // null into the cache.
        AudioToString audioToString = mPresenter.getAudio(pos);

        Intent intent = new Intent(SoundToTextActivity.this, AddTextActivity.class);
        AddTestResultMode textStyle = audioToString.getTextStyle();
        // the style itself is handed over through GlobalCache
        intent.putExtra("textStyle", "");
        GlobalCache.put("textStyle", textStyle);
        intent.putExtra("requestCode", 9176);
        GlobalCache.logAll();
        startActivityForResult(intent, 9176);
        Logger.e(audioToString.toString());
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

    /**
     * The sentence being edited, set before the editor opens and read in onActivityResult to apply
     * or discard the result.
     */
    Sound2TextView selectedView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 9176 && data != null) {
            // The index is taken before any removal, so the presenter update and removal below use
            // the sentence's current position.
            int pos = text_content.indexOfChild(selectedView);
            selectedView.requestFocus();
            Serializable className = data.getSerializableExtra("obj");
            // A style object passed directly as "obj" takes precedence; the cached one is used
            // only when the result carries the "textStyle" marker, and its cache entry is removed
            // so it cannot leak into a later edit.
            if (className == null && data.hasExtra("textStyle")) {
                className = (Serializable) GlobalCache.get("textStyle");
                GlobalCache.remove("textStyle");
            }
            // When the editor asks for it, the new style is also applied to all sentences.
            boolean isApplyAll = data.getBooleanExtra("isApplyAll", false);


            if (className != null && className instanceof AddTestResultMode) {

                AddTestResultMode addTestResultMode = (AddTestResultMode) className;
                mPresenter.updateStyle(pos, addTestResultMode);
                selectedView.applyTextMode(addTestResultMode);
                if (isApplyAll) {
                    mPresenter.applyStyle(addTestResultMode);
                }
            } else {
                // With no style returned the sentence is cleared and removed from both the
                // container and the presenter, so a new sentence whose editing returns no style
                // disappears. The result code is not checked, only that data is present.
                selectedView.applyTextMode(null);
                mPresenter.updateStyle(pos, null);
                text_content.removeView(selectedView);
                mPresenter.removeAudio(pos);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
