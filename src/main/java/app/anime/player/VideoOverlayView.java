package app.anime.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

import com.chillingvan.canvasgl.a.c_2;
import com.chillingvan.canvasgl.glview.texture.GLMultiTexProducerView;
import com.chillingvan.canvasgl.glview.texture.a_2;

import java.util.List;

/**
 * Draws a shared video texture and, on top of it, a bitmap that a frame listener paints while the
 * background video plays.
 */
public class VideoOverlayView extends GLMultiTexProducerView {

  public OverlayDrawable overlayDrawable;
  public c_2 overlayRenderer;

  public static OverlayDrawable getOverlayDrawable(VideoOverlayView view) {
    return view.overlayDrawable;
  }

  public VideoOverlayView(Context context) {
    super(context);
    overlayRenderer = c_2.b_2.a("ASYNC");
  }

  @Override
  public int getRenderMode() {
    return 1;
  }

  @Override
  public int getInitialTexCount() {
    // One texture, which is the only entry read from sharedTextures.
    return 1;
  }

  @Override
  public void a(int w, int h) {
    super.a(w, h);
    overlayRenderer.a(w, h);
  }

  @Override
  public void a(com.chillingvan.canvasgl.c_2 canvas, List<a_2> sharedTextures,
                                   List<a_2> producedTextures) {
    a_2 tex = sharedTextures.get(0);
    com.chillingvan.canvasgl.b.j drawable = tex.a();
    drawable.c(true);
    canvas.a(drawable, tex.b(), 0, 0, canvas.f(), canvas.g());

    overlayRenderer.a(new c_2.a_2() {
      @Override
      public void a(Canvas canvas) {
        if (getOverlayDrawable(VideoOverlayView.this) != null) {
          // Any non-null overlay must be a PlayerRenderer.Overlay, or this cast throws.
          PlayerRenderer.Overlay overlay = (PlayerRenderer.Overlay) getOverlayDrawable(VideoOverlayView.this);
          PlayerRenderer playerRenderer = overlay.getPlayerRenderer();
          MediaPlayer mediaPlayer = playerRenderer.backgroundVideoPlayer.mediaPlayer;
          boolean playing = false;
          if (mediaPlayer != null) {
            try {
              playing = mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
              // A player in an illegal state counts as stopped, so no frame is reported.
              playing = false;
            }
          }
          // The listener only runs while the video plays.
          if (playing && playerRenderer.frameListener != null) {
            int intSeconds = 0;
            MediaPlayer currentPlayer = playerRenderer.backgroundVideoPlayer.mediaPlayer;
            if (currentPlayer != null) {
              try {
                intSeconds = currentPlayer.getCurrentPosition();
              } catch (IllegalStateException e) {
                // On failure the position stays 0.
                e.printStackTrace();
              }
            }
            // playback position in milliseconds, passed on in seconds
            float seconds = (float) intSeconds / 1000;
            // For example, 2500 ms arrives as 2.5.
            playerRenderer.frameListener.render(seconds, canvas);
          }
        }
      }
    });

    // Drawn after the video so the overlay covers it.
    Bitmap bitmap = overlayRenderer.a();
    canvas.a(bitmap);
    canvas.a(bitmap, 0, 0);
  }

  @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    super.onSurfaceTextureAvailable(surface, width, height);
    if (d == null) {
      setSharedEglContext(com.chillingvan.canvasgl.glview.texture.a.b_2.c);
    }
  }

  public void setOverlayDrawable(OverlayDrawable videoDrawable) {
    overlayDrawable = videoDrawable;
  }

  public interface OverlayDrawable {}
}
