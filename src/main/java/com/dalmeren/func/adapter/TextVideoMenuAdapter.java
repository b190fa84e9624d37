/*
 * Shows the eight preview edit labels in a RecyclerView as plain white, centred text views built
 * in code. Each click reports a one-based menu position to the TextVideoMenuListener. The order of
 * ITEMS fixes which number each label reports.
 */
package com.dalmeren.func.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The edit menu of the text-video preview; a click reports the item's position (1–8). */
public class TextVideoMenuAdapter extends RecyclerView.Adapter<TextVideoMenuAdapter.Holder> {
    /**
     * The order matters: index 0 is reported as 1, and so on up to 8, matching
     * TextVideoMenuListener's list.
     */
    private static final String[] ITEMS = {"文字样式", "模板", "编辑文字", "变声", "音量", "音乐", "背景", "动态背景"};

    private final Context context;
    private final TextVideoMenuListener listener;

    public TextVideoMenuAdapter(Context context, TextVideoMenuListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12dp of padding on every side, for example 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(ITEMS[position]);
        // Adds 1 to the position read at click time, so the first label reports 1 and not 0.
        view.setOnClickListener(v -> listener.onMenuItemClick(holder.getAdapterPosition() + 1));
    }

    @Override
    public int getItemCount() {
        return ITEMS.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
