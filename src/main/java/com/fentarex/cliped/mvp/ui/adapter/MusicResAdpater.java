/*
 * Binds rows of a music list in which each item is a map of string keys to string values, showing
 * a name, a duration, an add button, a collapsible control bar and a trimming slider.
 * onCreateViewHolder sets up the slider and the disabled progress bar once per created holder, and
 * every holder shares one decoded handle bitmap. bindMusicItem then reads the map keys for each
 * row. A tap on the add button reaches onClick, which reads the row position stored on the view
 * and passes it to the listener given through setItemChildClickListener.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.view.ThumbnailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class MusicResAdpater extends BaseQuickAdapter implements View.OnClickListener {
    /**
     * Passed to each thumbnail view in onCreateViewHolder, so it must be set before the first
     * holder is created.
     */
    private ViewGroup scrollView;
    /**
     * Formats a millisecond count as minutes within the hour and seconds, so 185000 shows "03:05".
     * An hour or more wraps: 3700000 shows "01:40".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Decoded on the first holder creation, then reused for both handles of every thumbnail.
     */
    private Bitmap splitBitmap;

    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Map<String, String>; any other item type throws ClassCastException here.
        bindMusicItem(helper, (Map<String, String>) item);
    }

    public MusicResAdpater() {
        super(R.layout.layout_item_res_music_lib, new ArrayList());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (splitBitmap == null) {
            // Decoded through the parent's resources, because the adapter holds no context of its
            // own.
            splitBitmap = BitmapFactory.decodeResource(parent.getResources(), R.drawable.res_lib_split_sound);
        }
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        ThumbnailView thumb = baseViewHolder.getView(R.id.thumb_seekbar);
        thumb.setBitmapLeft(splitBitmap);
        thumb.setBitmapRight(splitBitmap);
        thumb.setScrollView(scrollView);
        thumb.setScrollView(parent);
        thumb.setDrawLine(false);

        SeekBar seekBar = baseViewHolder.getView(R.id.seekbar);
        // Disabled once per holder, so the user cannot drag the progress bar in any row.
        seekBar.setEnabled(false);
        return baseViewHolder;
    }


    protected void bindMusicItem(BaseViewHolder holder, Map<String, String> item) {
        holder.setText(R.id.name, item.get("musicName"));
        String isOpenPanel = item.get("isOpenPanel");
        FrameLayout controlBar = holder.getView(R.id.control_bar);
        // Any non-empty "isOpenPanel" value shows the bar, whatever the text; a missing or empty
        // value hides it.
        if (!TextUtils.isEmpty(isOpenPanel)) {
            controlBar.setVisibility(View.VISIBLE);
        } else {
            controlBar.setVisibility(View.GONE);
        }
        // Only the key's presence matters, not its value.
        boolean isLocal = item.containsKey("isLocal");
        if (isLocal) {
            try {
                // Local items hold milliseconds. A missing or non-numeric value makes parseLong
                // throw NumberFormatException, and the catch shows the raw text instead.
                holder.setText(R.id.time_length, timeFormat.format(Long.parseLong(item.get("musicTime"))));
            } catch (Exception e) {
                e.printStackTrace();
                holder.setText(R.id.time_length, item.get("musicTime"));
            }

        } else {
            holder.setText(R.id.time_length, item.get("musicTime"));
        }
        View addView = holder.getView(R.id.add);
        // The bind-time position is stored under this tag key, and onClick reads it back with the
        // same key.
        addView.setTag(R.id.login_tv_one_key, holder.getPosition());
        addView.setOnClickListener(this);
        View thumbnailView = holder.getView(R.id.thumb_seekbar);
        View splitStart = holder.getView(R.id.split_start);
        View splitEnd = holder.getView(R.id.split_end);
        // The slider and both split handles show when "isEnableSplit" is absent and hide when it
        // is present, whatever its value.
        if (!item.containsKey("isEnableSplit")) {
            thumbnailView.setVisibility(View.VISIBLE);
            splitStart.setVisibility(View.VISIBLE);
            splitEnd.setVisibility(View.VISIBLE);
        } else {
            thumbnailView.setVisibility(View.GONE);
            splitStart.setVisibility(View.GONE);
            splitEnd.setVisibility(View.GONE);
        }
    }

    /**
     * Called without a null check in onClick, so it must be set before any add button can be
     * tapped.
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;

    public void setItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener clickListener) {
        itemChildClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The position was set as a tag in bindMusicItem. Only add buttons register this adapter
        // as their listener.
        int position = (int) v.getTag(R.id.login_tv_one_key);
        itemChildClickListener.onItemChildClick(this, v, position);
    }
}
