/*
 * Lets the user bind a phone number by requesting an SMS code and then submitting the number and
 * code through the presenter. Button taps reach onViewClicked, which hides the keyboard and passes
 * blank fields to the presenter as null. Binding shows a loading dialog that cannot be cancelled,
 * which hideLoading or onResume dismisses, and onBindSuccess sets RESULT_OK. After a code request,
 * the presenter calls showCodeCountdown, which disables the code button for sixty seconds and then
 * re-enables it.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.component.DaggerBindPhoneNumComponent;
import com.fentarex.cliped.mvp.contract.BindPhoneContract;
import com.fentarex.cliped.mvp.presenter.BindPhoneNumPresenter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class BindPhoneNumActivity extends BaseActivity<BindPhoneNumPresenter> implements BindPhoneContract.BindPhoneView {

	/**
	 * Public request code, 4369, paired with the RESULT_OK that onBindSuccess sets.
	 */
	public static final int REQUEST_CODE = 4369;

	@BindView(R.id.top_bar)
	QMUITopBar topBar;
	@BindView(R.id.bind_ll_full)
	LinearLayout llFull;
	@BindView(R.id.bind_et_phone_num)
	EditText etPhoneNum;
	@BindView(R.id.bind_et_code)
	EditText etCode;
	@BindView(R.id.bind_tv_code_btn)
	TextView getCode;



	/**
	 * Created on the first bind tap and reused for later taps.
	 */
	private QMUITipDialog loadingDialog;


	@Override
	protected boolean useQMUITopBar() {
		return true;
	}

	@Override
	protected boolean useTranslucent() {
		return true;
	}

	@Override
	public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
		DaggerBindPhoneNumComponent.builder().setAppComponent(appComponent).setView(this).build().inject(this);
	}

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_bind_phone_num;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
	}


	@Override
	protected void initView() {
		topBar.setTitle("绑定手机号");
		topBar.setBottomDividerAlpha(0);
		topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
		etPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Hides the keyboard once the phone field holds more than ten characters, that is,
				// at eleven or more.
				if (s.length()>0){
					if (s.length()>10){
						hideKeyboard();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0){
					// Same rule for the code field, which triggers at four or more characters.
					if (s.length()>3){
						hideKeyboard();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		llFull.setOnTouchListener(this::onRootTouch);
	}

	private void onBackClicked(View v) {
		finish();
	}

	/**
	 * Making the touched view focusable and giving it focus pulls focus off the edit fields before
	 * the keyboard closes. Returning false leaves the touch to normal handling.
	 */
	private boolean onRootTouch(View v, MotionEvent event) {
		if (v.getId()!=R.id.bind_et_phone_num
		&& v.getId()!=R.id.bind_et_code){
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
			v.requestFocus();
			hideKeyboard();
		}
		return false;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Dismisses a loading dialog that is still showing when the screen returns to the
		// foreground.
		if (loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	@Override
	public void showLoading() {


	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void showMessage(@NonNull String message) {
		com.jess.arms.utils.Preconditions.checkNotNull(message);
		com.jess.arms.utils.ArmsUtils.snackbarText(message);
	}

	@Override
	public void launchActivity(@NonNull Intent intent) {
		com.jess.arms.utils.Preconditions.checkNotNull(intent);
		com.jess.arms.utils.ArmsUtils.startActivity(intent);
	}

	@Override
	public void killMyself() {
		finish();

	}

	@OnClick({R.id.bind_tv_code_btn, R.id.bind_tv_bind_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bind_tv_code_btn:
				hideKeyboard();
				// An empty field reaches the presenter as null rather than an empty string.
				mPresenter.sendSmsCode(TextUtils.isEmpty(etPhoneNum.getText()) ? null : etPhoneNum.getText().toString());
				break;
			case R.id.bind_tv_bind_btn:
				hideKeyboard();
				if (loadingDialog==null){
					loadingDialog = new QMUITipDialog.Builder(this).setTipWord("正在绑定~").setIconType(1).create();
					// The dialog ignores back presses and outside touches, so it stays until
					// hideLoading or onResume dismisses it.
					loadingDialog.setCancelable(false);
					loadingDialog.setCanceledOnTouchOutside(false);
				}
				loadingDialog.show();
				mPresenter.bindPhoneNumber(TextUtils.isEmpty(etPhoneNum.getText())?null:etPhoneNum.getText().toString(),
						!TextUtils.isEmpty(etCode.getText())?etCode.getText().toString():null);
				break;
		}
	}

	@Override
	public void onBindSuccess() {
		// Sets the result without finishing the screen.
		setResult(RESULT_OK);
	}

	@Override
	public void showCodeCountdown() {
		// intervalRange(1, 60, 0, 1, SECONDS) emits 1 through 60, the first value at once and then
		// one per second. Values are handled on the main thread, and the stream ends with the
		// activity's lifecycle. doOnComplete restores the button after the sixtieth value.
		Flowable.intervalRange(1,60,0,1,TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle((com.jess.arms.mvp.IView) this))
				.doOnNext(aLong-> updateCountdown(aLong))
				.doOnComplete(()-> resetCountdown())
				.subscribe();

	}

	private void updateCountdown(Long aLong) throws Exception {
		getCode.setEnabled(false);
		// Remaining seconds are 60 minus the tick, so tick 1 shows 59s and tick 60 shows 0s just
		// before resetCountdown runs.
		getCode.setText("重新获取"+ Long.toString(60-aLong)+"s");
	}
	@Override
	public void resetCountdown() {
		getCode.setEnabled(true);
		getCode.setText("获取验证码");
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// peekDecorView gives null if no decor view exists yet, and then nothing is hidden.
		View v = getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public BindPhoneNumActivity getActivity() {
		return this;
	}
}
