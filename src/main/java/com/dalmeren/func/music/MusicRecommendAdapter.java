/*
 * Fills a ListView with recommended music cards, keeping a RecyclerView.ViewHolder in each
 * recycled view's tag. Tapping a card's info area stops AudioPlayer, plays the local file if it
 * exists or else the remote URL, and marks that row as selectedPosition. The selected row then
 * shows a mask with a spinning play icon, plus a download button when no local file exists or a
 * select button when one does. Tapping the mask pauses playback and clears the selection.
 * Confirming the download dialog or tapping select posts MUSIC_SELECTED on EventBus with the
 * Music.
 */
package com.dalmeren.func.music;

import app.util.ImageLoader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.event.EventMessage;
import com.dalmeren.config.AudioPlayer;
import com.dalmeren.func.R;
import com.dalmeren.func.dialog.DownloadConfirmDialog;
import com.dalmeren.func.entity.Music;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 音乐列表适配器
 */
public class MusicRecommendAdapter extends BaseAdapter {
    Context context;
    private ArrayList<Music> musics;
    /**
     * Row index whose mask and buttons are shown, or -1 for none.
     */
    private int selectedPosition = -1;
    private boolean playing = false;

    public MusicRecommendAdapter(Context context, ArrayList<Music> musics) {
        this.context = context;
        this.musics = musics;
        this.selectedPosition = -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View infoLayout;
        ImageView imageView;
        ImageView playIcon;
        TextView titleView;
        TextView artistView;
        TextView downloadView;
        View maskLayout;
        TextView selectView;

        public ViewHolder(View view) {
            super(view);
            infoLayout = view.findViewById(R.id.infoLayout);
            imageView = view.findViewById(R.id.iv_image);
            titleView = view.findViewById(R.id.tv_title);
            artistView = view.findViewById(R.id.tv_artist);
            maskLayout = view.findViewById(R.id.maskLayout);
            playIcon = view.findViewById(R.id.iv_image_play);
            downloadView = view.findViewById(R.id.ib_download);
            selectView = view.findViewById(R.id.tv_select);
        }
    }

    private void clearIconAnimation(ImageView headView) {
        headView.clearAnimation();
    }

    @Override
    public int getCount() {
        return musics.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new view gets its holder stored as the tag, and a recycled one reuses it, so every
        // listener and visibility below is reset on each bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_music_recommend_item, viewGroup, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Music music = musics.get(i);
        ImageLoader.load(context, music.getCover(), holder.imageView);
        holder.titleView.setText(music.getName());

        holder.artistView.setText(music.getAuthor());
        // The row index goes into the tag and is read back on click, so the handler uses the index
        // from the latest bind of this view.
        holder.infoLayout.setTag(Integer.valueOf(i));
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPlaying rebinds once here, and notifyDataSetChanged rebinds again after
                // selectedPosition changes; the second rebind is the one that shows the mask.
                setPlaying(true);
                // Stopping first ends any previous track before the new source starts.
                AudioPlayer.getInstance().stop();
                File file = new File(music.getPath());
                if(file.exists()) {
                    AudioPlayer.getInstance().play(file.getPath());
                }else {
                    AudioPlayer.getInstance().play(music.getUrl());
                }
                selectedPosition = (int) view.getTag();
                notifyDataSetChanged();
            }
        });

        holder.maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before setPlaying(false), whose notifyDataSetChanged is what hides the
                // mask; this handler has no rebind of its own.
                selectedPosition = -1;
                setPlaying(false);
                AudioPlayer.getInstance().pause();
            }
        });

        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets both the local path and the URL; only onConfirm posts the
                // selection, and cancel does nothing.
                new DownloadConfirmDialog(context, new DownloadConfirmDialog.DownloadCallback() {
                    @Override
                    public void onConfirm() {
                        postSelectEvent(music);
                    }
                    @Override
                    public void onCancel() {
                    }
                }).create().setSource(music.getPath(), music.getUrl()).setMessage("音乐加载中...").show();
            }
        });

        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postSelectEvent(music);
            }
        });

        if (selectedPosition == i) {
            holder.maskLayout.setVisibility(View.VISIBLE);
            startIconAnimation(holder.playIcon);
            // When the local file exists, the song can be selected at once; otherwise the download
            // button is offered instead.
            if(new File(music.getPath()).exists()) {
                holder.downloadView.setVisibility(View.GONE);
                holder.selectView.setVisibility(View.VISIBLE);
            }else {
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.selectView.setVisibility(View.GONE);
            }
        }else {
            // Unselected rows hide all overlay controls and stop the spin, which is needed because
            // a recycled view may come from a selected row.
            holder.maskLayout.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.GONE);
            clearIconAnimation(holder.playIcon);
        }

        return view;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight and rebinds without touching AudioPlayer.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    //音乐旋转动画
    private void startIconAnimation(ImageView headView) {
        // Same spin as the local list: 3,600,000 degrees in 30,000,000 ms, one turn every 3
        // seconds, repeating indefinitely.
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
     * The Music goes into the bundle under the key music for subscribers to read.
     */
    private void postSelectEvent(Music music) {
        EventMessage event = new EventMessage(EventMessage.MUSIC_SELECTED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("music",  music);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }

}
