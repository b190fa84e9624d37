/*
 * Injects the six header views of VipCenterAdpater into its fields and clears them again later.
 * The constructor looks up each id in the given source view and casts the view to the field's
 * type. unbind releases the adapter and nulls every field, and it may run only once.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.stx.xhb.xbanner.XBanner;

public class VipCenterAdpater_ViewBinding implements Unbinder {
  private VipCenterAdpater target;

  @UiThread
  public VipCenterAdpater_ViewBinding(VipCenterAdpater target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'xBanner'", XBanner.class);
    target.vip_course_list = Utils.findRequiredViewAsType(source, R.id.vip_course_list, "field 'vip_course_list'", RecyclerView.class);
    target.permission_list = Utils.findRequiredViewAsType(source, R.id.permission_list, "field 'permission_list'", RecyclerView.class);
    target.button_pack_up = Utils.findRequiredViewAsType(source, R.id.button_pack_up, "field 'button_pack_up'", TextView.class);
    target.button_pack_up_icon = Utils.findRequiredViewAsType(source, R.id.button_pack_up_icon, "field 'button_pack_up_icon'", ImageView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterAdpater target = this.target;
    // A second unbind fails at once rather than clearing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped before the fields are cleared, so a later call hits the
    // check above.
    this.target = null;

    target.xBanner = null;
    target.vip_course_list = null;
    target.permission_list = null;
    target.button_pack_up = null;
    target.button_pack_up_icon = null;
    target.service = null;
  }
}
