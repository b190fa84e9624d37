/*
 * Draws one animated caption in a chain of text items and, through draw, moves the next item in
 * that chain while this one enters. draw sizes the text on its first call, draws the item in
 * nextFrame under an exit transform driven by this item's delay and duration, then draws this item
 * itself. drawText reads the frame count from frameInfo and layers the enabled entry effects on
 * one saved canvas: fade, slide, 3D flip, turn, spin, scale, mask reveal and typewriter. After the
 * last animated frame, only the end scale stays applied. onPrepareDraw re-lays out text for turn
 * mode 2 so it shares a row with a parent FlipItem.
 */
package app.anim.flip;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.animation.LinearInterpolator;

import app.video.render.MediaUtils;
import com.dalmeren.anime.api.AnimeManager;
import app.anim.config.AnimConfig;

/**
 * Text frame whose entry effects are all chosen by flags and modes in its AnimConfig.
 */
public class FlipItem extends TextFrame {
    /**
     * Created on the first flip frame and reused; drawText saves and restores its state around
     * each use.
     */
    public Camera camera;
    public AnimConfig config;
    public LinearInterpolator interpolator;
    /**
     * Off-screen layer state for the mask reveal; created on the first reveal frame and reused.
     */
    public MaskLayer mask;

    /**
     * Copies duration into frameInfo.width, which drawText uses as the animated frame count, and
     * copies delay as well; both margins come from the one text-style margin.
     */
    public FlipItem(ChainedDrawable frame, AnimConfig config) {
        super(frame, config.textStyle);
        this.config = config;
        ChainedDrawable chainedDrawable = this.frameInfo;
        chainedDrawable.width = config.duration;
        chainedDrawable.delay = config.delay;
        this.rightMargin = config.textStyle.getMargin();
        this.leftMargin = config.textStyle.getMargin();
        this.alignment = 1;
        this.centered = true;
        this.interpolator = new LinearInterpolator();
    }

    /**
     * Sets padding by orientation, then the font size, either fitted to the width or taken from
     * the style size in dp.
     */
    @Override
    public void updateViewSize(Canvas canvas) {
        super.updateViewSize(canvas);
        // Portrait views (taller than wide) get 5 of padding above and below; square and landscape
        // views get 3.
        if (this.viewHeight > this.viewWidth) {
            this.bottomPadding = 5;
            this.topPadding = 5;
        } else {
            this.bottomPadding = 3;
            this.topPadding = 3;
        }
        if (this.config.autoFit) {
            // Shrink the text to fit the width, but not below the minimum text size
            float dpToPx = MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getMinTextSize()), this.viewWidth);
            // Reference size used only to measure the text; text width grows in step with size, so
            // one measurement is enough to solve for the fitting size.
            float scaleByHeight = MediaUtils.scaleByHeight(30.0f, this.viewWidth);
            this.paint.setTextSize(scaleByHeight);
            float measureText = this.paint.measureText(this.config.textStyle.getText());
            // Makes the text fill 90% of the width left between both margins. With viewWidth 1000,
            // a scaled margin of 50 and a text that measures 600 at reference size S, this gives
            // 0.9 * 900 * S / 600 = 1.35S.
            float fontSize = 0.9f * ((this.viewWidth - (MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) * 2)) * scaleByHeight / measureText);
            // A minimum of zero or less turns the floor off.
            if (dpToPx > 0.0f && dpToPx > fontSize) {
                fontSize = dpToPx;
            }
            setFontSize(fontSize);
            return;
        }
        setFontSize(MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getTextSize()), this.viewWidth));
    }

    /**
     * Frames below frameInfo.width run the entry animation inside one save/restore; later frames
     * only hold the end scale.
     */
    @Override
    public void drawText(Canvas canvas, Paint paint, int frame) {
        int frameCount = this.frameInfo.width;
        if (frame < frameCount) {
            // Progress uses frame + 1 so the last animated frame reaches 1. With width 30, frame 0
            // gives 1/30 and frame 29 gives 30/30.
            float frameNumber = frame + 1;
            float interpolation = this.interpolator.getInterpolation(frameNumber / frameCount);
            if (this.config.fadeIn) {
                // The alpha goes from about 0 to 255 as the text enters and is set back to 255 at
                // the end of the frame.
                this.paint.setAlpha((int) (interpolation * 255.0f));
            }
            // Every transform below builds on this save and is undone by the restore after the
            // text and mask are drawn.
            canvas.save();
            if (this.config.slideIn) {
                // Starts one text width (view width less the left margin) to the right and slides
                // to rest at interpolation 1.
                canvas.translate((1.0f - interpolation) * (this.viewWidth - MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth())), 0.0f);
            }
            if (this.config.flipMode != -1) {
                // This curve uses frame / width and starts at exactly 0. Its control y of 1.36
                // overshoots past 1 before settling.
                float flipProgress = new CubicBezierInterpolator(0.27f, 0.61f, 0.9f, 1.36f).getInterpolation((float) frame / this.frameInfo.width);
                // Modes 0 to 2 turn from -75 degrees at progress 0 to 15 degrees at progress 1,
                // e.g. -30 degrees at 0.5; any other mode other than -1 uses an angle of 0.
                float flipAngle = (this.config.flipMode == 0 || this.config.flipMode == 1 || this.config.flipMode == 2) ? (1.0f - flipProgress) * (-90.0f) + 15.0f : 0.0f;
                if (this.camera == null) {
                    this.camera = new Camera();
                }
                Matrix flipMatrix = new Matrix();
                this.camera.save();
                // Mode 2 turns about the vertical axis, like a door; modes 0 and 1 tip about the
                // horizontal axis.
                if (this.config.flipMode == 2) {
                    this.camera.rotateY(flipAngle);
                } else {
                    this.camera.rotateX(flipAngle);
                }
                this.camera.getMatrix(flipMatrix);
                float density = AnimeManager.manager.getContext().getResources().getDisplayMetrics().density;
                // Undo the camera's density scaling of the perspective terms
                float[] values = new float[9];
                flipMatrix.getValues(values);
                values[6] = values[6] / density;
                values[7] = values[7] / density;
                flipMatrix.setValues(values);
                // The pre and post translations move the rotation centre to the view's centre x.
                // Mode 0 pivots on the top edge of the vertically centred text block, and mode 1
                // on its bottom edge. Mode 2 pivots on the middle of the first line at mid-height.
                if (this.config.flipMode == 0) {
                    flipMatrix.preTranslate(-(this.viewWidth / 2.0f), (-(this.viewHeight / 2.0f)) + (getTextBlockHeight(canvas) / 2));
                    flipMatrix.postTranslate(this.viewWidth / 2.0f, (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
                } else if (this.config.flipMode == 1) {
                    flipMatrix.preTranslate(-(this.viewWidth / 2.0f), (-(this.viewHeight / 2.0f)) - (getTextBlockHeight(canvas) / 2));
                    flipMatrix.postTranslate(this.viewWidth / 2.0f, (this.viewHeight / 2.0f) + (getTextBlockHeight(canvas) / 2));
                } else if (this.config.flipMode == 2) {
                    flipMatrix.preTranslate(-MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) - (getFirstLineWidth() / 2.0f), -(this.viewHeight / 2.0f));
                    flipMatrix.postTranslate(MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
                }
                // The camera is restored once its matrix is taken, so the next frame starts
                // unrotated.
                this.camera.restore();
                canvas.concat(flipMatrix);
            }
            float turnMode = this.config.turnMode;
            if (turnMode != 0.0f) {
                if (turnMode == 1.0f) {
                    // Integer halving, so an odd scaled height drops its half pixel here.
                    int scaledHeight = -getScaledHeight(canvas) / 2;
                    float prevScaledHeight = scaledHeight + (getPrevScaledHeight(canvas) / 2) + scaleHeight(5.0f);
                    float turnRemaining = 1.0f - interpolation;
                    canvas.translate(0.0f, prevScaledHeight * turnRemaining);
                    canvas.rotate(turnRemaining * 90.0f, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), this.viewHeight / 2.0f + (getScaledHeight(canvas) / 2));
                    // Pushes the text right by half the view height at the start and reaches 0 at
                    // interpolation 0.5; the clamp keeps it from moving left in the second half.
                    float sideOffset = this.viewHeight / 2.0f * (1.0f - (interpolation * 2.0f));
                    if (sideOffset < 0.0f) {
                        sideOffset = 0.0f;
                    }
                    canvas.translate(sideOffset, 0.0f);
                } else if (turnMode == 2.0f) {
                    // Swings up from -90 degrees about the right edge while growing. The scale is
                    // 1.5 * interpolation * endScale, capped at endScale. With endScale 1 it is
                    // 0.75 at interpolation 0.5 and reaches 1 from interpolation 2/3.
                    canvas.rotate((1.0f - interpolation) * (-90.0f), getRightEdge(canvas), this.viewHeight / 2.0f + (getScaledHeight(canvas) / 2));
                    float grownScale = interpolation * 1.5f;
                    float turnEndScale = this.config.endScale;
                    float turnScale = grownScale * turnEndScale;
                    if (turnScale > turnEndScale) {
                        turnScale = turnEndScale;
                    }
                    canvas.scale(turnScale, turnScale, getRightEdge(canvas) - (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
                }
            } else if (this.config.slideUp) {
                // Only used when turnMode is 0. It starts one half of the parent's and one half of
                // this item's scaled heights lower, divided by endScale, and rises to rest.
                canvas.translate(0.0f, (1.0f - interpolation) * ((getPrevScaledHeight(canvas) / 2) + (getScaledHeight(canvas) / 2)) / this.config.endScale);
            }
            if (this.config.spin) {
                // One full turn over the animation about the middle of the first line.
                canvas.rotate(interpolation * 360.0f, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
            }
            if (this.config.endScale != this.config.startScale) {
                float scaleProgress;
                if (this.config.overshoot) {
                    // This curve's control y of 1.275 lets the scale overshoot the end value
                    // before settling.
                    scaleProgress = new CubicBezierInterpolator(0.175f, 0.885f, 0.32f, 1.275f).getInterpolation(frameNumber / this.frameInfo.width);
                } else {
                    scaleProgress = this.interpolator.getInterpolation(frameNumber / this.frameInfo.width);
                }
                float endScale = this.config.endScale;
                float startScale = this.config.startScale;
                // Linear blend between the two scales, e.g. start 0.5, end 1 and progress 0.5 give
                // 0.75.
                float scale = (endScale - startScale) * scaleProgress + startScale;
                // Pivot 1 is the middle of the first line; any other value pivots on the left
                // margin at the top of the centred text block.
                if (this.config.scalePivot == 1) {
                    canvas.scale(scale, scale, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
                } else {
                    canvas.scale(scale, scale, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
                }
            }
            if (this.config.maskReveal) {
                if (this.mask == null) {
                    this.mask = new MaskLayer();
                }
                MaskLayer maskLayer = this.mask;
                maskLayer.paint.reset();
                // The layer spans the whole canvas so that the CLEAR pass below erases only what
                // this item drew into it.
                maskLayer.saveCount = canvas.saveLayer(new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight()), maskLayer.paint, Canvas.ALL_SAVE_FLAG);
                // Clears regions left from the previous frame so only this frame's rectangle is
                // erased.
                maskLayer.paths.clear();
                maskLayer.rects.clear();
            }
            if (this.config.typewriter) {
                // Show only the part of the text reached so far
                String text = this.config.textStyle.getText();
                int length = this.config.textStyle.getText().length();
                // Truncates, so with 10 characters and interpolation 0.35 three are shown; the
                // last animated frame has interpolation 1 and shows all of them.
                int shownChars = (int) (length * interpolation);
                StaticLayout staticLayout = new StaticLayout(text.substring(0, shownChars), this.paint, this.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                int save = canvas.save();
                canvas.translate(this.layoutX, this.layoutY);
                // A bordered style draws the layout twice, stroke first and then fill, so the fill
                // sits over the border.
                if (this.config.textStyle.getBorderWidth() > 0.0f) {
                    applyBorderPaint();
                    staticLayout.draw(canvas);
                    applyFillPaint();
                }
                staticLayout.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                super.drawText(canvas, paint, frame);
            }
            if (this.config.maskReveal) {
                float revealTop = (this.viewHeight / 2.0f) - (this.layout.getHeight() / 2);
                float leftEdge = MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth());
                // The erased rectangle runs from this x to the view's right edge over the layout's
                // height. x moves from the left margin at interpolation 0 to the right edge at 1,
                // uncovering the text left to right.
                float revealLeft = ((getRightEdge(canvas) - MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth())) * interpolation) + leftEdge;
                float revealBottom = (this.viewHeight / 2.0f) + (this.layout.getHeight() / 2);
                float revealRight = this.viewWidth;
                RectF rectF = new RectF(revealLeft, revealTop, revealRight, revealBottom);
                this.mask.rects.add(rectF);
                MaskLayer maskLayer = this.mask;
                // A saveCount of -1 means no layer is open, so nothing is cleared or restored.
                if (maskLayer.saveCount != -1) {
                    // Clear the masked regions out of the layer before compositing it
                    if (maskLayer.paths.size() > 0 || maskLayer.rects.size() > 0) {
                        maskLayer.paint.reset();
                        maskLayer.paint.setColor(0);
                        maskLayer.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        for (Path path : maskLayer.paths) {
                            canvas.drawPath(path, maskLayer.paint);
                        }
                        for (RectF rect : maskLayer.rects) {
                            canvas.drawRect(rect, maskLayer.paint);
                        }
                        maskLayer.paint.setXfermode(null);
                    }
                    // Restores only down to the mask layer, which was saved after the transform
                    // save, so the restore that follows still matches that save.
                    canvas.restoreToCount(maskLayer.saveCount);
                    // Marks the layer as closed for the check above on later frames.
                    maskLayer.saveCount = -1;
                }
            }
            canvas.restore();
            // The item's paint is shared across frames, so its alpha must go back to opaque.
            if (this.config.fadeIn) {
                this.paint.setAlpha(255);
                return;
            }
            return;
        }
        // After the animation, only the final scale is held, pivoting on the same point as the
        // animated scale.
        canvas.save();
        if (this.config.endScale != this.config.startScale) {
            float endScale = this.config.endScale;
            if (this.config.scalePivot == 1) {
                canvas.scale(endScale, endScale, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
            } else {
                canvas.scale(endScale, endScale, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
            }
        }
        // Draws the text once it is scaled; with equal start and end scales this is a plain draw.
        super.drawText(canvas, paint, frame);
        canvas.restore();
    }

    /**
     * Runs only for turn mode 2. It fits this item into the width left beside the parent's first
     * line and re-lays out its text.
     */
    @Override
    public void onPrepareDraw(Canvas canvas) {
        if (this.config.turnMode == 2.0f) {
            Renderable parent = this.parentFrame;
            TextFrame textFrame = parent instanceof FlipItem ? (FlipItem) parent : null;
            float freeWidth;
            if (textFrame != null) {
                // Space to the right of the parent's first line: the view width less the parent's
                // left margin and first-line width.
                freeWidth = this.viewWidth - MediaUtils.computeScaledDimension(textFrame.leftMargin, canvas.getWidth()) - textFrame.getFirstLineWidth();
            } else {
                freeWidth = this.viewWidth - getRightEdge(canvas);
            }
            if (this.config.autoFit) {
                float dpToPx = MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getMinTextSize()), this.viewWidth);
                float scaleByHeight = MediaUtils.scaleByHeight(30.0f, this.viewWidth);
                this.paint.setTextSize(scaleByHeight);
                float measureText = this.paint.measureText(this.config.textStyle.getText());
                // Same fit as in updateViewSize, but the width it fills is what lies between this
                // item's left margin and the free space on the right.
                float fontSize = 0.9f * ((this.viewWidth - MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) - freeWidth) * scaleByHeight / measureText);
                if (dpToPx > 0.0f && dpToPx > fontSize) {
                    fontSize = dpToPx;
                }
                setFontSize(fontSize);
            }
            // Stores the free width as a margin measured on a scale where the whole view width is
            // 600, e.g. 360 px free in a 1080 px view gives 200.
            this.rightMargin = (int) (freeWidth * 600.0f / this.viewWidth);
            this.alignment = 3;
            layoutText(canvas);
        }
    }

    /**
     * Text block height after the end scale, truncated to whole pixels.
     */
    public int getScaledHeight(Canvas canvas) {
        return (int) (super.getTextBlockHeight(canvas) * this.config.endScale);
    }

    /**
     * Zero unless the parent is a FlipItem.
     */
    public final int getPrevScaledHeight(Canvas canvas) {
        Renderable parent = this.parentFrame;
        return (parent == null || !(parent instanceof FlipItem)) ? 0 : ((FlipItem) parent).getScaledHeight(canvas);
    }

    /**
     * Draws the item in nextFrame first, moved out of the way as this item enters, and then draws
     * this item on top of it.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int frame) {
        // Does the same sizing as updateViewSize, but only on the first call, and marks layout as
        // done.
        if (!this.layoutDone) {
            this.layoutDone = true;
            super.updateViewSize(canvas);
            if (this.viewHeight > this.viewWidth) {
                this.bottomPadding = 5;
                this.topPadding = 5;
            } else {
                this.bottomPadding = 3;
                this.topPadding = 3;
            }
            if (this.config.autoFit) {
                float dpToPx = MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getMinTextSize()), this.viewWidth);
                float scaleByHeight = MediaUtils.scaleByHeight(30.0f, this.viewWidth);
                this.paint.setTextSize(scaleByHeight);
                float measureText = this.paint.measureText(this.config.textStyle.getText());
                float fontSize = 0.9f * ((this.viewWidth - (MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) * 2)) * scaleByHeight / measureText);
                if (dpToPx > 0.0f && dpToPx > fontSize) {
                    fontSize = dpToPx;
                }
                setFontSize(fontSize);
            } else {
                setFontSize(MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getTextSize()), this.viewWidth));
            }
        }
        if (this.nextFrame != null) {
            int scaledHeight = getScaledHeight(canvas) / 2;
            // Despite its name, this is half the parent's scaled height plus half this item's;
            // when both are 0 the next item is drawn with no transform.
            int prevScaledHeight = (getPrevScaledHeight(canvas) / 2) + scaledHeight;
            if (prevScaledHeight > 0) {
                int delay = this.config.delay;
                // Before this item's delay, the next item is drawn with no transform.
                if (frame >= delay) {
                    int duration = this.config.duration;
                    float interpolation;
                    if (frame < delay + duration) {
                        // Same frame + 1 progress as drawText, counted from the delay; from delay
                        // + duration on, the exit stays at 1.
                        interpolation = this.interpolator.getInterpolation((float) (frame - delay + 1) / duration);
                    } else {
                        interpolation = 1.0f;
                    }
                    canvas.save();
                    float exitScale = this.config.exitScale;
                    // Shrinks or grows the next item from scale 1 toward exitScale about the left
                    // margin at the top of the text block.
                    if (exitScale != 1.0f) {
                        float scale = (exitScale - 1.0f) * interpolation + 1.0f;
                        canvas.scale(scale, scale, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
                    }
                    float turnMode = this.config.turnMode;
                    if (turnMode != 0.0f) {
                        if (turnMode == 1.0f) {
                            float leftEdge = MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth());
                            float pivotY = this.viewHeight / 2.0f + (getPrevScaledHeight(canvas) / 2);
                            // Moves the next item by the difference of the two half heights while
                            // turning it -90 degrees about the left margin.
                            canvas.translate(0.0f, ((getScaledHeight(canvas) / 2) - (getPrevScaledHeight(canvas) / 2)) * interpolation);
                            canvas.rotate(interpolation * (-90.0f), leftEdge, pivotY);
                        } else if (turnMode == 2.0f) {
                            Renderable parent = this.parentFrame;
                            TextFrame textFrame = parent instanceof FlipItem ? (FlipItem) parent : null;
                            if (textFrame != null) {
                                // Only when the parent is a FlipItem: shifts right by a scaled 10
                                // and vertically by the half-height difference less a scaled 5,
                                // then turns 90 degrees about the end of the parent's first line.
                                canvas.translate(scaleWidth(10.0f) * interpolation, (((getScaledHeight(canvas) / 2) - (getPrevScaledHeight(canvas) / 2)) - scaleHeight(5.0f)) * interpolation);
                                float parentLeft = MediaUtils.computeScaledDimension(textFrame.leftMargin, canvas.getWidth());
                                canvas.rotate(90.0f * interpolation, textFrame.getFirstLineWidth() + parentLeft, (this.viewHeight / 2.0f) + (getPrevScaledHeight(canvas) / 2));
                            }
                        }
                    } else {
                        // With no turn mode, the next item is pushed up by the combined half
                        // heights, e.g. 40 and 60 give a lift of 100 at interpolation 1.
                        canvas.translate(0.0f, (-prevScaledHeight) * (frame < delay + duration ? this.interpolator.getInterpolation((float) (frame - delay + 1) / duration) : 1.0f));
                    }
                    // The next item draws itself under these transforms, then the restore removes
                    // them before this item draws.
                    this.nextFrame.draw(canvas, paint, frame);
                    canvas.restore();
                } else {
                    this.nextFrame.draw(canvas, paint, frame);
                }
            } else {
                this.nextFrame.draw(canvas, paint, frame);
            }
        }
        // Drawn last so this item is painted over the item it is pushing out.
        drawFrame(canvas, paint, frame);
    }
}
