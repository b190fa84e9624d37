/*
 * Connects MineFragment's fields to the views of its layout, and sends clicks on seven of those
 * views to the fragment's single onViewClicked method. That method gets the clicked view and must
 * tell the seven apart itself. The constructor looks up and casts every view on the UI thread.
 * unbind later nulls the fragment's fields, detaches the seven click listeners and drops its own
 * view references, and it may run only once.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.QMUITabSegmentEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Null here means the bindings are already cleared.
   */
  private MineFragment target;

  /**
   * This and the six View fields below keep their clickable views apart from the fragment's
   * fields. That way unbind can still detach each listener after it has nulled the fragment's
   * references.
   */
  private View ivAvatarView;

  private View rlUserInfoLoginView;

  private View btnBuyVipView;

  private View joinQQGroupView;

  private View layoutTitleSmallView;

  private View btnMessageView;

  private View btnSettingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found first as a plain View so the listener can be
    // attached, then cast to the field's type.
    View view;
    // findRequiredView throws if source lacks the id. The description string, naming both the
    // field and the click method, appears in that error.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a fast double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This uses the final constructor parameter, not the field, so the listener keeps reaching
        // the fragment after this.target is nulled. Only the setOnClickListener(null) calls in
        // unbind stop it.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info_login, "field 'rlUserInfoLogin' and method 'onViewClicked'");
    target.rlUserInfoLogin = Utils.castView(view, R.id.rl_user_info_login, "field 'rlUserInfoLogin'", RelativeLayout.class);
    rlUserInfoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are looked up and cast in one step, and this class keeps no
    // extra reference to them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_vip, "field 'btnBuyVip' and method 'onViewClicked'");
    target.btnBuyVip = Utils.castView(view, R.id.btn_buy_vip, "field 'btnBuyVip'", ImageView.class);
    btnBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    // The cast fails at bind time if the layout declares a different class under this id.
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegmentEx.class);
    target.collapsingTopbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_topbar_layout, "field 'collapsingTopbarLayout'", CollapsingToolbarLayout.class);
    target.lilyTop = Utils.findRequiredViewAsType(source, R.id.mine_lily_top, "field 'lilyTop'", QMUILinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_banner_join_qq, "field 'joinQQGroup' and method 'onViewClicked'");
    target.joinQQGroup = Utils.castView(view, R.id.iv_banner_join_qq, "field 'joinQQGroup'", SimpleDraweeView.class);
    joinQQGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", NavigationView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.mine_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_small, "field 'layoutTitleSmall' and method 'onViewClicked'");
    target.layoutTitleSmall = Utils.castView(view, R.id.ll_title_small, "field 'layoutTitleSmall'", LinearLayout.class);
    layoutTitleSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivAvatarSmall = Utils.findRequiredViewAsType(source, R.id.iv_avatar_small, "field 'ivAvatarSmall'", SimpleDraweeView.class);
    target.ivVipSmall = Utils.findRequiredViewAsType(source, R.id.iv_vip_small, "field 'ivVipSmall'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvNameSmall = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'tvNameSmall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // If any lookup above throws, the constructor fails. Fields that were already assigned to the
    // fragment stay set.
    target.unReadMessage = Utils.findRequiredViewAsType(source, R.id.iv_unread_message, "field 'unReadMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the fragment's fields are
    // nulled.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view hierarchy be released while the fragment object lives
    // on. Fragment code that reads these fields afterwards gets null.
    target.ivAvatar = null;
    target.rlUserInfoLogin = null;
    target.tvName = null;
    target.tvVip = null;
    target.btnBuyVip = null;
    target.topBar = null;
    target.tabSegment = null;
    target.collapsingTopbarLayout = null;
    target.lilyTop = null;
    target.pager = null;
    target.joinQQGroup = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.layoutSetting = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.layoutTitleSmall = null;
    target.ivAvatarSmall = null;
    target.ivVipSmall = null;
    target.ivVip = null;
    target.tvNameSmall = null;
    target.btnMessage = null;
    target.btnSetting = null;
    target.unReadMessage = null;

    // Removing each listener breaks the reference from the view back to the fragment that the
    // listener captured. The stored view is then dropped.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    rlUserInfoLoginView.setOnClickListener(null);
    rlUserInfoLoginView = null;
    btnBuyVipView.setOnClickListener(null);
    btnBuyVipView = null;
    joinQQGroupView.setOnClickListener(null);
    joinQQGroupView = null;
    layoutTitleSmallView.setOnClickListener(null);
    layoutTitleSmallView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
