/*
 * Wires an AddWeChatServiceActivity's top bar, icon, code text and copy button fields to views
 * looked up by id, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument form takes another root. Each lookup is required and
 * typed, so a missing id or a view of the wrong class fails at bind time rather than later. unbind
 * may run once, and a second call throws.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddWeChatServiceActivity_ViewBinding implements Unbinder {
  private AddWeChatServiceActivity activity;

  @UiThread
  public AddWeChatServiceActivity_ViewBinding(AddWeChatServiceActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddWeChatServiceActivity_ViewBinding(AddWeChatServiceActivity activity, View source) {
    this.activity = activity;

    activity.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    activity.iv_wx_icon = Utils.findRequiredViewAsType(source, R.id.iv_wx_icon, "field 'iv_wx_icon'", SimpleDraweeView.class);
    activity.tv_wechect_code = Utils.findRequiredViewAsType(source, R.id.tv_wechect_code, "field 'tv_wechect_code'", TextView.class);
    activity.bt_copy_wx_id = Utils.findRequiredViewAsType(source, R.id.bt_copy_wx_id, "field 'bt_copy_wx_id'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWeChatServiceActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity before nulling its fields is what makes a repeated unbind hit
    // the exception above.
    this.activity = null;

    activity.topBar = null;
    activity.iv_wx_icon = null;
    activity.tv_wechect_code = null;
    activity.bt_copy_wx_id = null;
  }
}
