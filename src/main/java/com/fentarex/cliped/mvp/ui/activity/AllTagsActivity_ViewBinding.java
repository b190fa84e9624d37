/*
 * Wires AllTagsActivity's top bar and tag list fields to views found by id, under the window's
 * decor view or a given root, and nulls them on unbind. Lookups are required and typed, so a
 * missing or wrongly typed view fails at bind time. Calling unbind a second time throws.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AllTagsActivity_ViewBinding implements Unbinder {
  private AllTagsActivity activity;

  @UiThread
  public AllTagsActivity_ViewBinding(AllTagsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AllTagsActivity_ViewBinding(AllTagsActivity activity, View source) {
    this.activity = activity;

    activity.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    activity.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTagsActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored activity marks the binding as cleared for the check above.
    this.activity = null;

    activity.topBar = null;
    activity.rvTags = null;
  }
}
