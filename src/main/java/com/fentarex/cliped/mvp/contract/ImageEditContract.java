/*
 * Declares the view side of an image editing screen with main and sub images, three draggable text
 * handles and volume reset. The Model interface is empty, so all work declared here goes through
 * the View.
 */
package com.fentarex.cliped.mvp.contract;

import android.graphics.Bitmap;

import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.widge.DragTV;
import com.fentarex.cliped.widge.ZoomImageView;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface ImageEditContract {
    interface View extends IView {
        void showTitle(String title);

        void showSubTitle(String subTitle);

        void showMainImage(Bitmap bitmap);

        void showSubImage(Bitmap bitmapSub);

        /**
         * Returns the main ZoomImageView.
         */
        ZoomImageView getZoomImageView();

        /**
         * Returns the second ZoomImageView, separate from the one getZoomImageView returns.
         */
        ZoomImageView getSubImage();

        /**
         * Returns the left DragTV; getDragCenter and getDragRight return the other two handles.
         */
        DragTV getDragLeft();

        DragTV getDragCenter();

        DragTV getDragRight();

        void resetVolumeProgress();

        /**
         * Mirrors Activity.runOnUiThread so callers holding only this View can post UI work.
         */
        void runOnUiThread(Runnable runnable);

        void onPrepared();

        /**
         * Unlike the audio test contract, this takes the result object without a resource id.
         */
        void showTestResult(AddTestResultMode addTestResultMode);

    }

    interface Model extends IModel {

    }
}
