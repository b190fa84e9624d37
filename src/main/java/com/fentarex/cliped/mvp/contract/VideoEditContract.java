/*
 * Exposes a video editor's widgets to whatever code drives the editing: frame container, texture
 * view, thumbnail view, track layout and scroll view, plus the launching Intent. It also offers
 * posting to the UI thread and display hooks for the result path, errors, modes, timeline and
 * title. The model side adds no methods.
 */
package com.fentarex.cliped.mvp.contract;

import android.content.Intent;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fentarex.cliped.basic.model.entity.VideoMode;
import com.fentarex.cliped.basic.view.ThumbnailView;
import com.fentarex.cliped.utils.BitmapDiskCache;
import com.fentarex.cliped.widge.DouCeHorizontalScrollView;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.ArrayList;
import java.util.List;

public interface VideoEditContract {

    interface VideoEditView extends IView{
        void showVideoPath(String resultPath);
        void showError(String error);
        void refreshThumbnails();
        FrameLayout getFrameContainer();
        Intent getIntent();
        void showVideoModes(List<VideoMode> list);
        ThumbnailView getThumbnailView();
        LinearLayout getTrackLayout();

        /**
         * Lets work from other threads reach these views, which Android only allows to be touched
         * on the main thread.
         */
        void runOnUiThread(Runnable runnable);
        DouCeHorizontalScrollView getScrollView();
        /**
         * Takes the timeline length and offset as floats with an int measured width, so the view
         * does the layout math.
         */
        void updateTimeline(float longCount, float offset, int measureWidth);
        void hideControls();
        void showTitle(String title);

        TextureView getTextureView();
        /**
         * The segment lookup runs on the view, from a path list, a BitmapDiskCache and an offset,
         * and returns an int index.
         */
        int findSegmentIndex(ArrayList<String> pathList,BitmapDiskCache bitmapDiskCache,int offset);
        void setItemChecked(String uuid, boolean b);
    }

    interface VideoEditModel extends IModel{

    }

}
