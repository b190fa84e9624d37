/*
 * Screen for editing timed subtitle words over an audio track: it receives a word list, duration
 * and audio path through the launch Intent and returns the edited list as the "words" extra with
 * RESULT_OK. AudioPlayer plays the track, and progressHandler polls its position every 100 ms to
 * move both the seek bar and the TextEditView's playhead. Taps in the TextEditView arrive through
 * onWordAction, which deletes, selects, adds or edits words, the last two through a dialog that
 * writes back via updateWord. A slide-in right-hand panel applies a font or color to every
 * selected word, with currentMenu deciding which property a picked color sets.
 */
package com.dalmeren.func;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalmeren.config.AudioPlayer;
import com.dalmeren.config.StoragePaths;
import com.dalmeren.func.dialog.WordEditDialog;
import com.dalmeren.func.entity.FrameTextWord;
import com.dalmeren.func.entity.TextFont;
import com.dalmeren.view.TextColorView;
import com.dalmeren.view.TextFontView;
import com.dalmeren.view.textedit.TextEditListener;
import com.dalmeren.view.textedit.TextEditView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字幕动画编辑
 */
public class TextAnimeEditActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,View.OnClickListener, TextEditListener {
    /**
     * Track length in seconds; it is multiplied by 1000 wherever it is compared with player
     * milliseconds.
     */
    private float duration;
    /**
     * The list that is edited in place and returned on confirm; after onCreate it always holds at
     * least one word.
     */
    private List<FrameTextWord> words;
    private TextEditView wordsEditView;
    private String audioPath;
    /**
     * Bound to the same view id as wordsEditView; the code drives that view only through
     * wordsEditView.
     */
    TextEditView textEditView;
    RelativeLayout titleBar;
    ImageView controlIv;
    SeekBar seekBar;
    FrameLayout rightMenuLayout;
    TextView fontMenu;
    TextView borderMenu;
    TextView colorMenu;
    TextView shadowMenu;
    TextView cancelSelectAllButton;
    TextView selectAllButton;
    FrameLayout selectLayout;
    /**
     * Holds fontKey, textColorKey or borderColorKey for the open panel; applyColor reads it to
     * choose between border and text color.
     */
    private String currentMenu;
    private final String textColorKey = "textColor";
    private final String fontKey = "font";
    private final String borderColorKey = "borderColor";
    /**
     * Filled at the end of onCreate so updateMenuSelection can highlight exactly one tab.
     */
    private List<View> menuViews = new ArrayList<>();
    private FrameTextWord selectedWord;
    /**
     * Index and action code of the last onWordAction call; updateWord reads both after the dialog
     * is confirmed.
     */
    private int selectedIndex=-1;
    private int editMode = -1;
    private boolean playing=false;

    /***
     * 暂停播放
     */
    private void stopPlayback() {
        // Pauses the shared player and drops pending poll messages so the seek bar stops moving.
        AudioPlayer.getInstance().pause();
        progressHandler.removeCallbacksAndMessages(null);
        controlIv.setImageResource(R.drawable.make_on_ico_nor);
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        AudioPlayer.getInstance().resume();
        // Clearing pending messages first keeps a single 100 ms polling chain running.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessageDelayed(1, 100);
        controlIv.setImageResource(R.drawable.make_on_ico_pre);
    }

    /***
     * 是否有选择的文字
     */
    private boolean hasSelection() {
        // Returns true as soon as one word is selected; an empty list gives false.
        for (FrameTextWord word : words) {
            if (word.isSelect()) {
                return true;
            }
        }
        return false;
    }

    private final int initialMode = 1;

    private void showTextColorPanel() {
        TextColorView colorView = new TextColorView(TextAnimeEditActivity.this);
        // A picked color goes to applyColor, which changes only words marked as selected.
        colorView.setCallback(s -> TextAnimeEditActivity.this.applyColor(s));
        showMenu(colorView);
    }

    private void showFontPanel() {
        TextFontView textFontView = new TextFontView(TextAnimeEditActivity.this);
        textFontView.setCallback(font -> TextAnimeEditActivity.this.applyFont(font));
        showMenu(textFontView);
    }

    @Override
    public void onBackPressed() {
        // While the panel is shown, Back closes it and clears every selection instead of leaving
        // the screen.
        if (isMenuHidden() == false) {
            hideMenu();
            for (FrameTextWord word : words) {
                word.setSelect(false);
            }
            wordsEditView.updateWords(words);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab toggles: a hidden panel opens on that tab; a visible one closes and reopens
        // only when a different tab was current.
        if (id == R.id.fontMenu) {
            if (isMenuHidden()) {
                showFontPanel();
                updateMenuSelection(fontMenu);
                currentMenu = fontKey;
            } else {
                hideMenu();
                if (!fontKey.equals(currentMenu)) {
                    showFontPanel();
                    updateMenuSelection(fontMenu);
                    currentMenu = fontKey;
                }
            }
        } else if (id == R.id.colorMenu) {
            if (isMenuHidden()) {
                showTextColorPanel();
                updateMenuSelection(colorMenu);
                currentMenu = textColorKey;
            } else {
                hideMenu();
                if (!textColorKey.equals(currentMenu)) {
                    showTextColorPanel();
                    updateMenuSelection(colorMenu);
                    currentMenu = textColorKey;
                }
            }
        } else if (id == R.id.borderMenu) {
            if (isMenuHidden()) {
                // Border color reuses the text color picker; setting currentMenu to borderColorKey
                // makes applyColor write border colors.
                showTextColorPanel();
                updateMenuSelection(borderMenu);
                currentMenu = borderColorKey;
            } else {
                hideMenu();
                if (!borderColorKey.equals(currentMenu)) {
                    showTextColorPanel();
                    updateMenuSelection(borderMenu);
                    currentMenu = borderColorKey;
                }
            }
        } else if (id == R.id.cancelSelectAll) {
            // Clearing selections hides the panel, since nothing would be left for it to act on.
            for (FrameTextWord word : words) {
                word.setSelect(false);
            }
            hideMenu();
            wordsEditView.updateWords(words);
        } else if (id == R.id.selectAll) {
            // Selects every word but leaves the panel as it is.
            for (FrameTextWord word : words) {
                word.setSelect(true);
            }
            wordsEditView.updateWords(words);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback ended: reset the icon and stop polling so the seek bar holds its last position.
        controlIv.setImageResource(R.drawable.make_on_ico_nor);
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_anime_edit);
        textEditView = findViewById(R.id.textEditView);
        titleBar = findViewById(R.id.titlebar);
        controlIv = findViewById(R.id.controlIv);
        seekBar = findViewById(R.id.seekBar);
        rightMenuLayout = findViewById(R.id.menuRightLayout);
        fontMenu = findViewById(R.id.fontMenu);
        borderMenu = findViewById(R.id.borderMenu);
        colorMenu = findViewById(R.id.colorMenu);
        shadowMenu = findViewById(R.id.shadowMenu);
        cancelSelectAllButton = findViewById(R.id.cancelSelectAll);
        selectAllButton = findViewById(R.id.selectAll);
        selectLayout = findViewById(R.id.selectLayout);
        fontMenu.setOnClickListener(this);
        borderMenu.setOnClickListener(this);
        colorMenu.setOnClickListener(this);
        shadowMenu.setOnClickListener(this);
        cancelSelectAllButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        // The list comes back from the Intent, so edits go to this copy and reach the caller only
        // through the result Intent.
        words = (List<FrameTextWord>) getIntent().getSerializableExtra("words");
        // An empty list gets one default word starting at 500 ms, so the editor always has a first
        // entry.
        if (words.isEmpty()) {
            FrameTextWord word = new FrameTextWord();
            word.setStartTimeMs(500);
            words.add(word);
        }
        audioPath = getIntent().getStringExtra("audio_path");
        wordsEditView = findViewById(R.id.textEditView);
        // Defaults to 0 when the extra is absent.
        duration = getIntent().getFloatExtra("duration", 0);
        wordsEditView.setWords(words, duration);
        wordsEditView.setListener(this);
        // Confirm returns the edited list under the same "words" key it was received with.
        initTitle("编辑文字", true).setRightText("确定").setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("words", (Serializable) words);
                TextAnimeEditActivity.this.setResult(RESULT_OK, intent);
                TextAnimeEditActivity.this.finish();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek; programmatic setProgress calls from the poller have
                // fromUser false and are ignored here.
                if(b) {
                    if (isPlaying()) {
                        stopPlayback();
                    }
                    // Progress runs 0 to 100; e.g. a duration of 12.5 s and i = 40 give percent
                    // 0.4 and a seek to 5000 ms.
                    float percent = (float)i / 100.f;
                    int millseconds = (int) (duration * 1000.0f * percent);
                    AudioPlayer.getInstance().seekTo(millseconds);
                    wordsEditView.setMusicProgress(percent);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Play/pause toggles on the player's actual state instead of a stored flag.
        controlIv.setOnClickListener(v -> {
            if(isPlaying()){
                stopPlayback();
            }else{
                startPlayback();
            }
        });
        // Playback and polling start at once only when an audio path was passed.
        if (!TextUtils.isEmpty(audioPath)) {
            AudioPlayer.getInstance().play(audioPath);
            AudioPlayer.getInstance().setCompletionListener(this);
            progressHandler.sendEmptyMessageDelayed(1, 100);
            controlIv.setImageResource(R.drawable.make_on_ico_pre);
        }
        // The shadow tab is added so updateMenuSelection also clears its highlight.
        menuViews.add(fontMenu);
        menuViews.add(colorMenu);
        menuViews.add(borderMenu);
        menuViews.add(shadowMenu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is shared, so it is released here and the poll messages are dropped so none
        // run after destruction.
        AudioPlayer.getInstance().release();
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always pauses audio and polling.
        stopPlayback();
    }

    /**
     * Launches the editor for a result; the caller reads the edited list from the "words" extra in
     * its result handler.
     */
    public static void start(Activity ctx, List<FrameTextWord> words, float duration, String path, int reqcode) {
        Intent intent = new Intent(ctx, TextAnimeEditActivity.class);
        intent.putExtra("words", (Serializable) words);
        intent.putExtra("duration", duration);
        intent.putExtra("audio_path", path);
        ctx.startActivityForResult(intent, reqcode);
    }

    /**
     * Runs on the main thread; message 1 samples the position, updates both views and reschedules
     * itself, forming a loop that lasts until its messages are removed.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int progress = AudioPlayer.getInstance().getCurrentPosition();
                // Converts milliseconds to a 0–1 fraction; e.g. 5000 ms of a 12.5 s track gives
                // 0.4, so the seek bar shows 40.
                float percent = (float) progress / (duration * 1000);
                wordsEditView.setMusicProgress(percent);
                seekBar.setProgress((int)(percent*100));
                progressHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };

    private InputFilter symbolFilter = new InputFilter() {
        // Matches any single character outside the permitted letters, digits, CJK ideographs and
        // listed ASCII and full-width punctuation.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If any character of the inserted text is not permitted, the whole insertion is
            // dropped by returning ""; null keeps the input unchanged.
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                return "";
            } else {
                return null;
            }
        }
    };

    private void showWordEditDialog(FrameTextWord frameTextWord) {
        WordEditDialog dialog = new WordEditDialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.subview_set_words, null);
        EditText editText = view.findViewById(R.id.contentEdit);
        editText.setFilters(new InputFilter[]{symbolFilter});
        editText.setText(frameTextWord.getText());

        // The edit box previews the word in its own font and size.
        Typeface typeface = StoragePaths.loadTypeface(frameTextWord.getTypeFacePath()); // 从文件中创建typeface
        editText.setTypeface(typeface);
        editText.setTextSize(frameTextWord.getTextSize());
        ImageView smallIv = view.findViewById(R.id.smallIv);
        ImageView bigIv = view.findViewById(R.id.bigIv);
        CheckBox checkBox = view.findViewById(R.id.checkBox);
        // Adaptive sizing disables the manual size buttons; the flag is written to the word
        // immediately.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            smallIv.setEnabled(!b);
            bigIv.setEnabled(!b);
            frameTextWord.setAdaptive(b);
        });
        // Set after the listener is attached so the buttons' enabled state matches the stored flag
        // from the start.
        checkBox.setChecked(frameTextWord.isAdaptive());
        // Size and adaptive changes already sit on the word object; confirm adds the trimmed text
        // and hands the word to updateWord.
        view.findViewById(R.id.confirmText).setOnClickListener(v -> {
            dialog.dismiss();
            frameTextWord.setText(editText.getText().toString().trim());
            updateWord(frameTextWord);
        });
        TextView testSizeTv = view.findViewById(R.id.testSizeTv);
        testSizeTv.setText("" + frameTextWord.getTextSize());
        // Each tap changes the size by one unit with no bound in this code, and updates the label
        // and preview together.
        smallIv.setOnClickListener(v -> {
            frameTextWord.setTextSize(frameTextWord.getTextSize() - 1);
            testSizeTv.setText("" + frameTextWord.getTextSize());
            editText.setTextSize(frameTextWord.getTextSize());
        });
        bigIv.setOnClickListener(v -> {
            frameTextWord.setTextSize(frameTextWord.getTextSize() + 1);
            testSizeTv.setText("" + frameTextWord.getTextSize());
            editText.setTextSize(frameTextWord.getTextSize());
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onWordAction(int action, int index, FrameTextWord frameTextWord) {
        // Stored before the switch so updateWord knows which word and action the dialog belongs
        // to.
        editMode = action;
        selectedIndex = index;
        selectedWord = frameTextWord;
        switch (action) {
            default: {
                break;
            }
            // Action 4 removes the word at index; index 0 is refused with a toast, so the list
            // keeps its first entry.
            case 4: {
                if(index==0){
                    Toast.makeText(this,"第一条无法删除",Toast.LENGTH_SHORT).show();
                    return;
                }
                words.remove(index);
                wordsEditView.updateWords(words);
                break;
            }
            // Action 3 edits a fresh word; updateWord later inserts it after the tapped one.
            case 3: {
                FrameTextWord word = new FrameTextWord();
                showWordEditDialog(word);
                break;
            }
            // Action 2 toggles selection; the color panel opens when a selection exists and the
            // panel is hidden, and closes when none is left.
            case 2: {
                boolean select = words.get(index).isSelect();
                words.get(index).setSelect(!select);
                wordsEditView.updateWords(words);
                if (hasSelection()) {
                    if (isMenuHidden()) {
                        showTextColorPanel();
                        updateMenuSelection(colorMenu);
                        currentMenu = textColorKey;
                    }
                } else {
                    hideMenu();
                }
                break;
            }
            // Action 1 edits the tapped word in the dialog.
            case 1: {
                showWordEditDialog(frameTextWord);
                break;
            }
        }
    }

    private void updateWord(FrameTextWord frameTextWord) {
        // For an edit, text and size are copied onto the list entry at selectedIndex.
        if (editMode == 1) {
            words.get(selectedIndex).setText(frameTextWord.getText());
            words.get(selectedIndex).setTextSize(frameTextWord.getTextSize());
        } else if (editMode == 3) {
            FrameTextWord word = new FrameTextWord();
            word.setText(frameTextWord.getText());
            word.setTextSize(frameTextWord.getTextSize());
            // A new word starts 500 ms after the tapped word and goes right after it; e.g. a tap
            // on index 2 starting at 3000 ms inserts at index 3 with start 3500 ms.
            word.setStartTimeMs(selectedWord.getStartTimeMs() + 500);
            words.add(selectedIndex + 1, word);
        }
        wordsEditView.updateWords(words);
    }

    @Override
    public void onPlaybackProgress(boolean playOrPause, float progress, int fps,FrameTextWord word) {
        // progress is treated as seconds: above 0.5 it is moved back by 0.5, so 2.3 seeks to 1800
        // ms while 0.4 seeks to 400 ms.
        if(playOrPause){
            if(progress>0.5f){
                progress -=0.5f;
            }
            seekTo(progress);
        }else{
            if(isPlaying()) {
                stopPlayback();
            }
        }
    }

    @Override
    public void onPlaybackStopped() {
        // The editor's stop notice pauses audio only if it is playing.
        if (isPlaying()) {
            stopPlayback();
        }
    }

    private void seekTo(float progress) {
        // Converts seconds to milliseconds, then resumes playback and schedules a poll so the seek
        // bar follows.
        int millSeconds = (int) (progress * 1000);
        AudioPlayer.getInstance().seekTo(millSeconds);
        AudioPlayer.getInstance().resume();
        progressHandler.sendEmptyMessageDelayed(1, 100);
        controlIv.setImageResource(R.drawable.make_on_ico_pre);
    }

    private void updateMenuSelection(View menu) {
        for (View v : menuViews) {
            // Exactly the passed tab is marked; passing null clears all of them.
            v.setSelected(v == menu);
        }
    }

    private void applyFont(TextFont font) {
        // The font path is set on selected words only; the view is refreshed even when none is
        // selected.
        for (FrameTextWord word : words) {
            if (word.isSelect()) {
                word.setTypeFacePath(font.getPath());
            }
        }
        wordsEditView.updateWords(words);
    }

    /**
     * 是否播放中
     */
    private boolean isPlaying(){
        return AudioPlayer.getInstance().isPlaying();
    }

    /**
     * 是否隐藏菜单
     */
    private boolean isMenuHidden() {
        // GONE is set only when the hide animation ends, so the panel counts as shown while it
        // slides out.
        return rightMenuLayout.getVisibility() == View.GONE;
    }

    /**
     * 显示菜单
     */
    private void showMenu(View view) {
        rightMenuLayout.removeAllViews();
        rightMenuLayout.addView(view);
        rightMenuLayout.setVisibility(View.VISIBLE);
        // The panel slides in and the select-all bar replaces the title bar while it is open.
        rightMenuLayout.startAnimation(AnimationUtils.makeInAnimation(this, false));
        selectLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏菜单
     */
    private void hideMenu() {
        // Visibility goes to GONE in the animation's end callback so the slide-out stays visible
        // while it runs.
        Animation outAnim = AnimationUtils.makeOutAnimation(this, true);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rightMenuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rightMenuLayout.startAnimation(outAnim);
        selectLayout.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        // Clears every tab highlight.
        updateMenuSelection(null);
    }

    private void applyColor(String color) {
        for (FrameTextWord word : words) {
            if (word.isSelect()) {
                // The border tab sets border color; any other open panel sets text color.
                if (borderColorKey.equals(currentMenu)) {
                    word.setBorderColor(color);
                } else {
                    word.setTextColor(color);
                }
            }
        }
        wordsEditView.updateWords(words);
    }

}
