/*
 * Bottom-anchored, full-width payment dialog that lets the user choose between two payment types
 * and reports the choice through OnBuyListener when the buy button is tapped. The two radio
 * buttons sit in a plain LinearLayout, so their checked-change handlers keep them mutually
 * exclusive and keep buyType in step with the UI. Tapping a payment row checks its radio, which
 * goes through the same handler. Text setters and hideRadioGroup only touch views found in the
 * constructor, so they work at any point after construction.
 */
package com.fentarex.cliped.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentarex.cliped.basic.R;

/**
 * 充值对话框
 *
 */

public class BuyDialog implements View.OnClickListener {

    private Dialog dialog;
    /**
     * Starts as ALIPAY and changes only when a radio becomes checked; getBuyType and onBuy read
     * it.
     */
    private BuyType buyType = BuyType.ALIPAY;
    private ImageView backView;

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    private float alpha;
    private OnBuyListener listener = null;
    private TextView titleView;
    private TextView moneyView;
    private Button buyButton;
    private LinearLayout radioGroup;
    private RadioButton aliRadio;

    private RadioButton weChatRadio;

    public BuyDialog(Context context, final OnBuyListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.Login_Dialog);
        dialog.setContentView(R.layout.dialog_buy_layout);
        // Tapping outside does not close it; only the back icon or dismiss does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
        backView = (ImageView) dialog.findViewById(R.id.iv_buy_back);
        titleView = (TextView) dialog.findViewById(R.id.tv_buy_title);
        moneyView = (TextView) dialog.findViewById(R.id.tv_buy_money);
        buyButton = (Button) dialog.findViewById(R.id.btn_buy_normal);
        radioGroup = (LinearLayout) dialog.findViewById(R.id.ll_radio_group);

        aliRadio = (RadioButton) dialog.findViewById(R.id.rb_ali);
        weChatRadio = (RadioButton) dialog.findViewById(R.id.rb_weichat);
        aliRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAliCheckedChanged(buttonView, isChecked);
        });
        weChatRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onWeChatCheckedChanged(buttonView, isChecked);
        });
        backView.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        dialog.findViewById(R.id.ll_ali_pay).setOnClickListener(this);
        dialog.findViewById(R.id.ll_wx_pay).setOnClickListener(this);

    }

    private void onAliCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buyType = BuyType.ALIPAY;
            // Unchecking the other radio fires its handler with isChecked false, which does
            // nothing, so the pair settles without looping; re-checking this radio changes nothing
            // because it is already checked.
            aliRadio.setChecked(true);
            weChatRadio.setChecked(false);
        }

    }

    private void onWeChatCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buyType = BuyType.WEICHAT;
            aliRadio.setChecked(false);
            weChatRadio.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_buy_back) {
            dismiss();
        } else if (id == R.id.btn_buy_normal) {
            // The dialog stays open after notifying the listener; the caller decides when to
            // dismiss.
            listener.onBuy(buyType);
        } else if (id == R.id.ll_ali_pay) {
            // Row taps only check the radio; the checked-change handler then updates buyType and
            // clears the other option.
            aliRadio.setChecked(true);
        } else if (id == R.id.ll_wx_pay) {
            weChatRadio.setChecked(true);
        }

    }

    public void setListener(OnBuyListener listener) {
        this.listener = listener;
    }

    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }


    public void setMoney(String moneyStr) {
        moneyView.setText(moneyStr);
    }

    public void hideRadioGroup() {
        // Hides the payment choice only; buyType keeps its current value, ALIPAY unless changed.
        radioGroup.setVisibility(View.GONE);
    }

    public BuyType getBuyType() {
        return buyType;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnBuyListener {
        void onBuy(BuyType buyType);
    }

    public enum BuyType {ALIPAY, WEICHAT}

}
