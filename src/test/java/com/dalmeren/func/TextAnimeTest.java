package com.dalmeren.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J17: the text-animation video, from the tools tab to the exported file. */
@RunWith(RobolectricTestRunner.class)
public class TextAnimeTest {

    /** The user accepted the agreement (the SDKs start as on acceptance) and granted the microphone and storage. */
    @Before
    public void agreed() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.fentarex.cliped.utils.SdkInitializer.initSdks(app);
        com.alleno.core.SharedPrefsUtil.putBoolean(app, "user_agreement", true);
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Tools tab → tool 28 → import a video → trim its audio (ffmpeg) → speech to text → preview with the words. */
    @Test
    public void toolOpensTextAnimeAndImportedVideoBecomesAnimatedWords() throws Exception {
        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((MainActivity) main).bnveBottom.getChildAt(2).performClick();
        Screens.waitUntil(() -> find(main.getWindow().getDecorView(), "文字动画") != null, 10000);
        View tool = find(main.getWindow().getDecorView(), "文字动画");
        while (tool.getId() != com.fentarex.cliped.R.id.card_view && tool.getId() != com.fentarex.cliped.R.id.ll_default_grid) {
            tool = (View) tool.getParent();
        }
        tool.performClick();
        Activity record = Screens.next(main, 5000);
        assertTrue(record instanceof TextAnimeActivity);
        System.out.println(Screens.describe(record));

        // import a 5 s video: Matisse hands the picked file back, the trimmer cuts its audio with ffmpeg
        File in = video(5);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        record.findViewById(R.id.importText).performClick();
        Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        Activity trimmer = Screens.next(record, 5000);
        System.out.println(Screens.describe(trimmer));
        Screens.waitUntil(() -> new File(com.dalmeren.config.StoragePaths.getInstance().getCacheFile("audio_temp.wav")).length() > 0
                && Screens.latestDialog() == null || !Screens.latestDialog().isShowing(), 20000);
        videoReady(trimmer.getWindow().getDecorView(), in.getPath());
        System.out.println(Screens.describe(trimmer));
        find(trimmer.getWindow().getDecorView(), "确定").performClick();
        Screens.waitUntil(() -> trimmer.isFinishing(), 20000);
        Intent trimmed = shadowOf(trimmer).getResultIntent();
        System.out.println(trimmed.getStringExtra("audio_path") + " " + new File(trimmed.getStringExtra("audio_path")).length());
        knownDuration(trimmed.getStringExtra("audio_path"));
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, shadowOf(trimmer).getResultCode(), trimmed);
        Dialog confirm = Screens.latestDialog();
        System.out.println(Screens.describe(confirm));
        find(confirm.getWindow().getDecorView(), "转换").performClick();
        Activity convert = Screens.next(record, 5000);
        System.out.println(Screens.describe(convert));
        Activity preview = converted(record, convert);
        System.out.println(Screens.describe(preview));
    }

    /** Lets the conversion upload and poll (its 5 s waits pass on the looper's clock), hands its result back, and opens what follows. */
    static Activity converted(Activity record, Activity convert) {
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return convert.isFinishing();
        }, 20000);
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent,
                shadowOf(convert).getResultCode(), shadowOf(convert).getResultIntent());
        return Screens.next(record, 5000);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The device's player gets the video ready (Robolectric's VideoView only records it): its prepared listener runs. */
    static void videoReady(View root, String path) throws Exception {
        if (root instanceof android.widget.VideoView) {
            android.media.MediaPlayer player = new android.media.MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            shadowOf((android.widget.VideoView) root).getOnPreparedListener().onPrepared(player);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) videoReady(((ViewGroup) root).getChildAt(i), path);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's media retriever knows the file's duration, as ffprobe measures it. */
    static long knownDuration(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        long ms = Math.round(Double.parseDouble(out) * 1000);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return ms;
    }

    /** Makes a small video with a tone (ffmpeg), of the given seconds. */
    static File video(int seconds) throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in" + seconds + ".mp4");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "color=c=blue:s=160x120:d=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", out.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, p.waitFor());
        return out;
    }
}
