/*
 * Binds a list of Music items into RecyclerView rows and turns taps into EventBus messages for
 * whatever plays or applies the music. A single selectedPosition marks at most one row. A row tap
 * toggles it and rebinds every row, so only that row shows the use button, white title and
 * spinning icon. It then posts PLAY_MUSIC with the file path, or STOP_MUSIC on deselect. Tapping
 * use copies the file to a StoragePaths cache path under an encoded name, repoints the Music at
 * the copy on success, and posts MUSIC_SELECTED with it.
 */
package com.dalmeren.func.music;

import app.util.ColorUtil;
import app.util.FileUtils;
import app.util.Logger;
import app.util.NameHelper;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.event.EventMessage;
import com.dalmeren.config.StoragePaths;
import com.dalmeren.func.R;
import com.dalmeren.func.entity.Music;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 音乐列表适配器
 */
public class MusicLocalAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<Music> musics;

    /**
     * Index into musics of the highlighted row, or -1 for none; it is a position, not an item, so
     * it is not tied to a particular song.
     */
    private int selectedPosition = -1;

    public MusicLocalAdapter(Activity activity, List<Music> musics) {
        this.context = activity;
        this.musics = musics;
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((LocalViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateItemHolder(viewGroup, i);
    }

    static class LocalViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        TextView nameView;
        TextView authorView;
        TextView timeView;
        TextView useView;

        public LocalViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            authorView = itemView.findViewById(R.id.tv_author);
            timeView = itemView.findViewById(R.id.tv_time);
            useView = itemView.findViewById(R.id.tv_use);
        }
    }

    private void clearIconAnimation(ImageView headView) {
        headView.clearAnimation();
    }

    @NonNull
    public LocalViewHolder inflateItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_music_local_item, parent, false);
        return new LocalViewHolder(view);
    }

    private void postRefreshEvent() {
        EventMessage event = new EventMessage(EventMessage.STOP_MUSIC);
        EventBus.getDefault().post(event);
    }


    /**
     * Takes the caller's list by reference and rebinds all rows; selectedPosition is left as is,
     * so callers reset it with clearSelection when the list changes.
     */
    public void setMusicList(List<Music> musicList) {
        this.musics = musicList;
        notifyDataSetChanged();
    }

    /**
     * Only clears the highlight; unlike a row tap, it posts no STOP_MUSIC event.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     */
    public void bindItemHolder(@NonNull LocalViewHolder holder, final int position) {
        final Music music = musics.get(position);
        String name = music.getName();
        holder.nameView.setText(name);
        holder.authorView.setText(StringUtils.defaultIfEmpty(music.getAuthor(),"未知"));

        // Splits the millisecond duration into whole minutes and leftover seconds, e.g. 185000 ms
        // gives 3 minutes and 185 - 180 = 5 seconds, shown as 03:05; 100 minutes or more print
        // three digits.
        String times = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(music.getDuration()),
                TimeUnit.MILLISECONDS.toSeconds(music.getDuration())-
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(music.getDuration()))
        );
        holder.timeView.setText(times);
        if(selectedPosition == position) {
            holder.useView.setVisibility(View.VISIBLE);
            startIconAnimation(holder.headIcon);
            holder.nameView.setTextColor(ColorUtil.getColor(R.color.white));
            holder.itemView.setBackgroundColor(ColorUtil.getColor(R.color.background));
        }else {
            holder.useView.setVisibility(View.GONE);
            clearIconAnimation(holder.headIcon);
            holder.nameView.setTextColor(ColorUtil.getColor(R.color.black));
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_gray);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the highlighted row deselects it and asks playback to stop; tapping any
                // other row moves the highlight there and asks for its file to play, and the full
                // rebind clears the old row's animation.
                if(selectedPosition == position) {
                    selectedPosition = -1;
                    notifyDataSetChanged();
                    postRefreshEvent();
                }else {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    postPlayUrlEvent(music.getPath());
                }
            }
        });

        holder.useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Despite its name, ext holds the part of the file name before the last dot,
                    // and extension holds the rest, e.g. song.mp3 gives song and .mp3; a name
                    // without a dot makes substring throw, which the catch absorbs so the original
                    // path is kept.
                    String ext = music.getName().substring(0,music.getName().lastIndexOf("."));
                    String extension = music.getName().substring(ext.length());
                    String localPath = StoragePaths.getInstance().getCacheFile(((NameHelper) null).encodeName(ext) + extension);
                    Logger.log("jdoe", "copyFile----->" + music.getPath() + " " + localPath);
                    // The Music is repointed at the cached copy only when the copy reports
                    // success; otherwise it keeps its media library path.
                    if(FileUtils.copyFile(music.getPath(), localPath)) {
                        music.setPath(localPath);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted whether the copy worked, failed or threw, so subscribers get a Music in
                // every case.
                postSelectEvent(music);
            }
        });
    }

    //音乐旋转动画
    private void startIconAnimation(ImageView headView) {
        // Spins 3,600,000 degrees over 30,000,000 ms, i.e. 10,000 turns at 3000 ms each; the
        // linear interpolator keeps the speed even, and repeat count -1 restarts it after the long
        // run ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360*10000,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画执行的时间，单位毫秒
        rotateAnimation.setDuration(30*1000*1000);
        // 动画执行顺序，当前设置值是匀速
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 动画的执行次数，-1代表无线循环属性
        rotateAnimation.setRepeatCount(-1);
        // 每次重复都从头开始
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // 开启动画
        headView.startAnimation(rotateAnimation);
    }

    /**
     * Subscribers read the path from the musicUrl key of the event's bundle.
     */
    private void postPlayUrlEvent(String url) {
        EventMessage event = new EventMessage(EventMessage.PLAY_MUSIC);
        Bundle bundle = new Bundle();
        bundle.putString("musicUrl", url);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }

    /**
     * Puts the Music itself into the bundle under the key music, so Music must be Serializable.
     */
    private void postSelectEvent(Music music) {
        EventMessage event = new EventMessage(EventMessage.MUSIC_SELECTED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("music",  music);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }
}
