/*
 * Video player controller that uses its own layout, binds a thumbnail and a pause button, and
 * changes their visibility as the player reports play states. The pause button starts out visible.
 * Nothing here ever hides it, so each state change can only make it visible again. Callers attach
 * its click handler through setPauseClickListener.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentarex.cliped.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoSplitVideoViewController extends BaseVideoController {

    @BindView(R.id.iv_thumb)
    ImageView thumb;

    @BindView(R.id.iv_pause)
    ImageView iv_pause;


    public VideoSplitVideoViewController(@NonNull Context context) {
        super(context);
        // Fills thumb and iv_pause, so it has to run before the next line, which would otherwise
        // fail on a null field.
        ButterKnife.bind(this);
        iv_pause.setVisibility(VISIBLE);
    }

    public void setPauseClickListener(View.OnClickListener onClickListener){
        iv_pause.setOnClickListener(onClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homev_video_controller;
    }


    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // States 0 and -1 show the thumbnail, 3 hides it, and 4 shows the pause button again; any
        // other state leaves both views unchanged.
        switch (playState) {
            case 0:
                thumb.setVisibility(VISIBLE);
                break;
            case 3:
                thumb.setVisibility(INVISIBLE);
                break;
            case -1:
                thumb.setVisibility(VISIBLE);
                break;
            case 4:
                iv_pause.setVisibility(VISIBLE);
                break;
        }
    }

    public void showPause(){
        iv_pause.setVisibility(VISIBLE );
    }
    public ImageView getThumb() {
        return thumb;
    }


    public ImageView getIv_pause() {
        return iv_pause;
    }

}
