/*
 * Binds the views of the school detail screen onto a SchoolDetailActivity: a status view, a video
 * player, a title, a tab segment, a pager, a price and a watch count, plus a buy button whose
 * debounced click goes to the activity's onViewClicked. Each id is required, so binding fails with
 * a descriptive exception if the layout lacks one. unbind clears these fields and the buy
 * listener, and it may run only once.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.AliyunVodPlayerView.AliyunVodPlayerView;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class SchoolDetailActivity_ViewBinding implements Unbinder {
  private SchoolDetailActivity target;

  private View viewSchoolBuy;

  @UiThread
  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target) {
    // Uses the decor view, so it must be called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDetailActivity_ViewBinding(final SchoolDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mMultiView = Utils.findRequiredViewAsType(source, R.id.school_detail_multi_view, "field 'mMultiView'", MultipleStatusView.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.avpv_school, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
    // The buy view is fetched once and used three ways: cast into the field, kept in viewSchoolBuy
    // for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_school_buy, "field 'tvSchoolBuy' and method 'onViewClicked'");
    target.tvSchoolBuy = Utils.castView(view, R.id.tv_school_buy, "field 'tvSchoolBuy'", TextView.class);
    viewSchoolBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'coursePrice'", TextView.class);
    target.watchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'watchCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiView = null;
    target.mAliyunVodPlayerView = null;
    target.tvTitle = null;
    target.tabSegment = null;
    target.pager = null;
    target.tvSchoolBuy = null;
    target.coursePrice = null;
    target.watchCount = null;

    // Detaches the listener, which captures the activity, before dropping the reference.
    viewSchoolBuy.setOnClickListener(null);
    viewSchoolBuy = null;
  }
}
