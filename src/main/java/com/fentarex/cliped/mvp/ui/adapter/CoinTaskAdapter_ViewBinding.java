/*
 * Wires CoinTaskAdapter's layout to the adapter with ButterKnife. The constructor looks up each
 * needed view under source by id, casts it to the declared widget type and stores it in a field of
 * target. For ten clickable views it also attaches a debouncing click listener that forwards to
 * target.onViewClicked. unbind undoes this by nulling the target's view fields and detaching each
 * listener. The binding is single-use: build it once on the UI thread after the layout is
 * inflated, and call unbind at most once, because a second call throws.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CoinTaskAdapter_ViewBinding implements Unbinder {
  /**
   * The adapter being populated. unbind sets it to null, which is also how a repeated unbind is
   * detected.
   */
  private CoinTaskAdapter target;

  /**
   * Keeps the sign-in button so unbind can remove its listener. Each view* field below does the
   * same for one clickable view, including the five (coin info, vip, vip plus, template left,
   * changes) that have no matching field on the target.
   */
  private View viewSignIn;

  private View viewShare;

  private View viewAd;

  private View viewCoinInfo;

  private View viewTemplateCenter;

  private View viewTemplateRight;

  private View viewTemplateLeft;

  private View viewVip;

  private View viewVipPlus;

  private View viewChanges;

  /**
   * Every lookup uses a required-view helper, so construction throws if an id is absent from
   * source's hierarchy or a view has the wrong type. The quoted description names the field or
   * method that needed the view in the error message.
   */
  @UiThread
  public CoinTaskAdapter_ViewBinding(final CoinTaskAdapter target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the same view can be cast into a target
    // field and also kept for later listener removal.
    View view;
    // Plain fields need only a typed lookup, because these views take no clicks here.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.signCoinTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_sign_coin, "field 'signCoinTitle'", TextView.class);
    target.signTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_sign_tip, "field 'signTipTitle'", TextView.class);
    target.shareCoinTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_share_coin, "field 'shareCoinTitle'", TextView.class);
    target.adCoinTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_ad_coin, "field 'adCoinTitle'", TextView.class);
    target.adTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_ad_tip, "field 'adTipTitle'", TextView.class);
    target.coinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'coinCount'", TextView.class);
    target.coinCountPlus = Utils.findRequiredViewAsType(source, R.id.tv_coin_count_plus, "field 'coinCountPlus'", TextView.class);
    target.templateCover1 = Utils.findRequiredViewAsType(source, R.id.sdv_coin_template1, "field 'templateCover1'", SimpleDraweeView.class);
    target.templateName1 = Utils.findRequiredViewAsType(source, R.id.tv_coin_template_name1, "field 'templateName1'", TextView.class);
    target.templateCover2 = Utils.findRequiredViewAsType(source, R.id.sdv_coin_template2, "field 'templateCover2'", SimpleDraweeView.class);
    target.templateName2 = Utils.findRequiredViewAsType(source, R.id.tv_coin_template_name2, "field 'templateName2'", TextView.class);
    target.templateCover3 = Utils.findRequiredViewAsType(source, R.id.sdv_coin_template3, "field 'templateCover3'", SimpleDraweeView.class);
    target.templateName3 = Utils.findRequiredViewAsType(source, R.id.tv_coin_template_name3, "field 'templateName3'", TextView.class);
    target.templateScore1 = Utils.findRequiredViewAsType(source, R.id.tv_template_score1, "field 'templateScore1'", TextView.class);
    target.templateScore2 = Utils.findRequiredViewAsType(source, R.id.tv_template_score2, "field 'templateScore2'", TextView.class);
    target.templateScore3 = Utils.findRequiredViewAsType(source, R.id.tv_template_score3, "field 'templateScore3'", TextView.class);
    target.coinTask = Utils.findRequiredViewAsType(source, R.id.rl_coin_task, "field 'coinTask'", LinearLayout.class);
    target.experienceTitle = Utils.findRequiredViewAsType(source, R.id.tv_experience_title, "field 'experienceTitle'", TextView.class);
    target.experienceContainer = Utils.findRequiredViewAsType(source, R.id.ll_experience, "field 'experienceContainer'", LinearLayout.class);
    target.coinTemplateTitle = Utils.findRequiredViewAsType(source, R.id.tv_coin_template, "field 'coinTemplateTitle'", TextView.class);
    target.llCoinTemplate = Utils.findRequiredViewAsType(source, R.id.ll_coin_template, "field 'llCoinTemplate'", LinearLayout.class);
    target.exchangeTemplat = Utils.findRequiredViewAsType(source, R.id.ll_change_template, "field 'exchangeTemplat'", LinearLayout.class);
    // A clickable view with a target field takes two steps: an untyped lookup, then a cast of that
    // same instance. The field, the stored view and the listener's owner are therefore one object.
    view = Utils.findRequiredView(source, R.id.rl_template_center, "field 'templateCenter' and method 'onViewClicked'");
    target.templateCenter = Utils.castView(view, R.id.rl_template_center, "field 'templateCenter'", RelativeLayout.class);
    viewTemplateCenter = view;
    // The debouncing listener filters out clicks repeated in quick succession before calling
    // doClick. Every handler passes the clicked view, so onViewClicked receives the view and has
    // to tell the ten sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_template_right, "field 'templateRight' and method 'onViewClicked'");
    target.templateRight = Utils.castView(view, R.id.rl_template_right, "field 'templateRight'", RelativeLayout.class);
    viewTemplateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.coinSchoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_coin_school, "field 'coinSchoolTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'btSign' and method 'onViewClicked'");
    target.btSign = Utils.castView(view, R.id.bt_sign_in, "field 'btSign'", Button.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ad, "field 'btAd' and method 'onViewClicked'");
    target.btAd = Utils.castView(view, R.id.bt_ad, "field 'btAd'", Button.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is bound here. The view is not exposed on the target, so viewCoinInfo is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_coin_info, "method 'onViewClicked'");
    viewCoinInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_plus, "method 'onViewClicked'");
    viewVipPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_template_left, "method 'onViewClicked'");
    viewTemplateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changes, "method 'onViewClicked'");
    viewChanges = view;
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
    // Reads and clears this.target before anything else, so a second call sees null and throws
    // instead of nulling the fields twice.
    CoinTaskAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor filled, so the adapter drops its references to the
    // old view hierarchy.
    target.tvCoin = null;
    target.signCoinTitle = null;
    target.signTipTitle = null;
    target.shareCoinTitle = null;
    target.adCoinTitle = null;
    target.adTipTitle = null;
    target.coinCount = null;
    target.coinCountPlus = null;
    target.templateCover1 = null;
    target.templateName1 = null;
    target.templateCover2 = null;
    target.templateName2 = null;
    target.templateCover3 = null;
    target.templateName3 = null;
    target.templateScore1 = null;
    target.templateScore2 = null;
    target.templateScore3 = null;
    target.coinTask = null;
    target.experienceTitle = null;
    target.experienceContainer = null;
    target.coinTemplateTitle = null;
    target.llCoinTemplate = null;
    target.exchangeTemplat = null;
    target.templateCenter = null;
    target.templateRight = null;
    target.rlSign = null;
    target.rlShare = null;
    target.rlAd = null;
    target.coinSchoolTitle = null;
    target.btSign = null;
    target.btShare = null;
    target.btAd = null;

    // Detaching each listener removes the hierarchy's reference to the anonymous handlers, which
    // capture target. After this, no click can reach onViewClicked through this binding.
    viewTemplateCenter.setOnClickListener(null);
    viewTemplateCenter = null;
    viewTemplateRight.setOnClickListener(null);
    viewTemplateRight = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewCoinInfo.setOnClickListener(null);
    viewCoinInfo = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewVipPlus.setOnClickListener(null);
    viewVipPlus = null;
    viewTemplateLeft.setOnClickListener(null);
    viewTemplateLeft = null;
    viewChanges.setOnClickListener(null);
    viewChanges = null;
  }
}
