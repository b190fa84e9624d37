/*
 * Transcodes the video track of an input through a MediaCodec decoder, a GL redraw and a
 * MediaCodec encoder into a muxed output. On each pass, runExport drains encoder output into the
 * sink, drains decoder output while rendering frames through the SurfaceRenderer into the
 * encoder's EGL surface, and feeds extractor samples into the decoder. When no stage moves it
 * sleeps 10 ms. pipeline, extractor and durationUs must be set before runExport. Its finally block
 * tears down EGL, codecs, extractor, stream and muxer, and listener.onSuccess runs only when the
 * loop ends without an exception.
 */
package app.video.render;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.Matrix;

import com.dalmeren.anime.combine.CombineCallback;
import com.dalmeren.anime.combine.FillModeM;

import app.anim.flip.ExportSource;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 视频导出类
 */
public class VideoExporter {

  /** 输入文件地址 */
  public String inputPath;
  /** 输出文件地址 */
  public String outputPath;

  /**
   * Closed in runExport's finally block if it is set.
   */
  public FileInputStream inputStream;

  public MediaMuxer muxer;//导出器
  public boolean muxerStarted = false;
  public boolean released = false;

  /**
   * Holds the codecs, buffers, renderer, EGL target and end flags shared by the three stages. It
   * is set to null at the end of runExport.
   */
  public ExportPipeline pipeline;
  /** 视频文件信息提取 */
  public MediaExtractor extractor;
  /** 视频时长 微秒 */
  public long durationUs;

  /** 视频导出进度回调 */
  public CombineCallback listener;
  public ScaleMode scaleMode = ScaleMode.PRESERVE_ASPECT_FIT;
  public FillModeM fillMode;


  /** 输出视频宽度 */
  public int outWidth;
  /** 输出视频高度 */
  public int outHeight;
  public Size outputSize;
  public ExportSource source;

  public float playbackSpeed = 2.f;

  /**
   * 构造导出器
   * @param inputPath  输入文件路径
   * @param outputPath 输出文件路径
   * @param source     导出源
   * @param callback   进度及结果回调
   */
  public VideoExporter(String inputPath, String outputPath, ExportSource source, CombineCallback callback) {
    // Only stores the arguments. pipeline, extractor, muxer and durationUs are not set here.
    this.inputPath = inputPath;
    this.outputPath = outputPath;
    this.source = source;
    listener = callback;
  }

  public final void runExport() {
    try {
    // The loop ends only once the encoder has emitted its end-of-stream buffer.
    while (!pipeline.videoOutputEnded) {
      // 本轮是否有进展，无进展时稍作等待
      boolean stepped = false;
      // 0: 无输出, 1: 立即重试, 2: 已处理
      int drainResult;

      /***************** 编码器输出 *******************/
      while (true) {
        // A timeout of 0 means dequeue never blocks, so an idle stage simply reports nothing.
        if (!pipeline.videoOutputEnded) {
          int deqIndex = -1;
          try {
            deqIndex = pipeline.encoder.dequeueOutputBuffer(pipeline.bufferInfo, 0);
          } catch (IllegalStateException e) {
            // An IllegalStateException is retried once after 200 ms. If the sleep is interrupted,
            // deqIndex stays -1, which is INFO_TRY_AGAIN_LATER and ends this drain.
            try {
              Thread.sleep(200);
              deqIndex = pipeline.encoder.dequeueOutputBuffer(pipeline.bufferInfo, 0);
            } catch (InterruptedException ex) {
              ex.printStackTrace();
            }
          }
          switch (deqIndex) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
              // The array is fetched again because the index used below points into the new set of
              // buffers.
              pipeline.encoderOutputBuffers = pipeline.encoder.getOutputBuffers();
              drainResult = 1;
              break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
              // Should happen before receiving buffers, and should only happen once.
              if (pipeline.outputFormat != null) {
                throw new RuntimeException("Video output format changed twice.");
              }
              pipeline.outputFormat = pipeline.encoder.getOutputFormat();
              // The track must be added and the sink started before any sample can be written.
              pipeline.sink.addTrack(MuxerTrackWriter.TrackType.VIDEO, pipeline.outputFormat);
              pipeline.sink.start();
              drainResult = 1;
              break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
              drainResult = 0;
              break;
            default:
              if (pipeline.outputFormat == null) {
                throw new RuntimeException("Could not determine actual output format.");
              }

              if ((pipeline.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // End of stream makes this the final pass. The buffer's size, offset and time are
                // zeroed, keeping the flags, before it is handed to the sink.
                pipeline.videoOutputEnded = true;
                pipeline.bufferInfo.set(0, 0, 0, pipeline.bufferInfo.flags);
              }
              if ((pipeline.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Codec config buffers are released unwritten, since that data is already carried
                // in outputFormat.
                pipeline.encoder.releaseOutputBuffer(deqIndex, false);
                drainResult = 1;
                break;
              }

              //将视频buffer传给muxer
              pipeline.sink.writeSample(MuxerTrackWriter.TrackType.VIDEO, pipeline.encoderOutputBuffers[deqIndex], pipeline.bufferInfo);

              // This timestamp drives the progress fraction reported at the bottom of each pass.
              pipeline.lastPresentationTimeUs = pipeline.bufferInfo.presentationTimeUs;

              // Release the buffer after we have finished writing it.
              pipeline.encoder.releaseOutputBuffer(deqIndex, false);
              drainResult = 2;
              break;
          }
        } else {
          drainResult = 0;
        }
        if (drainResult == 0) {
          break;
        }
        // Codes 1 and 2 count as progress, and the drain repeats until the encoder has nothing
        // more.
        stepped = true;
      }

      /***************** 这里是对decoder的处理 *******************/
      do {
        // This do-while repeats only for status codes (1) and stops after one frame (2), so each
        // pass renders at most one frame before more input is fed.
        if (!pipeline.decoderEnded) {
          int deqIndex = pipeline.decoder.dequeueOutputBuffer(pipeline.bufferInfo, 0);
          switch (deqIndex) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
              drainResult = 1;
              break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
              // No output available yet.
              drainResult = 0;
              break;
            default:
              if ((pipeline.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // Decoder end of stream is passed to the encoder's surface input, which later
                // yields the encoder end of stream that stops the outer loop. Size is zeroed so
                // nothing is rendered.
                pipeline.encoder.signalEndOfInputStream();
                pipeline.decoderEnded = true;
                pipeline.bufferInfo.size = 0;
              }
              boolean doRender = (pipeline.bufferInfo.size > 0);
              // Releasing with render=true sends the frame to the renderer's surface, which
              // triggers onFrameAvailable for awaitNewImage to wait on.
              pipeline.decoder.releaseOutputBuffer(deqIndex, doRender);

              if (doRender) {
                pipeline.renderer.awaitNewImage();

                // The transform is rebuilt from identity for every frame, and flips are folded
                // into the signs of the scale.
                Matrix.setIdentityM(pipeline.renderer.transformMatrix, 0);
                float scaleX = pipeline.renderer.flipX ? -1f : 1f;
                float scaleY = pipeline.renderer.flipY ? -1f : 1f;
                // Branches go by ordinal, so reordering ScaleMode's constants changes which branch
                // runs.
                switch (pipeline.renderer.scaleMode.ordinal()) {
                  case 0: {
                    float[] sa = ScaleMode.getScaleAspectCrop(pipeline.renderer.rotation.degrees, pipeline.renderer.inputSize.width, pipeline.renderer.inputSize.height, pipeline.renderer.outputSize.width, pipeline.renderer.outputSize.height);
                    Matrix.scaleM(pipeline.renderer.transformMatrix, 0, sa[0] * scaleX, sa[1] * scaleY, 1f);
                    if (pipeline.renderer.rotation != Rotation.NORMAL) {
                      // The rotation is applied after the scale, turning by the negative of the
                      // source rotation about the z axis.
                      Matrix.rotateM(pipeline.renderer.transformMatrix, 0, -pipeline.renderer.rotation.degrees, 0, 0, 1);
                    }

                    break;
                  }
                  case 1: {
                    float[] sm = ScaleMode.getScaleAspectFit(pipeline.renderer.rotation.degrees, pipeline.renderer.inputSize.width, pipeline.renderer.inputSize.height, pipeline.renderer.outputSize.width, pipeline.renderer.outputSize.height);
                    Matrix.scaleM(pipeline.renderer.transformMatrix, 0, sm[0] * scaleX, sm[1] * scaleY, 1);
                    if (pipeline.renderer.rotation != Rotation.NORMAL) {
                      Matrix.rotateM(pipeline.renderer.transformMatrix, 0, -pipeline.renderer.rotation.degrees, 0, 0, 1);
                    }
                    break;
                  }
                  case 2:
                    // Without a fillMode this case leaves the identity matrix, so flips are not
                    // applied either.
                    if (pipeline.renderer.fillMode != null) {
                      Matrix.translateM(pipeline.renderer.transformMatrix,
                          0,
                          pipeline.renderer.fillMode.getTranslateX(),
                          -pipeline.renderer.fillMode.getTranslateY(),
                          0);
                      /**旋转方向时，旋转中心轴发生了变化，则宽高也会发生变化*/
                      float[] sb = ScaleMode.getScaleAspectFit(pipeline.renderer.rotation.degrees, pipeline.renderer.inputSize.width, pipeline.renderer.inputSize.height, pipeline.renderer.outputSize.width, pipeline.renderer.outputSize.height);
                      if (pipeline.renderer.fillMode.getRotation() == 0 || pipeline.renderer.fillMode.getRotation() == 180) {
                        Matrix.scaleM(pipeline.renderer.transformMatrix,
                            0,
                            pipeline.renderer.fillMode.getScale() * sb[0] * scaleX,
                            pipeline.renderer.fillMode.getScale() * sb[1] * scaleY,
                            1);
                      } else {
                        // At 90 or 270 degrees the axes swap, so x is multiplied by height/width
                        // and y by width/height. For a 1080x1920 fill at scale 1 with sb {1,1},
                        // that gives x ≈ 1.78 and y = 0.5625.
                        Matrix.scaleM(pipeline.renderer.transformMatrix,
                            0,
                            pipeline.renderer.fillMode.getHeight() * (1 / pipeline.renderer.fillMode.getWidth())
                                * (pipeline.renderer.fillMode.getScale() * sb[0]) * scaleX,
                            pipeline.renderer.fillMode.getWidth() / pipeline.renderer.fillMode.getHeight()
                                * (pipeline.renderer.fillMode.getScale() * sb[1]) * scaleY, 1);
                      }
                      // Fill rotation and source rotation are combined into a single turn.
                      Matrix.rotateM(pipeline.renderer.transformMatrix, 0, -(pipeline.renderer.fillMode.getRotation() + pipeline.renderer.rotation.degrees), 0, 0, 1);
                    }
                    break;
                }
                // texMatrix stays at identity, so only transformMatrix changes how the frame is
                // placed.
                pipeline.renderer.eglCore.draw(pipeline.renderer.surfaceTexture, pipeline.renderer.texMatrix, pipeline.renderer.transformMatrix);
                // The decoder's microsecond timestamp is passed through in nanoseconds, so the
                // encoded frame keeps the source timing.
                EGLExt.eglPresentationTimeANDROID(pipeline.encoderEgl.eglDisplay, pipeline.encoderEgl.eglSurface, pipeline.bufferInfo.presentationTimeUs * 1000);//  * 1000 时间戳
                // Swapping buffers submits the drawn frame to the encoder's input surface.
                EGL14.eglSwapBuffers(pipeline.encoderEgl.eglDisplay, pipeline.encoderEgl.eglSurface);
              }
              drainResult = 2;
              break;
          }
        } else {
          drainResult = 0;
        }
        if (drainResult != 0) {
          stepped = true;
        }
      } while (drainResult == 1);

      /***************** 向decoder送入数据 *******************/
      while (true) {
        if (!pipeline.extractorEnded) {
          int trackIndex = pipeline.extractor.getSampleTrackIndex();
          // Input is read only when the next sample is on videoTrackIndex or the extractor has run
          // out of samples.
          if (trackIndex < 0 || trackIndex == pipeline.videoTrackIndex) {
            int inputBufIndex = pipeline.decoder.dequeueInputBuffer(0);
            if (inputBufIndex >= 0) {
              if (trackIndex < 0) {
                pipeline.extractorEnded = true;
                // An empty buffer flagged end of stream is queued once, since extractorEnded skips
                // this stage on later passes.
                pipeline.decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drainResult = 0;
              } else {
                int chunkSize = pipeline.extractor.readSampleData(pipeline.decoderInputBuffers[inputBufIndex], 0/*Offset*/);
                // SAMPLE_FLAG_SYNC has the same value as MediaCodec's key-frame flag, so it is
                // passed straight through.
                int keyframeFlag = (pipeline.extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
                pipeline.decoder.queueInputBuffer(inputBufIndex, 0/*offset*/, chunkSize, pipeline.extractor.getSampleTime(), keyframeFlag/*Flag*/);
                // The extractor advances only after its sample has been queued, so a sample is
                // never skipped when no input buffer is free.
                pipeline.extractor.advance();
                drainResult = 2;
              }
            } else {
              drainResult = 0;
            }
          } else {
            drainResult = 0;
          }
        } else {
          drainResult = 0;
        }
        if (drainResult == 0) {
          break;
        }
        stepped = true;
      }

      if (listener != null) {
        // Progress is the last written timestamp over the total, e.g. 5,000,000 / 10,000,000 =
        // 0.5.
        listener.onProgress(1.f * pipeline.lastPresentationTimeUs / durationUs);
      }
      if (!stepped) {
        try {
          // Sleeps only when none of the three stages moved in this pass.
          Thread.sleep(10);
        } catch (InterruptedException e) {
        }
      }
    }//end while
    if (muxer != null) {
      // Stopped only after a normal end, before the finally block releases it.
      muxer.stop();
    }
    } finally {

    // Runs even when an exception escapes the loop. It tears down the renderer's EGL, the
    // encoder's EGL, the decoder and then the encoder.
    if (pipeline != null) {
      if (pipeline.renderer != null) {
        // The EGL handles are destroyed only when a display was set, but the surface and eglCore
        // are released either way.
        if (pipeline.renderer.eglDisplay != EGL14.EGL_NO_DISPLAY) {
          EGL14.eglDestroySurface(pipeline.renderer.eglDisplay, pipeline.renderer.eglSurface);
          EGL14.eglDestroyContext(pipeline.renderer.eglDisplay, pipeline.renderer.eglContext);
          EGL14.eglReleaseThread();
          EGL14.eglTerminate(pipeline.renderer.eglDisplay);
        }
        pipeline.renderer.surface.release();
        pipeline.renderer.eglDisplay = EGL14.EGL_NO_DISPLAY;
        pipeline.renderer.eglContext = EGL14.EGL_NO_CONTEXT;
        pipeline.renderer.eglSurface = EGL14.EGL_NO_SURFACE;
        pipeline.renderer.eglCore.release();

        pipeline.renderer.eglCore = null;
        pipeline.renderer.surface = null;
        pipeline.renderer.surfaceTexture = null;
        pipeline.renderer = null;

      }

      if (pipeline.encoderEgl != null) {
        if (pipeline.encoderEgl.eglDisplay != EGL14.EGL_NO_DISPLAY) {
          EGL14.eglDestroySurface(pipeline.encoderEgl.eglDisplay, pipeline.encoderEgl.eglSurface);
          EGL14.eglDestroyContext(pipeline.encoderEgl.eglDisplay, pipeline.encoderEgl.eglContext);
          EGL14.eglReleaseThread();
          EGL14.eglTerminate(pipeline.encoderEgl.eglDisplay);
        }
        pipeline.encoderEgl.surface.release();
        pipeline.encoderEgl.eglDisplay = EGL14.EGL_NO_DISPLAY;
        pipeline.encoderEgl.eglContext = EGL14.EGL_NO_CONTEXT;
        pipeline.encoderEgl.eglSurface = EGL14.EGL_NO_SURFACE;

        pipeline.encoderEgl.surface = null;
        pipeline.encoderEgl = null;
      }

      if (pipeline.decoder != null) {
        // stop is skipped for a codec that never started, because MediaCodec throws
        // IllegalStateException on stop in that state.
        if (pipeline.decoderStarted) {
          pipeline.decoder.stop();
        }
        pipeline.decoder.release();
        pipeline.decoder = null;
      }

      if (pipeline.encoder != null) {
        if (pipeline.encoderStarted) {
          pipeline.encoder.stop();
        }
        pipeline.encoder.release();
        pipeline.encoder = null;
      }

      pipeline = null;
    }

    if (extractor != null) {
      extractor.release();
      extractor = null;
    }

    if (inputStream != null) {
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (muxer != null) {
      try {
        muxer.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
      muxer = null;
    }
    }
    if (listener != null) {
      // Reached only when the loop and teardown finish without an exception.
      listener.onSuccess();
    }
  }


}
