/*
 * Lists the saved drafts as rows built in code: a 64dp cover image and two text lines, the first
 * frame text and the length in seconds. The adapter works on a copy of the DraftStore list taken
 * by refresh(), so changes to the store appear only after refresh() is called again. A click or
 * long click passes the row position and its draft to the listener that was set.
 */
package com.dalmeren.func.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.anime.entity.Anime;
import com.dalmeren.anime.entity.Frame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.data.DraftStore;

/** The saved drafts: cover, first words and length; click opens, long click deletes. */
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.Holder> {
    private final Activity activity;
    private List<Anime> drafts = new ArrayList<>();
    private OnItemClickListener<Anime> clickListener;
    private OnItemClickListener<Anime> longClickListener;

    public DraftAdapter(Activity activity) {
        this.activity = activity;
        refresh();
    }

    public void refresh() {
        // Copies the store's list, so later changes to the store do not change this adapter until
        // the next refresh.
        drafts = new ArrayList<>(DraftStore.getInstance().getDraft().animeList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<Anime> listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemClickListener<Anime> listener) {
        this.longClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64dp in pixels; at density 3 this is 192 px, used for both sides of the cover.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(activity);
        // A quarter of the cover size on each side, 48 px at density 3.
        text.setPadding(size / 4, 0, size / 4, 0);
        // Width 0 with weight 1 makes the text take all the row width left after the cover.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new Holder(row, cover, text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Anime anime = drafts.get(position);
        // A missing cover path sets a null bitmap, which clears any image left from a recycled
        // row.
        holder.cover.setImageBitmap(TextUtils.isEmpty(anime.getCoverPath()) ? null : BitmapFactory.decodeFile(anime.getCoverPath()));
        String words = "";
        // Takes the text of the first frame that has any. If no frame has text, the first line is
        // empty.
        for (Frame frame : anime.getFrames()) {
            if (frame.getFrameText() != null && !TextUtils.isEmpty(frame.getFrameText().getText())) {
                words = frame.getFrameText().getText();
                break;
            }
        }
        // Example: words "Hello" and duration 12.34 give "Hello" and "12.3s" on two lines.
        holder.text.setText(String.format(Locale.US, "%s\n%.1fs", words, anime.getDuration()));
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at click time, while the draft is the one bound here.
                clickListener.onItemClick(holder.getAdapterPosition(), anime);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemClick(holder.getAdapterPosition(), anime);
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView text;

        Holder(LinearLayout row, ImageView cover, TextView text) {
            super(row);
            this.cover = cover;
            this.text = text;
        }
    }
}
