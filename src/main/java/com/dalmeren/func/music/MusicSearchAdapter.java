/*
 * Backs the music search list, where each row shows a song's name and author. Tapping a row
 * selects it, highlights it, spins its cover and streams a preview through the shared audio
 * player; tapping the same row again deselects it and pauses. Rows with no play url first fetch
 * one, store it in the list and play it only if that row is still selected. The use button hands
 * off to MusicClickListener, which ends in playMusic posting the song on the event bus.
 */
package com.dalmeren.func.music;

import app.network.ApiClient;
import app.network.ScheduleHelper;
import app.util.ColorUtil;
import app.util.StringUtils;

import com.dalmeren.event.EventMessage;
import com.dalmeren.config.AudioPlayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.func.R;
import com.dalmeren.func.entity.Music;
import com.dalmeren.func.entity.SearchMusicUrl;
import com.dalmeren.func.entity.SearchMusicUrlResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class MusicSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Music> musicList = new ArrayList<Music>();
    /**
     * Index of the highlighted, playing row, or -1 for none, so at most one row is selected at a
     * time.
     */
    private int selectedPosition = -1;

    Activity activity;

    public MusicSearchAdapter(Activity context, List<Music> musics) {
        activity = context;
        // The caller's list is kept by reference, so setMusicUrl writes urls into that same list
        // object.
        musicList = musics;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return musicList.size();
    }

    public Object getItem(int position) {
        return getMusic(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        View view;
        // Rows are recycled, so a holder is created once per inflated view and kept as its tag for
        // reuse.
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_music_search_item, null);
            holder = new MusicViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MusicViewHolder) view.getTag();
        }
        final Music music = getMusic(position);

        holder.nameView.setText(music.getName());
        holder.authorView.setText(StringUtils.toDisplayText(music.getAuthor()));

        // Both branches set every selection-dependent property because a recycled row may still
        // carry the look of the row it showed last.
        if (selectedPosition == position) {
            holder.useView.setVisibility(View.VISIBLE);
            startRotation(holder.cover);
            holder.nameView.setTextColor(ColorUtil.getColor(R.color.white));
            holder.itemView.setBackgroundColor(ColorUtil.getColor(R.color.background));
        } else {
            holder.useView.setVisibility(View.GONE);
            stopRotation(holder.cover);
            holder.nameView.setTextColor(ColorUtil.getColor(R.color.black));
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_gray);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果重复点击自己，就关闭播放
                if (selectedPosition == position) {
                    // Deselecting redraws all rows so the cover stops spinning and the use button
                    // hides, then pauses the player.
                    selectedPosition = -1;
                    notifyDataSetChanged();
                    AudioPlayer.getInstance().pause();
                } else {
                    // The new index is set before redrawing so the previously selected row loses
                    // its highlight in the same pass.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // Search results may lack a play url; it is then fetched by id, and playback
                    // starts when the response arrives.
                    if (TextUtils.isEmpty(music.getUrl())) {
                        requestMusicUrl(position, music.getId());
                    } else {
                        AudioPlayer.getInstance().play(music.getUrl());
                    }
                }
            }
        });

        // A fresh listener on each bind ties the use button to the song this recycled row
        // currently shows.
        holder.useView.setOnClickListener(new MusicClickListener(this, music));

        return view;
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView authorView;
        TextView useView;
        ImageView cover;

        public MusicViewHolder(View item) {
            super(item);
            cover = item.findViewById(R.id.iv_head);
            nameView = item.findViewById(R.id.tv_name);
            authorView = item.findViewById(R.id.tv_author);
            useView = item.findViewById(R.id.tv_use);
        }
    }

    // Fetches the play url of a search result, stores it and starts playback.
    private void requestMusicUrl(final int position, String musiID) {
        ScheduleHelper scheduleHelper = null;
        // Failures only show a retry toast and leave the row selected.
        scheduleHelper.applySchedulers(ApiClient.getInstance().fetchMusicUrl(musiID)).subscribe(new Subscriber<SearchMusicUrlResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(activity, "服务器异常，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(SearchMusicUrlResult result) {
                handleResult(result);
            }

            private void handleResult(SearchMusicUrlResult result) {
                // Empty responses are ignored silently, and only the first returned url is used.
                if (result == null) return;
                List<SearchMusicUrl> urls = result.getData();
                if (urls == null || urls.size() <= 0) return;
                String url = urls.get(0).getUrl();
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(activity, "音乐文件丢失，请试一下其他的吧", Toast.LENGTH_LONG).show();
                    return;
                }
                setMusicUrl(position, url);
                // The user may have picked another row while the request was pending, so the url
                // is always stored but played only if this row is still selected.
                if (selectedPosition == position) {
                    AudioPlayer.getInstance().play(url);
                }
            }
        });
    }

    public Music getMusic(int position) {
        return musicList.get(position);
    }

    private void stopRotation(ImageView iconIv) {
        iconIv.clearAnimation();
    }

    public void setMusicUrl(int postion, String url) {
        // Redrawing lets later clicks on this row see the url and play it directly.
        musicList.get(postion).setUrl(url);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    private void startRotation(ImageView iconIv) {
        // Spins 3,600,000 degrees over 30,000,000 ms, which is 120 degrees per second, or one turn
        // every 3 seconds, for about eight hours before the restart repeat begins.
        RotateAnimation animation = new RotateAnimation(0f, 360f * 10000,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100 * 300000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        iconIv.startAnimation(animation);
    }

    void playMusic(Music music) {
        // Posts the song in a Bundle under the key "music" as a MUSIC_SELECTED event, and
        // subscribers decide what selecting does.
        EventMessage event = new EventMessage(EventMessage.MUSIC_SELECTED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }


}
