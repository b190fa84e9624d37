/*
 * Wires the views of the re-login screen to fields on a ReLoginActivity and sends clicks on nine
 * of them to its single onViewClicked handler. The constructor looks up each id under a source
 * view and stores typed references on the target. For each clickable view it also keeps its own
 * reference, so that unbind can detach the listener later. Every lookup is required, so a layout
 * that lacks any of these ids fails at bind time with an exception naming the field or method.
 * unbind may run only once after binding, and it clears both the target's fields and the
 * listeners.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;

public class ReLoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ReLoginActivity target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  private View viewDel;

  private View viewLoginCode;

  private View viewBtnLogin;

  private View viewOneKeyLogin;

  private View viewWxLogin;

  private View viewQqLogin;

  /**
   * Back, agreement and privacy have no field on the target, so these three references are their
   * only handle.
   */
  private View viewBack;

  private View viewAgreement;

  private View viewPrivacy;

  @UiThread
  public ReLoginActivity_ViewBinding(ReLoginActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReLoginActivity_ViewBinding(final ReLoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is the text used in the exception when the id is missing or the view
    // has another type.
    target.relyFull = Utils.findRequiredViewAsType(source, R.id.login_rely_full, "field 'relyFull'", RelativeLayout.class);
    target.loginEdPhonenumber = Utils.findRequiredViewAsType(source, R.id.login_ed_phonenumber, "field 'loginEdPhonenumber'", EditText.class);
    target.login_tv_one_key = Utils.findRequiredViewAsType(source, R.id.login_tv_one_key, "field 'login_tv_one_key'", TextView.class);
    // A view that both fills a field and takes clicks is fetched untyped first. The same instance
    // is then cast for the field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.del, "field 'inputDel' and method 'onViewClicked'");
    target.inputDel = Utils.castView(view, R.id.del, "field 'inputDel'", ImageView.class);
    viewDel = view;
    // The library's debouncing listener drops a repeat click that arrives before it re-enables.
    // All nine listeners forward the clicked view to the same handler, so onViewClicked must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginEdCode = Utils.findRequiredViewAsType(source, R.id.login_ed_code, "field 'loginEdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_code, "field 'loginCode' and method 'onViewClicked'");
    target.loginCode = Utils.castView(view, R.id.login_code, "field 'loginCode'", TextView.class);
    viewLoginCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_ll_one_key, "field 'llOneKeyLogin' and method 'onViewClicked'");
    target.llOneKeyLogin = Utils.castView(view, R.id.login_ll_one_key, "field 'llOneKeyLogin'", LinearLayout.class);
    viewOneKeyLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPhoneLogin = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'llPhoneLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_wx_login, "field 'llWxLogin' and method 'onViewClicked'");
    target.llWxLogin = Utils.castView(view, R.id.login_wx_login, "field 'llWxLogin'", LinearLayout.class);
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq_login, "field 'llQqLogin' and method 'onViewClicked'");
    target.llQqLogin = Utils.castView(view, R.id.login_qq_login, "field 'llQqLogin'", LinearLayout.class);
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back, agreement and privacy are bound for clicks only, so their description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.login_iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    viewPrivacy = view;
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
    ReLoginActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity stops holding the views.
    target.relyFull = null;
    target.loginEdPhonenumber = null;
    target.login_tv_one_key = null;
    target.inputDel = null;
    target.loginEdCode = null;
    target.loginCode = null;
    target.btnLogin = null;
    target.checkBox = null;
    target.llOneKeyLogin = null;
    target.llPhoneLogin = null;
    target.llWxLogin = null;
    target.llQqLogin = null;

    // Removing the listeners breaks the path from each view back to the activity, which the
    // anonymous listeners capture.
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewLoginCode.setOnClickListener(null);
    viewLoginCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewOneKeyLogin.setOnClickListener(null);
    viewOneKeyLogin = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
