/*
 * Drives the video trimmer activity end to end under Robolectric. It opens the trimmer on a
 * generated clip, taps 确定, waits for the activity to finish and checks the returned file and its
 * duration. It then repeats with a three-byte file and expects a cancelled result.
 */
package com.dalmeren.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalmeren.func.trim.ui.VideoTrimmerActivity;
import com.fentarex.cliped.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The video trimmer: nothing in the app starts it, it opens from its own intent with the clip's "path". */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTest {

    @Test
    public void confirmTrimsTheClipAndReturnsItsPath() throws Exception {
        new TextAnimeTest().agreed();
        File clip = TextAnimeTest.video(12);
        // Robolectric's media player decodes nothing, so the clip's data source needs registered
        // media info: its measured duration and zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo((int) TextAnimeTest.knownDuration(clip.getPath()), 0));
        Activity trimmer = Screens.open(new Intent(RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class).putExtra("path", clip.getPath()));
        TextAnimeTest.videoReady(trimmer.getWindow().getDecorView(), clip.getPath());

        TextAnimeTest.tap(trimmer.getWindow().getDecorView(), "确定");
        // The trimmer finishes some time after the tap, so this polls up to 60 s for it to close.
        Screens.waitUntil(trimmer::isFinishing, 60000);
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        File out = new File(shadowOf(trimmer).getResultIntent().getStringExtra("path"));
        assertTrue(out.length() > 0);
        // the trimmer keeps a 10 s window from the start
        long kept = TextAnimeTest.knownDuration(out.getPath());
        // The 9000 to 11000 ms bounds allow one second either side of the 10 s window; the failure
        // message shows the measured length.
        assertTrue(kept + " ms", kept > 9000 && kept < 11000);

        // a clip that ffmpeg can't read: the trim fails and the trimmer closes without a result
        File broken = new File(clip.getParent(), "broken.mp4");
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        // Fake player and metadata durations let the screen reach its ready state, so only the
        // trim itself meets the unreadable bytes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(broken.getPath()),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        Activity failed = Screens.open(new Intent(RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class).putExtra("path", broken.getPath()));
        TextAnimeTest.videoReady(failed.getWindow().getDecorView(), broken.getPath());
        TextAnimeTest.tap(failed.getWindow().getDecorView(), "确定");
        Screens.waitUntil(failed::isFinishing, 60000);
        // An activity that finishes without setting a result reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }
}
