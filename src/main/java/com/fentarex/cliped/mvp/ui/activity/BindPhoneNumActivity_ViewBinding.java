/*
 * Binds BindPhoneNumActivity's top bar, root layout, both edit fields and code button to views
 * found by id. Clicks on the code button and the bind button are routed to onViewClicked. Lookups
 * are required and typed, so a missing or mismatched view fails during construction. The two
 * clickable views are kept so unbind can remove their listeners, and unbind clears the activity's
 * fields and throws if called again.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class BindPhoneNumActivity_ViewBinding implements Unbinder {
  private BindPhoneNumActivity activity;

  private View getCodeView;

  private View bindView;

  @UiThread
  public BindPhoneNumActivity_ViewBinding(BindPhoneNumActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumActivity_ViewBinding(BindPhoneNumActivity activity, View source) {
    this.activity = activity;

    activity.llFull = Utils.findRequiredViewAsType(source, R.id.bind_ll_full, "field 'llFull'", LinearLayout.class);
    activity.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    View view;
    // The code button is both a field and a click target, so it is found once untyped, cast for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.bind_tv_code_btn, "field 'getCode' and method 'onViewClicked'");
    activity.getCode = Utils.castView(view, R.id.bind_tv_code_btn, "field 'getCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.bind_et_phone_num, "field 'etPhoneNum'", EditText.class);
    activity.etCode = Utils.findRequiredViewAsType(source, R.id.bind_et_code, "field 'etCode'", EditText.class);
    // The bind button has no field on the activity; only its view is kept, in bindView, so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.bind_tv_bind_btn, "method 'onViewClicked'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.llFull = null;
    activity.topBar = null;
    activity.getCode = null;
    activity.etPhoneNum = null;
    activity.etCode = null;

    // The anonymous listeners capture the activity, so removing them drops those references.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
