/*
 * Shows a sign-in dialog with a RadioGroup of day markers, the reward for the current day and the
 * streak length. The views are looked up only in onCreate, which runs when the dialog is first
 * shown, so showSignInfo and showTipThenHide need show() to have happened first. The sign button
 * forwards to the SignClickListener without closing the dialog. showTipThenHide reveals the reward
 * tip and hides it again after one second.
 */
package com.fentarex.cliped.widge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.SignInfoBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SignInDialog extends Dialog implements View.OnClickListener {

    private Button signButton;
    private TextView integralText;
    private ImageView closeIcon;
    private RadioGroup weekGroup;
    private TextView signDayText;
    private TextView signTipText;
    private SignClickListener listener;

    public SignInDialog(@NonNull Context context) {
        // Defaults to the SignDialog theme.
        this(context, R.style.SignDialog);
    }

    public SignInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the framework's default dialog theme; the views are still set up in onCreate.
     */
    public SignInDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);

        initViews();

        bindListeners();
    }

    private void initViews() {
        weekGroup = findViewById(R.id.rg_sign);
        RadioButton oneSign = findViewById(R.id.rb_one);
        RadioButton towSign = findViewById(R.id.rb_two);
        RadioButton threeSign = findViewById(R.id.rb_three);
        RadioButton fourSign = findViewById(R.id.rb_four);
        RadioButton fiveSign = findViewById(R.id.rb_five);
        RadioButton sixSign = findViewById(R.id.rb_six);
        RadioButton sevenSign = findViewById(R.id.rb_seven);
        integralText = findViewById(R.id.tv_show_integral);
        signDayText = findViewById(R.id.sign_day);
        signButton = findViewById(R.id.bt_sign);
        closeIcon = findViewById(R.id.iv_close);
        signTipText = findViewById(R.id.tv_sign_show);
    }

    private void bindListeners() {
        signButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Close dismisses the dialog. The sign button only notifies the listener, if there is one, and
     * leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_sign:
                if (listener != null) {
                    listener.signClick();
                }
                break;
        }
    }

    /**
     * 显示签到信息
     */
    public void showSignInfo(SignInfoBean signInfoBean) {
        // A null bean leaves every view unchanged.
        if (signInfoBean == null) return;
        int continuousTimes = signInfoBean.getContinuousTimes();
        if (signInfoBean.isTodaySignIn()) {
            // Once today is signed, the streak already counts today, so one is subtracted to get
            // the index of today's day. With continuousTimes 3, signed today selects child 2, the
            // third day. Not yet signed selects child 3, the next day to sign.
            continuousTimes--;
        }
        //选中当前第几天
        RadioButton radioButton = ((RadioButton) weekGroup.getChildAt(continuousTimes));
        radioButton.setChecked(true);
        integralText.setText(String.format("+%d金币", signInfoBean.getList().get(continuousTimes).getScore()));
        signTipText.setText(String.format("+%d", signInfoBean.getList().get(continuousTimes).getScore()));
        // The streak text uses the count before the adjustment above.
        signDayText.setText(String.format("已连续签到%d天", signInfoBean.getContinuousTimes()));
        signButton.setText(signInfoBean.isTodaySignIn() ? "签到成功" : "立即签到");
    }

    /**
     * 签到提示然后隐藏
     */
    public void showTipThenHide() {
        signTipText.setVisibility(View.VISIBLE);
        signButton.setText("签到成功");
        // A one-shot one-second timer emits once on the main thread and then completes, and
        // onComplete hides the tip. The dialog itself is left open.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The timer emits a Long, which makes this cast valid; onTick has nothing
                        // to do.
                        onTick((Long) o);
                    }

                    public void onTick(Long o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        signTipText.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Replaces any previous listener. Passing null stops sign clicks from being reported.
     */
    public void setSignClickListener(SignClickListener listener) {
        this.listener = listener;
    }

    public interface SignClickListener {
        void signClick();
    }
}
