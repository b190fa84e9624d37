/*
 * Wraps content views in a frame that the user resizes by dragging a corner button built from a
 * rotate drawable. After the first global layout, the button is added at the bottom-right and the
 * first child gets half-button margins, so the button overlaps that child's corner. A touch down
 * inside the button's area starts a drag. Each move edits the stored ori bounds through moveRight,
 * moveLeft and moveBottom, lays the frame out at them and passes the button centre to
 * ChildPositionListener children. On release the bounds are committed as new layout params of the
 * parent's params type.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import util.log.Logger;
import com.fentarex.cliped.R;


public class DragFrameLayout extends FrameLayout implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zone codes are only compared with each other. ZONE_DRAG marks a touch down inside the corner
     * handle, and touchZone is reset to 0, which is neither code, on release.
     */
    private static final int ZONE_NONE = 25;
    private static final int ZONE_DRAG = 20;
    private int touchZone;
    /**
     * Last raw screen coordinates of the finger. Raw values keep move deltas correct while the
     * frame changes its own bounds under the finger.
     */
    protected int lastRawX;
    protected int lastRawY;
    boolean dragging;
    private ButtonAttachedListener buttonAttachedCallback;
    private Drawable buttonDrawable;
    /**
     * Set from the drawable height in onGlobalLayout; it is 0 before that, which loosens the
     * bottom limits in moveBottom.
     */
    private int buttonHeight;
    /**
     * Horizontal allowance for moveRight and moveLeft: the minimum width is margin*2 + 200, and
     * the left edge is first clamped to -margin.
     */
    private int margin = 20;
    private boolean buttonAdded;


    public DragFrameLayout(Context context) {
        super(context);
        // The frame is its own touch listener in every constructor, so onTouch sees all touches on
        // it.
        setOnTouchListener(this);
        init(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        init(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        init(context);
    }

    public void setOnButtonAttachedCallback(ButtonAttachedListener listener) {
        this.buttonAttachedCallback = listener;
    }

    public int getButtonWidth() {
        return buttonDrawable.getIntrinsicWidth();
    }

    public int getButtonHeight() {
        return buttonDrawable.getIntrinsicHeight();
    }

    public Drawable getButtonDrawable() {
        return buttonDrawable;
    }

    protected void init(Context context) {
        buttonDrawable = context.getResources().getDrawable(R.drawable.sticker_rotate);
        // onGlobalLayout runs after layout passes, so the button is added once the frame has real
        // bounds.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    float downX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Snapshot of the current bounds, so move deltas apply to where the frame is now, not
            // to bounds left from an earlier gesture.
            saveOriginalBounds();
            touchZone = getTouchZone(v, (int) event.getX(), (int) event.getY());

            if (touchZone == ZONE_DRAG) dragging = true;

            downX = event.getX();
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
        }
        // Touches outside the handle are still consumed, because true is always returned, but they
        // never change the frame.
        if (dragging) {
            onDragAction(v, event, action);
            if (action == MotionEvent.ACTION_UP) touchZone = 0;
            invalidate();
        }
        if (action == MotionEvent.ACTION_UP) {
            downX = event.getX();
        }
        return true;
    }

    // The bottom-right corner (covered by the button drawable) is the resize handle.
    protected int getTouchZone(View v, int x, int y) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        // x and y are local to v, so right-left-x is the distance from the right edge. Example: a
        // frame 300 wide and 200 high with a 60x60 drawable treats x >= 240 and y > 140 as the
        // handle.
        if (right - left - x <= buttonDrawable.getIntrinsicWidth() && bottom - top - y < buttonDrawable.getIntrinsicHeight()) {
            return ZONE_DRAG;
        } else {
            return ZONE_NONE;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger.e(String.valueOf(changed) + " " + String.valueOf(left) + " " + String.valueOf(top) + " " + String.valueOf(right) + " " + String.valueOf(bottom));
    }

    protected void onDragAction(View v, MotionEvent event, int action) {
        ViewGroup.LayoutParams layoutParams;
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Committing the bounds as layout params keeps them across the parent's next
                    // layout pass, which would otherwise undo a bare layout() call.
                    layoutParams = getNewLayoutParams();
                    if (layoutParams != null) {
                        setLayoutParams(layoutParams);
                    } else {
                        // For parents whose params type is not handled, the frame is only laid out
                        // at the stored bounds.
                        v.layout(oriLeft, oriTop, oriRight, oriBottom);
                    }
                    dragging = false;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchZone == ZONE_DRAG) {
                    // Deltas are measured since the previous event, not since touch down, because
                    // lastRaw values are updated after every applied move.
                    int dx = (int) event.getRawX() - lastRawX;
                    int dy = (int) event.getRawY() - lastRawY;
                    // A horizontal delta moves both side edges, while a vertical one moves only
                    // the bottom.
                    moveRight(event, dx);
                    moveBottom(event, dy);
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (child instanceof ChildPositionListener) {
                            // Button centre in frame coordinates. Example: bounds 300 wide and a
                            // drawable 60 wide give x = 300 - 30 = 270.
                            int x = oriRight - oriLeft - buttonDrawable.getIntrinsicWidth() / 2;
                            int y = oriBottom - oriTop - buttonDrawable.getIntrinsicHeight() / 2;
                            ((ChildPositionListener) child).setPosition(x, y);
                        }
                    }
                    // Applies the new bounds at once, without waiting for a layout request.
                    v.layout(oriLeft, oriTop, oriRight, oriBottom);
                    invalidate();
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;
        }

    }

    private ViewGroup.LayoutParams getNewLayoutParams() {
        // Top is read fresh because a drag only edits the left, right and bottom edges.
        oriTop = getTop();
        ViewGroup.LayoutParams layoutParams;
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = new RelativeLayout.LayoutParams(this.getWidth(), this.getHeight());
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = oriLeft;
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = oriTop;
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutParams = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
            ((FrameLayout.LayoutParams) layoutParams).leftMargin = oriLeft;
            ((FrameLayout.LayoutParams) layoutParams).topMargin = oriTop;
        } else {
            return null;
        }
        // The explicit size replaces the width and height passed to the constructor, which were
        // the view's size before the commit.
        layoutParams.width = oriRight - oriLeft;
        layoutParams.height = oriBottom - oriTop;
        return layoutParams;
    }

    public void setOriLeft(int oriLeft) {
        this.oriLeft = oriLeft;
    }

    public void setOriRight(int oriRight) {
        this.oriRight = oriRight;
    }

    public void setOriTop(int oriTop) {
        this.oriTop = oriTop;
    }

    public void setOriBottom(int oriBottom) {
        this.oriBottom = oriBottom;
    }

    public int getOriLeft() {
        return oriLeft;
    }

    public int getOriRight() {
        return oriRight;
    }

    public int getOriTop() {
        return oriTop;
    }

    public int getOriBottom() {
        return oriBottom;
    }

    private int oriLeft;
    private int oriRight;
    private int oriTop;
    private int oriBottom;


    private void moveBottom(MotionEvent event, int dy) {
        // A new bottom is kept only if it is below the parent's height and more than a button
        // height below the top; otherwise oriBottom is unchanged. Example: top 100, button 60,
        // parent 800: 170 is taken, while 150 and 800 are rejected.
        int bottom = oriBottom + dy;
Logger.e(String.valueOf( bottom ) );
        Logger.e(String.valueOf( bottom  ) + " 1" );
        ViewGroup parent = ((ViewGroup) getParent());
        Logger.e(String.valueOf( parent.getHeight()  ) + " 2" );
        if (bottom < parent.getHeight() && bottom >= buttonHeight && bottom > getTop() + buttonHeight) {

            oriBottom = bottom;
        } else {
            Logger.e(String.valueOf(  (bottom-getTop()) ) + " 3"  );
        }

    }

    /**
     * Minimum width is margin*2 + 200, i.e. 240 with margin 20. The left edge gets -dx, so
     * dx = 5 moves it by -5.
     */
    private void moveRight(MotionEvent event, int dx) {
        // Example: oriLeft 0, oriRight 300, dx -100 gives right 200; 200 - 0 - 40 = 160 is under
        // 200, so right is raised to 240.
        oriRight = oriRight + dx;
         if (oriRight - oriLeft - margin*2  < 200) {
            oriRight = oriLeft + margin*2 + 200;
        }
        ViewGroup parent = ((ViewGroup) getParent());
        // When the right edge reaches the parent's width it is pinned there, and the left edge is
        // left alone for this move.
        if (oriRight >= parent.getWidth()) {
            oriRight = parent.getWidth();
            return;
        }
        // shift the left edge the opposite way of the right edge
        moveLeft(event, -dx);
    }

    private void moveLeft(MotionEvent event, int dx) {
        oriLeft = oriLeft + dx;

        // The clamps run in order: to -margin, then to the minimum width, then to 0. The last one
        // wins, so left never ends below 0, even if that leaves less than the minimum width.
        if (oriLeft < -margin) {
            oriLeft = -margin;
        }
        if (oriRight - oriLeft - margin*2 < 200) {
                oriLeft = oriRight - margin*2 - 200;
            }
        if (oriLeft <= 0) {
            oriLeft = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onGlobalLayout() {
        // Only the first call adds the button; the listener is removed only once a callback has
        // been set.
        buttonHeight = buttonDrawable.getIntrinsicHeight();

        // A new ImageView is built on every layout callback, but only the first one is added; the
        // later ones are dropped.
        ImageView button = new ImageView(getContext());
        button.setImageDrawable(buttonDrawable);
        LayoutParams layoutParams = new LayoutParams(buttonDrawable.getIntrinsicWidth(),
                buttonHeight);
        layoutParams.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
        button.setLayoutParams(layoutParams);
        if (!buttonAdded) {
            addView(button);
            buttonAdded = true;
        }
        // Child 0 is whichever child was added before the button. If the frame had no children,
        // child 0 is the button itself.
        LayoutParams viewParams = ((LayoutParams) getChildAt( 0 ).getLayoutParams());
        viewParams.bottomMargin = buttonDrawable.getIntrinsicHeight()/2;
        viewParams.rightMargin = buttonDrawable.getIntrinsicWidth()/2;

        if (buttonAttachedCallback != null) {
            buttonAttachedCallback.onAttached();
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // The stored bounds are refreshed after each layout, so a drag starts from the laid-out
        // position.
        saveOriginalBounds();
    }

    /**
     * Copies the current layout bounds into the ori fields that drags edit and commit.
     */
    public void saveOriginalBounds() {
        oriLeft = getLeft();
        oriRight = getRight();
        oriTop = getTop();
        oriBottom = getBottom();
    }

    public interface ButtonAttachedListener {
        void onAttached();
    }

    /**
     * Called during a drag with the button centre in frame coordinates, passed as the width and
     * height arguments.
     */
    public interface ChildPositionListener {
        void setPosition(int width, int height);
    }

}
