/*
 * Binds MyReleasePlayActivity's top bar and player view by id to its fields and sets both back to
 * null on unbind. A missing view or a view of the wrong type makes the lookup throw. A second
 * unbind throws IllegalStateException.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.rd.veuisdk.ui.exoplayer.RdExoPlayerView;

public class MyReleasePlayActivity_ViewBinding implements Unbinder {
  private MyReleasePlayActivity target;

  @UiThread
  public MyReleasePlayActivity_ViewBinding(MyReleasePlayActivity target) {
    // The decor view serves as the lookup root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReleasePlayActivity_ViewBinding(MyReleasePlayActivity target, View source) {
    this.target = target;

    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", QMUITopBar.class);
    // The player field is filled here, and unbind sets it back to null.
    target.exoPlayerView = Utils.findRequiredViewAsType(source, R.id.exoPlayer, "field 'exoPlayerView'", RdExoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReleasePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_bar = null;
    target.exoPlayerView = null;
  }
}
