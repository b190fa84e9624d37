/*
 * Drives StoryVideoActivity under Robolectric. Media facts the shadows cannot read are registered
 * from ffmpeg and ffprobe, and screens are opened through the Screens helpers. Results between
 * screens are handed over by hand with receiveResult. The last part checks the composed file's
 * length through a subscriber on the greenrobot bus.
 */
package com.dalmeren.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.fentarex.cliped.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Module D's story video: a clip, its recognised subtitles (VideoSubtitlesActivity), composed by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class StoryVideoTest {

    @Before
    public void agreed() {
        // Reuses TextAnimeTest's setup: the SDKs are started, the agreement is stored as accepted,
        // and the microphone and storage are granted.
        new TextAnimeTest().agreed();
    }

    @Test
    public void subtitlesRecognisedAndVideoComposed() throws Exception {
        File clip = TextAnimeTest.video(4);
        String key = clip.getPath();
        // The shadow retriever cannot read the file, so the clip's 160x120 size is registered
        // under its path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(key), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(key), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        TextAnimeTest.knownDuration(key);
        StoryVideoActivity story = (StoryVideoActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), StoryVideoActivity.class).putExtra("video_path", key));
        // Waits up to 20 s for the screen's loading dialog to close.
        Screens.waitUntil(() -> !story.loadingDialog.isShowing(), 20000);

        // subtitles: the clip's audio is recognised on the server and comes back as words
        story.findViewById(R.id.subtitlesTv).performClick();
        VideoSubtitlesActivity subtitles = (VideoSubtitlesActivity) Screens.next(story, 5000);
        subtitles.findViewById(R.id.autoTv).performClick();
        Activity convert = Screens.next(subtitles, 20000);
        // Each check advances the main looper by one second, so waits scheduled by the conversion
        // pass without real time.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return convert.isFinishing();
        }, 20000);
        // Results between screens are fed back by hand here, so the converter's result reaches the
        // subtitles screen.
        shadowOf(subtitles).receiveResult(shadowOf(subtitles).getNextStartedActivityForResult().intent,
                shadowOf(convert).getResultCode(), shadowOf(convert).getResultIntent());
        TextAnimeTest.tap(subtitles.getWindow().getDecorView(), "确定");
        List<?> words = (List<?>) shadowOf(subtitles).getResultIntent().getSerializableExtra("words");
        // The one recognised word comes back in the result's words list.
        assertEquals(1, words.size());
        shadowOf(story).receiveResult(shadowOf(story).getNextStartedActivityForResult().intent,
                shadowOf(subtitles).getResultCode(), shadowOf(subtitles).getResultIntent());
        assertTrue(Screens.texts(story.getWindow().getDecorView()).contains("语音识别由本机服务代替"));

        // compose: ffmpeg writes the story video and its path is posted
        Created created = new Created();
        // Registered before the tap, so the VIDEO_CREATED event cannot be missed.
        EventBus.getDefault().register(created);
        TextAnimeTest.tap(story.getWindow().getDecorView(), "合成");
        Screens.waitUntil(() -> !created.paths.isEmpty(), 60000);
        EventBus.getDefault().unregister(created);
        // The composed video keeps the clip's 4 s, within 300 ms as ffprobe measures it.
        assertEquals(4000, TextAnimeTest.knownDuration(created.paths.get(0)), 300);
        assertTrue(story.isFinishing());
    }

    /**
     * Collects the path carried by each VIDEO_CREATED event on the bus.
     */
    public static class Created {
        final List<String> paths = new ArrayList<>();

        @Subscribe
        public void on(com.dalmeren.event.EventMessage message) {
            if (message.getType() == com.dalmeren.event.EventMessage.VIDEO_CREATED) paths.add(message.getData().getString("path"));
        }
    }
}
