/*
 * Feeds the thumbnail strip of a RecyclerView from a list of bitmaps appended one at a time. Each
 * item inflates the thumbnail layout and sizes its image to a tenth of VideoUtils.usableWidth, so
 * ten thumbnails span that width.
 */
package com.dalmeren.func.trim.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.func.R;
import com.dalmeren.func.media.util.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 为视频缩率显示控件提供提供视频截图的adapter
 */
public class VideoTrimmerAdapter extends RecyclerView.Adapter {

    /**
     * Backing list in display order; a bitmap's index is its adapter position.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public VideoTrimmerAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addBitmap(Bitmap bitmap) {
        this.bitmaps.add(bitmap);
        // Each append refreshes the whole list rather than inserting one item, so every visible
        // view rebinds for each added thumbnail.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;
        thumbViewHolder.thumbView.setImageBitmap(bitmaps.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_thumb_item_layout, parent, false);
        return new ThumbViewHolder(view);
    }

    public void clear() {
        // No notify call follows, so the RecyclerView keeps showing the old items until the next
        // change is notified, for example by addBitmap.
        bitmaps.clear();
    }

    private final class ThumbViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;

        ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            // The cast requires the thumb view's parent in video_thumb_item_layout to be a
            // LinearLayout. Example: a usable width of 1080 gives 108 pixels per thumbnail.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            layoutParams.width = VideoUtils.usableWidth / 10;
            thumbView.setLayoutParams(layoutParams);
        }
    }
}
