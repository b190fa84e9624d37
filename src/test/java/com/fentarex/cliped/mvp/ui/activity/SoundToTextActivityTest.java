/*
 * Drives the subtitle-from-speech flow end to end under Robolectric. A story screen is built from
 * a picked clip, and a double tap on its subtitle opens the speech screen. Recognition is started
 * by calling the presenter's private upload method by reflection with a recording made by ffmpeg.
 * Each finished child screen's result code and intent are handed to its parent by hand with
 * receiveResult, and the main looper is idled so that posted work runs. The static helpers here
 * are shared with StoryVideoActivityTest, which builds its story screen through storyWithClip.
 */
package com.fentarex.cliped.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.Screens;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.presenter.SoundToTextPresenter;
import com.fentarex.cliped.widge.DragTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** J15: subtitles from the story video's speech (func/audioToString) and their text style. */
@RunWith(RobolectricTestRunner.class)
public class SoundToTextActivityTest {

    /** The story video screen after the clip editor handed back this clip. */
    static StoryVideoActivity storyWithClip(String path) {
        // A one-slot array lets openFromStoryVideo hand back the story activity it opened on the
        // way to the split screen, since a Java method has no out parameters.
        Activity[] story = new Activity[1];
        VideosSplitActivity split = VideosSplitActivityTest.openFromStoryVideo(story);
        VideosSplitActivityTest.pick(split, path);
        // Clicking mine_right confirms the picked clip, and the split screen finishes with a
        // result that the next idle lets settle.
        split.findViewById(R.id.mine_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not pass results between activities by itself. The split screen's own
        // launch intent, result code and result intent are therefore delivered to the story screen
        // explicitly.
        shadowOf(story[0]).receiveResult(split.getIntent(), shadowOf(split).getResultCode(), shadowOf(split).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return (StoryVideoActivity) story[0];
    }

    /**
     * Sends two presses at the point (5,5), each lasting 40 ms, with the second starting 80 ms
     * after the first. This keeps the pair inside Android's default double-tap timeout. The looper
     * is idled afterwards so any work the gesture posted runs before the caller looks at the
     * screen.
     */
    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 80, t + 80, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 80, t + 120, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the private mPresenter field declared on BaseActivity. Any reflection failure becomes
     * an AssertionError, so the test stops instead of going on with a null presenter.
     */
    static Object presenter(Activity screen) {
        try {
            java.lang.reflect.Field f = com.fentarex.cliped.basic.basicui.BaseActivity.class.getDeclaredField("mPresenter");
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Behind the LanSong gate: the audio the SDK would have extracted is uploaded for recognition. */
    static void recognise(SoundToTextActivity screen, String audio, int millis) {
        try {
            // The method is looked up by its exact parameter types (String, int) and invoked on
            // the screen's presenter, with the audio path and millis as its arguments.
            java.lang.reflect.Method upload = SoundToTextPresenter.class.getDeclaredMethod("uploadAudioFile", String.class, int.class);
            upload.setAccessible(true);
            upload.invoke(presenter(screen), audio, millis);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A 2 s recording, made with ffmpeg: a tone (a voice) or silence. */
    static String audio(String name, boolean voice) {
        // The clip helper supplies a path with the given name, and ffmpeg's -y flag lets it
        // overwrite whatever is already at that path.
        String path = VideosSplitActivityTest.clip(name, 5000);
        try {
            // For a voice the lavfi input is a 300 Hz sine lasting 2 s; for silence it is an
            // endless mono 16 kHz null source. In both cases -t 2 caps the output at 2 s, and
            // -nostdin keeps ffmpeg from reading the test's stdin. Stderr is merged into stdout,
            // and both are discarded.
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", voice ? "sine=frequency=300:duration=2" : "anullsrc=r=16000:cl=mono",
                    "-t", "2", path).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // A non-zero exit code means no recording was written, so the test fails here instead
            // of recognising a missing file.
            assertEquals(0, p.waitFor());
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        return path;
    }

    @Test
    public void subtitleFromSpeechIsStyledAndGoesBackToTheStory() {
        String clip = VideosSplitActivityTest.clip("story.mp4", 5000);
        StoryVideoActivity story = storyWithClip(clip);
        doubleTap(story.findViewById(R.id.subtitle));
        SoundToTextActivity screen = (SoundToTextActivity) Screens.next(story, 5000);
        // The speech screen receives the story's clip as its "path" extra.
        assertEquals(clip, screen.getIntent().getStringExtra("path"));
        // The LanSong audio converter refuses (no licence): the screen says so.
        Screens.runUntil(() -> "音频提取失败,无法完成音频转文字操作~".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Recognition runs on the tone recording. The test then waits up to 10 s for exactly one
        // sentence view in text_content.
        recognise(screen, audio("speech.wav", true), 5000);
        FrameLayout sentences = screen.findViewById(R.id.text_content);
        Screens.runUntil(() -> sentences.getChildCount() == 1, 10000);
        // Printing the screen's description leaves a trace of its contents in the test output if
        // the assertion below fails.
        System.out.println(Screens.describe(screen));
        assertTrue(Screens.texts(sentences).contains("语音识别由本机服务代替"));

        // Edit the sentence's style: red text, a yellow outline 3 wide, applied to all.
        screen.onPopItemClick(sentences.getChildAt(0), 2);
        AddTextActivity style = (AddTextActivity) Screens.next(screen, 5000);
        System.out.println(Screens.describe(style));
        style.findViewById(R.id.color).performClick();
        // Advancing the paused main looper by 500 ms runs any delayed work posted by the color
        // click, and the following idle runs what became due, before the swatch list is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView swatches = style.findViewById(R.id.color_list);
        // The assertions at the end expect swatch 0, chosen on the text tab, to make the text red.
        // After front_title1 switches tabs, swatch 1 is expected to make the outline yellow.
        swatches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        style.findViewById(R.id.front_title1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        swatches.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.color).performClick();
        SeekBar outline = (SeekBar) swatches.getRootView().findViewById(R.id.seekBar);
        outline.setProgress(3);
        // setProgress alone is not relied on. The seek bar's listener is also called directly with
        // fromUser true, the way a user drag reports it, so the outline width becomes 3.
        shadowOf(outline).getOnSeekBarChangeListener().onProgressChanged(outline, 3, true);
        style.findViewById(R.id.apple_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(style.isFinishing());
        // apple_all finishes the editor with result code 9176, and that result is delivered to the
        // speech screen by hand.
        assertEquals(9176, shadowOf(style).getResultCode());
        shadowOf(screen).receiveResult(style.getIntent(), 9176, shadowOf(style).getResultIntent());

        // copy_id confirms the sentences. The speech screen finishes with result code 2, and that
        // result is handed to the story.
        screen.findViewById(R.id.copy_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(2, shadowOf(screen).getResultCode());
        shadowOf(story).receiveResult(screen.getIntent(), 2, shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        DragTV subtitle = story.findViewById(R.id.subtitle);
        // The text and its red color are checked on the story's subtitle view. The outline is
        // checked on the first entry of the presenter's audio list, whose shadow color and width
        // hold the yellow and the 3 chosen above.
        assertEquals("语音识别由本机服务代替", subtitle.getText().toString());
        assertEquals(Color.parseColor("#FF0000"), subtitle.getCurrentTextColor());
        AddTestResultMode kept = ((com.fentarex.cliped.mvp.presenter.StoryVideoPresenter) presenter(story)).getAudioList().get(0).getTextStyle();
        assertEquals("#FFFF00", kept.getShadowColor());
        assertEquals(3, kept.getShadowWidth());
    }

    @Test
    public void anInsertedSentenceGoesBackToTheStoryAsText() {
        String clip = VideosSplitActivityTest.clip("story.mp4", 5000);
        StoryVideoActivity story = storyWithClip(clip);
        doubleTap(story.findViewById(R.id.subtitle));
        SoundToTextActivity screen = (SoundToTextActivity) Screens.next(story, 5000);
        recognise(screen, audio("speech.wav", true), 5000);
        FrameLayout sentences = screen.findViewById(R.id.text_content);
        Screens.runUntil(() -> sentences.getChildCount() == 1, 10000);

        // Insert a sentence after the recognised one, type its words and apply the style to all.
        screen.onPopItemClick(sentences.getChildAt(0), 1);
        AddTextActivity editor = (AddTextActivity) Screens.next(screen, 5000);
        ((android.widget.TextView) editor.findViewById(R.id.edit_text)).setText("我加的一句");
        editor.findViewById(R.id.apple_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Here result code 9176 is passed explicitly instead of being read from the editor's
        // shadow.
        shadowOf(screen).receiveResult(editor.getIntent(), 9176, shadowOf(editor).getResultIntent());
        // After the result, the list holds the recognised sentence and the inserted one.
        assertEquals(2, sentences.getChildCount());

        screen.findViewById(R.id.copy_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(story).receiveResult(screen.getIntent(), 2, shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the presenter's audio list is the inserted sentence, which follows the
        // recognised one at index 0.
        assertEquals("我加的一句", ((com.fentarex.cliped.mvp.presenter.StoryVideoPresenter) presenter(story)).getAudioList().get(1).getTextStyle().getText());
        assertTrue(((DragTV) story.findViewById(R.id.subtitle)).getText().length() > 0);
    }

    @Test
    public void noSpeechRecognisedGivesNoSubtitle() {
        String clip = VideosSplitActivityTest.clip("quiet.mp4", 5000);
        // The speech screen is opened directly, with requestCode 2 and the clip path, and no story
        // screen behind it to receive a result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundToTextActivity.class)
                .putExtra("requestCode", 2).putExtra("path", clip);
        SoundToTextActivity screen = (SoundToTextActivity) Screens.open(intent);
        Screens.runUntil(() -> "音频提取失败,无法完成音频转文字操作~".equals(ShadowToast.getTextOfLatestToast()), 5000);
        recognise(screen, audio("silence.wav", false), 5000);
        // The silent recording gives the hint toast and leaves text_content with no sentence
        // views.
        Screens.runUntil(() -> "中华文字博大精深，会有错别字的情况出现喔~".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.text_content)).getChildCount());
        // Confirming with no sentence closes without a result for the story.
        screen.findViewById(R.id.copy_id).performClick();
        assertTrue(screen.isFinishing());
        // With no sentence, the screen finishes with RESULT_CANCELED, so a caller would receive no
        // subtitle.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
