/*
 * Runs a preview screen for a text-to-video animation. It builds one Anime either from a parcelled
 * Anime extra or from a list of timed text words plus an audio path. It then keeps the user's
 * edits in fields: background, music, voice, volume, template and text colours. Every edit goes
 * through applyAnimeAndPreview, which copies those fields onto the Anime, rebuilds its frames and
 * hands it to AnimeManager to replay. Panels shown in the bottom layout, child activities and
 * handler messages feed new values in. Export and draft saving both work from that same Anime.
 */
package com.dalmeren.func;

import app.data.AppState;
import app.data.DraftStore;
import app.util.FileUtils;
import app.util.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.anime.api.AnimeManager;
import com.dalmeren.anime.api.AnimePlayer;
import com.dalmeren.anime.combine.CombineCallback;
import com.dalmeren.anime.entity.Anime;
import com.dalmeren.anime.entity.Frame;
import com.dalmeren.event.EventMessage;
import com.dalmeren.config.AudioPlayer;
import com.dalmeren.config.StoragePaths;
import com.dalmeren.func.adapter.TextVideoMenuAdapter;
import com.dalmeren.func.adapter.TextVideoMenuListener;
import com.dalmeren.func.dialog.ConfirmDialog;
import com.dalmeren.func.dialog.DownloadConfirmDialog;
import com.dalmeren.func.background.BackgroundSelectActivity;
import com.dalmeren.func.background.DynamicBackgroundSelectActivity;
import com.dalmeren.func.entity.Background;
import com.dalmeren.func.entity.FrameTextWord;
import com.dalmeren.func.entity.Music;
import com.dalmeren.func.entity.StringTriple;
import com.dalmeren.func.entity.Template;
import com.dalmeren.func.entity.VoiceType;
import com.dalmeren.view.BackgroundPickerView;
import com.dalmeren.view.MusicView;
import com.dalmeren.view.TemplateView;
import com.dalmeren.view.ThemeView;
import com.dalmeren.view.VoiceView;
import com.dalmeren.view.VolumeView;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextAnimePreviewActivity extends BaseActivity implements TextVideoMenuListener {

    /**
     * Request code for the word editor opened from menu item 3; a result under it replaces
     * frameWords.
     */
    private final int wordsRequestCode = 256;
    /**
     * Results under this code are read with Matisse.obtainPathResult, and the first path becomes
     * the background image.
     */
    private final int imageRequestCode = 0x101;
    /**
     * The single Anime being edited. applyAnimeAndPreview mutates it in place, and it is the
     * object saved to drafts.
     */
    private Anime anime;
    private AnimeManager animeManager;

    private AnimePlayer animePlayer;
    private List<FrameTextWord> frameWords;
    private String videoPath;
    private String videoName;
    private String audioPath;
    /**
     * Audio path actually set on the Anime. It equals audioPath unless a voice effect has produced
     * a separate processed file.
     */
    private String processedAudioPath;
    RecyclerView menuRecyclerView;

    /**
     * Read by applyAnimeAndPreview's switch as 1 for colour, 2 for image and 3 for video. The
     * default of 2 starts with an empty image path.
     */
    private int backgroundType = 2;
    private String backgroundColor = "#131930";
    private String backgroundVideoPath = "";
    private String backgroundImagePath = "";
    private Music music;
    private float audioVolume = 1f;
    private int templateId = 0;
    private VoiceType voiceType = VoiceType.VT_NONE;
    /**
     * Ranges 0 to 1 and is applied only to image backgrounds. The background panel receives it as
     * a percentage.
     */
    private float backgroundAlpha = 1;
    /**
     * Length in seconds. For a new project it is the audio length in milliseconds divided by
     * 1000f, so 12500 ms becomes 12.5.
     */
    private float duration;
    /**
     * first is the background colour; second and third are the alternating text colours. Null
     * leaves each word's own colour untouched.
     */
    private StringTriple textStyle;
    FrameLayout menuLayout;
    ImageView hideMenuButton;
    LinearLayout bottomLayout;
    /**
     * Receives slider values from the background and volume panels: what 1 carries alpha and what
     * 2 carries volume, each as a boxed Float in obj. Each value triggers a full rebuild of the
     * preview.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //当前透明度
                    backgroundAlpha = (float) msg.obj;
                    applyAnimeAndPreview();
                    break;
                case 2:
                    //当前音量
                    audioVolume = (float) msg.obj;
                    applyAnimeAndPreview();
                    break;
            }
        }
    };

    /**
     * Wires the title bar's back, export and draft actions, the horizontal menu and the bottom
     * panel. It must run before loadAnimeFromIntent, because animePlayer is looked up here.
     */
    private void initViews() {
        initTitleBar(getString(R.string.text_video_title), v -> onBackClick(v))
                .setRightIcon(
                        R.drawable.title_done_ico_nor,
                        v -> onExportClick(v))
                .setDraftIcon(
                        R.drawable.title_caogao_ico_nor,
                        v -> onSaveDraftClick(v));
        menuRecyclerView = findViewById(R.id.menuRecyclerView);
        menuLayout = findViewById(R.id.menuLayout);
        hideMenuButton = findViewById(R.id.hideMenu);
        bottomLayout = findViewById(R.id.bottomLayout);
        animePlayer = findViewById(R.id.animePlayer);

        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        menuRecyclerView.setAdapter(new TextVideoMenuAdapter(this, this));
        hideMenuButton.setOnClickListener(this::onHideMenuClick);
        bottomLayout.setOnTouchListener(TextAnimePreviewActivity::onBottomTouch);
    }

    /**
     * Fills the edit fields from either an existing Anime or the words and audio extras, so every
     * panel opens with the current choices.
     */
    private void loadAnimeFromIntent() {
        animeManager = AnimeManager.get();
        try {
            // An init failure is only printed, and later calls on animeManager still go ahead.
            animeManager.init(this, animePlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Anime anime = getIntent().getParcelableExtra("anime");
        if (anime != null) {
            this.anime = anime;
            videoPath = anime.getVideoPath();
            videoName = FileUtils.getFileNameWithoutExtension(videoPath);
            duration = anime.getDuration();
            audioPath = anime.getAudioPath();
            processedAudioPath = audioPath;
            audioVolume = anime.getAudioVolume();
            templateId = anime.getTemplateId();
            backgroundType = anime.getBackgroundType();
            backgroundColor = anime.getBackgroundColor();
            backgroundImagePath = anime.getBackgroundPath();
            backgroundAlpha = anime.getBackgroundAlpha();
            backgroundVideoPath = anime.getBackgroundVideoPath();
            if (!TextUtils.isEmpty(anime.getMusicPath())) {
                music = new Music();
                music.setName(anime.getMusicName());
                music.setAuthor(anime.getMusicAuthor());
                // The Anime stores the music length in seconds while Music uses milliseconds, so
                // 30 becomes 30000. applyAnimeAndPreview divides it back.
                music.setDuration(anime.getMusicDuration() * 1000);
                music.setPosition(anime.getMusicOffset());
                music.setPath(anime.getMusicPath());
                music.setMusicVolume(anime.getMusicVolume());
                // The music id is the file name without its extension, so ".../songs/rain.mp3"
                // gives "rain". It is set only when both a slash and a dot are found.
                int start = anime.getMusicPath().lastIndexOf("/");
                int find = anime.getMusicPath().lastIndexOf(".");
                if (start != -1 && find != -1) {
                    String soundName = anime.getMusicPath().substring(start + 1, find);
                    music.setId(soundName);
                }
            }
            List<Frame> frames = anime.getFrames();
            frameWords = new ArrayList<>();
            if (frames != null && !frames.isEmpty()) {
                for (Frame frame : frames) {
                    // A null frame ends the method, leaving only the words gathered before it.
                    if (frame == null)
                        return;
                    // The cast assumes every frame's text is a FrameTextWord.
                    FrameTextWord word = (FrameTextWord) frame.getFrameText();
                    frameWords.add(word);
                }
            }
        } else {
            // New project: the words and audio come from startWithWords, and a fresh Anime is
            // created with an id and video path.
            frameWords = (List<FrameTextWord>) getIntent().getSerializableExtra("words");
            audioPath = getIntent().getStringExtra("audio_path");
            processedAudioPath = audioPath;
            duration = AudioPlayer.getInstance().getDurationOf(audioPath) / 1000f;
            //初始化动漫
            this.anime = anime = new Anime();
            anime.setAdaptive(false);
            // The name is a fixed prefix plus the current time, so each new project writes its own
            // mp4 under the storage video directory.
            String displayName = String.format("%s_%s", "抖册视频", DateFormat.format("yyyyMMdd_kkmmss", new Date()));
            videoName = displayName;
            videoPath = StoragePaths.getInstance().getVideoFile(videoName + ".mp4");
            anime.setId(System.currentTimeMillis());
            anime.setHeight(1280);
            // The output is fixed at 720 by 1280, a 9:16 portrait frame.
            anime.setWidth(720);//镜头比例9/16
            anime.setVideoPath(videoPath);
            anime.setDuration(duration);
        }

    }

    /**
     * Copies every edit field onto the Anime, rebuilds its frames from frameWords and restarts
     * playback. Every change, and each onResume, calls it.
     */
    private void applyAnimeAndPreview() {
        // 1.配置动漫
        anime.setAudioPath(processedAudioPath);
        anime.setAudioVolume(audioVolume);
        anime.setTemplateId(templateId);
        anime.setBackgroundType(backgroundType);
        // Only the path for the chosen type is written. Image backgrounds keep the user's alpha,
        // while colour and video force full opacity.
        switch (backgroundType) {
            case 1:
                anime.setBackgroundColor(backgroundColor);
                anime.setBackgroundAlpha(1f);
                break;
            case 2:
                anime.setBackgroundPath(backgroundImagePath);
                anime.setBackgroundAlpha(backgroundAlpha);
                break;
            case 3:
                anime.setBackgroundVideoPath(backgroundVideoPath);
                anime.setBackgroundAlpha(1f);
                break;
        }
        // Words alternate between two colours: indexes 0, 2 and 4 get second, and 1 and 3 get
        // third. This runs before the frames are rebuilt, so the new colours reach them.
        if (textStyle != null && frameWords != null && !frameWords.isEmpty()) {
            for (int i = 0; i < frameWords.size(); i++) {
                if (i % 2 == 0) {
                    frameWords.get(i).setTextColor(textStyle.second);
                } else {
                    frameWords.get(i).setTextColor(textStyle.third);
                }
            }
        }

        if (music != null) {
            anime.setMusicName(music.getName());
            anime.setMusicAuthor(music.getAuthor());
            // Integer division turns milliseconds into whole seconds, so 45500 becomes 45.
            anime.setMusicDuration(music.getDuration() / 1000);
            anime.setMusicOffset(music.getPosition());
            anime.setMusicPath(music.getPath());
            anime.setMusicVolume(music.getMusicVolume());
        } else {
            // Clearing the path matters because loadAnimeFromIntent rebuilds Music only when the
            // music path is non-empty.
            anime.setMusicPath("");
            anime.setMusicName("");
            anime.setMusicAuthor("");
            anime.setMusicOffset(0);
            anime.setMusicDuration(0);
            anime.setMusicVolume(0.0f);
        }

        // Frames are rebuilt from scratch on each call: one text-only frame of type 0 per word,
        // with a margin of 80, starting at the word's start time. When frameWords is empty, the
        // Anime keeps its previous frames.
        if (frameWords != null && !frameWords.isEmpty()) {
            List<Frame> frames = new ArrayList<>();
            for (FrameTextWord word : frameWords) {
                word.setMargin(80);
                Frame frame = new Frame();
                frame.setFrameText(word);
                frame.setPlayTime(word.getStartTimeS());
                frame.setImagePath("");
                frame.setType(0);
                frames.add(frame);
            }
            anime.getFrames().clear();
            anime.setFrames(frames);
        }
        try {
            // Passing the Anime to setAnime and then play restarts the preview from the current
            // state. Failures are only printed.
            Logger.info("appdev", "【Anime】" + new Gson().toJson(anime));
            animeManager.setAnime(anime);
            animeManager.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A confirmed dialog closes any panel and starts the export through onExportDialogResult.
     */
    private void showExportDialog() {
        new ConfirmDialog(context, "是否导出视频？", (dialog, isConfirm) -> onExportDialogResult(dialog, isConfirm)).show();
    }

    private void showTextStylePanel() {
        ThemeView themeView = new ThemeView(this);
        themeView.setCallback(this::applyTextStyle);
        showPanel(themeView);
    }

    private void showTemplatePanel() {
        TemplateView templateView = new TemplateView(this);
        templateView.setCallback(this::applyTemplate);
        templateView.setSelect(templateId);
        showPanel(templateView);
    }

    private void showBackgroundPanel() {
        BackgroundPickerView background = new BackgroundPickerView(this);
        // The panel posts what-1 messages to handler and starts at alpha times 100, so 0.6 becomes
        // 60.
        background.attachHandler(handler, (int) (backgroundAlpha * 100));
        background.setListener((position, background1) -> onBackgroundSelected(position, background1));
        showPanel(background);
    }

    private void showVoicePanel() {
        VoiceView voiceView = new VoiceView(this);
        voiceView.setCallback(this::applyVoiceType);
        voiceView.setVoiceType(voiceType);
        showPanel(voiceView);
    }

    private void showVolumePanel() {
        VolumeView volumeView = new VolumeView(this);
        // The panel posts what-2 messages to handler and starts at the volume as a percentage, so
        // 1.0 becomes 100.
        volumeView.attachHandler(handler, (int) (audioVolume * 100));
        showPanel(volumeView);
    }

    private void showMusicPanel() {
        MusicView musicView = new MusicView(this);
        musicView.setCallback(this::applyMusic);
        musicView.setMusic(music);
        showPanel(musicView);
    }

    /**
     * Removing the panel view as well means the next showPanel starts from an empty container.
     */
    private void hideBottomPanel() {
        bottomLayout.setVisibility(View.GONE);
        menuLayout.removeAllViews();
    }

    private boolean isBottomPanelShown() {
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Only RESULT_OK results with non-null data are used. Code 409 brings an image_path extra, 512
     * a video_path extra, imageRequestCode a Matisse selection, and wordsRequestCode a new word
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 409) {
            if (data != null) {
                backgroundType = 2;
                backgroundImagePath = data.getStringExtra("image_path");
                Logger.info("appdev", "选择背景图片---->" + backgroundImagePath);
                applyAnimeAndPreview();
            }
        } else if (resultCode == RESULT_OK && requestCode == 512) {
            if (data != null) {
                backgroundType = 3;
                backgroundVideoPath = data.getStringExtra("video_path");
                Logger.info("appdev", "选择背景视频---->" + backgroundVideoPath);
                applyAnimeAndPreview();
            }
        } else if (resultCode == RESULT_OK && requestCode == imageRequestCode) {
            if (data != null) {
                List<String> list = Matisse.obtainPathResult(data);
                if (list != null && !list.isEmpty()) {
                    backgroundType = 2;
                    backgroundImagePath = list.get(0);
                    applyAnimeAndPreview();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == wordsRequestCode) {
            if (data != null) {
                frameWords = (List<FrameTextWord>) data.getSerializableExtra("words");
                // textStyle is reset so the edited words keep their own colours instead of being
                // recoloured on the next rebuild.
                textStyle = null;
                applyAnimeAndPreview();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press closes an open panel. Otherwise the draft prompt appears, and the screen
        // finishes whichever answer is given.
        if (isBottomPanelShown()) {
            hideBottomPanel();
        } else {
            showSaveDraftDialog(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the preview plays and the video is combined.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_text_anime_preview);
        initViews();
        loadAnimeFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending slider messages stops a rebuild from running against a released
        // manager.
        handler.removeCallbacksAndMessages(null);
        if (animeManager != null) {
            animeManager.release();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds and replays on each return to the screen, including the first start after
        // onCreate and returns from child activities.
        super.onResume();
        if (anime != null)
            applyAnimeAndPreview();
    }

    private void onHideMenuClick(View view) {
        hideBottomPanel();
    }

    /**
     * Shows a loading state and asks AnimeManager to combine the video. On success, completion is
     * moved to the UI thread, loading is hidden and the video path is posted. On failure, only
     * loading is hidden.
     */
    private void exportVideo() {
        if (animeManager != null) {
            try {
                showLoading(false, "视频合成中...");
                Log.e("appdev", "开始合成");
                animeManager.combineVideo(new CombineCallback() {

                    @Override
                    public void onStart() {
                        combineStartTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onProgress(float progress) {
                        Log.e("appdev", "进度：" + progress);
                    }

                    @Override
                    public void onFailure(int code) {
                        Log.e("appdev", "错误：" + code);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess() {
                        long time = System.currentTimeMillis() - combineStartTime;
                        Log.e("appdev", "耗时：" + time + " " + FileUtils.getFileNameWithoutExtension(audioPath));
                        runOnUiThread(this::notifyComplete);
                    }

                    private void notifyComplete() {
                        hideLoading();
                        returnResultPath(videoPath);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set in onStart and read in onSuccess to log how many milliseconds the combine took.
     */
    long combineStartTime = 0;

    private void onSaveDraftClick(View view) {
        showSaveDraftDialog(false);
    }

    private void startExport() {
        // When AppState.isDirty is set, the video is combined here. Otherwise only an EXPORT event
        // is posted for another subscriber to handle.
        if (AppState.isDirty)
            exportVideo();
        else
            EventBus.getDefault().post(new EventMessage(EventMessage.EXPORT));
    }

    /**
     * Hands the result to EventBus subscribers as a RESULT event whose bundle holds "path", then
     * closes the screen.
     */
    private void returnResultPath(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        EventBus.getDefault().post(new EventMessage(EventMessage.RESULT, bundle));
        finish();
    }

    /**
     * Positions 1 to 8 are handled; 3 and 8 open other activities and the rest open panels. Any
     * other position is ignored.
     */
    @Override
    public void onMenuItemClick(int position) {
        switch (position) {
            case 1:
                showTextStylePanel();
                break;
            case 2:
                showTemplatePanel();
                break;
            case 3:
                // The current words, duration and audio go to the editor, and the edited list
                // comes back under wordsRequestCode.
                TextAnimeEditActivity.start(TextAnimePreviewActivity.this, frameWords, duration, audioPath, wordsRequestCode);
                break;
            case 4:
                showVoicePanel();
                break;
            case 5:
                showVolumePanel();
                break;
            case 6:
                showMusicPanel();
                break;
            case 7:
                showBackgroundPanel();
                break;
            case 8:
                DynamicBackgroundSelectActivity.launch(context);
                break;
        }
    }

    private void onExportClick(View view) {
        showExportDialog();
    }

    /**
     * Starts a new project. The list must be Serializable at runtime because of the cast.
     */
    public static void startWithWords(Activity activity, List<FrameTextWord> words, String audioPath) {
        Intent intent = new Intent(activity, TextAnimePreviewActivity.class);
        intent.putExtra("words", (Serializable) words);
        intent.putExtra("audio_path", audioPath);
        activity.startActivity(intent);
    }

    /**
     * Shows one option panel at a time, replacing any earlier one. Pausing is posted to uiHandler,
     * so it runs after the current UI work.
     */
    private void showPanel(View view) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                animeManager.pause();
            }
        });
        menuLayout.removeAllViews();
        menuLayout.addView(view);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reopens an existing Anime, which must implement Parcelable because of the cast.
     */
    public static void startWithAnime(Context context, Anime anime) {
        Intent intent = new Intent(context, TextAnimePreviewActivity.class);
        intent.putExtra("anime", (Parcelable) anime);
        context.startActivity(intent);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onExportDialogResult(Dialog dialog, boolean isConfirm) {
        // The dialog is dismissed on either answer. Only a confirm closes the panel and exports.
        dialog.dismiss();
        if (isConfirm) {
            hideBottomPanel();
            startExport();
        }
    }

    /**
     * A text style also switches the background to the solid colour in triple.first before
     * rebuilding.
     */
    private void applyTextStyle(StringTriple triple) {
        backgroundType = 1;
        backgroundColor = triple.first;
        textStyle = triple;
        applyAnimeAndPreview();
        hideBottomPanel();
    }

    private void applyTemplate(Template template) {
        templateId = template.getTemplateId();
        applyAnimeAndPreview();
        hideBottomPanel();
    }

    /**
     * Position 0 opens the background picker activity. Any other position uses the item's path: an
     * empty path shows a toast, a missing file is applied only after the download dialog is
     * confirmed, and an existing file is applied at once.
     */
    private void onBackgroundSelected(int position, Background background) {
        if (position == 0) {
            BackgroundSelectActivity.launch(context);
        } else {
            String path = background.getPath();
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(context, "文件下载地址错误，选择其他图片试试吧", Toast.LENGTH_LONG).show();
                return;
            }
            if (!FileUtils.existsAt(path)) {
                new DownloadConfirmDialog(this, new DownloadConfirmDialog.DownloadCallback() {
                    @Override
                    public void onConfirm() {
                        backgroundType = 2;
                        backgroundImagePath = path;
                        applyAnimeAndPreview();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create().setSource(path, background.getCover()).setMessage("图片文件下载中...").show();
            } else {
                backgroundType = 2;
                backgroundImagePath = path;
                applyAnimeAndPreview();
            }
        }
    }

    /**
     * Original voice restores the unprocessed audio. Other voices write a copy beside the
     * original, named with typeFlag in front, so "a.wav" with flag "f" becomes "fa.wav". An
     * existing copy is reused as a cache. A missing original leaves the audio unchanged even
     * though voiceType is updated.
     */
    private void applyVoiceType(VoiceType type) {
        voiceType = type;
        if (type.isOrigin()) {
            processedAudioPath = audioPath;
            applyAnimeAndPreview();
            return;
        }
        File originAudio = new File(audioPath);
        if (!originAudio.exists())
            return;
        File directory = originAudio.getParentFile();
        String newAudioPath = directory + File.separator + type.typeFlag + originAudio.getName();
        if (!FileUtils.existsAt(newAudioPath)) {
            showLoading(true, "变声处理中...");
            try {
                com.smp.soundtouchandroid.SoundStreamFileWriter soundTouchProcessor = new com.smp.soundtouchandroid.SoundStreamFileWriter(0, audioPath, newAudioPath, type.tempoChange, type.pitchSemi);
                soundTouchProcessor.setFileWritingListener(new com.smp.soundtouchandroid.SoundStreamFileWriter.FileWritingListener() {
                    @Override
                    public void onProgressChanged(int totalBytes, double progress, long processTime) {
                        Logger.debug("apd", "onProgressChanged -> " + progress);
                    }

                    @Override
                    public void onTrackEnd(int state) {

                    }

                    @Override
                    public void onExceptionThrown(String error) {
                        Logger.info("apd", "变音失败 -> " + error);
                    }

                    @Override
                    public void onFinishedWriting(boolean success) {
                        // The result is posted through handler so the UI and the preview are
                        // updated on the main thread. A failed output is deleted so the cache
                        // check does not reuse it later.
                        handler.post(() -> {
                            hideLoading();
                            if (!success) {
                                new File(newAudioPath).delete();
                                showToast("变声处理失败，请重试~");
                                return;
                            }
                            processedAudioPath = newAudioPath;
                            applyAnimeAndPreview();
                        });
                    }
                });
                // Quality, rate, pitch and tempo are taken from the chosen VoiceType before
                // processing starts.
                soundTouchProcessor.setQuality(1);
                soundTouchProcessor.setRate(type.rateChange);
                soundTouchProcessor.setPitchSemi(type.pitchSemi);
                soundTouchProcessor.setTempo(type.tempoChange);
                new Thread(soundTouchProcessor).start();
                soundTouchProcessor.start();
            } catch (IOException e) {
                // An IOException from setting up the writer ends the loading state and shows the
                // failure toast.
                Logger.error(e);
                hideLoading();
                showToast("变声处理失败，请重试~");
            }
        } else {
            processedAudioPath = newAudioPath;
            applyAnimeAndPreview();
        }
    }

    private void applyMusic(Music music) {
        this.music = music;
        applyAnimeAndPreview();
        hideBottomPanel();
    }

    // 消费底部面板上的触摸事件，防止点击穿透到底层视图
    private static boolean onBottomTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * exit is true when the prompt comes from back navigation, which finishes after either answer.
     * From the draft icon, the screen stays open.
     */
    private void showSaveDraftDialog(boolean exit) {
        new ConfirmDialog(
                context,
                "是否保存到草稿箱？",
                (d, isConfirm) -> onSaveDraftResult(exit, d, isConfirm))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setTitle("提示")
                .show();
    }

    private void onSaveDraftResult(boolean exit, Dialog dialog, boolean isConfirm) {
        dialog.dismiss();
        if (isConfirm) {
            // The saved Anime holds the state of the last applyAnimeAndPreview call.
            DraftStore.getInstance().save(anime);
            showToast("已保存");
        }
        if (exit) {
            finish();
        }
    }
}
