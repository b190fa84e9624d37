/*
 * Binds ConversionedTemplateActivity's top bar, refresh layout and list from the given root,
 * failing if any required view is missing. unbind nulls those three fields, and calling it twice
 * throws because the activity reference is already cleared by the first call.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConversionedTemplateActivity_ViewBinding implements Unbinder {
  private ConversionedTemplateActivity activity;

  @UiThread
  public ConversionedTemplateActivity_ViewBinding(ConversionedTemplateActivity activity) {
    // Uses the window's decor view as the lookup root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ConversionedTemplateActivity_ViewBinding(ConversionedTemplateActivity activity,
      View source) {
    this.activity = activity;

    activity.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    activity.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    activity.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversionedTemplateActivity activity = this.activity;
    // A null activity means unbind already ran.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTopBarLayout = null;
    activity.smartRefresh = null;
    activity.list = null;
  }
}
