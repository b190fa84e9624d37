/*
 * Gives each item whose adapter position is above skipIndex the same left, top, right and bottom
 * margins. They are given in dp and converted to pixels once, in the constructor. Earlier items
 * get no offset.
 */
package com.fentarex.cliped.widge.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Margins in dp around each item after the first skipIndex + 1 ones (-1 skips none).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int skipIndex;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpacesItemDecoration(Context context, int skipIndex, int left, int top, int right, int bottom) {
        this.skipIndex = skipIndex;
        this.left = dp(context, left);
        this.top = dp(context, top);
        this.right = dp(context, right);
        this.bottom = dp(context, bottom);
    }

    private static int dp(Context context, int value) {
        // The cast truncates, so 5 dp at density 1.5 is 7.5 and becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A detached view's position is RecyclerView.NO_POSITION (-1), so with skipIndex -1 that
        // view gets no margin.
        if (parent.getChildAdapterPosition(view) > skipIndex) {
            outRect.set(left, top, right, bottom);
        }
    }
}
