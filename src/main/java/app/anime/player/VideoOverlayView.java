/*
 * A GL texture view that draws the video frame from its first shared texture across the whole
 * canvas, then paints an overlay with an Android Canvas helper and draws that bitmap on top. The
 * overlay is painted only while the background player of the PlayerRenderer reached through
 * overlayDrawable is playing and its frameListener is set; the listener gets the playback position
 * in seconds. The canvas helper is sized to the surface in onSurfaceChanged.
 */
package app.anime.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

import com.chillingvan.canvasgl.ICanvasGL;
import com.chillingvan.canvasgl.androidCanvas.IAndroidCanvasHelper;
import com.chillingvan.canvasgl.glview.texture.GLMultiTexProducerView;
import com.chillingvan.canvasgl.glview.texture.GLTexture;
import com.chillingvan.canvasgl.glcanvas.RawTexture;
import com.chillingvan.canvasgl.glview.texture.gles.EglContextWrapper;

import java.util.List;

public class VideoOverlayView extends GLMultiTexProducerView {

  public OverlayDrawable overlayDrawable;
  public IAndroidCanvasHelper overlayRenderer;

  /**
   * Static accessor the anonymous painter in onGLDraw uses to read the current overlay source.
   */
  public static OverlayDrawable getOverlayDrawable(VideoOverlayView view) {
    return view.overlayDrawable;
  }

  public VideoOverlayView(Context context) {
    super(context);
    overlayRenderer = IAndroidCanvasHelper.Factory.createAndroidCanvasHelper("ASYNC");
  }

  @Override
  public int getRenderMode() {
    return 1;
  }

  @Override
  public int getInitialTexCount() {
    return 1;
  }

  @Override
  public void onSurfaceChanged(int w, int h) {
    super.onSurfaceChanged(w, h);
    overlayRenderer.init(w, h);
  }

  @Override
  public void onGLDraw(ICanvasGL canvas, List<GLTexture> sharedTextures,
                                   List<GLTexture> producedTextures) {
    // Only index 0 of sharedTextures is read; the raw texture is marked flipped before being
    // stretched to the canvas width and height.
    GLTexture tex = sharedTextures.get(0);
    RawTexture drawable = tex.getRawTexture();
    drawable.setIsFlipped(true);
    canvas.drawSurfaceTexture(drawable, tex.getSurfaceTexture(), 0, 0, canvas.getWidth(), canvas.getHeight());

    overlayRenderer.draw(new IAndroidCanvasHelper.CanvasPainter() {
      @Override
      public void draw(Canvas canvas) {
        // The overlay source must be a PlayerRenderer.Overlay for the cast below; a null source
        // skips painting for this frame.
        if (getOverlayDrawable(VideoOverlayView.this) != null) {
          PlayerRenderer.Overlay overlay = (PlayerRenderer.Overlay) getOverlayDrawable(VideoOverlayView.this);
          PlayerRenderer playerRenderer = overlay.getPlayerRenderer();
          MediaPlayer mediaPlayer = playerRenderer.backgroundVideoPlayer.mediaPlayer;
          boolean playing = false;
          if (mediaPlayer != null) {
            try {
              // isPlaying can throw IllegalStateException on a released or unprepared player,
              // which is treated as not playing.
              playing = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
              playing = false;
            }
          }
          if (playing && playerRenderer.frameListener != null) {
            // Stays 0 if getCurrentPosition throws, so the listener then receives 0 seconds; 2500
            // ms otherwise becomes 2.5f.
            int intSeconds = 0;
            MediaPlayer currentPlayer = playerRenderer.backgroundVideoPlayer.mediaPlayer;
            if (currentPlayer != null) {
              try {
                intSeconds = currentPlayer.getCurrentPosition();
              } catch (IllegalStateException e) {
                e.printStackTrace();
              }
            }
            // playback position in milliseconds, passed on in seconds
            float seconds = (float) intSeconds / 1000;
            playerRenderer.frameListener.render(seconds, canvas);
          }
        }
      }
    });

    Bitmap bitmap = overlayRenderer.getOutputBitmap();
    // The bitmap is marked changed so the GL canvas picks up the newly painted pixels before
    // drawing it at the origin over the video.
    canvas.invalidateTextureContent(bitmap);
    canvas.drawBitmap(bitmap, 0, 0);
  }

  @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    super.onSurfaceTextureAvailable(surface, width, height);
    // When no shared EGL context was supplied, the library's no-context wrapper is used instead.
    if (mSharedEglContext == null) {
      setSharedEglContext(EglContextWrapper.EGL_NO_CONTEXT_WRAPPER);
    }
  }

  /**
   * Swapping the source takes effect on the next onGLDraw; null stops the overlay painting.
   */
  public void setOverlayDrawable(OverlayDrawable videoDrawable) {
    overlayDrawable = videoDrawable;
  }

  public interface OverlayDrawable {}
}
