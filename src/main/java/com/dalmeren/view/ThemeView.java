/*
 * Offers ten fixed color themes as preview tiles in a horizontal list and reports the tapped one
 * to a callback. Each StringTriple holds three hex colors: first fills the tile background, second
 * colors the first two text lines and third colors the third. No selection is kept, so each tap
 * only forwards its triple.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.func.R;
import com.dalmeren.func.entity.StringTriple;

import java.util.ArrayList;
import java.util.List;

public class ThemeView extends FrameLayout {

    private List<StringTriple> themes;
    private OnThemeSelectListener callback;

    public ThemeView(@NonNull Context context) {
        this(context, null);
    }

    public void setCallback(OnThemeSelectListener callback) {
        this.callback = callback;
    }

    public ThemeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_text_theme, this);
        // The themes have to be loaded before the adapter is set, because getItemCount reads the
        // list without a null check.
        loadThemes();
        RecyclerView themeRecycler = findViewById(R.id.themeRecycler);
        themeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        themeRecycler.setAdapter(new ThemeAdapter());
    }

    private void loadThemes() {
        // The order of these ten entries is the order of the tiles.
        themes = new ArrayList<>();
        themes.add(new StringTriple("#000000", "#FFFFFF", "#FFFFFF"));
        themes.add(new StringTriple("#FB2740", "#FFFFFF", "#131930"));
        themes.add(new StringTriple("#CECECE", "#FFFFFF", "#000000"));
        themes.add(new StringTriple("#FF5757", "#FFFFFF", "#8E0000"));
        themes.add(new StringTriple("#7270FF", "#FFFFFF", "#2C1E80"));
        themes.add(new StringTriple("#26C063", "#FFFFFF", "#0E1127"));
        themes.add(new StringTriple("#8A48FF", "#FB2740", "#E4A32D"));
        themes.add(new StringTriple("#4ABDDE", "#FFFFFF", "#0C617E"));
        themes.add(new StringTriple("#FF7E14", "#FFFFFF", "#D90707"));
        themes.add(new StringTriple("#2CE6F7", "#FFFFFF", "#8E0000"));
    }

    class ThemeAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem(((ThemeViewHolder) holder), position);
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        @NonNull
        public ThemeViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThemeViewHolder(LayoutInflater.
                    from(parent.getContext())
                    .inflate(R.layout.item_text_theme, parent, false));
        }

        public void bindItem(@NonNull ThemeViewHolder holder, int position) {
            StringTriple theme = themes.get(position);
            // Color.parseColor accepts these "#RRGGBB" strings. A badly formed string would throw
            // IllegalArgumentException while binding.
            holder.background.setBackgroundColor(Color.parseColor(theme.first));
            holder.text0.setTextColor(Color.parseColor(theme.second));
            holder.text1.setTextColor(Color.parseColor(theme.second));
            holder.text2.setTextColor(Color.parseColor(theme.third));
            // The lambda captures this item's triple, so the callback gets exactly the colors
            // shown on the tile.
            holder.itemView.setOnClickListener(view -> onItemClick(theme, view));
        }

        private void onItemClick(StringTriple theme, View view) {
            // Without a callback a tap has no effect.
            if (callback != null) {
                callback.onThemeSelected(theme);
            }
        }
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout background;
        TextView text0;
        TextView text1;
        TextView text2;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.themeBg);
            text0 = itemView.findViewById(R.id.themeText0);
            text1 = itemView.findViewById(R.id.themeText1);
            text2 = itemView.findViewById(R.id.themeText2);
        }
    }

    public interface OnThemeSelectListener {
        void onThemeSelected(StringTriple theme);
    }
}
