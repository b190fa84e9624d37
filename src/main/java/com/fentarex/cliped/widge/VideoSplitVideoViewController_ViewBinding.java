/*
 * Finds the controller's thumbnail and pause views by id inside a source view and assigns them to
 * the controller's fields. unbind later sets those fields back to null. The binding keeps its
 * target only until unbind, so unbind works once.
 */
package com.fentarex.cliped.widge;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class VideoSplitVideoViewController_ViewBinding implements Unbinder {
  private VideoSplitVideoViewController target;

  @UiThread
  public VideoSplitVideoViewController_ViewBinding(VideoSplitVideoViewController target) {
    // Uses the controller itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public VideoSplitVideoViewController_ViewBinding(VideoSplitVideoViewController target,
      View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'thumb'", ImageView.class);
    target.iv_pause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'iv_pause'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSplitVideoViewController target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.iv_pause = null;
  }
}
