/*
 * Supplies a view for each Background in a list, showing its cover through Glide with a centre
 * crop and rounded corners, a download marker when no file exists at its local path, and a yellow
 * border on the selected position. A tap on a cover or a call to setSelectedPosition changes
 * selectedPosition, and either one redraws every cell through notifyDataSetChanged.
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

public class DynamicBackgroundAdapter extends BaseAdapter {
    private Activity activity;

    /**
     * -1 matches no position, so no cell is highlighted until something is selected.
     */
    private int selectedPosition = -1;

    private List<Background> backgrounds;

    /**
     * While this is null, taps neither notify anyone nor change the selection.
     */
    private OnItemClickListener listener = null;

    public void setListener(OnItemClickListener<Background> listener) {
        this.listener = listener;
    }

    public int getCount() {
        // The list given to the constructor is kept by reference, so the caller's later changes
        // appear on the next redraw.
        return backgrounds.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only holds the cell's views; itemView is the inflated cell root.
     */
    static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;

        ImageView downloadImage;

        BackgroundViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.coverImage);
            downloadImage = view.findViewById(R.id.downloadImage);
        }
    }

    public DynamicBackgroundAdapter(Activity activity, List<Background> backgrounds) {
        this.activity = activity;
        this.backgrounds = backgrounds;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        BackgroundViewHolder holder;

        // A recycled view already carries its holder in its tag, so a cell is inflated only when
        // none is offered.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_background_item, parent, false);
            holder = new BackgroundViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BackgroundViewHolder) view.getTag();
        }

        final Background background = backgrounds.get(position);

        // Both branches are needed because a recycled cell may still have the border from an
        // earlier position.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_border_yellow);
        }
        else {
            holder.itemView.setBackground(null);
        }

        Glide.with(activity).load(background.getCover()).apply(
                new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(5))
        ).into(holder.coverImage);

        // The listener is attached again on every bind so that the captured position and
        // background match the item now shown.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, background);
                    // Tapping position 3 calls the listener, sets selectedPosition to 3 and
                    // redraws, which moves the border to that cell.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });

        if (!FileUtils.existsAt(background.getPath())) {
            holder.downloadImage.setVisibility(View.VISIBLE);
        }
        else {
            holder.downloadImage.setVisibility(View.GONE);
        }

        return view;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
