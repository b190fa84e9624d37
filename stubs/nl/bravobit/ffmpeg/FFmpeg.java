// Stand-in for FFmpeg-Android by bravobit (not served): hands commands on to the `ffmpeg` binary on PATH.
// execute(cmd, handler) runs the command on a background thread; execute(environment, cmd, handler)
// (the app's fork) returns the task unstarted, for the caller to run().
package nl.bravobit.ffmpeg;

import android.content.Context;

import java.util.Map;

public class FFmpeg {
    private static final FFmpeg INSTANCE = new FFmpeg();

    public static FFmpeg getInstance(Context context) {
        return INSTANCE;
    }

    public FFcommandExecuteAsyncTask execute(String[] cmd, FFcommandExecuteResponseHandler handler) {
        FFcommandExecuteAsyncTask task = execute(null, cmd, handler);
        new Thread(task, "ffmpeg").start();
        return task;
    }

    public FFcommandExecuteAsyncTask execute(Map<String, String> environment, String[] cmd, FFcommandExecuteResponseHandler handler) {
        return new FFcommandExecuteAsyncTask(environment, cmd, handler);
    }
}
