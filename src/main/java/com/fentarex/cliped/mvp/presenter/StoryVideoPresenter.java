/*
 * Builds an exported video from the editing screen by re-rendering the chosen source video through
 * a DrawPadVideoExecute at the pad size. The output stacks a cropped background image with a
 * transparent hole over the video area, title and description text, timed subtitles and an
 * optional music track. Activity results supply the video path, main image and music, and the
 * view's seekbars and subtitle list reach it through the setters. generatePreview then runs
 * createVideo, which opens the preview screen when rendering completes. View geometry becomes pad
 * pixels by dividing by a container size and multiplying by the pad size.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.mvp.contract.ImageEditContract;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.model.AudioToString;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity.DouCeImageResource;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity.DouCeMusicResource;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity.DouCeResource;
import com.fentarex.cliped.mvp.ui.activity.DouCeVideoPreviewActivity;
import com.fentarex.cliped.widge.DragTV;
import com.fentarex.cliped.widge.ZoomImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.LSOVideoAsset;
import com.lansosdk.box.OnGetFirstFrameListener;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadCompletedListener;
import com.lansosdk.box.onDrawPadErrorListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.videoeditor.DrawPadVideoExecute;
import com.lansosdk.videoeditor.MediaInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import timber.log.Timber;

@ActivityScope
public class StoryVideoPresenter extends BasePresenter<ImageEditContract.Model, ImageEditContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public StoryVideoPresenter(ImageEditContract.Model model, ImageEditContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Drops the injected references so the presenter holds no application, loader or manager after
     * the view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Renders with whatever videoPath, pad size, volumes, music and subtitles are set at call
     * time, so the source video must already have been chosen through handleActivityResult.
     */
    public void generatePreview() {
        mRootView.showSubTitle("正在为您生成预览中,请耐心等待~");
        createVideo(videoPath);

    }


    /**
     * Set from the first resource returned for request codes 20 or 1000; while null, addMusicLayer
     * adds no track.
     */
    DouCeMusicResource musicResource;

    /**
     * Output goes to a new millisecond-named .mp4 in the app cache directory. The order matters:
     * listeners and the music layer are set before startDrawPad, and recording is paused while the
     * bitmap and canvas layers are added, so they are in place when frames resume. If startDrawPad
     * returns false, the executor is released at once and an error is shown.
     */
    private void createVideo(String videoPath) {
        Timber.e("视频创建流程");

        // Naming the file by the current time gives each export its own path, so an earlier export
        // is not overwritten.
        String outputPath = application.getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".mp4";
        MediaInfo.checkFile(videoPath);

        MediaInfo info = new MediaInfo(videoPath);
        info.prepare();

        DrawPadVideoExecute execute = new DrawPadVideoExecute(application, videoPath, outputPath);

        execute.setDrawPadSize(padWidth, padHeight);
        // On success the executor is released first, then the preview activity opens with the
        // export flag and the output path; the view is cast to Activity to build the Intent.
        execute.setDrawPadCompletedListener(new onDrawPadCompletedListener() {
            @Override
            public void onCompleted(DrawPad v) {
                execute.release();
                Intent intent = new Intent((Activity) mRootView, DouCeVideoPreviewActivity.class);
                intent.putExtra("export", true);
                intent.putExtra("path", outputPath);
                mRootView.launchActivity(intent);
                Timber.e("视频创建完成");
                mRootView.hideLoading();
            }
        });
        execute.setDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long currentTimeUs) {
            }
        });
        // Releases the executor and clears loading before showing the error code, so a failed
        // render leaves no spinner behind.
        execute.setDrawPadErrorListener(new onDrawPadErrorListener() {
            @Override
            public void onError(DrawPad v, final int what) {
                Timber.e("视频创建 onError " + what);
                execute.release();
                mRootView.hideLoading();
                mRootView.showMessage("创建失败,请联系客服反馈 错误码 0xe1~");
            }
        });

        addMusicLayer(execute);
        // Bitrate comes from the pad's pixel count; with the default 540x960 pad that is 518400
        // pixels, which lands in the tier capped at 1020*512 and gives 2621440.
        final int recordBitrat = getBitrate(execute.getPadWidth() * execute.getPadHeight());
        execute.setRecordBitrate(recordBitrat);
        if (execute.startDrawPad()) {

            execute.pauseRecord();

            addImageLayer(execute);

            addTitleLayers(execute);

            addSubtitleLayer(execute);

            execute.resumeRecord();
        } else {
            execute.release();
            mRootView.showMessage("创建失败,请联系客服反馈 错误码 0xe101~");
            mRootView.hideLoading();
        }

    }

    /**
     * Adds a subtitle canvas layer only when the right drag view exists, is visible and a subtitle
     * list has been set; otherwise no layer is added at all. The vertical values are computed once
     * from the view's layout, so moving the view later does not change this render.
     */
    private void addSubtitleLayer(final DrawPadVideoExecute execute) {
        final DragTV subtitleView = mRootView.getDragRight();
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE && audioList != null) {

            // textTop includes the view's top padding, so the drawn text starts where the
            // on-screen text starts, not at the view's edge.
            final float textTop = getTextTop(subtitleView, execute);
            final int topOffset = Math.round(getTopOffset(subtitleView, execute));
            CanvasLayer canvasLayer = execute.addCanvasLayer();
            final int heightOfContainer = ((FrameLayout) subtitleView.getParent()).getHeight();
            // The view's height as a share of its container, scaled to pad height; for example a
            // 100px view in a 1920px container on a 960 pad gives 50.
            final float d = (subtitleView.getHeight() * 1.0f / heightOfContainer) * execute.getPadHeight();
            final int bottom = Math.round(d);

            final TextPaint basePaint = new TextPaint();
            basePaint.setAntiAlias(true);
            basePaint.setColor(application.getResources().getColor(R.color.transparent_black));

            // The runnable is called per frame with the frame time, so which subtitle shows is
            // decided anew on every frame.
            canvasLayer.addCanvasRunnable(new CanvasRunnable() {
                @Override
                public void onDrawCanvas(CanvasLayer e, Canvas canvas, long currentTimeUs) {

                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    drawSubtitles(canvas, currentTimeUs, subtitleView, execute, textTop, topOffset, topOffset + bottom, basePaint);
                }
            });
        }
    }

    /**
     * Dividing microseconds by 1000 gives milliseconds, which are checked against each entry's
     * start and end with strict bounds, so a frame exactly on a boundary matches nothing. The
     * first matching entry is drawn and the loop stops; when none matches, the canvas is cleared
     * to transparent so the previous subtitle does not linger.
     */
    private void drawSubtitles(Canvas canvas, long currentTimeUs, DragTV subtitleView, DrawPadVideoExecute execute, float textTop, int topOffset, int bottonOffset, TextPaint basePaint) {
        boolean isDraw = false;
        for (int i = 0; i < audioList.size(); i++) {
            AudioToString audioToString = audioList.get(i);
            long currentTimeS = currentTimeUs / 1000L;
            if (currentTimeS > audioToString.getStartTime() && currentTimeS < audioToString.getEndTime()) {
                AddTestResultMode textStyle = audioToString.getTextStyle();

                canvas.save();
                canvas.restore();
                drawSubtitleLine(canvas, audioToString, textStyle, subtitleView, execute, textTop);
                isDraw = true;
                break;
            }
        }
        if (!isDraw) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * Each call builds its paints and layouts from the entry's style, falling back to 15dp text,
     * white fill and a transparent stroke when there is no style. Sizes are converted from view
     * pixels to pad pixels by the container width; for example 45px text in a 1080px container on
     * a 540 pad becomes 22.5.
     */
    private void drawSubtitleLine(Canvas canvas, AudioToString audioToString, AddTestResultMode textStyle, DragTV subtitleView, DrawPadVideoExecute execute, float textTop) {
        // The style's font value is read as a file path; with no style or no font, the paints keep
        // their default typeface.
        Typeface typefaceNew = textStyle != null && textStyle.getFont() != null ? Typeface.createFromFile(textStyle.getFont()) : null;

        final int widthOfContainer = ((FrameLayout) subtitleView.getParent()).getWidth();

        final float textSize = QMUIDisplayHelper.dp2px(application, Math.round(textStyle != null ? textStyle.getFontSize() : 15.0f)) * 1.0f / widthOfContainer * execute.getPadWidth();
        // Stroke width stays zero when the style has a zero font size, even if a shadow width is
        // set.
        final float shadowWidth = textStyle != null && textStyle.getFontSize() != 0.0f ? textStyle.getShadowWidth() * 1.0f / widthOfContainer * execute.getPadWidth() : 0.0f;
        final TextPaint tPaint = createTextPaint(textSize, typefaceNew, textStyle != null && textStyle.getTextColor() != null ? Color.parseColor(textStyle.getTextColor()) : Color.WHITE);


        final TextPaint shadowPaint = new TextPaint();
        shadowPaint.setStrokeWidth(shadowWidth);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(textStyle != null && textStyle.getShadowColor() != null ? Color.parseColor(textStyle.getShadowColor()) : Color.TRANSPARENT);
        shadowPaint.setTypeface(typefaceNew);
        shadowPaint.setTextSize(textSize);

        // The recognised text is the default, but a non-empty text in the style replaces it, so
        // edited subtitles win over the raw result.
        String text = audioToString.getOnebest();
        if (textStyle != null && !TextUtils.isEmpty(textStyle.getText())) {
            text = textStyle.getText();
        }

        // Both layouts span the full pad width and centre each line; the stroke layout is drawn
        // first so the filled text sits on top of its outline.
        StaticLayout shadowLayout = new StaticLayout(text, shadowPaint, execute.getPadWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        StaticLayout textLayout = new StaticLayout(text, tPaint, execute.getPadWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        canvas.translate(0.0F, textTop);
        shadowLayout.draw(canvas);
        textLayout.draw(canvas);
    }

    /**
     * Default pad size in pixels, used unless setPadSize is called before generatePreview.
     */
    private int padWidth = 540;
    private int padHeight = 960;

    /**
     * Needs both a chosen music resource and a volume other than zero; a zero volume adds no track
     * rather than a silent one.
     */
    private void addMusicLayer(DrawPadVideoExecute execute) {
        if (musicResource != null) {
            if (musicVolume != 0) {
                AudioLayer addLayer = execute.addAudioLayer(musicResource.getPath());
                addLayer.setVolume(musicVolume);
            }
        }
    }

    /**
     * Both texts are laid out once before any frame is drawn, and each gets its own canvas layer
     * that shifts down to the view's top and draws the stroke layout then the fill layout.
     */
    private void addTitleLayers(DrawPadVideoExecute execute) {
        DragTV dragTV = mRootView.getDragLeft();
        DragTV dragTVCenter = mRootView.getDragCenter();
        // These offsets use the view's top without its padding, unlike the subtitle layer which
        // uses getTextTop.
        final float textTopTitle = getTopOffset(dragTV, execute);
        final float textTopDesc = getTopOffset(dragTVCenter, execute);
        Timber.e("textTopTitle " + textTopTitle);
        Timber.e("textTopDesc  " + textTopDesc);

        final StaticLayout[] titleLayouts = buildTextLayouts(execute, dragTV, null);
        final StaticLayout[] descLayouts = buildTextLayouts(execute, dragTVCenter, null);

        CanvasLayer titleLayer = execute.addCanvasLayer();
        titleLayer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer e, Canvas canvas, long currentTimeUs) {
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.translate(0.0F, textTopTitle);
                titleLayouts[0].draw(canvas);
                titleLayouts[1].draw(canvas);
            }
        });

        CanvasLayer descLayer = execute.addCanvasLayer();
        descLayer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer e, Canvas canvas, long currentTimeUs) {
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.translate(0.0F, textTopDesc);
                descLayouts[0].draw(canvas);
                descLayouts[1].draw(canvas);
            }
        });
    }

    /**
     * Returns a two-element array, stroke layout at index 0 and fill layout at index 1, which the
     * title layers draw in that order. Text size and stroke width are scaled from the view's width
     * to the pad width, colour and typeface are taken from the view, and a null or empty
     * textProvide makes it use the view's own text.
     */
    private StaticLayout[] buildTextLayouts(DrawPadVideoExecute execute, DragTV tv, String textProvide) {
        int width = execute.getPadWidth();
        int widthOfContainer = ((FrameLayout) tv.getParent()).getWidth();
        float textSize = tv.getTextSize() * 1.0f / widthOfContainer * width;
        TextPaint shadowPaint = tv.getShadowPaint();
        float strokeWidth = shadowPaint.getStrokeWidth() * 1.0f / widthOfContainer * width;
        TextPaint textPaint = createTextPaint(textSize, tv.getTypeface(), tv.getPaint().getColor());
        TextPaint shadowTextPaint = createShadowPaint(textSize, shadowPaint, strokeWidth, tv.getTypeface());
        String string = TextUtils.isEmpty(textProvide) ? tv.getText().toString() : textProvide;
        StaticLayout shadowLayout = new StaticLayout(string, shadowTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        StaticLayout textLayout = new StaticLayout(string, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        return new StaticLayout[]{shadowLayout, textLayout};
    }

    /**
     * Maps the view's top plus top padding to pad pixels; for example 200+10 in a 1920px container
     * on a 960 pad gives 105.
     */
    private float getTextTop(DragTV tv, DrawPadVideoExecute execute) {
        int heightOfContainer = ((ViewGroup) tv.getParent()).getHeight();
        return ((tv.getTop() + tv.getPaddingTop()) * 1.0f / heightOfContainer) * execute.getPadHeight();
    }

    /**
     * Same mapping as getTextTop without the padding; 200 in a 1920px container on a 960 pad gives
     * 100.
     */
    private float getTopOffset(DragTV tv, DrawPadVideoExecute execute) {
        int heightOfContainer = ((ViewGroup) tv.getParent()).getHeight();
        return (tv.getTop() * 1.0f / heightOfContainer) * execute.getPadHeight();
    }

    /**
     * The typeface is only set when non-null, so a missing font keeps the paint's default.
     */
    @NotNull
    private TextPaint createTextPaint(float textSize, Typeface typef, int color) {
        TextPaint p = new TextPaint();
        p.setTextSize(textSize);
        p.setColor(color);
        if (typef != null) {
            p.setTypeface(typef);
        }
        return p;
    }

    /**
     * Only the colour is taken from the view's stroke paint; stroke width and text size are passed
     * in already scaled to the pad.
     */
    @NotNull
    private TextPaint createShadowPaint(float textSize, TextPaint shadowPaint, float shadowWidth, Typeface typeface) {
        TextPaint strokePaint = new TextPaint(1);
        strokePaint.setAntiAlias(true);
        strokePaint.setFlags(5);
        strokePaint.setStrokeWidth(shadowWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(shadowPaint.getColor());
        strokePaint.setTypeface(typeface);
        strokePaint.setTextSize(textSize);

        return strokePaint;
    }

    /**
     * Builds the full-pad background bitmap and clears a rectangle to transparent where the video
     * is placed, so the video layer shows through that hole. Position and width come from the zoom
     * view's frame as a share of the background view, scaled to the pad; for example a 540px-wide
     * zoom view over a 1080px background on a 540 pad gives a width of 270.
     */
    private void addImageLayer(DrawPadVideoExecute execute) {
        Bitmap mainImageBm = getFinalBgImage(execute);
        ZoomImageView zoomIv = mRootView.getZoomImageView();
        ZoomImageView sourveIv = mRootView.getSubImage();
        float width = (zoomIv.getWidth() * 1.0f / sourveIv.getWidth()) * execute.getPadWidth();
        float top = (zoomIv.getTop() * 1.0f / sourveIv.getHeight()) * execute.getPadHeight();
        float left = ((zoomIv.getLeft() * 1.0f / sourveIv.getWidth())) * execute.getPadWidth();
        // The height is not scaled from the zoom view; layoutVideo returns the video's visible
        // height, so the hole matches what the video actually covers.
        float height = layoutVideo(width, left, top, execute);
        int widthInt = Math.round(width);
        int topInt = Math.round(top);
        int leftInt = Math.round(left);
        Timber.e("setVideoPosition1 " + height);
        int heightInt = Math.round(height);
        int right = leftInt + widthInt;
        int bottom = heightInt + topInt;
        // The hole's bottom is clamped to the bitmap height so setPixel stays within the rows of
        // the bitmap.
        if (bottom > mainImageBm.getHeight()) {
            bottom = mainImageBm.getHeight();
        }
        // Clear the video area of the background so the video layer shows through
        for (int i = leftInt; i < right; i++) {
            for (int j = topInt; j < bottom; j++) {
                mainImageBm.setPixel(i, j, Color.TRANSPARENT);
            }
        }
        execute.addBitmapLayer(mainImageBm);
    }

    /**
     * Applies the volume first: -1 leaves the source audio untouched, 0 mutes it, anything else
     * sets it. It then scales the main video layer so that the zoom view's width on screen maps to
     * w in pad pixels, places it from the zoom view's matrix offsets, and returns the visible
     * height of the video within the frame.
     */
    private float layoutVideo(float w, float l, float t, DrawPadVideoExecute execute) {
        VideoLayer videoLayer = execute.getMainVideoLayer();
        AudioLayer mainAudioLayer = execute.getMainAudioLayer();
        if (videoVolume != -1) {

            if (videoVolume == 0) {
                mainAudioLayer.setMute(true);
            } else {
                mainAudioLayer.setVolume(videoVolume);
            }
        }
        ZoomImageView zoomIv = mRootView.getZoomImageView();
        RectF rectF = zoomIv.getMatrixRectF();
        final float currentScale1 = zoomIv.getScale();
        final Bitmap sourceIv = zoomIv.getBm();
        final int videoWidth = sourceIv.getWidth();        //视频 宽度
        final int videoHeight = sourceIv.getHeight();//视频  高度

        Timber.e("videoWidth " + videoWidth);
        float top = (rectF.top / currentScale1);//展示的 top偏移量
        float rectLeft = (rectF.left / currentScale1);//左边
        float rectRight = (rectF.right / currentScale1);//右边
        float priveWidth = (zoomIv.getWidth() / currentScale1);//预览宽度
        Timber.e("priveTop " + top);
        Timber.e("priveLeft " + rectLeft);
        Timber.e("priveRight " + rectRight);
        Timber.e("priveWidth " + priveWidth);
        // The preview width in unscaled units as a share of the frame width; dividing w by it
        // gives the full scaled frame width, and dividing again by videoWidth turns that into a
        // factor.
        float priveWidth_ = (priveWidth * 1.0f) / videoWidth;
        Timber.e("priveWidth_ " + priveWidth_);

        float targetWidth = w;
        float v = (targetWidth / priveWidth_) / videoWidth;
        Timber.e("v " + v);
        Timber.e("width " + w);
        videoLayer.setScaledValue(sourceIv.getWidth() * v, sourceIv.getHeight() * v);

        float reWidth = videoLayer.getScaleWidth();
        float reHeight = videoLayer.getScaleHeight();
        Timber.e("scaleWidth " + reWidth);
        Timber.e("scaleHeiht " + reHeight);
        float topxx = (top / videoHeight) * reHeight;
        // Offsets from the zoom matrix are turned into shares of the frame and scaled to the layer
        // size; adding half the scaled width and height turns the top-left point into a centre
        // point, the form in which the position is passed.
        videoLayer.setPosition(l + (rectLeft / videoWidth) * reWidth + (reWidth * 1.0f / 2),
                t + topxx + (reHeight * 1.0f / 2));

        // The visible height starts as the zoom view's height in frame units scaled to the layer
        // height.
        float targetHeight = (zoomIv.getHeight() / currentScale1) / sourceIv.getHeight() * reHeight;
        Timber.e("v2 " + targetHeight);
        Timber.e("TOP_ " + topxx);
        // When the frame is shifted above the view, only reHeight plus that negative offset
        // remains visible, so the height is capped there; it is then capped again at the full
        // layer height.
        if (topxx < 0) {
            float v1 = reHeight + topxx;
            if (targetHeight > v1) {
                targetHeight = targetHeight - (targetHeight - v1);
            }
        }
        if (targetHeight > reHeight) {
            targetHeight = targetHeight - (targetHeight - reHeight);
        }
        return targetHeight;

    }

    /**
     * Crops the part of the background image shown in the sub image view and scales it to exactly
     * the pad size. Offsets from the view matrix are divided by the scale sizes to get shares,
     * then multiplied by the bitmap size; for example a view 1080 wide, widthScale 2160 and a
     * 1000-pixel bitmap give a 500-pixel crop width.
     */
    private Bitmap getFinalBgImage(DrawPadVideoExecute execute) {
        ZoomImageView subImage = mRootView.getSubImage();
        RectF subRect = subImage.getMatrixRectF();
        float widthScale = subImage.getScaleWidth();
        float heightScale = subImage.getScaleHight();
        float left = (subRect.left / widthScale);
        float top = (subRect.top / heightScale);
        int subWidth = subImage.getWidth();
        int subHeight = subImage.getHeight();
        Bitmap sourceBitmap = subImage.getBm();
        int sourceHeight = sourceBitmap.getHeight();
        int sourceWidth = sourceBitmap.getWidth();
        // Absolute values turn the matrix's negative offset, when the image is panned left or up,
        // into a positive crop start.
        float factLeft = Math.abs(left * sourceWidth);
        float factTop = Math.abs(top * sourceHeight);
        float factWidth = (subWidth / widthScale) * sourceWidth;
        float factHeight = (subHeight / heightScale) * sourceHeight;
        log("bitmap width " + sourceWidth);
        log("bitmap height " + sourceHeight);
        log("bitmap top " + factTop);
        log("bitmap left " + factLeft);
        log("bitmap width final " + factWidth);
        log("bitmap height final  " + factHeight);
        Bitmap output = Bitmap.createBitmap(subImage.getBm(), Math.round(factLeft), Math.round(factTop), Math.round(factWidth), Math.round(factHeight), null, true);
        Timber.e("getFinalBgImage 1 " + output.getWidth());
        Timber.e("getFinalBgImage 2 " + output.getHeight());
        // Scaling to the pad size means the cleared video rectangle computed in pad pixels lines
        // up with this bitmap.
        return Bitmap.createScaledBitmap(output, execute.getPadWidth(), execute.getPadHeight(), true);
    }

    public void log(String log) {
        Timber.e(log);
    }


    // Picks the recording bitrate from the pad's pixel count
    private static int getBitrate(int pixelCount) {
        int targetmap = 1024 * 1024;
        // The thresholds are inclusive and checked from smallest to largest, so the first tier
        // whose pixel count is not exceeded sets the rate; above 1920*1080 the top rate is used.
        if (pixelCount <= 480 * 480) {
            return targetmap;
        } else if (pixelCount <= 640 * 480) {
            return targetmap + targetmap / 2;
        } else if (pixelCount <= 800 * 480) {
            return targetmap + targetmap * 4 / 5;
        } else if (pixelCount <= 1020 * 512) {
            return targetmap * 5 / 2;
        } else if (pixelCount <= 1280 * 720) {
            return targetmap * 3;
        } else if (pixelCount <= 1920 * 1080) {
            return targetmap * 7 / 2;
        } else {
            return targetmap * 3 + targetmap * 4 / 5;
        }
    }

    /**
     * Loads the first frame asynchronously and hands it to the view as the sub image; any
     * exception while opening the asset is only printed, leaving the view unchanged.
     */
    public void extractFirstFrame() {
        try {
            LSOVideoAsset sourceAsset = new LSOVideoAsset(videoPath);

            sourceAsset.getFirstFrameAsynchronously(new OnGetFirstFrameListener() {
                @Override
                public void onFirstFrame(LSOVideoAsset v, Bitmap bmp) {
                    mRootView.showSubImage(bmp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String videoPath;

    /**
     * Request code 191 supplies the video path and an empty path closes the screen; 939 loads the
     * first album image; 9219 loads every image resource returned; 20 and 1000 take the first
     * returned resource as the music track.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("onActivityResult " + requestCode);

        // The path is stored before extracting the first frame, and later getMediaInfo,
        // getVideoPath and generatePreview all read this stored value.
        if (requestCode == 191 && data != null) {
            String s = data.getStringExtra("video_path");
            if (TextUtils.isEmpty(s)) {
                mRootView.killMyself();
                return;
            }

            videoPath = s;
            Timber.e("s" + s);
            extractFirstFrame();
        } else if (939 == requestCode && data != null) {
            handleAlbumResult(data);

        } else if (9219 == requestCode) {
            List<DouCeResource> resources = DouCeResourceLibraryActivity.getResultsFromIntent(requestCode, data);
            // Each image resource starts its own load, so with several results each one is shown
            // in turn as it arrives.
            for (DouCeResource res : resources) {
                if (res instanceof DouCeImageResource) {
                    loadImage(Uri.parse(((DouCeImageResource) res).getUrl()));

                }
            }
        } else if (20 == requestCode || 1000 == requestCode) {
            List<DouCeResource> resources = DouCeResourceLibraryActivity.getResultsFromIntent(requestCode, data);
            if (resources != null && resources.size() > 0) {
                // Choosing new music resets the view's volume progress.
                musicResource = (DouCeMusicResource) resources.get(0);
                Timber.e(musicResource.getPath());
                mRootView.resetVolumeProgress();
            }
        }
    }

    /**
     * Only the first album path is used, turned into a file Uri for the image pipeline.
     */
    private void handleAlbumResult(Intent data) {
        ArrayList<String> result = data.getStringArrayListExtra("album_result");
        Uri fromFile = Uri.fromFile(new File(result.get(0)));
        loadImage(fromFile);
    }

    /**
     * Decodes the image with Fresco and shows it as the main image on the UI thread. The callback
     * runs on the thread that delivers the result, because of CallerThreadExecutor.
     */
    private void loadImage(Uri uri) {


        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, App.getInstance());

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Timber.e("onFailureImpl");
            }

            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                if (bitmap != null) {
                    // Fresco only keeps the delivered bitmap valid during this callback, so a copy
                    // is made before posting it to the UI thread.
                    final Bitmap copy = Bitmap.createBitmap(bitmap);
                    if (copy != null && mRootView != null) {
                        mRootView.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the runnable because the view can be
                                // detached between posting and running.
                                if (mRootView != null) {
                                    mRootView.showMainImage(copy);
                                }
                            }
                        });
                    }
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * -1 means no volume has been set; layoutVideo then leaves the source audio alone.
     */
    private float videoVolume = -1;
    private float musicVolume = -1;

    /**
     * Maps seekbar progress linearly to a volume of twice the fraction, so 50 gives 1.0 and 100
     * gives 2.0.
     */
    public void setVideoVolume(int progress) {
        videoVolume = (progress * 1.0f / 100f) * 2;
        Timber.e("soundValueProgessFromVideoSeekbar :" + videoVolume);
    }

    public void setMusicVolume(int progress) {
        musicVolume = (progress * 1.0f / 100f) * 2;
        Timber.e("soundValueProgessFromMusicSeekbar :" + musicVolume);
    }

    /**
     * Builds and prepares a new MediaInfo on each call from the current video path.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo(videoPath);
        info.prepare();
        return info;
    }

    /**
     * Must be called before generatePreview to take effect, since createVideo reads these fields
     * when it sizes the pad.
     */
    public void setPadSize(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Stores the list used by the subtitle layer and previews its first entry: the styled result
     * when the entry has a style, otherwise its raw recognised text as the title. An empty or null
     * list is stored but shows nothing.
     */
    public void setAudioList(List<AudioToString> audioList) {
        this.audioList = audioList;
        if (audioList != null && audioList.size() > 0) {
            AudioToString audioToString = audioList.get(0);
            AddTestResultMode textStyle = audioToString.getTextStyle();
            if (textStyle != null) {
                mRootView.showTestResult(textStyle);
            } else {
                mRootView.showTitle(audioToString.getOnebest());
            }
        }
    }

    public List<AudioToString> getAudioList() {
        return audioList;
    }

    /**
     * Null until setAudioList is called; while null, addSubtitleLayer adds no subtitle layer.
     */
    private List<AudioToString> audioList;
}
