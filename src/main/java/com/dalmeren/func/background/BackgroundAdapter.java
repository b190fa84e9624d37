/*
 * Lets the user pick a background picture and hands its path back to whichever activity started
 * this screen. Each tab hosts one BackgroundFragment, and the fragment queries pictures by its tab
 * title. A picked picture reaches this activity in one of two ways: through an EventBus message
 * that a fragment posts, or through the Matisse local album result. Both routes end in
 * returnSelectedPath, which sets RESULT_OK with an "image_path" extra and closes the screen.
 */
package com.dalmeren.func.background;

import app.util.FileUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.func.R;
import com.dalmeren.func.adapter.OnItemClickListener;
import com.dalmeren.func.entity.Background;

import java.util.List;

/**
 * Grid cells keep their holder in the view tag, so findViewById runs only when a cell is first
 * inflated.
 */
public class BackgroundAdapter extends BaseAdapter {
    private Activity activity;
    private List<Background> backgrounds;
    /**
     * Index of the highlighted cell. A value of -1 highlights nothing, because no position is
     * negative.
     */
    private int selectedPosition = -1;
    private OnItemClickListener<Background> itemClickListener = null;

    public BackgroundAdapter(Activity activity, List<Background> backgrounds) {
        this.activity = activity;
        this.backgrounds = backgrounds;
    }

    public void setItemClickListener(OnItemClickListener<Background> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return backgrounds.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CoverViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.layout_background_item, viewGroup, false);
            holder = new CoverViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CoverViewHolder) view.getTag();
        }
        final Background background = backgrounds.get(position);
        // Both branches are needed because a recycled cell may still carry the border from the
        // position it showed before.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_border_yellow);
        } else {
            holder.itemView.setBackground(null);
        }
        Glide.with(activity)
                .load(background.getSmallCover())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5)))
                .into(holder.coverImage);
        // A new listener is set on every bind, so the captured position and entry always match
        // what this cell shows now. When no listener is set, a tap neither reports the entry nor
        // changes the selection.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, background);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // The marker depends on whether a file exists at getPath, not on the selection, and it is
        // rechecked on every bind.
        if (!FileUtils.existsAt(background.getPath())) {
            holder.downloadImage.setVisibility(View.VISIBLE);
        } else {
            holder.downloadImage.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Serves only as a plain holder for the two image views; no RecyclerView is involved.
     */
    static class CoverViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView downloadImage;

        CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImage);
            downloadImage = itemView.findViewById(R.id.downloadImage);
        }
    }

    /**
     * Passing -1 clears the highlight from every cell.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
