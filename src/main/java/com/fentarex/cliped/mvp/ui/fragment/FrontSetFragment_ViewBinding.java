/*
 * Binds the seek bar, size label and list of the FrontSetFragment layout into the fragment's
 * fields, and clears them on unbind. Binding must happen on the UI thread after the layout exists.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class FrontSetFragment_ViewBinding implements Unbinder {
  private FrontSetFragment target;

  @UiThread
  public FrontSetFragment_ViewBinding(FrontSetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class. The quoted text
    // names the field in that error.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.size_text = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'size_text'", TextView.class);
    target.list_front = Utils.findRequiredViewAsType(source, R.id.list_front, "field 'list_front'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrontSetFragment target = this.target;
    // Bindings can be cleared only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.size_text = null;
    target.list_front = null;
  }
}
