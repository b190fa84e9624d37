/*
 * Wires the views of GoldCoinRecordActivity's layout into the activity's fields and releases them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. unbind must follow construction and run only once, because it
 * drops the stored activity and a second call fails.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class GoldCoinRecordActivity_ViewBinding implements Unbinder {
  private GoldCoinRecordActivity activity;

  @UiThread
  public GoldCoinRecordActivity_ViewBinding(GoldCoinRecordActivity activity) {
    // Delegates with the decor view so the lookups cover the whole window content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GoldCoinRecordActivity_ViewBinding(GoldCoinRecordActivity activity, View view) {
    this.activity = activity;

    // Each lookup throws if the id is absent, and the typed lookups also throw if the view has a
    // different class; the quoted text names the field in that error.
    activity.topBarBgView = Utils.findRequiredView(view, R.id.top_bar_bg_view, "field 'topBarBgView'");
    activity.topBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.gold_record_rv, "field 'mRecyclerView'", RecyclerView.class);
    activity.mRefresh = Utils.findRequiredViewAsType(view, R.id.gold_record_refresh, "field 'mRefresh'", com.scwang.smart.refresh.layout.api.RefreshLayout.class);
    activity.mMulti = Utils.findRequiredViewAsType(view, R.id.gold_record_multi_view, "field 'mMulti'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldCoinRecordActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a repeated unbind hits the check above.
    this.activity = null;

    activity.topBarBgView = null;
    activity.topBar = null;
    activity.mRecyclerView = null;
    activity.mRefresh = null;
    activity.mMulti = null;
  }
}
