/*
 * Butter Knife binder for DouCeVideoPreviewActivity. Its constructors fill each @BindView field by
 * id from a root view and fail if a view is missing or has the wrong type. unbind clears those
 * fields exactly once.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.MyIjkVideView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DouCeVideoPreviewActivity_ViewBinding implements Unbinder {
  private DouCeVideoPreviewActivity target;

  @UiThread
  public DouCeVideoPreviewActivity_ViewBinding(DouCeVideoPreviewActivity target) {
    // Uses the window's decor view as the root, so the views are searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DouCeVideoPreviewActivity_ViewBinding(DouCeVideoPreviewActivity target, View source) {
    this.target = target;

    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.videView = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videView'", MyIjkVideView.class);
    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.time_end = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'time_end'", TextView.class);
    target.time_start = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'time_start'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouCeVideoPreviewActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    // Once this is null, the activity's null checks on videView treat the player as gone, and the
    // timer and export callbacks stop touching it.
    target.videView = null;
    target.sound = null;
    target.play = null;
    target.seekBar = null;
    target.time_end = null;
    target.time_start = null;
    target.next = null;
  }
}
