/*
 * Wires the local music library fragment's list, refresh layout and scan-path label from its
 * inflated view into the fragment's fields, and clears them again on unbind. Each lookup is
 * required, so a missing id or a view of the wrong type fails in the constructor.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DouCeLocalMusicResourceLibraryFragment_ViewBinding implements Unbinder {
  private DouCeLocalMusicResourceLibraryFragment target;

  @UiThread
  public DouCeLocalMusicResourceLibraryFragment_ViewBinding(DouCeLocalMusicResourceLibraryFragment target,
      View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.reflash = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'reflash'", SmartRefreshLayout.class);
    target.scanner_path = Utils.findRequiredViewAsType(source, R.id.scanner_path, "field 'scanner_path'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouCeLocalMusicResourceLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the guard above and
    // throws.
    this.target = null;

    target.list = null;
    target.reflash = null;
    target.scanner_path = null;
  }
}
