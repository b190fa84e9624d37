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

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.func.trim.ui.AudioTrimmerActivity;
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

    /** A voice recorded with the microphone (MediaRecorder) is turned into words and opens the preview with them. */
    @Test
    public void recordedVoiceBecomesAnimatedWords() throws Exception {
        // back while a recording runs drops it: no conversion is offered over the closing screen
        TextAnimeActivity left = recordScreen();
        left.findViewById(R.id.recordImage).performClick();
        stepUntil(() -> "点击停止".contentEquals(((TextView) left.findViewById(R.id.tipText)).getText()));
        // past the last ring's start (1.8 s), so the dropped screen animates no more
        long began = android.os.SystemClock.elapsedRealtime();
        stepUntil(() -> android.os.SystemClock.elapsedRealtime() - began >= 2000);
        Dialog shown = Screens.latestDialog();
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.isFinishing());
        assertEquals(shown, Screens.latestDialog());

        // a screen destroyed while it records frees the microphone and starts no more rings
        TextAnimeActivity closed = recordScreen();
        closed.findViewById(R.id.recordImage).performClick();
        stepUntil(() -> "点击停止".contentEquals(((TextView) closed.findViewById(R.id.tipText)).getText()));
        java.lang.reflect.Field recorder = TextAnimeActivity.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        java.lang.reflect.Field mic = com.dalmeren.func.record.AudioRecorder.class.getDeclaredField("recorder");
        mic.setAccessible(true);
        org.robolectric.shadows.ShadowMediaRecorder held = shadowOf((android.media.MediaRecorder) mic.get(recorder.get(closed)));
        java.lang.reflect.Field rings = TextAnimeActivity.class.getDeclaredField("ringHandler");
        rings.setAccessible(true);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(closed);
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, held.getState());
        assertTrue(!((android.os.Handler) rings.get(closed)).hasMessages(256 + 2));

        TextAnimeActivity record = recordScreen();
        TextView tip = record.findViewById(R.id.tipText);
        record.findViewById(R.id.recordImage).performClick();
        stepUntil(() -> "点击停止".contentEquals(tip.getText()));
        org.robolectric.shadows.ShadowMediaRecorder device = shadowOf((android.media.MediaRecorder) mic.get(recorder.get(record)));
        assertEquals(android.media.MediaRecorder.AudioSource.MIC, device.getAudioSource());
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RECORDING, device.getState());
        // the microphone hears 4 s of voice, written where the recorder was told to
        File heard = new File(device.getOutputPath());
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=300:duration=4", heard.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, p.waitFor());
        long start = android.os.SystemClock.elapsedRealtime();
        stepUntil(() -> android.os.SystemClock.elapsedRealtime() - start >= 4200);
        record.findViewById(R.id.recordImage).performClick();
        stepUntil(() -> "点击录音".contentEquals(tip.getText()));
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, device.getState());

        Dialog confirm = Screens.latestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("现在进行音频转换成文字？"));
        tap(confirm.getWindow().getDecorView(), "转换");
        Activity preview = converted(record, Screens.next(record, 5000));
        assertTrue(preview instanceof TextAnimePreviewActivity);
        assertEquals(heard.getPath(), preview.getIntent().getStringExtra("audio_path"));
        List<?> words = (List<?>) preview.getIntent().getSerializableExtra("words");
        assertEquals("语音识别由本机服务代替", ((com.dalmeren.func.entity.FrameTextWord) words.get(0)).getText());
    }

    /** The record screen, its window shown by the window manager (Robolectric's leaves it app-invisible, so its chronometer would never tick). */
    static TextAnimeActivity recordScreen() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            return (TextAnimeActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), TextAnimeActivity.class));
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    /** The template panel starts on the current template; a chosen one closes the panel and is kept in the draft. */
    @Test
    public void chosenTemplateIsKeptInTheDraft() throws Exception {
        Activity preview = preview(4);
        tap(preview.getWindow().getDecorView(), "模板");
        RecyclerView templates = laidOut(preview.findViewById(R.id.templateRecycler));
        assertTrue(templates.getChildAt(0).findViewById(R.id.templateTv).isSelected());
        assertEquals("缩放", ((TextView) templates.getChildAt(4).findViewById(R.id.templateTv)).getText().toString());
        templates.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, preview.findViewById(R.id.templateRecycler));
        preview.findViewById(R.id.title_draft_icon).performClick();
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        List<com.dalmeren.anime.entity.Anime> drafts = app.data.DraftStore.getInstance().getDraft().animeList;
        assertEquals(com.dalmeren.func.entity.Template.ZOOM.getTemplateId(), drafts.get(drafts.size() - 1).getTemplateId());
    }

    /**
     * The music lists (/api/v1/music, the media store) lie behind module D's package licence check, which refuses here;
     * behind it, a recommended song (downloaded for use) and a local song each show in the music panel and close the
     * music page; deselecting the local song stops its preview; the one applied is kept in the draft.
     */
    @Test
    public void musicPanelListsRefusedAndPickedTrackApplied() throws Exception {
        Activity preview = preview(4);
        tap(preview.getWindow().getDecorView(), "音乐");
        tap(preview.getWindow().getDecorView(), "选择音乐");
        Activity select = Screens.next(preview, 5000);
        assertEquals(com.dalmeren.func.music.MusicSelectActivity.class, select.getClass());
        assertEquals("网络服务异常JF01，请稍后重试！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // behind the check: the first tab loads its page from the resource server
        java.lang.reflect.Method load = com.dalmeren.func.music.MusicRecommendFragment.class.getDeclaredMethod("loadRecommend", int.class);
        load.setAccessible(true);
        load.invoke(tab(select, com.dalmeren.func.music.MusicRecommendFragment.class), 0);
        android.widget.GridView grid = select.findViewById(R.id.musicGv);
        Screens.waitUntil(() -> grid.getCount() == 3, 5000);
        laidOut(grid).getChildAt(0).findViewById(R.id.infoLayout).performClick();
        tap(laidOut(grid).getChildAt(0), "下载使用");
        Screens.waitUntil(select::isFinishing, 10000);
        assertEquals("推荐音乐1", ((TextView) preview.findViewById(R.id.musicNameText)).getText().toString());

        // a song saved on the device through the media store, played, deselected (stopped), then used
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(android.provider.MediaStore.Audio.Media.DISPLAY_NAME, "晨光.mp3");
        row.put(android.provider.MediaStore.Audio.Media.ARTIST, "佚名");
        row.put(android.provider.MediaStore.Audio.Media.DURATION, 6000);
        Uri stored = preview.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        File song = audio(6);
        try (android.database.Cursor at = preview.getContentResolver().query(stored, null, null, null, null)) {
            at.moveToFirst();
            File file = new File(at.getString(at.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA)));
            file.getParentFile().mkdirs();
            java.nio.file.Files.copy(song.toPath(), file.toPath());
        }
        // the device plays it (long: Robolectric runs the row's spinning icon, 30000 s, through at once on the looper's clock)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        tap(preview.getWindow().getDecorView(), "选择音乐");
        Activity again = Screens.next(preview, 5000);
        ((View) find(again.getWindow().getDecorView(), "本地音乐").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab(again, com.dalmeren.func.music.MusicLocalFragment.class).reloadMusic();
        RecyclerView local = again.findViewById(R.id.recyclerView);
        laidOut(local).getChildAt(0).performClick();
        Screens.runUntil(() -> com.dalmeren.config.AudioPlayer.getInstance().isPlaying(), 5000);
        laidOut(local).getChildAt(0).performClick();
        assertTrue(!com.dalmeren.config.AudioPlayer.getInstance().isPlaying());
        laidOut(local).getChildAt(0).performClick();
        tap(laidOut(local).getChildAt(0), "使用");
        assertTrue(again.isFinishing());
        assertEquals("晨光.mp3", ((TextView) preview.findViewById(R.id.musicNameText)).getText().toString());
        tap(preview.getWindow().getDecorView(), "应用");
        assertEquals(null, preview.findViewById(R.id.musicNameText));
        preview.findViewById(R.id.title_draft_icon).performClick();
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        List<com.dalmeren.anime.entity.Anime> drafts = app.data.DraftStore.getInstance().getDraft().animeList;
        com.dalmeren.anime.entity.Anime saved = drafts.get(drafts.size() - 1);
        assertEquals("晨光.mp3", saved.getMusicName());
        assertEquals(song.length(), new File(saved.getMusicPath()).length());
        assertEquals(6, saved.getMusicDuration());
    }

    /** The music page's tab of the given kind. */
    static <T> T tab(Activity music, Class<T> kind) {
        for (Object page : ((androidx.fragment.app.FragmentActivity) music).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(page)) return kind.cast(page);
        }
        throw new AssertionError(kind);
    }

    /**
     * Tools tab → tool 28 → import a video → trim its audio (ffmpeg) → speech to text → preview with the words;
     * its export asks the host (CharacterHelper): sign-in, then the VIP page, and after a paid order the words are
     * rendered over a moving background and the video opens on the result screen.
     */
    @Test
    public void toolOpensTextAnimeAndPaidExportOpensTheResult() throws Exception {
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

        // import a 5 s video: Matisse hands the picked file back, the trimmer cuts its audio with ffmpeg
        File in = video(5);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        record.findViewById(R.id.importText).performClick();
        Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(in)));
        AudioTrimmerActivity trimmer = (AudioTrimmerActivity) Screens.next(record, 5000);
        Screens.waitUntil(() -> new File(com.dalmeren.config.StoragePaths.getInstance().getCacheFile("audio_temp.wav")).length() > 0
                && !trimmer.loadingDialog.isShowing(), 20000);
        videoReady(trimmer.getWindow().getDecorView(), in.getPath());
        assertTrue(Screens.texts(trimmer.getWindow().getDecorView()).contains("0.0s - 5.0s"));
        tap(trimmer.getWindow().getDecorView(), "确定");
        Screens.waitUntil(() -> trimmer.isFinishing(), 20000);
        Intent trimmed = shadowOf(trimmer).getResultIntent();
        assertEquals(5000, knownDuration(trimmed.getStringExtra("audio_path")), 100);
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, shadowOf(trimmer).getResultCode(), trimmed);
        Dialog confirm = Screens.latestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("现在进行音频转换成文字？"));
        tap(confirm.getWindow().getDecorView(), "转换");
        Activity convert = Screens.next(record, 5000);
        Activity preview = converted(record, convert);
        assertTrue(preview instanceof TextAnimePreviewActivity);
        List<?> words = (List<?>) preview.getIntent().getSerializableExtra("words");
        assertEquals("语音识别由本机服务代替", ((com.dalmeren.func.entity.FrameTextWord) words.get(0)).getText());
        assertEquals(trimmed.getStringExtra("audio_path"), preview.getIntent().getStringExtra("audio_path"));

        // the music page's service tab shows the service QQ that the host loaded
        tap(preview.getWindow().getDecorView(), "音乐");
        tap(preview.getWindow().getDecorView(), "选择音乐");
        Activity music = Screens.next(preview, 5000);
        ((View) find(music.getWindow().getDecorView(), "客服定制").getParent()).performClick();
        Screens.runUntil(() -> Screens.texts(music.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("客服QQ:10000")), 5000);
        music.finish();

        // signed out: the export opens the sign-in; signed in but not VIP: the VIP page
        export(preview);
        assertEquals(com.fentarex.cliped.mvp.ui.activity.ReLoginActivity.class, Screens.next(preview, 5000).getClass());
        com.fentarex.cliped.mvp.ui.activity.MessageJobTest.phoneLogin("13800001717");
        export(preview);
        Activity vip = Screens.next(preview, 10000);
        assertEquals(com.fentarex.cliped.mvp.ui.activity.VipCenterActivity.class, vip.getClass());
        assertTrue(!preview.isFinishing());

        // a paid order (Alipay pays the order the server made)
        vip.findViewById(com.fentarex.cliped.R.id.now_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.alipay.sdk.app.PayTask.setNextResult(java.util.Map.of("resultStatus", "9000"));
        Screens.latestDialog().findViewById(com.fentarex.cliped.R.id.btn_buy_normal).performClick();
        Screens.runUntil(() -> !com.fentarex.cliped.StandInApp.server.orderIds().isEmpty(), 10000);
        assertTrue(com.fentarex.cliped.StandInApp.server.payOrder(com.fentarex.cliped.StandInApp.server.orderIds().get(0)));
        vip.finish();

        // VIP: the host lets the export through and the preview asks again; a background that can't be read ends the
        // render without a result, the loading closes and the preview stays
        File broken = new File(preview.getCacheDir(), "broken.mp4");
        java.nio.file.Files.write(broken.toPath(), "not a video".getBytes());
        TextAnimePreviewActivity rendering = (TextAnimePreviewActivity) preview;
        rendering.onActivityResult(512, Activity.RESULT_OK, new Intent().putExtra("video_path", broken.getPath()));
        Dialog asked = Screens.latestDialog();
        export(preview);
        Screens.waitUntil(() -> Screens.latestDialog() != asked && Screens.latestDialog().isShowing(), 10000);
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        assertTrue(rendering.loadingDialog.isShowing());
        Screens.waitUntil(() -> !rendering.loadingDialog.isShowing(), 30000);
        assertTrue(!preview.isFinishing());

        // a moving background from the album: the words are rendered over it and the video opens on the result screen
        tap(preview.getWindow().getDecorView(), "动态背景");
        Activity backgrounds = Screens.next(preview, 5000);
        File clip = video(2);
        tap(backgrounds.getWindow().getDecorView(), "本地相册");
        Intent pick2 = shadowOf(backgrounds).getNextStartedActivityForResult().intent;
        shadowOf(backgrounds).receiveResult(pick2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent,
                shadowOf(backgrounds).getResultCode(), shadowOf(backgrounds).getResultIntent());
        export(preview);
        Activity result = Screens.next(main, 60000);
        assertEquals(com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity.class, result.getClass());
        assertEquals(5000, knownDuration(result.getIntent().getStringExtra("视频路径")), 300);
        assertTrue(preview.isFinishing() && record.isFinishing());
    }

    /** Taps the preview's export and confirms it. */
    static void export(Activity preview) {
        preview.findViewById(R.id.title_right_icon).performClick();
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
    }

    /** Preview: a text style, a draft saved, listed, reopened and deleted. */
    @Test
    public void previewStyleAndDraft() throws Exception {
        Activity preview = preview(4);
        ((TextView) find(preview.getWindow().getDecorView(), "文字样式")).performClick();
        RecyclerView themes = preview.findViewById(R.id.themeRecycler);
        themes.measure(0, 0);
        themes.layout(0, 0, 1000, 200);
        themes.getChildAt(1).performClick();
        app.data.DraftStore drafts = app.data.DraftStore.getInstance();
        int before = drafts.getDraft().animeList.size();
        preview.findViewById(R.id.title_draft_icon).performClick();
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        assertEquals(before + 1, drafts.getDraft().animeList.size());
        com.dalmeren.anime.entity.Anime saved = drafts.getDraft().animeList.get(0);
        assertEquals("#FB2740", saved.getBackgroundColor());
        assertEquals(1, saved.getBackgroundType());

        // the draft box lists it; a tap reopens it with its settings
        Activity draftBox = Screens.open(new Intent(preview, DraftActivity.class));
        RecyclerView list = draftBox.findViewById(R.id.draftRecycler);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Activity reopened = Screens.next(draftBox, 5000);
        assertTrue(reopened instanceof TextAnimePreviewActivity);
        assertTrue(draftBox.isFinishing());

        // a long press deletes it
        Activity again = Screens.open(new Intent(preview, DraftActivity.class));
        ((RecyclerView) again.findViewById(R.id.draftRecycler)).getChildAt(0).performLongClick();
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        assertEquals(before, drafts.getDraft().animeList.size());
        assertEquals(View.VISIBLE, again.findViewById(R.id.emptyView).getVisibility());
    }

    /** Recognition needs more than 3 s; a recording with no speech may go on with a placeholder word; a missing file is refused. */
    @Test
    public void shortSilentAndMissingRecordings() throws Exception {
        // 3 s: refused before any upload
        TextAnimeActivity record = (TextAnimeActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), TextAnimeActivity.class));
        record.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("audio_path", audio(3).getPath()));
        tap(Screens.latestDialog().getWindow().getDecorView(), "转换");
        assertEquals("时间过短，无法进行识别转换", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(record).getNextStartedActivity());

        // a silent recording, no speech heard: asked whether to go on; going on opens the preview, whose word editor starts with one placeholder word
        record.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("audio_path", audio(5, "anullsrc=r=16000:cl=mono").getPath()));
        tap(Screens.latestDialog().getWindow().getDecorView(), "转换");
        Activity convert = Screens.next(record, 5000);
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return convert.isFinishing();
        }, 20000);
        record.onActivityResult(0x101, shadowOf(convert).getResultCode(), shadowOf(convert).getResultIntent());
        Dialog ask = Screens.latestDialog();
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains("未识别到音频有效文字，是否继续？"));
        tap(ask.getWindow().getDecorView(), "继续");
        Activity preview = Screens.next(record, 5000);
        tap(preview.getWindow().getDecorView(), "编辑文字");
        Activity editor = Screens.next(preview, 5000);
        tap(editor.getWindow().getDecorView(), "确定");
        List<?> words = (List<?>) shadowOf(editor).getResultIntent().getSerializableExtra("words");
        assertEquals(1, words.size());
        assertEquals(500, ((com.dalmeren.func.entity.FrameTextWord) words.get(0)).getStartTimeMs());

        // a recording that is gone: the conversion says so and ends without words
        Intent missing = new Intent(record, ConvertActivity.class).putExtra("path", new File(record.getCacheDir(), "gone.wav").getPath());
        Activity failed = Screens.open(missing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.texts(Screens.latestDialog().getWindow().getDecorView()).contains("无效音频文件，请重新录制"));
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        assertTrue(failed.isFinishing());
        assertEquals(null, shadowOf(failed).getResultIntent());
    }

    /** The server's pictures sit behind module D's package licence check, which refuses here; a changed voice (SoundTouch) is kept in the draft. */
    @Test
    public void licensedBackgroundsRefusedAndVoiceChanged() throws Exception {
        Activity preview = preview(4);
        tap(preview.getWindow().getDecorView(), "背景");
        laidOut(preview.findViewById(R.id.backgroundRecycler)).getChildAt(0).performClick();
        Activity pictures = Screens.next(preview, 5000);
        assertEquals("网络服务异常JF01，请稍后重试！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((android.widget.GridView) pictures.findViewById(R.id.backgroundGrid)).getAdapter().getCount());
        pictures.finish();

        tap(preview.getWindow().getDecorView(), "变声");
        laidOut(preview.findViewById(R.id.voiceRecycler)).getChildAt(1).performClick();
        Screens.waitUntil(() -> !((BaseActivity) preview).loadingDialog.isShowing(), 10000);
        preview.findViewById(R.id.title_draft_icon).performClick();
        tap(Screens.latestDialog().getWindow().getDecorView(), "确定");
        List<com.dalmeren.anime.entity.Anime> drafts = app.data.DraftStore.getInstance().getDraft().animeList;
        String voice = drafts.get(drafts.size() - 1).getAudioPath();
        assertTrue(voice, !voice.endsWith("/voice4.wav") && voice.endsWith("voice4.wav"));
        assertTrue(new File(voice).length() > 0);
    }

    /** Runs the main looper task by task (the recording rings repeat without end, so it is never idle) until the condition holds. */
    static void stepUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static <T extends ViewGroup> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 400));
        return list;
    }

    /** A voice recording of the given seconds (a tone, ffmpeg), whose length the device knows. */
    static File audio(int seconds) throws Exception {
        return audio(seconds, "sine=frequency=300");
    }

    /** A recording of the given seconds from an ffmpeg source: a tone as the voice, or silence. */
    static File audio(int seconds, String source) throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), (source.startsWith("sine") ? "voice" : "quiet") + seconds + ".wav");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", source, "-t", String.valueOf(seconds), "-ar", "16000", audio.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, p.waitFor());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo((int) knownDuration(audio.getPath()), 0));
        return audio;
    }

    /** The preview as TextAnimeActivity opens it, with recognised words over a spoken audio of the given seconds. */
    static Activity preview(int seconds) throws Exception {
        File audio = audio(seconds);
        ArrayList<com.dalmeren.func.entity.AudioConvertText> words = new ArrayList<>();
        com.dalmeren.func.entity.AudioConvertText w = new com.dalmeren.func.entity.AudioConvertText();
        w.setText("你好世界");
        w.setBeginTime(0);
        w.setEndTime(seconds * 1000);
        words.add(w);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextAnimePreviewActivity.class);
        intent.putExtra("words", (java.io.Serializable) com.dalmeren.func.entity.FrameTextWord.convertToFrameText(words));
        intent.putExtra("audio_path", audio.getPath());
        return Screens.open(intent);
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

    static void tap(View root, String text) {
        find(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
