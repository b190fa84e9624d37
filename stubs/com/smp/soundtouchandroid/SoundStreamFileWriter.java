// Stand-in for SoundTouch-Android (not served): changes the tempo, pitch and rate of an audio file through
// the `ffmpeg` binary on PATH (asetrate, aresample, atempo). run() waits for start(), does the work and
// reports to the listener from its thread. Tempo and rate are changes in percent, as the caller gives them
// (0 = unchanged, 50 = half as fast again).
package com.smp.soundtouchandroid;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoundStreamFileWriter implements Runnable {
    public interface FileWritingListener {
        void onProgressChanged(int track, double progress, long currentTime);

        void onTrackEnd(int track);

        void onExceptionThrown(String message);

        void onFinishedWriting(boolean success);
    }

    private final int id;
    private final String fileIn;
    private final String fileOut;
    private float tempo;
    private float pitchSemi;
    private float rate;
    private boolean started;
    private FileWritingListener listener;

    public SoundStreamFileWriter(int id, String fileIn, String fileOut, float tempo, float pitchSemi) throws IOException {
        if (!new File(fileIn).isFile()) throw new IOException("no such file: " + fileIn);
        this.id = id;
        this.fileIn = fileIn;
        this.fileOut = fileOut;
        this.tempo = tempo;
        this.pitchSemi = pitchSemi;
    }

    public void setFileWritingListener(FileWritingListener listener) {
        this.listener = listener;
    }

    public void setPitchSemi(float pitchSemi) {
        this.pitchSemi = pitchSemi;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /** A SoundTouch quality setting; ffmpeg's filters have none to take it. */
    public void setQuality(int quality) {
    }

    public synchronized void start() {
        started = true;
        notifyAll();
    }

    /** The input's sample rate, read from what ffmpeg prints about it (44100 when it says none). */
    private static int sampleRateOf(String file) throws IOException, InterruptedException {
        Process probe = new ProcessBuilder("ffmpeg", "-nostdin", "-i", file).redirectErrorStream(true).start();
        String info = new String(probe.getInputStream().readAllBytes());
        probe.waitFor();
        Matcher m = Pattern.compile("Audio:.*?(\\d+) Hz").matcher(info);
        return m.find() ? Integer.parseInt(m.group(1)) : 44100;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            synchronized (this) {
                while (!started) wait();
            }
            // pitch and rate change the sample rate; atempo then gives the tempo asked for
            double rateFactor = 1 + rate / 100.0;
            double pitch = rateFactor * Math.pow(2, pitchSemi / 12.0);
            int sampleRate = sampleRateOf(fileIn);
            String filter = String.format(Locale.US, "asetrate=%d,aresample=%d,atempo=%f",
                    Math.round(sampleRate * pitch), sampleRate, (1 + tempo / 100.0) * rateFactor / pitch);
            Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-i", fileIn, "-af", filter, fileOut)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            success = process.waitFor() == 0;
            if (!success && listener != null) listener.onExceptionThrown("ffmpeg failed");
        } catch (IOException e) {
            if (listener != null) listener.onExceptionThrown(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (listener != null) {
            if (success) {
                listener.onProgressChanged(id, 1.0, 0);
                listener.onTrackEnd(id);
            }
            listener.onFinishedWriting(success);
        }
    }
}
