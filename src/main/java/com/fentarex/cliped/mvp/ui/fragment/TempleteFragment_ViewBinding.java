/*
 * Connects TempleteFragment's view fields and its click handler to the inflated layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. The
 * search row, the all-tags icon and the back arrow each get a debouncing click listener that
 * forwards to onViewClicked. Those three views are kept so that unbind can detach their listeners;
 * unbind then clears every field and may run only once.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.QMUITabSegmentEx;

public class TempleteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TempleteFragment target;

  private View lilySearchView;
  private View allTypeView;
  private View searchBackView;

  @UiThread
  public TempleteFragment_ViewBinding(final TempleteFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast for the field, and kept for
    // unbind.
    View view;
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.templete_rely_search_root, "field 'searchParent'", RelativeLayout.class);
    // The description text names the field and method and goes into the error raised when the id
    // is not found in the layout.
    view = Utils.findRequiredView(source, R.id.templete_lily_search, "field 'lilySearch' and method 'onViewClicked'");
    target.lilySearch = Utils.castView(view, R.id.templete_lily_search, "field 'lilySearch'", LinearLayout.class);
    lilySearchView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.templete_all_type, "field 'templeteAllType' and method 'onViewClicked'");
    target.templeteAllType = Utils.castView(view, R.id.templete_all_type, "field 'templeteAllType'", ImageView.class);
    allTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.templete_tabsegment, "field 'mTabSegment'", QMUITabSegmentEx.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.templete_viewpager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_search_iv_back, "field 'home_search_iv_back' and method 'onViewClicked'");
    target.home_search_iv_back = Utils.castView(view, R.id.home_search_iv_back, "field 'home_search_iv_back'", ImageView.class);
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TempleteFragment target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchParent = null;
    target.lilySearch = null;
    target.templeteAllType = null;
    target.mTabSegment = null;
    target.mPager = null;
    target.home_search_iv_back = null;

    // Removing the listeners stops these views from holding a reference back to the fragment.
    lilySearchView.setOnClickListener(null);
    lilySearchView = null;
    allTypeView.setOnClickListener(null);
    allTypeView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
  }
}
