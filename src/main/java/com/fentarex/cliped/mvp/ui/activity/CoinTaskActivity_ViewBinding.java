/*
 * Binds CoinTaskActivity's views: the constructor looks up the content RecyclerView and the close
 * view, attaching a debouncing click listener that forwards to onViewClicked. unbind clears the
 * activity's field and the listener, and a second unbind throws because the activity reference is
 * already null.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class CoinTaskActivity_ViewBinding implements Unbinder {
  private CoinTaskActivity activity;

  private View closeClickListener;

  @UiThread
  public CoinTaskActivity_ViewBinding(CoinTaskActivity activity) {
    // Uses the window's decor view as the root for lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CoinTaskActivity_ViewBinding(CoinTaskActivity activity, View source) {
    this.activity = activity;

    activity.rvCoinContent = Utils.findRequiredViewAsType(source, R.id.rv_coin_content, "field 'rvCoinContent'", RecyclerView.class);
    // Holds the close view itself so unbind can detach its listener.
    closeClickListener = Utils.findRequiredView(source, R.id.iv_coin_close, "method 'onViewClicked'");
    closeClickListener.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinTaskActivity activity = this.activity;
    // A null activity means unbind already ran.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rvCoinContent = null;

    closeClickListener.setOnClickListener(null);
    closeClickListener = null;
  }
}
