/*
 * Shows a horizontal strip of background thumbnails above a seek bar, and passes taps and slider
 * moves to separate receivers. The adapter copies AppState.backgrounds once when it is built,
 * behind one fixed entry at position 0, and every tap goes to the listener with the position and
 * its Background. Slider moves made by the user are debounced into message 1 on the handler,
 * carrying a fraction from 0 to 1. attachHandler must be called before the user can drag the
 * slider, because the slider callback uses the handler without a null check.
 */
package com.dalmeren.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.func.R;
import com.dalmeren.func.adapter.OnItemClickListener;
import com.dalmeren.func.entity.Background;

import app.data.AppState;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPickerView extends FrameLayout {

    private Context context;
    private BackgroundAdapter adapter;
    private OnItemClickListener<Background> listener;
    private SeekBar seekBar;

    private Handler handler;
    private int progress;

    public void setListener(OnItemClickListener<Background> listener) {
        this.listener = listener;
    }

    public BackgroundPickerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Setting the progress from code makes onProgressChanged run with fromUser false, so showing
     * the start value posts no message.
     */
    public void attachHandler(Handler handler, int progress) {
        this.handler = handler;
        this.progress = progress;
        seekBar.setProgress(this.progress);
    }

    public BackgroundPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_text_background, this);
        RecyclerView backgroundRecycler = findViewById(R.id.backgroundRecycler);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BackgroundAdapter();
        backgroundRecycler.setAdapter(adapter);

        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Removing the pending message and posting a new one 300 ms later means only
                    // the last value of a quick drag reaches the handler. For example, progress 40
                    // arrives as the Float 0.4.
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(handler.obtainMessage(1, progress / 100F), 300);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    class BackgroundAdapter extends RecyclerView.Adapter {

        /**
         * Position in this list equals adapter position, so index 0 is always the placeholder
         * added in the constructor.
         */
        private List<Background> backgrounds = new ArrayList<>();

        public BackgroundAdapter() {
            // The placeholder fills position 0, where bindItem shows a fixed drawable instead of a
            // cover. A tap on it still hands this empty Background to the listener.
            backgrounds.add(new Background());
            // The list is a copy, so backgrounds added to AppState.backgrounds after this adapter
            // is built do not appear.
            if (AppState.backgrounds != null) {
                backgrounds.addAll(AppState.backgrounds);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem(((BackgroundViewHolder) holder), position);
        }

        @Override
        public int getItemCount() {
            return backgrounds != null ? backgrounds.size() : 0;
        }

        @NonNull
        public BackgroundViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new BackgroundViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_text_background, parent, false));
        }

        public void bindItem(@NonNull BackgroundViewHolder holder, int position) {
            if (position == 0) {
                holder.coverImage.setImageResource(R.drawable.edit_style_more);
            } else {
                Background background = backgrounds.get(position);
                // The small cover is center-cropped to the image view and then given 5 px rounded
                // corners, in that order.
                Glide.with(context)
                        .load(background.getSmallCover())
                        .apply(new RequestOptions().transforms(new CenterCrop(),
                                new RoundedCorners(5)))
                        .into(holder.coverImage);
            }
            // The position is captured when the item is bound, so the click reports the index that
            // was current at that time.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View view) {
            if (listener != null) {
                listener.onItemClick(position, backgrounds.get(position));
            }
        }
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        ImageView coverImage;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.backgroundLayout);
            coverImage = itemView.findViewById(R.id.backgroundImg);
        }
    }
}
