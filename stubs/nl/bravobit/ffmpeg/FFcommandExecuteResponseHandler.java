// Stand-in for FFmpeg-Android by bravobit (not served): callbacks of one ffmpeg command.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onFailure(String message);

    void onSuccess(String message);

    void onFinish();
}
