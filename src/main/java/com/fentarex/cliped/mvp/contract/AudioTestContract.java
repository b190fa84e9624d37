package com.fentarex.cliped.mvp.contract;

import android.widget.FrameLayout;

import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.model.AddTestResultMode;
import com.fentarex.cliped.mvp.model.AudioToString;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Declares the contract for an audio test screen. The view shows a live level, status text and
 * results, and hosts a container; the model's only job is uploading recorded audio as a multipart
 * part.
 */
public interface AudioTestContract {
    interface View extends IView {
        /**
         * Receives a level in decibels as a float, for drawing progress while recording.
         */
        void setProgress(float levelDb);

        void showStatus(String text,boolean enable);

        void showResult(int resource,List<AudioToString> low);

        void showTestResult(AddTestResultMode addTestResultMode, int resource);

        void onRecordStop();

        FrameLayout getContainer();

        /**
         * Mirrors Activity.runOnUiThread so code holding only this View can post UI work to the
         * main thread.
         */
        void runOnUiThread(Runnable runnable);

        void onRecordPlay();

    }

    interface Model extends IModel {
        /**
         * Sends one MultipartBody.Part and emits a BaseResponse whose payload is a String.
         */
        Observable<BaseResponse<String>> uploadAudio(MultipartBody.Part part);

    }
}
