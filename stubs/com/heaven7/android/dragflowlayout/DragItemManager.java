// Stand-in for DragFlowLayout 1.x (not served): adds, removes and lists the items of a DragFlowLayout.
package com.heaven7.android.dragflowlayout;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DragItemManager {

    private final DragFlowLayout layout;

    DragItemManager(DragFlowLayout layout) {
        this.layout = layout;
    }

    /**
     * One view per item, made from the adapter's layout; the item is also kept as the view's tag.
     */
    @SuppressWarnings("unchecked")
    public void addItems(List<?> items) {
        DragAdapter<Object> adapter = (DragAdapter<Object>) layout.getDragAdapter();
        for (Object item : items) {
            View child = LayoutInflater.from(layout.getContext()).inflate(adapter.getItemLayoutId(), layout, false);
            child.setTag(item);
            adapter.onBindData(child, layout.getDragState(), item);
            layout.addView(child);
        }
    }

    public void replaceAll(List<?> items) {
        layout.removeAllViews();
        addItems(items);
    }

    public void removeItem(View itemView) {
        layout.removeView(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        List<T> items = new ArrayList<>();
        DragAdapter<?> adapter = layout.getDragAdapter();
        for (int i = 0; i < layout.getChildCount(); i++) {
            items.add((T) adapter.getData(layout.getChildAt(i)));
        }
        return items;
    }
}
