/*
 * Looks up eleven required views in VideosSplitActivity's layout and stores each one in the
 * matching activity field. Unlike the UserActivity binding, it attaches no listeners. The activity
 * wires its own listeners in initView. unbind clears every field and throws if it is called a
 * second time.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.view.ThumbnailView;
import com.fentarex.cliped.widge.DouCeHorizontalScrollView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VideosSplitActivity_ViewBinding implements Unbinder {
    private VideosSplitActivity activity;

    @UiThread
    public VideosSplitActivity_ViewBinding(VideosSplitActivity activity) {
        // Searches the window's decor view, so the lookups cover the whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideosSplitActivity_ViewBinding(VideosSplitActivity activity, View view) {
        // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
        // names the field in that error.
        this.activity = activity;
        activity.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        activity.iv_pause = Utils.findRequiredViewAsType(view, R.id.iv_pause, "field 'iv_pause'", ImageView.class);
        activity.mTopBarLayout = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        activity.cur_split_time = Utils.findRequiredViewAsType(view, R.id.cur_split_time, "field 'cur_split_time'", TextView.class);
        activity.id_videoseek_texturerenderview = Utils.findRequiredViewAsType(view, R.id.id_videoseek_texturerenderview, "field 'id_videoseek_texturerenderview'", FrameLayout.class);
        activity.video_view = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'video_view'", TextureView.class);
        activity.list_bottm = Utils.findRequiredViewAsType(view, R.id.list_bottm, "field 'list_bottm'", RecyclerView.class);
        activity.thumb_root = Utils.findRequiredViewAsType(view, R.id.thumb_root, "field 'thumb_root'", FrameLayout.class);
        activity.id_videoseek_thumbnailview = Utils.findRequiredViewAsType(view, R.id.id_videoseek_thumbnailview, "field 'id_videoseek_thumbnailview'", ThumbnailView.class);
        activity.id_videoseek_thumbnail_layout = Utils.findRequiredViewAsType(view, R.id.id_videoseek_thumbnail_layout, "field 'id_videoseek_thumbnail_layout'", DouCeHorizontalScrollView.class);
        activity.thub_content = Utils.findRequiredViewAsType(view, R.id.thub_content, "field 'thub_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideosSplitActivity activity = this.activity;
        // A null activity means the bindings were already cleared, so a repeated unbind throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding's own reference is dropped first, which marks this binding as unbound
            // before the activity's view fields are cleared.
            this.activity = null;
            activity.time = null;
            activity.iv_pause = null;
            activity.mTopBarLayout = null;
            activity.cur_split_time = null;
            activity.id_videoseek_texturerenderview = null;
            activity.video_view = null;
            activity.list_bottm = null;
            activity.thumb_root = null;
            activity.id_videoseek_thumbnailview = null;
            activity.id_videoseek_thumbnail_layout = null;
            activity.thub_content = null;
        }
    }
}
