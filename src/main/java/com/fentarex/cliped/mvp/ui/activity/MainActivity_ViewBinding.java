/*
 * Binds MainActivity's tab layout, add image and two frame layouts from its layout, and clears
 * them on unbind. Construction looks up each view by id and type and fails if one is missing.
 * unbind may run only once, because it drops the activity and a second call throws.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // Uses the decor view as the search root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View view) {
    this.activity = activity;

    // The quoted text names the field in the error raised when the id is missing or the view has a
    // different type.
    activity.bnveBottom = Utils.findRequiredViewAsType(view, R.id.bnve_bottom, "field 'bnveBottom'", CommonTabLayout.class);
    activity.ivAdd = Utils.findRequiredViewAsType(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    activity.frameLayout = Utils.findRequiredViewAsType(view, R.id.main_bottom, "field 'frameLayout'", FrameLayout.class);
    activity.fragment_home = Utils.findRequiredViewAsType(view, R.id.fragment_home, "field 'fragment_home'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so any later unbind fails the check above.
    this.activity = null;

    activity.bnveBottom = null;
    activity.ivAdd = null;
    activity.frameLayout = null;
    activity.fragment_home = null;
  }
}
