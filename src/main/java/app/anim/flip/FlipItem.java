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
 * Animated text item. Each item draws the following item in its chain under itself, applying its
 * own exit motion to it.
 */
public class FlipItem extends TextFrame {
    public Camera camera;
    public AnimConfig config;
    public LinearInterpolator interpolator;
    public MaskLayer mask;

    public FlipItem(ChainedDrawable frame, AnimConfig config) {
        super(frame, config.textStyle);
        this.config = config;
        // The timing's width holds the duration in frames, and drawText compares frame indices
        // against it.
        ChainedDrawable chainedDrawable = this.frameInfo;
        chainedDrawable.width = config.duration;
        chainedDrawable.delay = config.delay;
        this.rightMargin = config.textStyle.getMargin();
        this.leftMargin = config.textStyle.getMargin();
        this.alignment = 1;
        this.centered = true;
        this.interpolator = new LinearInterpolator();
    }

    @Override
    public void updateViewSize(Canvas canvas) {
        super.updateViewSize(canvas);
        // Portrait views get more vertical padding than landscape ones.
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
            float scaleByHeight = MediaUtils.scaleByHeight(30.0f, this.viewWidth);
            this.paint.setTextSize(scaleByHeight);
            float measureText = this.paint.measureText(this.config.textStyle.getText());
            // Auto-fit measures the text at a reference size of 30 and scales that size to fill
            // 90% of the width left after both margins. For example, 900 px free and 600 px
            // measured gives 0.9 × 900 × 30 / 600 = 40.5. Empty text measures 0, which makes the
            // quotient infinite.
            float f = 0.9f * ((this.viewWidth - (MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) * 2)) * scaleByHeight / measureText);
            if (dpToPx > 0.0f && dpToPx > f) {
                f = dpToPx;
            }
            setFontSize(f);
            return;
        }
        setFontSize(MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getTextSize()), this.viewWidth));
    }

    @Override
    public void drawText(Canvas canvas, Paint paint, int i) {
        int i2 = this.frameInfo.width;
        if (i < i2) {
            // Progress uses i + 1 so the last animated frame reaches 1. With width 30, frame 0
            // gives 1/30 and frame 29 gives 30/30.
            float f = i + 1;
            float interpolation = this.interpolator.getInterpolation(f / i2);
            if (this.config.fadeIn) {
                this.paint.setAlpha((int) (interpolation * 255.0f));
            }
            canvas.save();
            if (this.config.slideIn) {
                canvas.translate((1.0f - interpolation) * (this.viewWidth - MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth())), 0.0f);
            }
            if (this.config.flipMode != -1) {
                // This curve uses i / width and starts at exactly 0. Its control y of 1.36
                // overshoots past 1 before settling.
                float interpolation2 = new CubicBezierInterpolator(0.27f, 0.61f, 0.9f, 1.36f).getInterpolation((float) i / this.frameInfo.width);
                // The angle runs from -75° at progress 0 to 15° at progress 1. Any flip mode other
                // than 0, 1 or 2 gets no rotation.
                float f2 = (this.config.flipMode == 0 || this.config.flipMode == 1 || this.config.flipMode == 2) ? (1.0f - interpolation2) * (-90.0f) + 15.0f : 0.0f;
                if (this.camera == null) {
                    this.camera = new Camera();
                }
                Matrix matrix2 = new Matrix();
                // The camera is reused across frames, so its state is saved and restored to keep
                // rotations from accumulating.
                this.camera.save();
                if (this.config.flipMode == 2) {
                    this.camera.rotateY(f2);
                } else {
                    this.camera.rotateX(f2);
                }
                this.camera.getMatrix(matrix2);
                float f3 = AnimeManager.manager.getContext().getResources().getDisplayMetrics().density;
                // Undo the camera's density scaling of the perspective terms
                float[] fArr = new float[9];
                matrix2.getValues(fArr);
                fArr[6] = fArr[6] / f3;
                fArr[7] = fArr[7] / f3;
                matrix2.setValues(fArr);
                if (this.config.flipMode == 0) {
                    // Pre/post translation moves the pivot to the origin for the rotation and
                    // back. Mode 0 pivots on the top edge of the text block and mode 1 on its
                    // bottom edge.
                    matrix2.preTranslate(-(this.viewWidth / 2.0f), (-(this.viewHeight / 2.0f)) + (getTextBlockHeight(canvas) / 2));
                    matrix2.postTranslate(this.viewWidth / 2.0f, (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
                } else if (this.config.flipMode == 1) {
                    matrix2.preTranslate(-(this.viewWidth / 2.0f), (-(this.viewHeight / 2.0f)) - (getTextBlockHeight(canvas) / 2));
                    matrix2.postTranslate(this.viewWidth / 2.0f, (this.viewHeight / 2.0f) + (getTextBlockHeight(canvas) / 2));
                } else if (this.config.flipMode == 2) {
                    // Mode 2 turns about a vertical axis through the middle of the first line.
                    matrix2.preTranslate(-MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) - (getFirstLineWidth() / 2.0f), -(this.viewHeight / 2.0f));
                    matrix2.postTranslate(MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
                }
                this.camera.restore();
                canvas.concat(matrix2);
            }
            float f4 = this.config.turnMode;
            if (f4 != 0.0f) {
                if (f4 == 1.0f) {
                    int scaledHeight = -getScaledHeight(canvas) / 2;
                    float prevScaledHeight = scaledHeight + (getPrevScaledHeight(canvas) / 2) + scaleHeight(5.0f);
                    float f5 = 1.0f - interpolation;
                    canvas.translate(0.0f, prevScaledHeight * f5);
                    canvas.rotate(f5 * 90.0f, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), this.viewHeight / 2.0f + (getScaledHeight(canvas) / 2));
                    float f6 = this.viewHeight / 2.0f * (1.0f - (interpolation * 2.0f));
                    // The sideways offset falls from half the view height to 0 by progress 0.5 and
                    // stays at 0 after that.
                    if (f6 < 0.0f) {
                        f6 = 0.0f;
                    }
                    canvas.translate(f6, 0.0f);
                } else if (f4 == 2.0f) {
                    canvas.rotate((1.0f - interpolation) * (-90.0f), getRightEdge(canvas), this.viewHeight / 2.0f + (getScaledHeight(canvas) / 2));
                    // Scale grows 1.5 times faster than progress and is capped at endScale, so it
                    // reaches endScale at progress 2/3.
                    float f7 = interpolation * 1.5f;
                    float f8 = this.config.endScale;
                    float f9 = f7 * f8;
                    if (f9 > f8) {
                        f9 = f8;
                    }
                    canvas.scale(f9, f9, getRightEdge(canvas) - (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
                }
            } else if (this.config.slideUp) {
                canvas.translate(0.0f, (1.0f - interpolation) * ((getPrevScaledHeight(canvas) / 2) + (getScaledHeight(canvas) / 2)) / this.config.endScale);
            }
            if (this.config.spin) {
                canvas.rotate(interpolation * 360.0f, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
            }
            AnimConfig animConfig = this.config;
            if (animConfig.endScale != animConfig.startScale) {
                float scaleProgress;
                if (this.config.overshoot) {
                    // The overshoot curve goes beyond endScale before it settles. It still returns
                    // 1 at the last frame.
                    scaleProgress = new CubicBezierInterpolator(0.175f, 0.885f, 0.32f, 1.275f).getInterpolation(f / this.frameInfo.width);
                } else {
                    scaleProgress = this.interpolator.getInterpolation(f / this.frameInfo.width);
                }
                AnimConfig animConfig2 = this.config;
                float f10 = animConfig2.endScale;
                float f11 = animConfig2.startScale;
                // Linear blend between the scales, e.g. start 0.5, end 1.0 and progress 0.4 give
                // 0.7.
                float f12 = (f10 - f11) * scaleProgress + f11;
                if (animConfig2.scalePivot == 1) {
                    canvas.scale(f12, f12, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
                } else {
                    canvas.scale(f12, f12, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
                }
            }
            if (this.config.maskReveal) {
                if (this.mask == null) {
                    this.mask = new MaskLayer();
                }
                MaskLayer maskLayer = this.mask;
                maskLayer.paint.reset();
                // 31 is the all-save-flags value. The layer spans the whole canvas so that the
                // CLEAR pass below erases only what this item drew into it.
                maskLayer.saveCount = canvas.saveLayer(new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight()), maskLayer.paint, 31);
                // Only this frame's reveal rectangle is used, so the lists are emptied every
                // frame.
                maskLayer.paths.clear();
                maskLayer.rects.clear();
            }
            if (this.config.typewriter) {
                // Show only the part of the text reached so far
                String text = this.config.textStyle.getText();
                int length = this.config.textStyle.getText().length();
                // Character count is floored, e.g. 10 characters at progress 0.35 show 3. Progress
                // 1 shows all of them.
                int i4 = (int) (length * interpolation);
                StaticLayout staticLayout = new StaticLayout(text.substring(0, i4), this.paint, this.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                int save = canvas.save();
                canvas.translate(this.layoutX, this.layoutY);
                // The border pass is drawn first so the fill pass lands on top of it.
                if (this.config.textStyle.getBorderWidth() > 0.0f) {
                    applyBorderPaint();
                    staticLayout.draw(canvas);
                    applyFillPaint();
                }
                staticLayout.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                super.drawText(canvas, paint, i);
            }
            if (this.config.maskReveal) {
                float height = (this.viewHeight / 2.0f) - (this.layout.getHeight() / 2);
                float computeScaledDimension = MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth());
                // The reveal edge moves from the left margin (progress 0) to the right edge
                // (progress 1). Everything right of it is cleared, so the text appears from left
                // to right.
                float revealLeft = ((getRightEdge(canvas) - MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth())) * interpolation) + computeScaledDimension;
                float height2 = (this.viewHeight / 2.0f) + (this.layout.getHeight() / 2);
                float f13 = this.viewWidth;
                MaskLayer maskLayer2 = this.mask;
                RectF rectF = new RectF(revealLeft, height, f13, height2);
                maskLayer2.rects.add(rectF);
                MaskLayer maskLayer3 = this.mask;
                if (maskLayer3.saveCount != -1) {
                    // Clear the masked regions out of the layer before compositing it
                    if (maskLayer3.paths.size() > 0 || maskLayer3.rects.size() > 0) {
                        maskLayer3.paint.reset();
                        maskLayer3.paint.setColor(0);
                        maskLayer3.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        for (Path path : maskLayer3.paths) {
                            canvas.drawPath(path, maskLayer3.paint);
                        }
                        for (RectF rect : maskLayer3.rects) {
                            canvas.drawRect(rect, maskLayer3.paint);
                        }
                        maskLayer3.paint.setXfermode(null);
                    }
                    // This pops the mask layer and composites it. It has to run before the restore
                    // below, which pops the save made at the start of this branch.
                    canvas.restoreToCount(maskLayer3.saveCount);
                    // -1 marks that no layer is open, so the same layer is never restored twice.
                    maskLayer3.saveCount = -1;
                }
            }
            canvas.restore();
            // The paint is shared with later draws, so the fade alpha is reset to opaque.
            if (this.config.fadeIn) {
                this.paint.setAlpha(255);
                return;
            }
            return;
        }
        // After the animation, only the final scale is held, pivoting on the same point as the
        // animated scale.
        canvas.save();
        AnimConfig animConfig3 = this.config;
        if (animConfig3.endScale != animConfig3.startScale) {
            AnimConfig animConfig4 = this.config;
            float f14 = animConfig4.endScale;
            if (animConfig4.scalePivot == 1) {
                canvas.scale(f14, f14, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) + (getFirstLineWidth() / 2.0f), this.viewHeight / 2.0f);
            } else {
                canvas.scale(f14, f14, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
            }
        }
        super.drawText(canvas, paint, i);
        canvas.restore();
    }

    @Override
    public void onPrepareDraw(Canvas canvas) {
        if (this.config.turnMode == 2.0f) {
            Renderable parent = this.parentFrame;
            TextFrame textFrame = parent instanceof FlipItem ? (FlipItem) parent : null;
            float f;
            if (textFrame != null) {
                // This is the space to the right of the parent's first line, or to the right of
                // this item's own edge when there is no FlipItem parent.
                f = this.viewWidth - MediaUtils.computeScaledDimension(textFrame.leftMargin, canvas.getWidth()) - textFrame.getFirstLineWidth();
            } else {
                f = this.viewWidth - getRightEdge(canvas);
            }
            if (this.config.autoFit) {
                float dpToPx = MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getMinTextSize()), this.viewWidth);
                float scaleByHeight = MediaUtils.scaleByHeight(30.0f, this.viewWidth);
                this.paint.setTextSize(scaleByHeight);
                float measureText = this.paint.measureText(this.config.textStyle.getText());
                // Only one left margin is subtracted here, plus the gap computed above.
                float f2 = 0.9f * ((this.viewWidth - MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) - f) * scaleByHeight / measureText);
                if (dpToPx > 0.0f && dpToPx > f2) {
                    f2 = dpToPx;
                }
                setFontSize(f2);
            }
            // The gap is stored relative to a 600-wide reference and truncated, e.g. 300 px in a
            // 1200 px view gives 150.
            this.rightMargin = (int) (f * 600.0f / this.viewWidth);
            this.alignment = 3;
            // Re-layout has to follow the font size and margin changes above.
            layoutText(canvas);
        }
    }

    public int getScaledHeight(Canvas canvas) {
        return (int) (super.getTextBlockHeight(canvas) * this.config.endScale);
    }

    public final int getPrevScaledHeight(Canvas canvas) {
        Renderable parent = this.parentFrame;
        // The first item in a chain, or one whose parent is not a FlipItem, gets 0.
        return (parent == null || !(parent instanceof FlipItem)) ? 0 : ((FlipItem) parent).getScaledHeight(canvas);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int i) {
        // Sizing runs once, on the first draw. layoutDone stops it from repeating every frame.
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
                float f = 0.9f * ((this.viewWidth - (MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()) * 2)) * scaleByHeight / measureText);
                if (dpToPx > 0.0f && dpToPx > f) {
                    f = dpToPx;
                }
                setFontSize(f);
            } else {
                setFontSize(MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), this.config.textStyle.getTextSize()), this.viewWidth));
            }
        }
        // The next item is drawn before this one, so this item paints over it. Only the next item
        // is moved by this item's exit animation.
        if (this.nextFrame != null) {
            int scaledHeight = getScaledHeight(canvas) / 2;
            int prevScaledHeight = (getPrevScaledHeight(canvas) / 2) + scaledHeight;
            // The halves are integer-divided, e.g. 41 / 2 = 20.
            if (prevScaledHeight > 0) {
                int delay = this.config.delay;
                if (i >= delay) {
                    int duration = this.config.duration;
                    float f1 = 1.0f;
                    float interpolation;
                    if (i < delay + duration) {
                        // Delay 10 and duration 20 give 1/20 at frame 10 and 1 at frame 29. Later
                        // frames hold 1.
                        interpolation = this.interpolator.getInterpolation((float) (i - delay + 1) / duration);
                    } else {
                        interpolation = 1.0f;
                    }
                    canvas.save();
                    float f2 = this.config.exitScale;
                    if (f2 != 1.0f) {
                        // Scale blends from 1 to exitScale.
                        float f3 = (f2 - 1.0f) * interpolation + 1.0f;
                        canvas.scale(f3, f3, MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth()), (this.viewHeight / 2.0f) - (getTextBlockHeight(canvas) / 2));
                    }
                    AnimConfig animConfig = this.config;
                    float f4 = animConfig.turnMode;
                    if (f4 != 0.0f) {
                        if (f4 == 1.0f) {
                            float computeScaledDimension = MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth());
                            float prevScaledHeight2 = this.viewHeight / 2.0f + (getPrevScaledHeight(canvas) / 2);
                            canvas.translate(0.0f, ((getScaledHeight(canvas) / 2) - (getPrevScaledHeight(canvas) / 2)) * interpolation);
                            canvas.rotate(interpolation * (-90.0f), computeScaledDimension, prevScaledHeight2);
                        } else if (f4 == 2.0f) {
                            Renderable parent = this.parentFrame;
                            TextFrame textFrame = parent instanceof FlipItem ? (FlipItem) parent : null;
                            // Turn mode 2 moves the next item only when this item's parent is a
                            // FlipItem.
                            if (textFrame != null) {
                                canvas.translate(scaleWidth(10.0f) * interpolation, (((getScaledHeight(canvas) / 2) - (getPrevScaledHeight(canvas) / 2)) - scaleHeight(5.0f)) * interpolation);
                                float f5 = MediaUtils.computeScaledDimension(textFrame.leftMargin, canvas.getWidth());
                                canvas.rotate(90.0f * interpolation, textFrame.getFirstLineWidth() + f5, (this.viewHeight / 2.0f) + (getPrevScaledHeight(canvas) / 2));
                            }
                        }
                    } else {
                        int delay2 = animConfig.delay;
                        int duration2 = animConfig.duration;
                        // The next item rises by half of each item's height, scaled by exit
                        // progress.
                        canvas.translate(0.0f, (-prevScaledHeight) * (i < delay2 + duration2 ? this.interpolator.getInterpolation((float) (i - delay2 + 1) / duration2) : f1));
                    }
                    this.nextFrame.draw(canvas, paint, i);
                    canvas.restore();
                } else {
                    this.nextFrame.draw(canvas, paint, i);
                }
            } else {
                this.nextFrame.draw(canvas, paint, i);
            }
        }
        drawFrame(canvas, paint, i);
    }
}
