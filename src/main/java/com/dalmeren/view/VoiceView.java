/*
 * Lists every VoiceType value with its icon and name in a horizontal list, and marks one item with
 * a yellow stroke background. setVoiceType finds the item by name and moves the mark. A tap
 * reports the type to the callback and moves the mark only when a callback is set. The selection
 * is held only in the adapter's selectedIndex.
 */
package com.dalmeren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.func.R;
import com.dalmeren.func.entity.VoiceType;

public class VoiceView extends FrameLayout {

    private VoiceType[] voiceTypes = VoiceType.values();
    private VoiceAdapter adapter;
    private OnVoiceSelectListener callback;

    public VoiceView(@NonNull Context context) {
        this(context, null);
    }

    public void setCallback(OnVoiceSelectListener callback) {
        this.callback = callback;
    }

    /**
     * type must be non-null because its name is read at once. The names are compared with
     * TextUtils.equals, which allows null names. If no name matches, index stays 0 and the first
     * voice is marked.
     */
    public void setVoiceType(VoiceType type) {
        int index = 0;
        for (int i = 0; i < voiceTypes.length; i++) {
            if (TextUtils.equals(type.name, voiceTypes[i].name)) {
                index = i;
                break;
            }
        }
        // This needs adapter, so it may only be called after construction, which runs initView.
        adapter.setSelectedIndex(index);
    }

    public VoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_text_voice, this);
        RecyclerView voiceRecycler = findViewById(R.id.voiceRecycler);
        voiceRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VoiceAdapter();
        voiceRecycler.setAdapter(adapter);
    }

    class VoiceAdapter extends RecyclerView.Adapter {

        private int selectedIndex = 0;

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((VoiceViewHolder) holder), position);
        }

        @Override
        public int getItemCount() {
            return voiceTypes.length;
        }

        public VoiceViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_text_voice,
                            parent, false);
            return new VoiceViewHolder(itemView);
        }

        public void bindItem(VoiceViewHolder holder, int position) {
            VoiceType voiceType = voiceTypes[position];
            if (position == selectedIndex) {
                holder.layout.setBackgroundResource(R.drawable.bg_stroke_yellow);
            } else {
                // Resource 0 removes the background. Without this, a reused holder that once
                // showed the selected item would keep its stroke.
                holder.layout.setBackgroundResource(0);
            }
            holder.image.setImageResource(voiceType.res);
            holder.name.setText(voiceType.name);
            holder.itemView.setOnClickListener(view -> onItemClick(voiceType, position, view));
        }

        private void onItemClick(VoiceType type, int position, View view) {
            // The mark moves only when a callback exists, so taps on a view with no callback
            // change nothing on screen.
            if (callback != null) {
                callback.onVoiceSelected(type);
                selectedIndex = position;
                // The full rebind clears the old stroke and draws the new one.
                notifyDataSetChanged();
            }
        }

        class VoiceViewHolder extends RecyclerView.ViewHolder {

            FrameLayout layout;
            ImageView image;
            TextView name;

            VoiceViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.voiceLayout);
                image = itemView.findViewById(R.id.voiceImage);
                name = itemView.findViewById(R.id.voiceName);
            }
        }
    }

    public interface OnVoiceSelectListener {
        void onVoiceSelected(VoiceType type);
    }
}
