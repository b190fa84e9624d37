/*
 * Binds the music library fragment's pager, tab segment and two buttons to views in its inflated
 * layout, and releases them later. The constructor looks up each id in the root view; every lookup
 * is required and type-checked, so a missing or mismatched view fails with the field's name.
 * unbind nulls the four fields, and it throws if called twice because the target reference is
 * cleared first.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.QMUITabSegmentEx;

public class DouCeCloundMusicResourceLibraryFragment_ViewBinding implements Unbinder {
  private DouCeCloundMusicResourceLibraryFragment target;

  @UiThread
  public DouCeCloundMusicResourceLibraryFragment_ViewBinding(DouCeCloundMusicResourceLibraryFragment target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.templete_tabsegment, "field 'tabLayout'", QMUITabSegmentEx.class);
    target.junp_loacl_lib = Utils.findRequiredViewAsType(source, R.id.junp_loacl_lib, "field 'junp_loacl_lib'", Button.class);
    target.junp_export_form_video = Utils.findRequiredViewAsType(source, R.id.junp_export_form_video, "field 'junp_export_form_video'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouCeCloundMusicResourceLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the null check above
    // and throws.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.junp_loacl_lib = null;
    target.junp_export_form_video = null;
  }
}
