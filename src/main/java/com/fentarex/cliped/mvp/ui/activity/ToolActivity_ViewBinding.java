/*
 * Binds the tool screen's top bar, grid list, add-group row and close image into the activity's
 * fields, and nulls them again on unbind. Lookups start at the window decor view unless a root is
 * supplied. A missing or mistyped view makes construction throw.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ToolActivity_ViewBinding implements Unbinder {
  private ToolActivity target;

  @UiThread
  public ToolActivity_ViewBinding(ToolActivity target) {
    // The decor view covers the whole window, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolActivity_ViewBinding(ToolActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    target.rvGrid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rvGrid'", RecyclerView.class);
    target.rlAddGroup = Utils.findRequiredViewAsType(source, R.id.rl_add_group, "field 'rlAddGroup'", RelativeLayout.class);
    // closeImg is bound from R.id.close, not from an id that matches its name.
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolActivity target = this.target;
    // Only the first call succeeds; later calls throw because the reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rvGrid = null;
    target.rlAddGroup = null;
    target.closeImg = null;
  }
}
