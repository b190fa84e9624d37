/*
 * Draws one bitmap through a single Matrix that starts at a cover fit, scaled so the image fills
 * both the view's width and height. The user can pinch between that fit and MAX_SCALE, pan within
 * the image edges, and double-tap up through MID_SCALE and MAX_SCALE and back to the fit, using a
 * frame-by-frame ZoomAnimator. Every matrix change goes through setImageMatrix, which notifies an
 * optional MatrixChangeListener and redraws. When type is non-zero, a handle bitmap is drawn in
 * the bottom-right corner; dragging it resizes the view inside its parent and refits the image.
 * onTouchEvent gives the handle first claim on touches, then double tap, then pinch and pan.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fentarex.cliped.R;

/**
 * 支持多指缩放、放大、拖大层的image view
 */
public class ZoomImageView extends View implements ScaleGestureDetector.OnScaleGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 角落点击区域
     */
    private static final int CORNER_HIT = 20;

    /**
     * 无点击区域
     */
    private static final int NO_HIT = 25;

    private static final String TAG = "ZoomImageView";
    /**
     * While null, only the handle is drawn, pinch and pan leave the matrix alone, and the scaled
     * size getters return -1.
     */
    private Bitmap bitmap;

    /**
     * 0 turns the resize handle off; any other value draws the handle and routes touches through
     * handleViewTouch first.
     */
    int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 最大缩放倍数
     */
    public static final float MAX_SCALE = 3.0f;

    /**
     * 中等缩放倍数
     */
    private static final float MID_SCALE = 1.5f;

    /**
     * 最小缩放倍数
     */
    private float minScale = 1.0f;

    /**
     * 是否适应窗口大小
     */
    private boolean fitEnabled = true;

    /**
     * 用于存放矩阵的9个值
     */
    private final float[] matrixValues = new float[9];

    /**
     * 检测缩放手势
     */
    private ScaleGestureDetector scaleDetector = null;


    private OnGlobalLayoutListener globalLayoutListener;

    /**
     * The only transform used for drawing and hit math. fitToView replaces it with a new Matrix,
     * so a reference taken earlier from getmScaleMatrix stops following the view after a refit.
     */
    private Matrix scaleMatrix = new Matrix();
    /**
     * 双击的手势检测
     */
    private GestureDetector gestureDetector;
    /**
     * 是否正在自动缩放
     */
    private boolean isAnimating;

    /**
     * Centroid of the pointers at the previous event; its difference from the current centroid is
     * the pan distance.
     */
    private float lastCenterX;
    private float lastCenterY;
    /**
     * 移动距离大于此值才进行移动
     */
    private int touchSlop = 10;
    /**
     * 是否是用户的移动行为
     */
    private boolean isMoved;
    /**
     * 上一次手指的数量
     */
    private int lastPointerCount;
    /**
     * y 方向是否可以移动
     */
    private boolean canScrollY = true;
    /**
     * x 方向是否可以移动
     */
    private boolean canScrollX = true;
    Paint paint = new Paint();
    /**
     * Raw screen coordinates of the last handle event. Screen values are used because the view
     * itself is being resized, which would shift its local coordinates.
     */
    protected int lastRawX;
    protected int lastRawY;
    /**
     * True from an ACTION_DOWN on the handle until handleDrag sees ACTION_UP or ACTION_CANCEL.
     */
    boolean isDragging;
    float touchX;
    @Override
    /**
     * 当边界发生改变时，或者大小改变时调用
     */
    public void onGlobalLayout() {

        // Removed after the first call, so the cover fit, which resets zoom and pan, runs only
        // once. Later size changes from the handle refit through handleDrag instead.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fitToView(getWidth(), getHeight());
        if (null != globalLayoutListener) {
            globalLayoutListener.onLayoutReady();
        }

    }

    public void setOnGlobalLayout(OnGlobalLayoutListener listener) {
        globalLayoutListener = listener;
    }


    /**
     * The listener receives scaleMatrix itself on every change: fit, pinch, pan and each animation
     * frame.
     */
    public void setOnScale(MatrixChangeListener listener) {
        matrixListener = listener;

    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


        setBackgroundColor(0x00000000);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                // Taps during a running animation are ignored, so two animators never scale the
                // matrix at the same time.
                if (isAnimating)
                    return true;

                float x = e.getX();
                float y = e.getY();
                Log.e("DoubleTap", getScale() + " , " + minScale);
                // double tap zoom in
                if (getScale() < MID_SCALE) {
                    // The first step runs after 16 ms, about one frame, and scales around the tap
                    // point.
                    postDelayed(new ZoomAnimator(MID_SCALE, x, y), 16);
                    isAnimating = true;
                } else if (getScale() >= MID_SCALE
                        && getScale() < MAX_SCALE) {
                    postDelayed(new ZoomAnimator(MAX_SCALE, x, y), 16);
                    isAnimating = true;

                } else {
                    postDelayed(new ZoomAnimator(minScale, x, y), 16);
                    isAnimating = true;
                }

                return true;
            }

        });
        scaleDetector = new ScaleGestureDetector(context, this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Loaded once; its size sets the handle's drawn position, its hit area and the minimum
        // height in adjustBottom.
        stickerBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sticker_rotate)).getBitmap();
    }

    public Bitmap getBm() {
        return bitmap;
    }

    /**
     * Displayed width is the bitmap width times the current scale, e.g. 400 px at 1.5 gives 600.
     */
    public float getScaleWidth() {
        if (bitmap == null) {
            return -1.0f;
        }
        return bitmap.getWidth() * getScale();
    }

    public float getScaleHight() {
        if (bitmap == null) {
            return -1.0f;
        }
        return bitmap.getHeight() * getScale();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The argument is not stored. Drawing always uses scaleMatrix and every caller here passes
     * scaleMatrix, so this only notifies the listener and schedules onDraw.
     */
    public void setImageMatrix(Matrix matrix) {
        if (matrixListener != null) {
            matrixListener.onMatrixChanged(matrix);
        }
        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fires on every layout pass, including the direct layout() calls made while the handle is
        // dragged.
        if(layoutListener != null){
            layoutListener.onLayoutChanged();
        }
    }

    /**
     * Works one axis at a time. If the image is at least as large as the view, any gap at an edge
     * is closed; if smaller, the image is centered. E.g. a view 1000 wide with the image from left
     * 50 to right 1200 gives deltaX -50.
     */
    private void fixCenter() {
        float deltaX = 0, deltaY = 0;
        RectF rect = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();

        if (rect.width() >= width) {
            // A gap on the left and one on the right cannot both exist while the image is at least
            // the view's width, so the later assignment never discards a needed shift.
            deltaX = rect.left > 0 ? -rect.left : 0;
            if (rect.right < width)
                deltaX = width - rect.right;
        }

        if (rect.height() >= height) {
            if (rect.top > 0)
                deltaY = -rect.top;
            if (rect.bottom < height)
                deltaY = height - rect.bottom;

        }

        // Centering example: view width 1000, image left 0 and width 800, deltaX = 500 - 0 - 400 =
        // 100.
        if (rect.width() < width)
            deltaX = width * 0.5f - rect.left - 0.5f * rect.width();

        if (rect.height() < height)
            deltaY = height * 0.5f - rect.top - 0.5f * rect.height();

        scaleMatrix.postTranslate(deltaX, deltaY);
    }


    /**
     * Before the first layout the size is 0, which gives a zero scale; the one-time onGlobalLayout
     * fit then replaces it.
     */
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        fitToView(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fitToView(int width, int height) {
        if (bitmap == null) {
            return;
        }
        minScale = -1f;

        scaleMatrix = new Matrix();
        // Cover fit uses the larger ratio, e.g. a 1080x1920 view and a 1000x1000 bitmap give
        // max(1.08, 1.92) = 1.92. The height then fits exactly and the width overflows to 1920,
        // leaving room to pan sideways.
        minScale = Math.max(width * 1.0f / bitmap.getWidth(),
                height * 1.0f / bitmap.getHeight());

        // Scales about the origin only, so the image starts anchored at the top-left with any
        // overflow past the right or bottom edge.
        this.scaleMatrix.postScale(minScale, minScale);
        setImageMatrix(scaleMatrix);
    }


    public Matrix getmScaleMatrix() {
        return scaleMatrix;
    }

    /**
     * Bitmap bounds mapped into view coordinates; stays an empty rect at the origin when there is
     * no bitmap.
     */
    public RectF getMatrixRectF() {
        Matrix matrix = scaleMatrix;
        RectF rectF = new RectF();
        if (bitmap != null) {
            rectF.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (bitmap == null)
            return true;

        // Pinching in is only applied below MAX_SCALE and pinching out only above minScale, so a
        // gesture pressing past a limit does nothing.
        if ((scale < MAX_SCALE && scaleFactor > 1.0f)
                || (scale > minScale && scaleFactor < 1.0f)) {

            // The factor is trimmed to land exactly on a limit, e.g. scale 2.8 with factor 1.2
            // would reach 3.36, so the factor becomes 3.0 / 2.8, about 1.071.
            if (scaleFactor * scale < minScale)
                scaleFactor = minScale / scale;

            if (scaleFactor * scale > MAX_SCALE)
                scaleFactor = MAX_SCALE / scale;
            //最终会应用到Matrix上面去
            scaleMatrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            // Scaling around the fingers can open gaps at the edges; fixCenter closes or centers
            // them before the matrix is published.
            fixCenter();
            setImageMatrix(scaleMatrix);
        }

        return true;
    }

    /**
     * Used by the handle resize: the width may not drop below 200 plus twice this margin, i.e. 240
     * px.
     */
    private int edgeMargin = 20;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a handle drag is active, handleViewTouch consumes the event, so zoom and pan never
        // see it.
        if(type != 0)
        {
            if (handleViewTouch(this, event)) return true;
        }
        //如果是点击事件
        if (gestureDetector.onTouchEvent(event)) {
            // A recognised double tap ends handling here, so that event does not also pan.
            return true;
        }
        //如果缩放事件
        scaleDetector.onTouchEvent(event);
        //否则
        float x = 0, y = 0;
        int pointerCount = event.getPointerCount();

        // Pointers are averaged so one finger and several fingers pan alike, e.g. fingers at x 100
        // and 300 give 200.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        x = x / pointerCount;
        y = y / pointerCount;

        // Resetting the reference centroid when a finger is added or lifted keeps the shift in the
        // average from appearing as a sudden pan.
        if (pointerCount != lastPointerCount) {
            isMoved = false;
            lastCenterX = x;
            lastCenterY = y;
        }

        lastPointerCount = pointerCount;
        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the image overflows the view, the parent is asked not to intercept, so
                // drags reach this view for panning.
                if (rectF.width() > getWidth() || rectF.height() > getHeight())
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() || rectF.height() > getHeight())
                    getParent().requestDisallowInterceptTouchEvent(true);

                float dx = x - lastCenterX;
                float dy = y - lastCenterY;

                // Once the slop is exceeded, movement stays on until the pointer count changes.
                if (!isMoved)
                    isMoved = isBeyondSlop(dx, dy);

                if (isMoved && bitmap != null) {
                    canScrollX = canScrollY = true;
                    /**
                     * 如果图片当前大小小于控件大小，那禁止移动
                     */
                    if (rectF.width() < getWidth()) {
                        // An axis where the image is smaller than the view is not panned and is
                        // also left out of fixTranslate's edge clamping.
                        canScrollX = false;
                        dx = 0;
                    }

                    if (rectF.height() < getHeight()) {
                        canScrollY = false;
                        dy = 0;
                    }

                    scaleMatrix.postTranslate(dx, dy);

                    // After the raw shift, fixTranslate pulls back any edge that moved inside the
                    // view.
                    fixTranslate();

                    setImageMatrix(scaleMatrix);
                }

                lastCenterX = x;
                lastCenterY = y;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zeroing the count makes the next ACTION_DOWN reset the reference centroid.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 获取当前的缩放值
     *
     * @return
     */
    public final float getScale() {
        // MSCALE_X equals the zoom because only uniform scales and translations are ever applied
        // to the matrix.
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 处理移动，这里的逻辑和缩放逻辑有点重合，但因为他的判断不一致，因此也做了好多拆分
     */
    private void fixTranslate() {
        // Only clamps the axes allowed by canScrollX and canScrollY and never centers, e.g. a view
        // height of 1920 and an image top at 30 gives deltaY -30.
        RectF rectF = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (rectF.top > 0 && canScrollY) {
            deltaY = -rectF.top;
        }

        if (rectF.bottom < viewHeight && canScrollY) {
            deltaY = viewHeight - rectF.bottom;
        }

        if (rectF.left > 0 && canScrollX) {
            deltaX = -rectF.left;
        }

        if (rectF.right < viewWidth && canScrollX) {
            deltaX = viewWidth - rectF.right;
        }
        /**
         * 设置偏移量
         */
        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 是否移动
     *
     * @param x 距离初始位置x坐标的长度
     * @param y 距离初始位置y坐标的长度
     * @return 如果XY长度大于此值才进行转移
     */
    private boolean isBeyondSlop(float x, float y) {

        // Euclidean distance, e.g. dx 6 and dy 8 give 10, which meets the slop of 10.
        return Math.sqrt((x * x) + (y * y)) >= touchSlop;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, scaleMatrix, paint);
        }
        // 在右下角绘制拖动按钮
        if (type != 0) {
            // The handle sits flush with the view's bottom-right corner at its bitmap size, the
            // same area getCornerHit tests.
            int stickerLeft = getWidth() - stickerBitmap.getWidth();
            int stickerTop = getHeight() - stickerBitmap.getHeight();
            canvas.drawBitmap(stickerBitmap, stickerLeft, stickerTop, paint);
        }
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Each frame multiplies the scale by 1.07 or 0.93 around the pivot until the target is passed,
     * then one corrective scale lands exactly on it. E.g. 1.0 to 1.5 takes six steps to about
     * 1.5007, then a factor of 1.5 / 1.5007.
     */
    private class ZoomAnimator implements Runnable {
        private float targetScale;
        private float pivotX;
        private float pivotY;
        private float stepScale;

        static final float SCALE_UP = 1.07f;
        static final float SCALE_DOWN = 0.93f;

        public ZoomAnimator(float targetScale, float pivotX, float pivotY) {
            this.targetScale = targetScale;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            // When the scale already equals the target, it steps down once and the corrective
            // scale undoes that step.
            if (getScale() < targetScale) {
                stepScale = SCALE_UP;// 每个阶梯支持
            } else {
                stepScale = SCALE_DOWN;
            }
        }

        @Override
        public void run() {
            scaleMatrix.postScale(stepScale, stepScale, pivotX, pivotY);
            fixCenter();
            setImageMatrix(scaleMatrix);
            final float currentScale = getScale();

            if (((stepScale > 1f) && (currentScale < targetScale))
                    || ((stepScale < 1f) && (targetScale < currentScale))) {
                // Reposts itself on the view's message queue, about one frame apart, until the
                // target is reached or passed.
                postDelayed(this, 16);
            } else {
                // 主要针对的是， 如果放大倍数超出最大倍率这种情况， 只需要重新计算最大放大倍率位置就好
                final float deltaScale = targetScale / currentScale;
                // The pivot stays the tap point, and fixCenter afterwards removes any edge gaps
                // this final step opens.
                scaleMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
                fixCenter();
                setImageMatrix(scaleMatrix);
                // Clearing the flag re-enables double tap.
                isAnimating = false;
            }
        }

    }


    public interface MatrixChangeListener {
        void onMatrixChanged(Matrix matrix);
    }

    OnLayoutChangeListener layoutListener;
    MatrixChangeListener matrixListener;

    public interface OnGlobalLayoutListener {
        /**
         * 当view的边界完成后调用
         */
        void onLayoutReady();
    }

    public interface OnLayoutChangeListener{
        void onLayoutChanged();
    }
    /**
     * Working bounds of the view in its parent during a handle drag: saved on ACTION_DOWN,
     * adjusted on each move, and applied by layout() and the new LayoutParams.
     */
    private int layoutLeft;
    private int layoutRight;
    private int layoutTop;
    private int layoutBottom;
    /**
     * Returns true only while a handle drag is in progress; any other touch returns false and
     * falls through to zoom and pan.
     */
    public boolean handleViewTouch(View view, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {//初始化一些东西
            saveBounds();
            // event.getX and event.getY are view-local, which is what getCornerHit compares
            // against.
            hitRegion = getCornerHit(view, (int) event.getX(), (int) event.getY());
            if (hitRegion == CORNER_HIT) {
                isDragging = true;
            }

            touchX = event.getX();
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
            Log.e("onTouch", (hitRegion == CORNER_HIT) + "");
        }

        if (isDragging) {
            Log.e("onTouch", "1");
            handleDrag(view, event, action);
            if (action == MotionEvent.ACTION_UP) {
                // Cleared on release so a stale hit cannot drive later moves.
                hitRegion = 0;
            }

            invalidate();
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            if (isDragging) {
                touchX = event.getX();
                Log.e("onTouch", "2");
                return true;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }


    /**
     * 记录控件的当前位置
     */
    public void saveBounds() {
        layoutLeft = getLeft();
        layoutRight = getRight();
        layoutTop = getTop();
        layoutBottom = getBottom();
    }

    private int hitRegion;

    /**
     * 是否点击
     *
     * @param v 当前view
     * @param x 当前x坐标
     * @param y 当前y坐标
     * @return 点击的区域
     */
    protected int getCornerHit(View v, int x, int y) {
        // Only width and height are derived from these bounds, e.g. width 600 and handle width 80
        // give a hit zone from x 520; y must be strictly below the handle's top.
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        int deleteHeight = stickerBitmap.getHeight();
        int deleteWidth = stickerBitmap.getWidth();
        //如果在按钮上方啊
        int rotateLeft = right - left - deleteWidth;
        int rotateTop = bottom - top - deleteHeight;
        if (x >= rotateLeft && y > rotateTop) {
            return CORNER_HIT;
        }
        return NO_HIT;
    }

    private Bitmap stickerBitmap;
    public void setOnLayoutChange(OnLayoutChangeListener listener){
        this.layoutListener = listener;
    }

    /**
     * 拖动外框
     */
    protected void handleDrag(View view, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (hitRegion == CORNER_HIT) {
                    //如果是rotate 键
                    int newX = (int) event.getRawX();
                    int newY = (int) event.getRawY();
                    // Example: raw x moving from 500 to 530 gives offsetX 30.
                    int offsetX = newX - lastRawX;
                    int offsetY = newY - lastRawY;
                    // adjustRight may also call adjustLeft, and it runs before adjustBottom;
                    // layout() then applies all four bounds at once.
                    adjustRight(event, offsetX);
                    adjustBottom(event, offsetY);
                    //调用layout方法，把变化后的长、宽传过去，增长的偏移量传过去，拉伸图片
                    view.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
                    // Refitting recreates the matrix, so any zoom or pan is lost on each resize
                    // step.
                    fitToView(layoutRight-layoutLeft,layoutBottom-layoutTop);
                    invalidate();
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // Committing new LayoutParams keeps the new size on later parent layouts.
                    // Parents using other params only get the bounds applied directly.
                    ViewGroup.LayoutParams params = getNewLayoutParams();
                    if (params != null) {
                        setLayoutParams(params);//这行代码很重要，改变了view在父容器中的显示大小，也就是真正的大小
                    } else {
                        view.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
                    }

                    isDragging = false;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;

        }
    }

    /**
     * Builds fresh params rather than editing the current ones, so only the size and the left and
     * top margins carry over, and layoutTop is refreshed from the current top first.
     */
    private ViewGroup.LayoutParams getNewLayoutParams() {
        int topY = getTop();
        layoutTop = topY;
        RelativeLayout.LayoutParams newParams = null;
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            newParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
            newParams.leftMargin = layoutLeft;
            newParams.topMargin = layoutTop;
            newParams.width = layoutRight - layoutLeft;
            newParams.height = layoutBottom - layoutTop;
            return newParams;
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
            params.leftMargin = layoutLeft;
            params.topMargin = layoutTop;
            params.width = layoutRight - layoutLeft;
            params.height = layoutBottom - layoutTop;
            return params;
        }

        return null;
    }

    /**
     * The bottom edge is limited to the parent's height and keeps at least the handle's height.
     * The parent must be a ViewGroup.
     */
    private void adjustBottom(MotionEvent event, int offsetY) {
        // Example: top 100 with an 80 px handle, dragged to bottom 150, gives height 50, so bottom
        // becomes 180. The parent clamp runs last and wins.
        layoutBottom += offsetY;
        if (layoutBottom - layoutTop < stickerBitmap.getHeight()) {
            layoutBottom = layoutTop + stickerBitmap.getHeight();
        }
        ViewGroup parent = (ViewGroup) getParent();

        if (layoutBottom >= parent.getHeight()) {
            layoutBottom = parent.getHeight();
        }
    }


    private void adjustRight(MotionEvent event, int offsetX) {
        layoutRight += offsetX;
        //设置的最小值为200
        if (layoutRight - layoutLeft - edgeMargin * 2 < 200) {
            // Example: left 0 with right pulled to 200 gives 200 - 40 = 160 < 200, so right
            // becomes 240.
            layoutRight = layoutLeft + edgeMargin * 2 + 200;
        }

        ViewGroup parent = (ViewGroup) getParent();
        // At or past the parent width, the right edge is set to the parent width and the left edge
        // is not moved.
        if (layoutRight - layoutLeft >= parent.getWidth()) {
            layoutRight = parent.getWidth();
        } else {
            // -offsetX makes the left edge move against the right edge.
            // Example: offsetX 10 moves it by -10.
            adjustLeft(event, -offsetX);
        }
    }

    private void adjustLeft(MotionEvent event, int offsetX) {

        // Example: left 50 with offsetX -60 gives -10, which passes the -edgeMargin check and is
        // then raised to 0 by the last clamp.
        layoutLeft += offsetX;
        if (layoutLeft < -edgeMargin) {
            layoutLeft = -edgeMargin;
        }

        if (layoutRight - layoutLeft - edgeMargin * 2 < 200) {
            layoutLeft = layoutRight - edgeMargin * 2 - 200;
        }

        if (layoutLeft <= 0) {
            layoutLeft = 0;
        }
    }


}
