/*
 * Binds UserActivity's view fields from a root view and routes taps on eight views to
 * activity.onViewClicked through debouncing listeners. Those views are the icon row, the user-name
 * row, the name edit box, the copy button, the delete icon and the three bind rows. The binding
 * keeps its own reference to each of those eight views so that unbind can detach their listeners
 * later. unbind nulls every field it set on the activity and may run only once per binding.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity activity;
    /**
     * These hold the click targets only so that unbind can remove their listeners. The activity's
     * own field for the same view is cleared separately in unbind.
     */
    private View listIconView;
    private View listUserNameView;
    private View editUserNameView;
    private View btnCopyView;
    private View ivDeleteView;
    private View bindQQView;
    private View bindWxView;
    private View bindPhoneView;

    @UiThread
    public UserActivity_ViewBinding(UserActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UserActivity_ViewBinding(final UserActivity activity, View view) {
        this.activity = activity;
        activity.llFull = Utils.findRequiredViewAsType(view, R.id.user_ll_full, "field 'llFull'", LinearLayout.class);
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
        activity.ivUserIcon = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivUserIcon'", SimpleDraweeView.class);
        // Clickable views are fetched untyped first and then cast. The untyped reference gets the
        // listener and is kept for unbind, while the typed one goes into the activity's field.
        View view2 = Utils.findRequiredView(view, R.id.ll_list_icon, "field 'llListIcon' and method 'onViewClicked'");
        activity.llListIcon = Utils.castView(view2, R.id.ll_list_icon, "field 'llListIcon'", LinearLayout.class);
        listIconView = view2;
        // All eight listeners call the same onViewClicked. The activity must tell the sources
        // apart by the clicked view's id. The debouncing base class drops rapid repeat taps.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.ll_list_user_name, "field 'llListUserName' and method 'onViewClicked'");
        activity.llListUserName = Utils.castView(view3, R.id.ll_list_user_name, "field 'llListUserName'", LinearLayout.class);
        listUserNameView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The name EditText gets a click listener as well, so tapping the input box also reaches
        // onViewClicked.
        View view4 = Utils.findRequiredView(view, R.id.edit_user_name, "field 'editUserName' and method 'onViewClicked'");
        activity.editUserName = Utils.castView(view4, R.id.edit_user_name, "field 'editUserName'", EditText.class);
        editUserNameView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // Plain display views, such as this id text and the bind-status texts below, are bound by
        // type without any listener.
        activity.tvUserId = Utils.findRequiredViewAsType(view, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        View view5 = Utils.findRequiredView(view, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
        activity.btnCopy = Utils.castView(view5, R.id.btn_copy, "field 'btnCopy'", QMUIButton.class);
        btnCopyView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        activity.ivDelete = Utils.castView(view6, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.user_ll_bind_qq, "field 'llBindQQ' and method 'onViewClicked'");
        activity.llBindQQ = Utils.castView(view7, R.id.user_ll_bind_qq, "field 'llBindQQ'", LinearLayout.class);
        bindQQView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.user_ll_bind_wx, "field 'llBindWx' and method 'onViewClicked'");
        activity.llBindWx = Utils.castView(view8, R.id.user_ll_bind_wx, "field 'llBindWx'", LinearLayout.class);
        bindWxView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.user_ll_bind_phone, "field 'llBindPhone' and method 'onViewClicked'");
        activity.llBindPhone = Utils.castView(view9, R.id.user_ll_bind_phone, "field 'llBindPhone'", LinearLayout.class);
        bindPhoneView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tvBindPhone = Utils.findRequiredViewAsType(view, R.id.user_tv_bind_phone, "field 'tvBindPhone'", TextView.class);
        activity.tvPhoneNum = Utils.findRequiredViewAsType(view, R.id.tv_user_phone_num, "field 'tvPhoneNum'", TextView.class);
        activity.tvQQName = Utils.findRequiredViewAsType(view, R.id.tv_user_qq, "field 'tvQQName'", TextView.class);
        activity.tvWxName = Utils.findRequiredViewAsType(view, R.id.tv_user_wx, "field 'tvWxName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null activity means unbind already ran, so a second call throws instead of clearing
        // twice.
        UserActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.llFull = null;
            activity.topBar = null;
            activity.ivUserIcon = null;
            activity.llListIcon = null;
            activity.llListUserName = null;
            activity.editUserName = null;
            activity.tvUserId = null;
            activity.btnCopy = null;
            activity.ivDelete = null;
            activity.llBindQQ = null;
            activity.llBindWx = null;
            activity.llBindPhone = null;
            activity.tvBindPhone = null;
            activity.tvPhoneNum = null;
            activity.tvQQName = null;
            activity.tvWxName = null;
            // Each anonymous listener captures the activity. Removing the listeners stops the
            // views from keeping the activity reachable after unbind.
            listIconView.setOnClickListener(null);
            listIconView = null;
            listUserNameView.setOnClickListener(null);
            listUserNameView = null;
            editUserNameView.setOnClickListener(null);
            editUserNameView = null;
            btnCopyView.setOnClickListener(null);
            btnCopyView = null;
            ivDeleteView.setOnClickListener(null);
            ivDeleteView = null;
            bindQQView.setOnClickListener(null);
            bindQQView = null;
            bindWxView.setOnClickListener(null);
            bindWxView = null;
            bindPhoneView.setOnClickListener(null);
            bindPhoneView = null;
        }
    }
}
