/*
 * Binds the delete icon, search input and exit text of the search screen onto a SearchActivity's
 * fields. No listeners are set here, because the activity attaches its own in initView. Each id is
 * required, so a missing view fails with a descriptive exception. unbind nulls the three fields
 * and throws if called twice.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks up views in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.ivDeleteTxt = Utils.findRequiredViewAsType(source, R.id.search_iv_delete, "field 'ivDeleteTxt'", ImageView.class);
    target.autoInput = Utils.findRequiredViewAsType(source, R.id.search_auto_input, "field 'autoInput'", AutoCompleteTextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.search_tv_exit, "field 'tvExit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The first unbind sets target to null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeleteTxt = null;
    target.autoInput = null;
    target.tvExit = null;
  }
}
