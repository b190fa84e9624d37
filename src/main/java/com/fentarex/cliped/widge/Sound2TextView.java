/*
 * Builds a stretchable caption widget: a left arrow, a text field, a vertical divider, a bottom
 * arrow and a round move button. Dragging the text moves the whole view vertically, and dragging
 * the move button changes its height. Children are positioned by direct layout() calls and then
 * copied into margins, so later layout passes keep them in place. Setup runs in two phases: the
 * constructor adds the arrow and text, and the first global layout adds the arrow-up button,
 * divider, bottom arrow and move button, because they need measured sizes. The arrow-up button
 * rotates and opens a popup whose item clicks reach a PopItemClickListener as child indexes.
 */
package com.fentarex.cliped.widge;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentarex.cliped.R;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import util.log.Logger;

public class Sound2TextView extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, PopupWindow.OnDismissListener {

    /**
     * Only ZONE_MOVE_BUTTON and ZONE_TEXT are ever returned by hitTestZone; 0 means no zone.
     */
    private static final int ZONE_TOP_EDGE = 0x15;
    private static final int ZONE_BOTTOM_EDGE = 0x16;
    private static final int ZONE_LEFT_EDGE = 0x17;
    private static final int ZONE_RIGHT_EDGE = 0x18;
    private static final int ZONE_LEFT_ARROW = 0x11;
    private static final int ZONE_RIGHT_ARROW = 0x12;
    private static final int ZONE_MOVE_BUTTON = 0x13;
    /**
     * 20 px; used as dragLimit, the distance the view may be dragged past the parent's bottom
     * edge.
     */
    private static final int DEFAULT_GAP = 0x14;
    private static final int ZONE_TEXT = 0x19;

    private OutlineTextView textView;
    private ImageView topArrow;
    private ImageView bottomArrow;

    private ImageView moveButton;
    private Drawable moveArrowDrawable;
    private Drawable arrowLeftDrawable;
    /**
     * Zone chosen at ACTION_DOWN and kept for the rest of the gesture; ACTION_UP sets it back to
     * 0.
     */
    private int touchZone;

    /**
     * Raw screen coordinates of the last processed event; each ACTION_MOVE works on the delta from
     * them, then overwrites them.
     */
    protected int lastRawX;
    protected int lastRawY;

    /**
     * Frame of the view in parent coordinates, captured at ACTION_DOWN and then changed by the
     * drag and resize helpers before being applied with layout().
     */
    private int originLeft;
    private int rightEdge;
    private int topEdge;
    private int bottomEdge;
    private int dragLimit = DEFAULT_GAP;
    private ImageView arrowUpButton;

    /**
     * Position given by the caller in the parent's coordinates; it must be set before the first
     * global layout, where initMoveButton reads it.
     */
    private int moveButtonTop;

    /**
     * Vertical center of the left arrow inside this view, measured once in onGlobalLayout and used
     * to move the view and the move button up by the same amount.
     */
    private int arrowCenterY;

    private View divider;
    private PopupWindow popupWindow;
    private ViewGroup popupContent;

    protected int parentWidth;

    protected int parentHeight;
    private GestureDetector gestureDetector;
    /**
     * Must be set before the first touch: onTouch calls it on ACTION_DOWN and whenever a move is
     * not handled.
     */
    ViewGroup scrollView;

    public Sound2TextView(@NonNull Context context) {
        this(context, null);
    }

    public Sound2TextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public Sound2TextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener removes itself on its first call, so the second setup phase runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        init();
    }

    public void setScrollView(ViewGroup scrollView){
        this.scrollView = scrollView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();

        // The parent scroller is told not to intercept, so the drag that starts here keeps getting
        // the move events.
        if (action == MotionEvent.ACTION_DOWN) {
            scrollView.requestDisallowInterceptTouchEvent(true);

            // The edges are read from v, which is this view because the listener is registered on
            // itself, so they are in the parent's coordinates.
            originLeft = v.getLeft();
            rightEdge = v.getRight();
            topEdge = v.getTop();
            bottomEdge = v.getBottom();

            lastRawY = (int) event.getRawY();
            lastRawX = (int) event.getRawX();

            // Hit testing reads moveButton, which exists only after the first global layout, so
            // touches must come after that.
            touchZone = hitTestZone(v, (int) event.getX(),
                    (int) event.getY());

            // Both branches return true so the gesture stays with this view; the detector is fed
            // the down event only when it lands on the text, so that it can spot a double tap
            // there.
            if (touchZone == ZONE_TEXT && gestureDetector.onTouchEvent(event)){
                return true;
            }
            return true;
        }

        if (action == MotionEvent.ACTION_UP){
            if (touchZone == ZONE_TEXT){
                // Only a consumed up event stops here; otherwise the up falls through to
                // handleTouchAction, which closes the gesture.
                if (gestureDetector.onTouchEvent(event)){
                    return true;
                }
            }
        }

        // An unhandled event gives interception back to the scroller and returns false, so the
        // event goes on to other handlers.
        if (!handleTouchAction(v, event, action)) {
            scrollView.requestDisallowInterceptTouchEvent(false);
            invalidate();
            return false;
        }

        invalidate();
        return true;
    }

    /**
     * Handles {@link MotionEvent#ACTION_MOVE} and {@link MotionEvent#ACTION_UP} events.
     */
    protected boolean handleTouchAction(View v, MotionEvent event, int action) {

        // Update internal state.
        switch (action) {
            case MotionEvent.ACTION_UP:
                // At the end of a drag or resize, the positions made by layout() calls are copied
                // into layout params; without this, the next layout pass would move the children
                // back.
                if (touchZone != 0) {
                    touchZone = 0;
                    resetLayoutParams();
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas come from raw coordinates because the view itself moves during the drag,
                // which would shift coordinates local to it.
                int deltaX = ((int) event.getRawX()) - lastRawX;
                int deltaY = ((int) event.getRawY()) - lastRawY;

                switch (touchZone) {
                    case ZONE_MOVE_BUTTON:
                        // adjustBottom may refuse the change, in which case layoutChildren just
                        // lays out the old frame again.
                        adjustBottom(v, deltaY);
                        if (touchZone != ZONE_TEXT){
                            layoutChildren(originLeft, topEdge, rightEdge, bottomEdge);
                        }
                        lastRawX = ((int) event.getRawX());
                        lastRawY = ((int) event.getRawY());
                        return true;
                    case ZONE_TEXT:
                        // dragView uses only deltaY; the view stays pinned horizontally between 0
                        // and its own width.
                        dragView(v, deltaX, deltaY);
                        lastRawX = ((int) event.getRawX());
                        lastRawY = ((int) event.getRawY());
                        return true;
                    default:
                        break;
                }
        }
        return false;
    }

    /**
     * Turns the current frame of this view and of the move button, divider and bottom arrow into
     * fresh FrameLayout params with matching size and margins. The view's own params are replaced
     * only when it already has FrameLayout params.
     */
    private void resetLayoutParams(){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams layoutParamsThis = new FrameLayout.LayoutParams(getWidth(), getHeight());
            layoutParamsThis.topMargin = getTop();
            layoutParamsThis.leftMargin = getLeft();
            layoutParamsThis.rightMargin = getWidth() + getLeft();
            layoutParamsThis.bottomMargin = getHeight() + getTop();
            setLayoutParams(layoutParamsThis);
        }

        if(moveButton != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(moveButton.getWidth(), moveButton.getHeight());
            params.setMargins(moveButton.getLeft(), moveButton.getTop(), moveButton.getRight(), moveButton.getBottom());
            moveButton.setLayoutParams(params);
        }

        if(divider != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(divider.getWidth(), divider.getHeight());
            params.setMargins(divider.getLeft(), divider.getTop(), divider.getRight(), divider.getBottom());
            divider.setLayoutParams(params);
        }

        if (bottomArrow != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bottomArrow.getWidth(), bottomArrow.getHeight());
            params.setMargins(bottomArrow.getLeft(), bottomArrow.getTop(), bottomArrow.getRight(), bottomArrow.getBottom());
            bottomArrow.setLayoutParams(params);
        }
    }

    /**
     * Lays out this view with the frame (l, t, r, b) and moves the move button, divider and bottom
     * arrow to fit the new height. Each new position is also written back into the child's
     * margins. When the height would not reach below the text's bottom, the call does nothing,
     * which keeps the text from being cut off.
     */
    public void layoutChildren(int l, int t, int r, int b){
        Logger.e("mylayout");
        int height = b - t;
        if (height <= textView.getTop() + textView.getHeight()) {
            return;
        }
        if(moveButton != null){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) moveButton.getLayoutParams();
            // The move button sits flush with the new bottom: with a height of 400 and a 75 px
            // button, its top is 325.
            int top = height - moveButton.getHeight();
            int left = moveButton.getLeft();
            int right = left + moveButton.getWidth();
            int bottom = top + moveButton.getHeight();
            moveButton.layout(left, top, right, bottom);
            layoutParams.setMargins(left, top, right, bottom);
        }

        if (height > textView.getTop() + textView.getHeight()) {
            // This lays out this view's own frame while the children positioned around it are set
            // directly by layout().
            super.layout(l, t, r, b);
        }

        if (divider != null){
            int left = textView.getLeft();
            int right = left + divider.getWidth();
            // The divider starts at the left arrow's vertical center.
            int top = topArrow.getTop() + Math.round(topArrow.getHeight() * 1.0f /2);
            // This reduces to height minus half the button's height, so the divider ends at the
            // button's center: 400 - 37 = 363 for a 75 px button.
            int bottom = height - top - moveButton.getHeight()/2 + top;
            divider.layout(left, top, right, bottom);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) divider.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            layoutParams.height = bottom - top;
            layoutParams.width = right - left;
        }

        if (bottomArrow != null){
            int right = bottomArrow.getWidth();

            // The bottom arrow is centered on the move button. Example: height 400, button 75,
            // arrow 30 gives 325 + round(22.5) = 348, and a bottom of 378.
            int top = height - moveButton.getHeight() + Math.round(moveButton.getHeight() * 1.0f / 2 - bottomArrow.getHeight() * 1.0f / 2);
            int bottom = top + bottomArrow.getHeight();
            bottomArrow.layout(0, top, right, bottom);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomArrow.getLayoutParams();
            layoutParams.setMargins(0, top, right, bottom);
            layoutParams.height = bottom - top;
            layoutParams.width = right;
        }
    }

    /**
     * Moves the view by deltaY while keeping its height. The bottom may go at most dragLimit past
     * the parent's bottom. Example: parentHeight 1000, bottom 1010 and deltaY 30 give 1040, which
     * is clamped to 1020, and the top becomes 1020 minus the height. No clamp is applied to the
     * top.
     */
    private void dragView(View v, int deltaX, int deltaY){
        int top = v.getTop() + deltaY;
        int bottom = v.getBottom() + deltaY;
        if (bottom > parentHeight + dragLimit){
            bottom = parentHeight + dragLimit;
            top = bottom - v.getHeight();
        }
        // The edge fields are updated so a resize that follows in the same view starts from the
        // dragged frame.
        originLeft = 0;
        topEdge = top;
        rightEdge = getWidth();
        bottomEdge = bottom;
        super.layout(0, top, getWidth(), bottom);
    }

    /**
     * Moves topEdge by deltaY, not above -dragLimit, and keeps the height at least 200 + 2 *
     * dragLimit. Example: bottomEdge 300 with topEdge moved to 150 gives 150 - 40 = 110 < 200, so
     * topEdge becomes 300 - 40 - 200 = 60.
     */
    private void adjustTop(View v, int deltaY){
        topEdge += deltaY;
        if (topEdge < - dragLimit){
            topEdge = - dragLimit;
        }

        int deltaH = bottomEdge - topEdge;
        if (deltaH - dragLimit * 2 < 200){
            topEdge = bottomEdge - dragLimit * 2 - 200;
        }
    }

    /**
     * Applies deltaY to bottomEdge only when the resulting height is still above min, the button's
     * height plus half the left arrow's height; otherwise the whole step is dropped, not clamped.
     * Example: topEdge 100, bottomEdge 300, min 90 and deltaY -150 give 150 - 100 = 50, so
     * bottomEdge stays 300.
     */
    private void adjustBottom(View v, int deltaY){
        int min = moveButton.getHeight() + topArrow.getHeight()/2;
        int i = bottomEdge + deltaY;
        Logger.e("oriBottom i " + i);
        Logger.e("oriBottom min " + min);
        if (i - topEdge > min){
            bottomEdge = bottomEdge + deltaY;
        }
        Logger.e("oriBottom " + bottomEdge);
        Logger.e("oriTop " + topEdge);
    }

    /**
     * Mirror of adjustTop for the right edge: capped at parentWidth + dragLimit and kept at least
     * 200 + 2 * dragLimit right of originLeft.
     */
    private void adjustRight(View v, int deltaX){
        rightEdge += deltaX;
        if (rightEdge > parentWidth + dragLimit){
            rightEdge = parentWidth + dragLimit;
        }

        int deltaW = rightEdge - originLeft;
        if (deltaW - dragLimit * 2 < 200){
            rightEdge = originLeft + dragLimit * 2 + 200;
        }
    }

    /**
     * Moves the left edge, not below -dragLimit, and pulls it back when the width would drop under
     * 200 + 2 * dragLimit.
     */
    private void adjustLeft(View v, int deltaX){
        originLeft += deltaX;
        if (originLeft < - dragLimit){
            originLeft = - dragLimit;
        }

        int deltaW = rightEdge - originLeft;
        if (deltaW - dragLimit * 2 < 200){
            originLeft = rightEdge - dragLimit * 2 - 200;
        }
    }


    /**
     * Returns the zone hit at the specified X/Y position, or 0 if none.
     */
    protected int hitTestZone(View v, int x, int y) {
        // The move button is tested first, with inclusive left and top edges, so a point where it
        // overlaps the text counts as the button; the text test excludes all four edges.
        if (x >= moveButton.getLeft() && x < moveButton.getLeft() + moveButton.getWidth()
                && y >= moveButton.getTop() && y < moveButton.getTop() + moveButton.getHeight()) {
            return ZONE_MOVE_BUTTON;
        }

        if (x > textView.getLeft() && x < textView.getLeft() + textView.getWidth()
                && y > textView.getTop() && y < textView.getTop() + textView.getHeight()) {
            return ZONE_TEXT;
        }

        return 0;
    }

    private void init() {
        // initArrows must run first: it sets moveArrowDrawable and returns the arrow height that
        // initTextView uses for its top margin.
        initTextView(initArrows());
        setFocusable(true);
        setOnTouchListener(this);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger.e("onScale");

                // Returning true consumes the second tap of a double tap; apart from logging,
                // nothing else happens.
                return true;
            }
        });
        popupContent = (ViewGroup) View.inflate(getContext(), R.layout.layout_sound_text_window, null);
        // The last argument makes the popup focusable, and together with outside touches enabled
        // and a background set, a tap outside closes it and calls onDismiss.
        popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initTextView(int topHeight){
        textView = (OutlineTextView) View.inflate(getContext(), R.layout.sound_text_view_layout, null);
        // The wider right padding keeps the text clear of the 25dp arrow-up button, which is later
        // placed over the last 25dp of the view's width.
        textView.setPadding(QMUIDisplayHelper.dp2px(getContext(), 25), 0, QMUIDisplayHelper.dp2px(getContext(), 47), 0);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.select_sound_text_bg);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Height 51dp; the 50dp left margin matches the left arrow's width, so the text starts
        // where the arrow ends.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getContext(), 51));
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(getContext(), 50);
        // The text's top lines up with the left arrow's center: with a move drawable of 60 and an
        // arrow of 30, the arrow's top is 30, its center is 45, and the text's top is 15 + 30 =
        // 45.
        layoutParams.topMargin = topHeight/2 + moveArrowDrawable.getIntrinsicHeight()/2;
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    private int initArrows(){
        moveArrowDrawable = getResources().getDrawable(R.drawable.move_arrows);
        arrowLeftDrawable = getResources().getDrawable(R.drawable.arrows_left);
        topArrow = new ImageView(getContext());
        topArrow.setImageDrawable(arrowLeftDrawable);
        int height = arrowLeftDrawable.getIntrinsicHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(QMUIDisplayHelper.dp2px(getContext(),50), height);
        // Moved down by half the move drawable's height, so the arrow's center has room above it;
        // the divider later lines up with the arrow's center.
        layoutParams.topMargin = moveArrowDrawable.getIntrinsicHeight()/2;
        topArrow.setLayoutParams(layoutParams);
        addView(topArrow);
        return height;
    }

    /**
     * Assumes the parent is a ViewGroup; dragView and adjustRight read these sizes as limits.
     */
    protected void updateParentSize() {
        ViewGroup parent = (ViewGroup) getParent();
        parentHeight = parent.getHeight();
        parentWidth = parent.getWidth();
    }

    @Override
    public void onGlobalLayout() {
        // Runs once after the first layout, when child sizes are known.
        arrowCenterY = Math.round(topArrow.getTop() + 1.0f * topArrow.getHeight() / 2);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Moves the view up by the arrow's center offset, so the arrow's center lands where the
        // view's top was. Example: top 500 and arrowCenterY 45 give a margin of 455.
        params.topMargin = getTop() - arrowCenterY;
        setLayoutParams(params);

        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        updateParentSize();
        // The arrow-up button and move button are built here because their positions depend on
        // getWidth() and on the text's measured bounds.
        initArrowUp();
        initMoveButton();
    }

    private void initMoveButton(){
        moveButton = new ImageView(getContext());
        moveButton.setImageDrawable(moveArrowDrawable);
        int moveButtonSize = QMUIDisplayHelper.dp2px(getContext(), 25);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(moveButtonSize, moveButtonSize);
        // Converts moveButtonTop into this view's coordinates by applying the same upward shift
        // that onGlobalLayout gave the view.
        int top = moveButtonTop - arrowCenterY;
        layoutParams.topMargin = top;
        // The button is centered horizontally on the text's left edge.
        layoutParams.leftMargin = textView.getLeft() - moveButtonSize/2;
        moveButton.setLayoutParams(layoutParams);

        initDivider(moveButtonSize, top);

        bottomArrow = new ImageView(getContext());
        bottomArrow.setImageDrawable(arrowLeftDrawable);
        int height = Math.round(arrowLeftDrawable.getIntrinsicHeight());
        // The bottom arrow is as wide as the area left of the text.
        layoutParams = new FrameLayout.LayoutParams(textView.getLeft(), height);
        bottomArrow.setLayoutParams(layoutParams);


        // This change still takes effect because the same params object is already attached and
        // the view is added only afterwards; it centers the arrow vertically on the move button.
        layoutParams.topMargin = top + moveButtonSize/2 - height/2;
        addView(bottomArrow);
        // Added last so it is drawn above the divider and the bottom arrow.
        addView(moveButton);
    }

    private void initDivider(int moveButtonSize, int top){
        divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#858585"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(QMUIDisplayHelper.dp2px(getContext(), 1), top);
        // The divider starts at the left arrow's vertical center, and its first height reaches
        // down to the move button's top.
        layoutParams.topMargin = moveArrowDrawable.getIntrinsicHeight()/2 +  Math.round(topArrow.getHeight() * 1.0f /2);
        layoutParams.leftMargin = textView.getLeft();
        layoutParams.bottomMargin = moveButtonSize/2;
        divider.setLayoutParams(layoutParams);
        addView(divider);
    }

    /**
     * Blocks clicks on the arrow-up button while its rotation is running; it is cleared in each
     * onAnimationEnd.
     */
    boolean animating = false;
    private void initArrowUp(){
        arrowUpButton = new ImageView(getContext());
        arrowUpButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(final View view) {
                if (animating){
                    return;
                }
                animating = true;

                if (!view.isSelected()){
                    // A single target value animates from the current rotation, so opening turns
                    // the button to 180 degrees and collapsePopup turns it on to 360, which looks
                    // the same as 0.
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 180);
                    rotation.setDuration(300);
                    rotation.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setSelected(true);
                            // The popup is shown only after the rotation ends. It is shifted left
                            // by the button's width and pulled up so that it overlaps the button
                            // except for the button's last 15dp.
                            popupWindow.showAsDropDown(view, -view.getWidth(), -(view.getHeight() - QMUIDisplayHelper.dp2px(getContext(), 15)));
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    rotation.start();
                }
                else {
                    collapsePopup(view);
                }
            }
        });
        arrowUpButton.setImageResource(R.drawable.arrow_up);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(QMUIDisplayHelper.dp2px(getContext(), 25), QMUIDisplayHelper.dp2px(getContext(), 25));
        layoutParams.rightMargin = QMUIDisplayHelper.dp2px(getContext(), 25);
        layoutParams.leftMargin = getWidth() - QMUIDisplayHelper.dp2px(getContext(), 25);
        layoutParams.topMargin = textView.getTop() + (textView.getHeight()/2 - QMUIDisplayHelper.dp2px(getContext(), 25)/2);
        arrowUpButton.setLayoutParams(layoutParams);
        addView(arrowUpButton);
    }

    @Override
    public void onDismiss() {
        // Called however the popup closes, such as by an outside tap, so the button always rotates
        // back.
        collapsePopup(arrowUpButton);
    }

    /**
     * Rotates the button back, then clears its selected state and closes the popup when the
     * animation ends.
     */
    private void collapsePopup(View view){
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 360);
        rotation.setDuration(300);
        rotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setSelected(false);
                popupWindow.dismiss();
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotation.start();

    }

    public void setText(String text){
        textView.setText(text);
    }

    public void setMoveButtonTop(int top) {
        moveButtonTop = top;
    }

    public interface PopItemClickListener{
        void onPopItemClick(View view, int index);
    }

    PopItemClickListener popClickListener;

    /**
     * Routes clicks on each direct child of the popup to this view's onClick; it must be called
     * before a popup item can report a click.
     */
    public void setOnPopClick(PopItemClickListener popClickListener){
        int childCount = popupContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = popupContent.getChildAt(i);
            childAt.setOnClickListener(this);
        }
        this.popClickListener = popClickListener;
    }

    @Override
    public void onClick(View view) {
        // The item's index among the popup's children is the position passed to the listener.
        int position = popupContent.indexOfChild(view);
        popupWindow.dismiss();
        popClickListener.onPopItemClick(this, position);
    }

    /**
     * A null item resets the text to 20sp, no outline, empty text, white and the default font. For
     * a given item, the outline and text color are changed only when their strings are not empty;
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void applyTextMode(AddTestResultMode item) {
        if (item != null){
            textView.setTextSize(item.getFontSize());
            String shadowColor = item.getShadowColor();
            if (!TextUtils.isEmpty(shadowColor)){
                textView.setOutline(Color.parseColor(shadowColor), item.getShadowWidth());
            }
            textView.setText1(item.getText());
            String textColor = item.getTextColor();
            if (!TextUtils.isEmpty(textColor)){
                textView.setTextColor(Color.parseColor(textColor));
            }
            textView.setFont(item.getFont());
        }
        else {
            textView.setTextSize(20.0f);
            textView.setOutline(Color.TRANSPARENT, 0);
            textView.setText1("");
            textView.setTextColor(Color.WHITE);
            textView.setFont(null);
        }
    }

    public float getTextSize() {
        return textView.getTextSize();
    }

    public void setTextSize(int textSize) {
        textView.setTextSize(textSize);
    }

    /**
     * Y of the left arrow's center in the parent's coordinates.
     */
    public float getStartTopValue(){
        return getTop() + topArrow.getTop() + 1.0f *topArrow.getHeight()/2;
    }

    /**
     * The added terms cancel, so this is getTop() plus the bottom arrow's center. Example: top 100
     * and a bottom arrow with top 348 and height 30 give 463.
     */
    public float getEndValue(){
        float y = topArrow.getTop() + 1.0f * topArrow.getHeight()/2;
        return getTop() + y +  (bottomArrow.getTop() + 1.0f * bottomArrow.getHeight()/2 - y);
    }

    public void setTextHini(String text){
        textView.setHint(text);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any layout pass, including the ones caused by dragging, closes an open popup so it is
        // not left at an old anchor.
        super.onLayout(changed, left, top, right, bottom);
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setTextStyle(AddTestResultMode model){
        textView.setTextStyle(model);
    }
}
