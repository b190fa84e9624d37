/*
 * On the first layout it finds ListView children and attaches a scroll listener. When the list
 * reaches its end and holds at least itemCount rows, it asks for more once. The loading flag
 * blocks repeat requests, so the caller must call setLoading(false) after each page arrives or no
 * further loads happen.
 */
package com.dalmeren.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh, plus load-more when its list is scrolled to the end of a full page. */
public class SwipeRefreshView extends SwipeRefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private ListView listView;
    private boolean loading;
    private int itemCount;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs on each layout until a ListView has been found. If there are several,
        // each gets the listener and the field keeps the last one.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    listView = (ListView) child;
                    // This replaces any scroll listener the list already had.
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int first, int visible, int total) {
                            // total >= itemCount treats a shorter page as the last one. For
                            // example, with itemCount 20: 20 rows showing 15 to 19 triggers a
                            // load, and 15 rows never do. Empty lists are skipped.
                            if (total > 0 && total >= itemCount && first + visible >= total) {
                                loadMore();
                            }
                        }
                    });
                }
            }
        }
    }

    private void loadMore() {
        // No load starts while a refresh or another load is running, or while no listener is set.
        if (loadMoreListener != null && !loading && !isRefreshing()) {
            setLoading(true);
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
