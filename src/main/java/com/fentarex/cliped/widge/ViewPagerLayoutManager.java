package com.fentarex.cliped.widge;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Full-page list manager for the vertical home feed: it snaps one page at a time and tells the
 * PlaybackCallback when the first page is laid out, when a page is settled on and when one leaves.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PlaybackCallback playbackCallback;
    private RecyclerView recyclerView;
    /** Direction of the last scroll step: positive towards the next page. */
    private int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    /**
     * The first page of a (re)filled list; reported after the layout pass, so the page can take the player.
     */
    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (playbackCallback != null && getChildCount() == 1 && recyclerView != null) {
            recyclerView.post(() -> {
                if (playbackCallback != null && getChildCount() > 0) {
                    playbackCallback.onInitComplete();
                }
            });
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (playbackCallback != null) {
            playbackCallback.onModeChanged(drift >= 0, getPosition(view));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && playbackCallback != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                playbackCallback.onStateChanged(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
