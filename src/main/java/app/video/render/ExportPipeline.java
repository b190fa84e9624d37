/*
 * Shared state for one video pass. It holds the extractor, the decoder, the encoder and their
 * cached buffers, along with a renderer, the EGL surface over the encoder input and the muxer
 * sink. It also holds flags for which stages have started or reached end of stream.
 */
package app.video.render;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.nio.ByteBuffer;

/** State of one decode → GL → encode pass of VideoExporter. */
public class ExportPipeline {
    public MediaExtractor extractor;
    public MediaCodec decoder;
    public MediaCodec encoder;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public ByteBuffer[] decoderInputBuffers;
    public ByteBuffer[] encoderOutputBuffers;
    public MediaFormat outputFormat;
    public SurfaceRenderer renderer;
    public EncoderEgl encoderEgl;
    public MuxerTrackWriter sink;
    /**
     * Starts at -1, meaning no track index has been stored yet.
     */
    public int videoTrackIndex = -1;
    /**
     * Starts at 0 and holds the most recently stored presentation time in microseconds.
     */
    public long lastPresentationTimeUs;
    /**
     * These five flags start false, and each records whether one stage has started or ended.
     */
    public boolean extractorEnded;
    public boolean decoderStarted;
    public boolean decoderEnded;
    public boolean encoderStarted;
    public boolean videoOutputEnded;

    /** The EGL window surface over the encoder's input surface. */
    public static class EncoderEgl {
        /**
         * The EGL_NO values mark each handle as not yet created.
         */
        public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
        public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
        public Surface surface;
    }
}
