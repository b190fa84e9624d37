/*
 * Edits one text overlay (its words, text color, stroke color and width, font and size) against a
 * live preview in edit_text, and returns the result to the caller. Incoming style comes from the
 * "obj" Serializable extra or, when the intent has a "textStyle" extra, from GlobalCache;
 * saveAndFinish picks its return channel with the same "textStyle" check. Two fragments share
 * fragment_content, whose height is the panel's open state and is animated between 0 and
 * dp2px(250). The animating flag blocks new panel actions until onAnimationEnd. The fragments
 * report changes through onColorChanged and onFontSelected, which update the fields, the preview
 * and the edit_groups layout.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.component.AddTextComponentImpl;
import com.fentarex.cliped.di.module.AddTextModule;
import com.fentarex.cliped.mvp.contract.BaseContract;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.presenter.AddTextPresenter;
import com.fentarex.cliped.mvp.ui.fragment.ColorSerFragment;
import com.fentarex.cliped.mvp.ui.fragment.FrontSetFragment;
import com.fentarex.cliped.widge.StrokeTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import common.log.Logger;

import java.io.Serializable;

/**
 * Listens to its own panel animators, so both expand and collapse share onAnimationEnd to clear
 * animating.
 */
public class AddTextActivity extends BaseActivity<AddTextPresenter> implements ValueAnimator.AnimatorListener, BaseContract.BaseView, ColorSerFragment.ColorChangeListener, FrontSetFragment.FrontSetCallback {

    /**
     * Preview view: every style change is applied here, and saveAndFinish reads its text as the
     * overlay's words.
     */
    @BindView(R.id.edit_text)
    StrokeTextView edit_text;
    /**
     * Its children are addressed by position from the end: the last two are hidden or shown, and
     * the third and fourth from the end are recolored in resetStyle.
     */
    @BindView(R.id.edit_groups)
    LinearLayout edit_groups;
    /**
     * Holds both fragments; its height is read as panel state, 0 or less meaning closed and
     * exactly dp2px(250) meaning fully open.
     */
    @BindView(R.id.fragment_content)
    FrameLayout fragment_content;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Its background switches between a flat color and a drawable depending on whether the font
     * style is at its default.
     */
    @BindView(R.id.front)
    TextView front;
    @BindView(R.id.color)
    TextView color;
    private ColorSerFragment colorSerFragment;

    private FrontSetFragment frontSetFragment;
    /**
     * Set only by applyMode. When non-null, saveAndFinish updates and returns this same object
     * instead of building a new one, and the fragment callbacks push it into the fragments.
     */
    AddTestResultMode editingMode;
    /**
     * The fields below mirror the current style and are what saveAndFinish writes into the result;
     * null colors and font mean nothing was chosen.
     */
    private String textColor;
    private String shadowColor;
    /**
     * resetStyle sets this to 0, the same stroke width the preview view itself gets.
     */
    private int shadowWidth;
    private String fontName;
    /**
     * A float, although onFontSelected delivers an int. The value 10 is what resetStyle sets and
     * what the default checks compare against.
     */
    private float fontSize;

    @Override
    protected void initView() {

        // Runs before the fragments exist, so applyMode only touches the bound views and fields.
        // onFontsLoaded and onReset push editingMode into the fragments, and only when those callbacks
        // fire.
        loadIntentData();


        // One transaction adds both fragments to the same container and hides the color one, so
        // the font panel is the one visible first.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();


        frontSetFragment = FrontSetFragment.newInstance();
        // Listeners are set before the fragments are added, so their callbacks such as
        // onFontsLoaded and onReset reach this activity.
        frontSetFragment.setListener(this);


        colorSerFragment = ColorSerFragment.newInstance();
        colorSerFragment.setColorListener(this);

        transaction.add(R.id.fragment_content, colorSerFragment);
        transaction.hide(colorSerFragment);

        transaction.add(R.id.fragment_content, frontSetFragment).commit();

        // Fires on every layout pass, including the ones setFragmentHeight triggers during an
        // animation. The !animating check below keeps those passes from starting another collapse.
        edit_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                edit_text.getWindowVisibleDisplayFrame(r);

                // Keyboard detection: for a root height of 2000 and a visible bottom of 1200, the
                // difference is 800, which is over 300, so the keyboard counts as shown.
                int heightDiff = edit_text.getRootView().getHeight() - r.bottom;
                if (heightDiff > 300 && !animating) {
                    //键盘弹出，收起edit_group
                    if (fragment_content.getHeight() == QMUIDisplayHelper.dp2px(getApplicationContext(), 250)) {
                        collapseFragment();
                    }
                }
            }
        });


        topbar.setTitle("添加文字");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killMyself();
            }
        });

        topbar.setBackgroundColor(Color.parseColor("#161622"));

    }


    /**
     * Animates the panel height down to 0 over 300 ms. It always starts from the full QMUIDisplayHelper.dp2px(...,
     * 250) value whatever the current height, so a partly open panel jumps open before closing.
     */
    private void collapseFragment() {

        ValueAnimator expandCollapseAnimator = ValueAnimator.ofFloat(QMUIDisplayHelper.dp2px(getApplicationContext(), 250), 0).setDuration(300);
        expandCollapseAnimator.setInterpolator(new DecelerateInterpolator());
        expandCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                // Logs each animated height.
                Logger.e(String.valueOf(value.intValue()));

                setFragmentHeight(value.intValue());

            }
        });
        // Registers the activity so onAnimationEnd resets animating when the height reaches 0.
        expandCollapseAnimator.addListener(this);

        expandCollapseAnimator.start();

        // While true, togglePanel and both show methods return early, and the keyboard listener
        // does nothing.
        animating = true;

    }

    /**
     * Opens the panel to QMUIDisplayHelper.dp2px(..., 250). Does nothing when the panel is already that tall or the
     * keyboard is up, and in that case animating stays false.
     */
    private void expandFragment() {

        int targetHeight = QMUIDisplayHelper.dp2px(getApplicationContext(), 250);

        // For example, a panel already at dp2px(250) or taller returns here, so no animator
        // starts.
        if (fragment_content.getHeight() >= targetHeight) {
            return;
        }
        // Keeps the panel closed while the keyboard is up; the keyboard listener would otherwise
        // collapse it again.
        if (isKeyboardShowing(targetHeight)) {
            return;
        }


        // Starts from 0 whatever the current height.
        ValueAnimator expandCollapseAnimator = ValueAnimator.ofFloat(0, targetHeight).setDuration(300);
        expandCollapseAnimator.setInterpolator(new DecelerateInterpolator());
        expandCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                setFragmentHeight(value.intValue());

            }
        });
        expandCollapseAnimator.addListener(this);

        expandCollapseAnimator.start();

        animating = true;

    }

    /**
     * Uses the same 300-pixel threshold as the layout listener. The targetH test only changes the
     * result for zero or negative targets; expandFragment passes dp2px(250).
     */
    private boolean isKeyboardShowing(int targetH) {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        edit_text.getWindowVisibleDisplayFrame(r);

        int heightDiff = edit_text.getRootView().getHeight() - r.bottom;

        return heightDiff > 300 && targetH > 0;
    }

    boolean animating;

    /**
     * One handler serves five buttons and picks the action by view id.
     */
    @OnClick({R.id.hide_edit_groups, R.id.front, R.id.color, R.id.reset, R.id.apple_all})
    public void onClickEditGroupsChild(View v) {
        switch (v.getId()) {
            case R.id.hide_edit_groups:
                togglePanel();
                break;
            case R.id.front:
                showFrontPanel();
                break;
            case R.id.color:
                showColorPanel();
                break;
            case R.id.reset:
                resetStyle();
                break;
            case R.id.apple_all:
                // The true value travels back as the "isApplyAll" extra.
                saveAndFinish(true);
                break;
        }
    }

    private void showColorPanel() {

        // When idle, the fragment switch below commits even if expandFragment returns without
        // animating, so the panel content changes while it stays closed.
        if (animating) return;

        expandFragment();


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(frontSetFragment);
        transaction.show(colorSerFragment);
        transaction.commit();

    }

    private void showFrontPanel() {

        if (animating) return;

        expandFragment();


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(colorSerFragment);
        transaction.show(frontSetFragment);
        transaction.commit();

    }

    /**
     * The height is taken before the animating check. For example, a closed panel at 0 expands,
     * and any positive height collapses.
     */
    private void togglePanel() {
        int h = fragment_content.getHeight();


        if (animating) return;

        if (h <= 0) {
            expandFragment();
        } else {
            collapseFragment();
        }
    }


    private void setFragmentHeight(int i) {
        // The cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment_content.getLayoutParams();
        lp.height = i;
        fragment_content.setLayoutParams(lp);
        // The parent's layout is requested so that siblings reposition with the new panel height.
        fragment_content.getParent().requestLayout();
    }


    /**
     * Used when a style is back at its default. Every child's left margin becomes QMUIDisplayHelper.dp2px(..., 15),
     * and the last two children turn INVISIBLE, which keeps their space. Needs at least two
     * children.
     */
    private void compactEditGroups() {
        int size = QMUIDisplayHelper.dp2px(getApplicationContext(), 15);

        int count = edit_groups.getChildCount();
        // Every child gets the same margin, including the ones hidden below.
        for (int i = 0; i < count; i++) {
            View child = edit_groups.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.leftMargin = size;
            child.setLayoutParams(lp);
        }
        edit_groups.getChildAt(edit_groups.getChildCount() - 2).setVisibility(View.INVISIBLE);
        edit_groups.getChildAt(edit_groups.getChildCount() - 1).setVisibility(View.INVISIBLE);

    }

    /**
     * The reverse of compactEditGroups, with QMUIDisplayHelper.dp2px(..., 10) margins and the last two children
     * visible again. Both methods act on the whole group, so whichever runs last decides its
     * state.
     */
    private void restoreEditGroups() {
        int size = QMUIDisplayHelper.dp2px(getApplicationContext(), 10);

        int count = edit_groups.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = edit_groups.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.leftMargin = size;
            child.setLayoutParams(lp);
        }
        edit_groups.getChildAt(edit_groups.getChildCount() - 2).setVisibility(View.VISIBLE);
        edit_groups.getChildAt(edit_groups.getChildCount() - 1).setVisibility(View.VISIBLE);
    }

    /**
     * Returns the preview to its default look (size 10, white text, no stroke, default font), then
     * aligns the layout, the fragments and the fields with that state.
     */
    private void resetStyle() {
        edit_text.setTextSize(10);
        edit_text.setTextColor(Color.WHITE);
        edit_text.setStroke(Color.WHITE, 0);
        edit_text.setFont(null);

        compactEditGroups();
        // Flips the panel: an open panel closes and a closed one opens. It does nothing while
        // animating.
        togglePanel();

        // Gives the third and fourth children from the end the flat color used elsewhere for a
        // default style.
        edit_groups.getChildAt(edit_groups.getChildCount() - 3).setBackgroundColor(Color.parseColor("#3A3A59"));
        edit_groups.getChildAt(edit_groups.getChildCount() - 4).setBackgroundColor(Color.parseColor("#3A3A59"));


        colorSerFragment.reset();
        frontSetFragment.resetFontSize();

        textColor = null;
        shadowColor = null;
        shadowWidth = 0;
        fontName = null;
        // Matches the size-10 default test in onFontSelected.
        fontSize = 10;

    }


    /**
     * Stores the values before applying them, so the fields and the preview agree.
     */
    @Override
    public void onColorChanged(String textColor, String shadowColor, int shadowWidth) {

        this.textColor = textColor;
        this.shadowColor = shadowColor;
        this.shadowWidth = shadowWidth;


        edit_text.setTextColor(Color.parseColor(textColor));
        edit_text.setStroke(Color.parseColor(shadowColor), shadowWidth);


        // Default means both colors are empty and the width is 0. The group layout is set for the
        // whole row, so a default color after a custom font still compacts it.
        if (TextUtils.isEmpty(textColor) && TextUtils.isEmpty(shadowColor) && shadowWidth == 0) {
            compactEditGroups();
            color.setBackgroundColor(Color.parseColor("#3A3A59"));
        } else {
            restoreEditGroups();
            color.setBackgroundResource(R.drawable.sound_preview_button_bg);
        }


    }


    /**
     * Called by the font fragment. The int size is widened into the float fontSize field.
     */
    @Override
    public void onFontSelected(String font, int size) {

        this.fontName = font;
        this.fontSize = size;

        edit_text.setTextSize(size);
        edit_text.setFont(font);


        // Only a null font with size exactly 10 counts as default here; applyMode also treats
        // sizes below 10 as default.
        if (font == null && size == 10) {
            compactEditGroups();
            front.setBackgroundColor(Color.parseColor("#3A3A59"));
        } else {
            restoreEditGroups();
            front.setBackgroundResource(R.drawable.sound_preview_button_bg);
        }


    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * The Android animator also calls this after a cancel, so the flag clears either way.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }


    /**
     * Reads the starting style from one of two channels; with neither, the fields keep their
     * initial values and editingMode stays null.
     */
    private void loadIntentData() {

        Intent i = getIntent();
        Serializable o = i.getSerializableExtra("obj");
        // An "obj" extra of any other type is ignored, and the GlobalCache path is tried instead.
        if (o == null || !(o instanceof AddTestResultMode)) {

            if (i.hasExtra("textStyle")) {
                AddTestResultMode mode = (AddTestResultMode) GlobalCache.get("textStyle");

                if (mode != null) {
                    applyMode(mode);
                }
                // Removed even when the entry was null, so the cached style is read at most once
                // per launch.
                GlobalCache.remove("textStyle");
            }
            return;
        } else {
            AddTestResultMode mode = (AddTestResultMode) o;
            applyMode(mode);
        }

    }

    /**
     * Runs from initView before the fragments exist, so it only touches the bound views and
     * fields.
     */
    private void applyMode(AddTestResultMode mode) {
        this.editingMode = mode;

        textColor = editingMode.getTextColor();
        shadowColor = editingMode.getShadowColor();
        shadowWidth = editingMode.getShadowWidth();
        fontName = editingMode.getFont();
        fontSize = editingMode.getFontSize();

        edit_text.setText1(mode.getText());

        // A size of 0 or less leaves the preview at its own size, although fontSize still holds
        // that value.
        if (fontSize > 0) {
            edit_text.setTextSize(fontSize);
        }
        if (shadowColor != null) {
            edit_text.setStroke(Color.parseColor(shadowColor), shadowWidth);
        } else {
            // Without a stroke color, the stroke uses color 0 with the mode's width.
            edit_text.setStroke(0, shadowWidth);
        }
        edit_text.setFont(fontName);

        if (!TextUtils.isEmpty(textColor)) {
            edit_text.setTextColor(Color.parseColor(textColor));
        }


        // Both checks set the whole group, and the color check runs last. For example, a custom
        // font with empty colors and width 0 restores then compacts the group, while front keeps
        // its drawable.
        if (fontName == null && !(fontSize > 10)) {
            compactEditGroups();
            front.setBackgroundColor(Color.parseColor("#3A3A59"));
        } else {
            restoreEditGroups();
            front.setBackgroundResource(R.drawable.sound_preview_button_bg);
        }


        if (TextUtils.isEmpty(textColor) && TextUtils.isEmpty(shadowColor) && shadowWidth == 0) {
            compactEditGroups();
            color.setBackgroundColor(Color.parseColor("#3A3A59"));
        } else {
            restoreEditGroups();
            color.setBackgroundResource(R.drawable.sound_preview_button_bg);
        }

    }

    /**
     * Injects the presenter through the component, with this activity passed to the module as the
     * view.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        AddTextComponentImpl.builder().setAppComponent(appComponent)
                .addTextModule(new AddTextModule(this))
                .build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The translucent status bar flag is only added on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        return R.layout.activity_add_text;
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Called by the font fragment. For new text with no incoming mode, the fragment keeps its own
     * defaults.
     */
    @Override
    public void onFontsLoaded() {

        if (editingMode != null) {
            frontSetFragment.applyFontConfig(editingMode);
        }

    }


    /**
     * Called by the color fragment. It pushes the incoming colors into that fragment when a mode
     * exists.
     */
    @Override
    public void onReset() {
        if (editingMode != null) {
            colorSerFragment.applyTestResult(editingMode);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    private void saveAndFinish(boolean is) {


        Editable editable = edit_text.getText();


        // The launching intent is reused as the result intent, so all of its extras, including
        // "requestCode", go back to the caller.
        Intent intent1 = getIntent();

        intent1.putExtra("isApplyAll", is);


        // With empty text, a bare Intent is returned, so no style and no "isApplyAll" flag are
        // sent. The result code is the "requestCode" extra, or 1 if it is missing.
        if (TextUtils.isEmpty(editable)) {
            setResult(intent1.getIntExtra("requestCode", 1), new Intent());
            finish();
            return;
        }

        if (editingMode == null) {
            AddTestResultMode mode = new AddTestResultMode();

            mode.setFont(fontName);
            mode.setFontSize(fontSize);
            mode.setShadowColor(shadowColor);
            mode.setShadowWidth(shadowWidth);
            mode.setTextColor(textColor);
            mode.setText(editable.toString());

            int requestCode = intent1.getIntExtra("requestCode", 1);

            // On the cache channel the extra is overwritten with an empty string and the mode goes
            // into GlobalCache under "textStyle"; otherwise the mode is serialized into the intent
            // as "obj".
            if (intent1.hasExtra("textStyle")) {
                intent1.putExtra("textStyle", "");
                GlobalCache.put("textStyle", mode);
            } else {
                Bundle b1 = new Bundle();
                b1.putSerializable("obj", mode);
                intent1.putExtras(b1);
            }
            setResult(requestCode, intent1);
            finish();

        } else {

            // The existing mode object is changed in place and returned on the same channel the
            // new-mode branch uses.
            editingMode.setFont(fontName);
            editingMode.setFontSize(fontSize);
            editingMode.setShadowColor(shadowColor);
            editingMode.setShadowWidth(shadowWidth);
            editingMode.setTextColor(textColor);

            editingMode.setText(editable.toString());

            if (intent1.hasExtra("textStyle")) {
                intent1.putExtra("textStyle", "");
                GlobalCache.put("textStyle", editingMode);
            } else {
                Bundle b2 = new Bundle();
                b2.putSerializable("obj", editingMode);
                intent1.putExtras(b2);
            }
            // getIntent() is intent1, so this matches the request code used in the other branch.
            setResult(getIntent().getIntExtra("requestCode", 1), intent1);
            finish();
        }
    }


}
