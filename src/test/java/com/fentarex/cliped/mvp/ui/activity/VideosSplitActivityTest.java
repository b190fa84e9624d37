/*
 * Exercises the clip editor that the story video screen opens. Helpers write a small file and
 * register its duration, size and frame count with Robolectric's media shadows, keyed by path.
 * They accept the launcher agreement, open the editor through StoryVideoActivity, and answer its
 * album-picker request. The usual order is openFromStoryVideo, then clip, then pick, because pick
 * consumes the picker request the editor started. The tests cover returning a single clip
 * unchanged, selecting a range and pinch-zooming over seeded thumbnails, and refusing a clip that
 * is too long, unreadable, or never picked.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.basic.model.entity.VideoMode;
import com.fentarex.cliped.basic.view.ThumbnailView;
import com.fentarex.cliped.mvp.presenter.VideosSplitPresenter;
import com.fentarex.cliped.mvp.ui.adapter.ListAdpater;
import com.fentarex.cliped.utils.BitmapDiskCache;
import com.rd.veuisdk.SelectMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** J13: the clip editor the story video opens (request 191): pick, select a range, trim or hand the clip back. */
@RunWith(RobolectricTestRunner.class)
public class VideosSplitActivityTest {

    /** A clip file on the device, with what the device's media framework reports for it. */
    static String clip(String name, int millis) {
        // The 4096 zero bytes only make the file exist. Everything the app reads about it comes
        // from the metadata registered under this exact path string.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError so the test fails at this point.
            throw new AssertionError(e);
        }
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // One frame per 40 ms, so a 5000 ms clip reports 125 frames.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, String.valueOf(millis / 40));
        // MediaInfo takes the duration and a preparation delay of 0, so the player shadow can
        // prepare this path at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return path;
    }

    /** The user accepted the agreement on the launcher screen, which starts the SDKs. */
    static void agreed() {
        // setup() takes the splash through create, start and resume, and idling runs the posted
        // work that shows the agreement dialog.
        Activity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.latestDialog().findViewById(R.id.btn_alert_ok).performClick();
        // A second idle lets the accept handler finish before permissions are granted.
        shadowOf(Looper.getMainLooper()).idle();
        // The user grants the storage the launcher asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash is closed so that only the screens the caller opens remain.
        splash.finish();
    }

    /** The story video tool as the tools tab opens it; it opens the clip editor first. */
    static VideosSplitActivity openFromStoryVideo(Activity[] story) {
        // The agreement flag lives in shared preferences. Later opens within one test skip the
        // splash, as in the three opens of tooLongUnreadableOrNoClip.
        if (!com.alleno.core.SharedPrefsUtil.getBoolean(RuntimeEnvironment.getApplication(), "user_agreement", false)) {
            agreed();
        }
        // The story screen is returned through the array so a caller can hand it the editor's
        // result later.
        story[0] = Screens.open(new Intent(RuntimeEnvironment.getApplication(), StoryVideoActivity.class));
        // The cast fails if the story screen's next screen is not the editor.
        return (VideosSplitActivity) Screens.next(story[0], 5000);
    }

    /** The album picker the editor opens answers with these paths (null: the user backs out). */
    static void pick(VideosSplitActivity split, String... paths) {
        // This takes the pending request off the queue, unlike the peek in the first test, so each
        // call answers one picker request.
        Intent picker = shadowOf(split).getNextStartedActivityForResult().intent;
        assertEquals(SelectMediaActivity.class.getName(), picker.getComponent().getClassName());
        // A null data intent is what backing out of the picker looks like.
        Intent data = null;
        if (paths != null) {
            // putStringArrayListExtra needs an ArrayList, so the fixed-size Arrays.asList list is
            // copied.
            data = new Intent().putStringArrayListExtra("album_result", new ArrayList<>(java.util.Arrays.asList(paths)));
        }
        // The code is RESULT_OK even when the data is null, so the editor must tell a back-out
        // from a pick by the data alone.
        shadowOf(split).receiveResult(picker, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void storyVideoOpensEditorAndSingleClipComesBackAsItIs() {
        Activity[] story = new Activity[1];
        VideosSplitActivity split = openFromStoryVideo(story);
        Intent opened = split.getIntent();
        assertEquals(191, opened.getIntExtra("requestCode", -1));
        assertEquals(1, opened.getIntExtra(VideosSplitActivity.maxInputCountKey, -1));
        // Peeking leaves the request in place for pick to answer below.
        Intent picker = shadowOf(split).peekNextStartedActivityForResult().intent;
        assertEquals(1, picker.getIntExtra("append_max", -1));
        assertEquals(919, shadowOf(split).peekNextStartedActivityForResult().requestCode);

        String path = clip("a.mp4", 5000);
        pick(split, path);
        // Prints the view tree for diagnosis; no assertion depends on it.
        System.out.println(Screens.describe(split));
        assertTrue(Screens.texts(split.findViewById(R.id.list_bottm)).contains("视频1"));
        // The unlicensed SDK gives no thumbnails: the editor says so and stays usable.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提取缩略图错误"));

        // With one untrimmed clip, confirming returns the picked path unchanged under result code
        // 191, the request code, not RESULT_OK.
        split.findViewById(R.id.mine_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(split.isFinishing());
        assertEquals(191, shadowOf(split).getResultCode());
        assertEquals(path, shadowOf(split).getResultIntent().getStringExtra("video_path"));
    }

    @Test
    public void trimmedRangeIsRefusedByTheUnlicensedSdkAndTheEditorStays() {
        VideosSplitActivity split = openFromStoryVideo(new Activity[1]);
        String path = clip("b.mp4", 10000);
        pick(split, path);
        // Behind the SDK gate: the clip holds its strip of 15 thumbnails, as the SDK would deliver them.
        BitmapDiskCache cache = new BitmapDiskCache(split, path);
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            cache.putBitmap(String.valueOf(i), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
            keys.add(String.valueOf(i));
        }
        RecyclerView clips = split.findViewById(R.id.list_bottm);
        // Item 0 of the clip list's data is the clip that was just picked.
        VideoMode mode = (VideoMode) ((ListAdpater) clips.getAdapter()).getData().get(0);
        mode.setLongs(keys);
        mode.setMemoryDiskCache(cache);
        // The presenter is reached by reflection, since the activity does not expose it.
        presenter(split).loadThumbnails(mode, 15);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole 10000 ms clip, shown with two decimals.
        assertEquals("10.00 s", text(split, R.id.time));
        ThumbnailView range = split.findViewById(R.id.id_videoseek_thumbnailview);
        int width = split.findViewById(R.id.thub_content).getWidth();
        // The handle positions depend on the strip width, so a zero width would make the drag
        // meaningless. The message reports the width on failure.
        assertTrue("strip laid out: " + width, width > 0);
        // Drag the right handle to the middle: the selection is the first half, 5 s.
        float right = range.getRightInterval();
        // Moving the right handle to half the width selects half of 10 s, which is 5.00 s.
        drag(range, right, width / 2f);
        assertEquals("5.00 s", text(split, R.id.cur_split_time));
        assertEquals("5.00 s", text(split, R.id.time));

        split.findViewById(R.id.mine_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(split.isFinishing());
        // No result was set, so the code stays at the default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(split).getResultCode());

        // Spreading two fingers over the strip, then holding them still, zooms in: the 15 thumbnails give way to more.
        pinch(split.findViewById(R.id.id_videoseek_thumbnail_layout), 300, 400, 600, 600);
        // Advancing the clock 300 ms runs the delayed work that follows the still fingers.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Only checks that the thumbnail count changed, not what it became.
        assertNotEquals(15, mode.getLongs().size());
    }

    /** Two fingers on the view, moved to each given distance apart in turn. */
    private static void pinch(View view, float... spans) {
        // Every event shares down time t, so they read as a single gesture.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The first finger keeps the default id 0 and the second gets id 1.
        fingers[1].id = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 0; i < spans.length; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 100;
            // The second finger sits each span to the right of the first. Spans 300, 400, 600, 600
            // put it at x 400, 500, 700, 700.
            at[1].x = 100 + spans[i];
            at[0].y = at[1].y = 10;
            // The first step puts finger index 1 down, with the index shifted into the action
            // bits. Every later step is a move.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Each step is 10 ms after the last. No up event is sent, so the fingers stay on the
            // view.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (i + 1), action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    static VideosSplitPresenter presenter(VideosSplitActivity split) {
        try {
            // getDeclaredField only finds fields declared on that exact class, so the lookup names
            // BaseActivity, where mPresenter is declared, not the subclass.
            java.lang.reflect.Field f = com.fentarex.cliped.basic.basicui.BaseActivity.class.getDeclaredField("mPresenter");
            f.setAccessible(true);
            return (VideosSplitPresenter) f.get(split);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Down, move and up at y 10, 10 ms apart, all within one gesture.
     */
    private static void drag(ThumbnailView view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
        // Idling lets the time labels update before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tooLongUnreadableOrNoClip() {
        // Over the limit (100 s, 200 s on a debuggable build): refused, nothing handed back.
        VideosSplitActivity split = openFromStoryVideo(new Activity[1]);
        // At 250000 ms the clip is over the limit in both build types.
        pick(split, clip("long.mp4", 250000));
        split.findViewById(R.id.mine_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频时长不能超过100秒~", ShadowToast.getTextOfLatestToast());
        assertFalse(split.isFinishing());

        // A file the device cannot read is dropped; with no clip left the editor closes.
        split = openFromStoryVideo(new Activity[1]);
        // This file is never written and has no registered metadata, so the media shadows know
        // nothing of it.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.mp4");
        pick(split, junk.getPath());
        assertTrue(split.isFinishing());

        // The user backs out of the picker: an empty path goes back, and the story video closes.
        Activity[] story = new Activity[1];
        split = openFromStoryVideo(story);
        // The cast makes the varargs array itself null, rather than an array holding one null, so
        // pick sends no data.
        pick(split, (String[]) null);
        assertTrue(split.isFinishing());
        assertEquals(191, shadowOf(split).getResultCode());
        assertEquals("", shadowOf(split).getResultIntent().getStringExtra("video_path"));
        // Robolectric does not pass results between activities here, so the editor's result is
        // handed to the story screen by hand, under code 191.
        shadowOf(story[0]).receiveResult(split.getIntent(), 191, shadowOf(split).getResultIntent());
        assertTrue(story[0].isFinishing());
    }
}
