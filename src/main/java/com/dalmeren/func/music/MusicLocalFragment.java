/*
 * Lists the .mp3 and .wav entries of the device's MediaStore audio table through
 * MusicLocalAdapter. onCreateView registers with EventBus and builds the list and empty view. If
 * PackageChecker.isAuthorized passes, a first reloadMusic is posted to the main thread; otherwise
 * only a toast is shown. reloadMusic queries and reverses the entries, hands them to the adapter,
 * and shows the empty view when none remain. LOCAL_MUSIC_CHANGED and MUSIC_LIBRARY_CHANGED events
 * trigger the same reload, and onDestroyView unregisters.
 */
package com.dalmeren.func.music;

import app.util.PackageChecker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalmeren.event.EventMessage;
import com.dalmeren.func.BaseFragment;
import com.dalmeren.func.R;
import com.dalmeren.func.entity.Music;
import com.dalmeren.func.subview.EmptyViewBuilder;
import com.dalmeren.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地音乐频道
 */
public class MusicLocalFragment extends BaseFragment {
    private List<Music> musicList = new ArrayList<>();
    private MusicLocalAdapter adapter;
    EmptyRecyclerView recyclerView;

    private View emptyView;

    public MusicLocalFragment() {
        setTitle("本地音乐");
    }

    private void initViews(View view) {
        adapter = new MusicLocalAdapter(getActivity(), musicList);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        emptyView = new EmptyViewBuilder(view)
                .setImage(R.drawable.common_none)
                .setInfo("暂时还没有内容哦")
                .setAction("现在制作", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();

        if(PackageChecker.isAuthorized(activity)) {
            // Handler() binds to the calling thread's looper, here the main one, so the first load
            // runs after onCreateView has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    reloadMusic();
                }
            });
        }else {
            activity.showToast("网络服务异常JF01，请稍后重试！");
        }
    }

    /**
     * 重新刷新列表
     */
    public void reloadMusic() {
        // Needs initViews to have run, since adapter and emptyView are used below; afterwards the
        // fragment field and the adapter share one list object.
        musicList = queryLocalMusic(activity);
        // The query sorts by the IS_MUSIC column ascending, so reversing puts rows flagged as
        // music ahead of the rest.
        Collections.reverse(musicList);
        adapter.setMusicList(musicList);
        if (adapter.getItemCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void clearAdapterSelection() {
        adapter.clearSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_local, null);
        // Registration here pairs with unregister in onDestroyView; EventBus rejects a second
        // register of the same subscriber, so recreating the view relies on that pairing.
        EventBus.getDefault().register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because reloadMusic updates the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(EventMessage event) {
        if(event.getType() == EventMessage.LOCAL_MUSIC_CHANGED) {
            reloadMusic();
        }else if (event.getType() == EventMessage.MUSIC_LIBRARY_CHANGED) {
            reloadMusic();
        }
    }


    /**
     * Case-insensitive suffix test: Song.MP3 and a.wav pass, while a.flac and an empty or null
     * name fail.
     */
    private boolean isAudioFile(String fileName) {
        if(TextUtils.isEmpty(fileName)) return false;
        if(fileName.toLowerCase().endsWith(".mp3")
                || fileName.toLowerCase().endsWith(".wav")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 查询本地媒体库中的音频文件
     */
    private List<Music> queryLocalMusic(Context context) {
        List<Music> items = new ArrayList<>();
        // No projection, so all columns are returned, and no selection, so every audio row is read
        // and filtered below; a null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Audio.Media.IS_MUSIC);
        if(cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                if(TextUtils.isEmpty(name)) continue;
                if(!isAudioFile(name)) continue;
                Music music = new Music();
                music.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                music.setName(name);
                music.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                music.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                music.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // Files over 800,000 bytes whose name has a hyphen are split at the first one into
                // author and title, e.g. Artist - Title.mp3 gives author Artist and name
                // Title.mp3, keeping the extension; smaller files keep the library's artist and
                // full name.
                if(size > 800*1000 && name.contains("-")) {
                    String[] titleInfo = name.split("-", 2);
                    music.setAuthor(titleInfo[0].trim());
                    music.setName(titleInfo[1].trim());
                }
                items.add(music);
            }
            cursor.close();
        }
        return items;
    }

}
