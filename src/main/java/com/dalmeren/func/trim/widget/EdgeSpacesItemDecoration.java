/*
 * Adds edgeSpace before the first item and, when spanCount is above ten, after the item at
 * position spanCount - 1, leaving every other item flush.
 */
package com.dalmeren.func.trim.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 首尾格子外侧的间隙
 */
public class EdgeSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpace;
    private int spanCount;

    public EdgeSpacesItemDecoration(int edgeSpace, int count) {
        this.edgeSpace = edgeSpace;
        this.spanCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = edgeSpace;
            outRect.right = 0;
        } else {
            // Example: with spanCount 12, position 11 gets the right inset; with spanCount 10 or
            // fewer no item does. An unresolved position of -1 falls to the zero case.
            if (spanCount > 10 && position == spanCount - 1) {
                outRect.left = 0;
                outRect.right = edgeSpace;
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
        }

    }
}
