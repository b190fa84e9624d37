/*
 * ButterKnife binding for AEDetailActivity. The constructor looks up each required view in the
 * source hierarchy, stores it in the activity's fields, and routes three buttons to the activity's
 * onViewClicked. unbind reverses this. The binding holds the target until unbind, which may run at
 * most once and leaves the activity's bound fields null.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;

public class AEDetailActivity_ViewBinding implements Unbinder {
  private AEDetailActivity target;

  private View viewBtnDraft;

  private View viewBtnPreview;

  private View viewBtnLeft;

  @UiThread
  public AEDetailActivity_ViewBinding(AEDetailActivity target) {
    // Searching from the window's decor view covers the whole content, so the layout must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AEDetailActivity_ViewBinding(final AEDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing. castView then
    // checks that the view is an ImageView before the field is set.
    view = Utils.findRequiredView(source, R.id.btnDraft, "field 'btnDraft' and method 'onViewClicked'");
    target.btnDraft = Utils.castView(view, R.id.btnDraft, "field 'btnDraft'", ImageView.class);
    // The raw view is kept so unbind can clear its listener.
    viewBtnDraft = view;
    // The debounced listener filters rapid repeat clicks. All three clicked views call the same
    // onViewClicked, which has to tell them apart by the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.sdvIcon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdvIcon'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAeContent = Utils.findRequiredViewAsType(source, R.id.tv_ae_content, "field 'tvAeContent'", TextView.class);
    target.tvAETitle = Utils.findRequiredViewAsType(source, R.id.aeTvTitle, "field 'tvAETitle'", TextView.class);
    target.tvAEMedia = Utils.findRequiredViewAsType(source, R.id.aeMedia, "field 'tvAEMedia'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPreview, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btnPreview, "field 'mBtnNext'", ExtButton.class);
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPlayPage = Utils.findRequiredViewAsType(source, R.id.vp_play, "field 'mPlayPage'", ViewPager.class);
    // btnLeft has no field on the activity. Only its click handler is bound, so unbind clears just
    // the listener.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AEDetailActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDraft = null;
    target.mTvTitle = null;
    target.rlUserInfo = null;
    target.sdvIcon = null;
    target.tvUserName = null;
    target.tvAeContent = null;
    target.tvAETitle = null;
    target.tvAEMedia = null;
    target.mBtnNext = null;
    target.mPlayPage = null;

    // Removing the listeners stops the views holding the anonymous listeners, which capture the
    // activity.
    viewBtnDraft.setOnClickListener(null);
    viewBtnDraft = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
  }
}
