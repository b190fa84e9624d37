// Stand-in for NewbieGuide 2.4 (not served): shows the guide pages one after another over the
// activity's content, each tap going to the next page, and only once per label (the count is kept
// in the SharedPreferences "NewbieGuide" under the label).
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout overlay;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    void show() {
        // In this stub each label shows at most once; NewbieGuide itself lets a builder change
        // that with setShowCounts or alwaysShow.
        if (prefs.getInt(builder.label, 0) >= 1 || builder.guidePages.isEmpty()) {
            return;
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.post(() -> {
            overlay = new FrameLayout(builder.activity);
            overlay.setBackgroundColor(0xB2000000);
            overlay.setClickable(true);
            overlay.setOnClickListener(v -> {
                if (current + 1 < builder.guidePages.size()) {
                    showPage(current + 1);
                } else {
                    remove();
                }
            });
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showPage(0);
            prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
            if (builder.onGuideChangedListener != null) {
                builder.onGuideChangedListener.onShowed(this);
            }
        });
    }

    private void showPage(int index) {
        current = index;
        overlay.removeAllViews();
        GuidePage page = builder.guidePages.get(index);
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), overlay, false);
        overlay.addView(view);
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
    }

    private void remove() {
        if (overlay == null || overlay.getParent() == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
