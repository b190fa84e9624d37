// Stand-in for FFmpeg-Android by bravobit (not served; run() and the output text are the app's fork):
// one command, handed on to the `ffmpeg` binary on PATH. run() runs it once, on the calling thread; the
// handler's callbacks are posted on the main Looper: onStart, onProgress per output line, then
// onSuccess(output) on exit code 0 or onFailure(output), then onFinish.
package nl.bravobit.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FFcommandExecuteAsyncTask implements Runnable {
    private final Map<String, String> environment;
    private final String[] cmd;
    private final FFcommandExecuteResponseHandler handler;
    private final StringBuilder output = new StringBuilder();
    private boolean ran;

    FFcommandExecuteAsyncTask(Map<String, String> environment, String[] cmd, FFcommandExecuteResponseHandler handler) {
        this.environment = environment;
        this.cmd = cmd;
        this.handler = handler;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (ran) return;
            ran = true;
        }
        post(h -> h.onStart());
        boolean success = false;
        try {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
            command.addAll(Arrays.asList(cmd));
            ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
            if (environment != null) builder.environment().putAll(environment);
            Process process = builder.start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    synchronized (output) {
                        output.append(line).append('\n');
                    }
                    final String message = line;
                    post(h -> h.onProgress(message));
                }
            }
            success = process.waitFor() == 0;
        } catch (IOException e) {
            synchronized (output) {
                output.append(e.getMessage()).append('\n');
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        final String text;
        synchronized (output) {
            text = output.toString();
        }
        final boolean ok = success;
        post(h -> {
            if (ok) h.onSuccess(text);
            else h.onFailure(text);
            h.onFinish();
        });
    }

    /** What the command printed (ffmpeg reports on stderr, merged here); runs it first if nobody has. */
    public String getOutput() {
        run();
        synchronized (output) {
            return output.toString();
        }
    }

    private interface Call {
        void on(FFcommandExecuteResponseHandler h);
    }

    private void post(final Call call) {
        if (handler != null) new Handler(Looper.getMainLooper()).post(() -> call.on(handler));
    }
}
