/*
 * Spaces the cells of a RecyclerView grid and paints the gaps in one colour. getItemOffsets shares
 * each horizontal gap across the columns and puts a vertical gap under every row, except the last
 * when showLastLine is false. onDraw paints a strip under and to the right of each visible child
 * over those gaps. Instances are built only through the Builder, and spans are truncated to whole
 * pixels.
 */
package com.fentarex.cliped.widge.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines of one colour: horizontal and vertical spans between cells, the last row's line optional.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;

    private GridItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        horizontalSpan = (int) builder.horizontalSpan;
        verticalSpan = (int) builder.verticalSpan;
        showLastLine = builder.showLastLine;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager that is not a GridLayoutManager is treated as a single column.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean inLastRow(RecyclerView parent, int position) {
        int spans = spanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The last row holds count % spans items, or a full row when that is 0. With 3 columns, 10
        // items put the last row from position 9 and 9 items from position 6.
        return position >= count - (count % spans == 0 ? spans : count % spans);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        int column = position % spans;
        // Every cell gives up the same total width. A 30 px span over 3 columns gives left/right
        // of 0/20, 10/10 and 20/0.
        outRect.left = column * horizontalSpan / spans;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spans;
        outRect.bottom = showLastLine || !inLastRow(parent, position) ? verticalSpan : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so nothing is drawn and only the spacing applies.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (showLastLine || !inLastRow(parent, parent.getChildAdapterPosition(child))) {
                // The bottom strip is widened by horizontalSpan so it also fills the corner where
                // the lines cross.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + horizontalSpan, child.getBottom() + verticalSpan, paint);
            }
            // The right strip is drawn for every child, whatever its column.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpan, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private int color;
        private float horizontalSpan;
        private float verticalSpan;
        private boolean showLastLine;

        public Builder(Context context) {
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSpacing(float spacing) {
            horizontalSpan = spacing;
            verticalSpan = spacing;
            return this;
        }

        public Builder setHorizontalSpan(float span) {
            horizontalSpan = span;
            return this;
        }

        public Builder setVerticalSpan(float span) {
            verticalSpan = span;
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
