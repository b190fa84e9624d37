/*
 * Plays and trims rows of a BaseQuickAdapter list, where each row model is a Map<String, String>.
 * Clicking a row opens its panel (the row's second child) and plays musicFile, from disk in local
 * mode or through the proxy cache otherwise. ThumbnailView handles choose a segment, which is
 * saved as splitStart, splitLength and duration in milliseconds. A one-thread scheduler refreshes
 * the seek bar every 200 ms and pauses at the segment end. Clicking a row child adds that row to
 * selectedItems, and reaching maxCount hands the list to CutAudioTask.
 */
package com.fentarex.cliped.utils;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.cache.VideoCacheHolder;
import com.fentarex.cliped.basic.view.ThumbnailView;
import com.jess.arms.mvp.IView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SplitMusicPlayer implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * currentItemView, currentItemData, playingPosition and adapter describe the single open row.
     * They are set together in onItemClick and cleared together; -1 and null mean no row is open.
     */
    public View currentItemView;
    public BaseQuickAdapter adapter;
    public Map<String, String> currentItemData;
    public int playingPosition = -1;
    Application application;
    /**
     * Rows chosen for cutting. Membership decides whether a row keeps its split keys when its
     * panel closes, and this same list is passed to CutAudioTask.
     */
    ArrayList<Map<String, String>> selectedItems = new ArrayList<>();
    /**
     * True when musicFile is a local file path; false when it is a remote address that is played
     * and downloaded through proxyCache.
     */
    boolean localMode;
    /**
     * activity, application and baseView are set only through setters. The failure toast, the cut
     * task and the loading view need them, so they must be set before rows are used.
     */
    Activity activity;
    IView baseView;

    private MediaPlayer mediaPlayer;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> progressTask;
    /**
     * Number of selections that starts the cut; left at 0, the very first selection starts it.
     */
    int maxCount;
    /**
     * Formats millisecond counts as durations; with the UTC zone set in the constructor, 75000
     * gives "01:15" without any zone offset.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    private HttpProxyCacheServer proxyCache;

    public SplitMusicPlayer() {
        initScheduler();
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        proxyCache = VideoCacheHolder.getVideoCache();
    }

    public void setView(IView view) {
        baseView = view;
    }

    /**
     * Thread factory for the scheduler: each worker runs its runnable inside a try that prints any
     * Exception instead of letting it escape run.
     */
    private Thread wrapInThread(Runnable task) {
        return new Thread(() -> {
            try {
                task.run();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    private void initScheduler() {
        scheduler = Executors.newScheduledThreadPool(1,
                this::wrapInThread);
    }

    public void stopPlayback() {
        releaseMediaPlayer();
        cancelProgressUpdates();
    }

    /**
     * Does nothing unless the player is playing. On resume, togglePlayback seeks back to
     * splitStart.
     */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            cancelProgressUpdates();
            if (currentItemView != null) {
                ImageView play = currentItemView.findViewById(R.id.play);
                play.setImageResource(R.drawable.res_lib_music_play);
            }
        }
    }

    /**
     * Marks the row as open, replaces any earlier player with a new one and prepares it
     * asynchronously; sound begins in onPlayerPrepared.
     */
    private void startPlayback(Map<String, String> data, ViewGroup parent, ImageView play, SeekBar seekBar) {
        data.put("isOpenPanel", "true");
        releaseMediaPlayer();
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();

        try {

            mediaPlayer.setOnPreparedListener(mp -> {
                onPlayerPrepared(data, play, seekBar, mp);
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    cancelProgressUpdates();
                    play.setImageResource(R.drawable.res_lib_music_play);
                }
            });
            String path = data.get("musicFile");
            if (localMode) {
                // try-with-resources closes the stream as soon as setDataSource returns.
                try (FileInputStream fis = new FileInputStream(path)) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
            } else {
                mediaPlayer.setDataSource(proxyCache.getProxyUrl(path));
            }
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On failure the row is closed: deselectItem(null) releases the player, unselected
            // rows lose their split keys, and the current* fields are cleared.
            e.printStackTrace();
            deselectItem(null);
            if (!selectedItems.contains(currentItemData)) {
                currentItemData.remove("splitStart");
                currentItemData.remove("splitLength");
                currentItemData.remove("duration");
            }
            currentItemData = null;
            playingPosition = -1;
            currentItemView = null;
            adapter = null;
            Toast.makeText(activity, "播放失败~", Toast.LENGTH_SHORT).show();
        }
        // This listener is bound even after a failure; mediaPlayer is then null, so togglePlayback
        // does nothing.
        play.setOnClickListener(v -> {
            togglePlayback(play, seekBar, v);

        });
    }

    /**
     * Playback jumps to splitStart when a segment is saved; for example "1500.4" seeks to 1500 ms.
     */
    private void onPlayerPrepared(Map data, ImageView play, SeekBar seekBar, MediaPlayer mp) {
        mp.start();
        String start = (String) data.get("splitStart");
        if (!TextUtils.isEmpty(start)) {
            float time = Float.parseFloat(start);
            mp.seekTo(Math.round(time));
        }
        play.setImageResource(R.drawable.res_lib_music_pause);
        startProgressUpdates(seekBar);
    }

    /**
     * Resuming always seeks back to splitStart, so a paused segment starts again from its
     * beginning, not from where it was paused.
     */
    private void togglePlayback(ImageView play, SeekBar seekBar, View v) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                play.setImageResource(R.drawable.res_lib_music_play);
                cancelProgressUpdates();
            } else {
                mediaPlayer.start();
                String start = currentItemData.get("splitStart");
                if (!TextUtils.isEmpty(start)) {
                    float time = Float.parseFloat(start);
                    mediaPlayer.seekTo(Math.round(time));
                }
                play.setImageResource(R.drawable.res_lib_music_pause);
                startProgressUpdates(seekBar);
            }
        }
    }


    /**
     * Cancels any earlier job first so that only one runs. The first update comes after 200 ms,
     * and each later one 200 ms after the previous update ends.
     */
    private void startProgressUpdates(SeekBar seekBar) {
        cancelProgressUpdates();
        progressTask = scheduler.scheduleWithFixedDelay(() -> updateProgress(seekBar),
                200, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the scheduler thread. Progress is a percentage: at 30000 of 120000 ms the bar shows
     * 25.
     */
    private void updateProgress(SeekBar seekBar) {
        int duration = mediaPlayer.getDuration();
        float current = mediaPlayer.getCurrentPosition();
        seekBar.setProgress(Math.round(current / duration * 100));
        String lengthProp = currentItemData.get("splitLength");
        String startProp = currentItemData.get("splitStart");
        // onScrollBorder writes splitLength and splitStart together, so a length that is set comes
        // with a start that can be parsed.
        if (!TextUtils.isEmpty(lengthProp)) {
            float length = Float.parseFloat(lengthProp);
            float start = Float.parseFloat(startProp);
            // Stop once the end of the selected segment is reached
            if (current >= (length + start)) {
                // With start 1500 and length 30000, playback pauses once the position reaches
                // 31500 ms.
                mediaPlayer.pause();
                cancelProgressUpdates();
                if (currentItemView != null) {
                    // The icon change is posted to the seek bar's thread, because this code runs
                    // on the scheduler thread.
                    seekBar.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView play = null;
                            if (currentItemView != null) {
                                play = currentItemView.findViewById(R.id.play);
                                play.setImageResource(R.drawable.res_lib_music_play);
                            }
                        }
                    });
                }
            }
        }
    }

    private void cancelProgressUpdates() {
        // cancel(true) also interrupts an update that is running. progressTask is not cleared, so
        // a later call only cancels it again.
        if (progressTask != null) progressTask.cancel(true);
    }

    /**
     * The field is set to null so that startPlayback builds a fresh player next time.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Closes the previously open row unless it is this same row, then points the current*
        // fields at the clicked row.
        deselectItem(view);
        this.adapter = adapter;
        currentItemView = view;
        playingPosition = position;

        Map<String, String> data = (Map<String, String>) adapter.getData().get(position);
        currentItemData = data;
        String isOpen = data.get("isOpenPanel");
        ViewGroup parent = (ViewGroup) view;
        ImageView play = parent.findViewById(R.id.play);
        ThumbnailView thumbnailView = parent.findViewById(R.id.thumb_seekbar);
        TextView split_start = parent.findViewById(R.id.split_start);
        TextView split_end = parent.findViewById(R.id.split_end);
        SeekBar seekBar = parent.findViewById(R.id.seekbar);
        // Rebound on every click, so handle drags always write into the clicked row's map.
        bindScrollListener(data, play, thumbnailView, split_start, split_end, seekBar);
        // No isOpenPanel means the panel is closed, so this click opens it and starts playback;
        // otherwise the click closes it.
        if (TextUtils.isEmpty(isOpen)) {
            parent.getChildAt(1).setOnClickListener(SplitMusicPlayer::noOpClick);
            View panel = parent.getChildAt(1);
            // Handle positions depend on ThumbnailView's width, which is known only after the
            // newly visible panel is laid out. Restoring therefore waits for the first global
            // layout, then removes the listener.
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (selectedItems.contains(data)) {
                        // A selected row shows its saved segment; any other row starts with the
                        // handles at both ends.
                        restoreSplitViews(thumbnailView, split_start, split_end, data);
                    } else {
                        resetSplitViews();
                    }
                }
            };
            panel.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            panel.setVisibility(View.VISIBLE);
            startPlayback(data, parent, play, seekBar);

        } else {
            collapsePanel(data, parent);
        }
    }

    private void resetSplitViews() {
        if (currentItemView == null)
            return;
        ThumbnailView thumbnailView = currentItemView.findViewById(R.id.thumb_seekbar);
        // The right handle sits at the view width minus its own width, the same offset
        // onScrollBorder subtracts from rightInterval.
        thumbnailView.setRightHandleLeft(thumbnailView.getWidth() - thumbnailView.getRectF2Width());
        thumbnailView.setLeftInterval(0);
        ((TextView) currentItemView.findViewById(R.id.split_start)).setText("00:00");
        ((TextView) currentItemView.findViewById(R.id.split_end)).setText("00:00");
    }

    /**
     * Converts saved milliseconds back into handle pixels: width 600, duration 120000, start 30000
     * and length 60000 put the left handle at 150 and the right one at 450. Nothing changes unless
     * both length and duration are non-zero.
     */
    private void restoreSplitViews(ThumbnailView thumbnailView, TextView startView, TextView endView, Map<String, String> item) {
        float width = thumbnailView.getWidth();
        float start = 0, length = 0, duration = 0;
        if (item.containsKey("splitStart")) start = Float.parseFloat(item.get("splitStart"));
        if (item.containsKey("splitLength")) length = Float.parseFloat(item.get("splitLength"));
        if (item.containsKey("duration")) duration = Float.parseFloat(item.get("duration"));
        if (length != 0 && duration != 0) {
            thumbnailView.setLeftInterval(start * 1f / duration * width);
            thumbnailView.setRightHandleLeft((start + length) * 1f / duration * width);
            startView.setText(timeFormat.format(start));
            // The end label shows the segment length, matching what onScrollBorder writes.
            endView.setText(timeFormat.format(length));
        }
    }

    // Swallows clicks on the expanded panel so they do not reach the item
    private static void noOpClick(View view) {
    }

    private void collapsePanel(Map<String, String> data, ViewGroup parent) {
        // deselectItem acts only while currentItemView is set, so it must run before the fields
        // are cleared. The row's split keys survive only if the row is selected.
        deselectItem(null);
        currentItemData = null;
        currentItemView = null;
        playingPosition = -1;
        adapter = null;
        parent.getChildAt(1).setVisibility(View.GONE);
        parent.getChildAt(1).setOnClickListener(null);
        data.remove("isOpenPanel");
        if (!selectedItems.contains(data)) {
            data.remove("splitStart");
            data.remove("splitLength");
            data.remove("duration");
        }
    }

    private void bindScrollListener(Map<String, String> data, ImageView play, ThumbnailView thumbnailView, TextView split_start, TextView split_end, SeekBar seekBar) {
        thumbnailView.setOnScrollBorderListener(new ThumbnailView.ScrollBorderListener() {
            @Override
            public void onScrollBorder(float leftInterval, float rightInterval) {
                if (mediaPlayer == null) {
                    return;
                }
                // The right handle's left position is rightInterval minus the handle width. For
                // example, width 600, duration 120000, leftInterval 150, rightInterval 480 and
                // handle width 30 give 450, a start of 30000 and a length of 60000, with labels
                // "00:30" and "01:00".
                float rightHandleLeft = rightInterval - thumbnailView.getRectF2Width();
                int duration = mediaPlayer.getDuration();
                float startLengh = (leftInterval / thumbnailView.getWidth()) * duration;
                String start = timeFormat.format(startLengh);
                float splitLength = ((rightHandleLeft - leftInterval) / thumbnailView.getWidth()) * duration;
                // Stored as float strings in milliseconds. updateProgress, onPlayerPrepared,
                // restoreSplitViews and CutAudioTask read them later.
                data.put("splitStart", String.valueOf(startLengh));
                data.put("splitLength", String.valueOf(splitLength));
                data.put("duration", String.valueOf(duration));
                String length = timeFormat.format(splitLength);
                if (mediaPlayer != null) {
                    // Each drag moves playback to the new start and resumes it if paused, so the
                    // chosen segment can be heard.
                    mediaPlayer.seekTo(Math.round(startLengh));
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        play.setImageResource(R.drawable.res_lib_music_pause);
                        startProgressUpdates(seekBar);
                    }
                }
                split_start.setText(start);
                split_end.setText(length);
            }

            @Override
            public void onScrollFinished() {
            }
        });
    }

    /**
     * Acts only when a row is open and that row is not view; passing null closes whatever row is
     * open. It stops the sound and resets the row's views, but leaves the current* fields set, so
     * callers must clear or overwrite them.
     */
    public void deselectItem(View view) {
        if (currentItemView != null && currentItemView != view) {
            cancelProgressUpdates();
            releaseMediaPlayer();
            if (currentItemView != null) {
                ((ImageView) currentItemView.findViewById(R.id.play)).setImageResource(R.drawable.res_lib_music_play);
                ((SeekBar) currentItemView.findViewById(R.id.seekbar)).setProgress(0);
                ((SeekBar) currentItemView.findViewById(R.id.seekbar)).setOnSeekBarChangeListener(null);
                ((ViewGroup) currentItemView).getChildAt(1).setVisibility(View.GONE);
                currentItemData.remove("isOpenPanel");
                ((ViewGroup) currentItemView).findViewById(R.id.play).setOnClickListener(null);
                resetSplitViews();
                if (!selectedItems.contains(currentItemData)) {
                    currentItemData.remove("splitStart");
                    currentItemData.remove("splitLength");
                    currentItemData.remove("duration");
                }
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * In local mode a row whose file is missing is refused with a toast, and a row already
     * selected is not added twice. With maxCount 3, the third distinct selection starts the cut
     * and leaves the open row as it is; earlier selections close the panel and rebind the row.
     */
    private void selectForCut(BaseQuickAdapter adapter, int position) {
        Map<String, String> data = (Map<String, String>) adapter.getData().get(position);
        if (localMode) {
            String file = data.get("musicFile");
            if (!new File(file).exists()) {
                Toast.makeText(activity, "音乐文件不存在,请选择其他音乐~", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!selectedItems.contains(data)) {
            selectedItems.add(data);
        }
        if (selectedItems.size() >= maxCount) {
            startCutTask(selectedItems, proxyCache);
            return;
        }
        data.remove("isOpenPanel");
        // Asks the adapter to rebind this row now that isOpenPanel has been removed from its map.
        adapter.notifyItemChanged(position);
        deselectItem(null);
        this.currentItemData = null;
        this.currentItemView = null;
        playingPosition = -1;
        this.adapter = null;
    }

    /**
     * Shows the loading view here; CutAudioTask hides it and finishes the activity once every item
     * is done.
     */
    public void startCutTask(ArrayList<Map<String, String>> selectedItems, HttpProxyCacheServer proxyCache) {
        baseView.showLoading();
        new CutAudioTask(this, selectedItems, proxyCache).start();
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Map<String, String>> getSelectedItems() {
        return selectedItems;
    }

    public HttpProxyCacheServer getProxyCache() {
        return proxyCache;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This runs for a click on any child of any row, whichever child was clicked.
        selectForCut(adapter, position);
    }


    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

}
