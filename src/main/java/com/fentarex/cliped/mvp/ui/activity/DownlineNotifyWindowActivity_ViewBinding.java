/*
 * Butter Knife binder for DownlineNotifyWindowActivity. It finds the copy, service and cancel
 * views by id, fails if any is missing, and routes each click to the activity's single onClick. It
 * keeps the three views so that unbind can detach their listeners.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class DownlineNotifyWindowActivity_ViewBinding implements Unbinder {
  private DownlineNotifyWindowActivity target;

  /**
   * Held only so that unbind can remove this view's listener; the same applies to the two fields
   * below.
   */
  private View copyIdView;

  private View callServerView;

  private View cancelView;

  @UiThread
  public DownlineNotifyWindowActivity_ViewBinding(DownlineNotifyWindowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownlineNotifyWindowActivity_ViewBinding(final DownlineNotifyWindowActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.copy_id, "method 'onClick'");
    copyIdView = view;
    // DebouncingOnClickListener drops taps that arrive too close together, so one quick double tap
    // does not run onClick twice. All three listeners call the same target method, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_server, "method 'onClick'");
    callServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the target is cleared on the first call. Listeners are then
    // set to null so the views no longer call into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    copyIdView.setOnClickListener(null);
    copyIdView = null;
    callServerView.setOnClickListener(null);
    callServerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
