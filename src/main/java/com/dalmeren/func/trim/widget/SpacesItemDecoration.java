/*
 * Gives every item a space-sized inset on all four sides and pads the RecyclerView by the same
 * amount. Adjacent items end up 2 × space apart, and the outer edges get padding plus inset.
 */
package com.dalmeren.func.trim.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * cell间隔的修饰符
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration() {
    }

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Padding is reapplied only when the left padding differs from space. Turning off
        // clipToPadding lets items draw into the padded area as they scroll.
        if (parent.getPaddingLeft() != space) {
            parent.setPadding(space, space, space, space);
            parent.setClipToPadding(false);
        }

        outRect.top = space;
        outRect.bottom = space;
        outRect.left = space;
        outRect.right = space;

    }
}
