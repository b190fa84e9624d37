/*
 * Binds the story-video screen's views into the activity's fields by id, and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Either way the layout must contain every listed id with the listed view
 * type, or construction fails. unbind may run only once: it drops the activity reference and then
 * nulls each field it set.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.DragTV;
import com.fentarex.cliped.widge.Ruler;
import com.fentarex.cliped.widge.ZoomImageView;
import com.google.android.material.tabs.TabLayout;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class StoryVideoActivity_ViewBinding implements Unbinder {
  private StoryVideoActivity target;

  @UiThread
  public StoryVideoActivity_ViewBinding(StoryVideoActivity target) {
    // Passing the decor view makes the whole window the search root, so views anywhere in the
    // activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryVideoActivity_ViewBinding(StoryVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // field name goes into that error so the failing binding can be identified.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ZoomImageView.class);
    target.video_preview = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'video_preview'", ZoomImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", DragTV.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", DragTV.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", DragTV.class);
    target.video_priv_root = Utils.findRequiredViewAsType(source, R.id.video_priv_root, "field 'video_priv_root'", FrameLayout.class);
    target.text_root = Utils.findRequiredViewAsType(source, R.id.text_root, "field 'text_root'", FrameLayout.class);
    target.seekbar_layout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbar_layout'", VerticalSeekBarWrapper.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view6 = Utils.findRequiredViewAsType(source, R.id.view6, "field 'view6'", Ruler.class);
    // The field name differs from its id here: mTopBarLayout is filled from R.id.topbar.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryVideoActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call left the
    // stored reference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding keeps no reference to the activity, and the check above rejects any
    // repeat call.
    this.target = null;

    target.bg = null;
    target.video_preview = null;
    target.title = null;
    target.desc = null;
    target.subtitle = null;
    target.video_priv_root = null;
    target.text_root = null;
    target.seekbar_layout = null;
    target.seekBar = null;
    target.tab_layout = null;
    target.view6 = null;
    target.mTopBarLayout = null;
  }
}
