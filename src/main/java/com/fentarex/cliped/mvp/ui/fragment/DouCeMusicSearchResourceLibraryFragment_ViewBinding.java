/*
 * Binds the search fragment's result list and search field from its inflated view, and nulls both
 * fields on unbind so the fragment holds no views after teardown. A second unbind throws, because
 * the first call clears target.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class DouCeMusicSearchResourceLibraryFragment_ViewBinding implements Unbinder {
  private DouCeMusicSearchResourceLibraryFragment target;

  @UiThread
  public DouCeMusicSearchResourceLibraryFragment_ViewBinding(DouCeMusicSearchResourceLibraryFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here rather than later
    // in initView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouCeMusicSearchResourceLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.editText = null;
  }
}
