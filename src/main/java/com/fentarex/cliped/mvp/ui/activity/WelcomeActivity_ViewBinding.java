/*
 * Binds WelcomeActivity's views and clicks from a root view. The constructor looks up each
 * required id, casts it to the field's type and stores it on the activity. For every view except
 * welcomeVideo, it also attaches a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind undoes all of this by nulling the activity's fields, removing each listener and dropping
 * its own references. It works only once; a second call throws IllegalStateException.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also marks that unbind has not run yet.
   */
  private WelcomeActivity target;

  /**
   * These are kept apart from the activity's fields so unbind can still remove their listeners
   * after those fields are nulled.
   */
  private View ivMuteView;
  private View dcWelcomeView;
  private View agreementView;
  private View privacyView;
  private View checkBoxView;
  private View wxLoginView;
  private View qqLoginView;
  private View phoneLoginView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the root for the search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view has a
    // different type. The description string is used only in those error messages.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onViewClicked'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    ivMuteView = view;
    // The debounce ignores a click that comes before the previous click's reset has run, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dc_welcome, "field 'dcWelcome' and method 'onViewClicked'");
    target.dcWelcome = Utils.castView(view, R.id.dc_welcome, "field 'dcWelcome'", TextView.class);
    dcWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.tv_agreement, "field 'agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.tv_privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = Utils.castView(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, matching its absence from onViewClicked's id list.
    target.welcomeVideo = Utils.findRequiredViewAsType(source, R.id.welcome_video, "field 'welcomeVideo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dc_wxlogin, "field 'llWxLogin' and method 'onViewClicked'");
    target.llWxLogin = Utils.castView(view, R.id.dc_wxlogin, "field 'llWxLogin'", LinearLayout.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dc_qqlogin, "field 'llQqLogin' and method 'onViewClicked'");
    target.llQqLogin = Utils.castView(view, R.id.dc_qqlogin, "field 'llQqLogin'", LinearLayout.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dc_phonelogin, "field 'llPhoneLogin' and method 'onViewClicked'");
    target.llPhoneLogin = Utils.castView(view, R.id.dc_phonelogin, "field 'llPhoneLogin'", LinearLayout.class);
    phoneLoginView = view;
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
    WelcomeActivity target = this.target;
    // Stops bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the guard above.
    this.target = null;

    target.ivMute = null;
    target.dcWelcome = null;
    target.agreement = null;
    target.privacy = null;
    target.checkBox = null;
    target.welcomeVideo = null;
    target.llWxLogin = null;
    target.llQqLogin = null;
    target.llPhoneLogin = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    dcWelcomeView.setOnClickListener(null);
    dcWelcomeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
