/*
 * Shows an about screen with a version label, a top bar with back navigation, links to the privacy
 * and user agreement pages, and a recommendation switch. initView sets up the bar and restores the
 * switch from shared preferences under "sb_recommend", and each toggle writes back to that key.
 * Privacy and agreement clicks reach onViewClicked through the view binding and open
 * WebViewActivity with ApiConfig.h5Url plus a page name. A shake sensor is registered in onResume
 * and released in onPause.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.core.SharedPrefsUtil;
import com.selbedex.shake.mvp.ui.activity.ShakeActivityActivity;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.rd.veuisdk.ui.SwitchButton;

public class AboutActivity extends BaseActivity{

    @BindView(R.id.about_tv_version)
    TextView tvVersion;
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.sb_recommend)
    SwitchButton switchButton;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于抖册");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        topBar.setBottomDividerAlpha(0);

        // Defaults to false when the key has never been stored, so on first use the switch shows
        // off.
        switchButton.setChecked(SharedPrefsUtil.getBoolean(this, "sb_recommend", false));
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back to preferences.
        switchButton.setOnCheckedChangeListener(this::onRecommendChanged);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onRecommendChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsUtil.putBoolean(this, "sb_recommend", isChecked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterSensor in onPause, so the sensor is registered only while this
        // activity is resumed.
        ShakeActivityActivity.registerSensor(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        ShakeActivityActivity.unregisterSensor();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Shows "1.0.0" when no package info is returned. getPackageInfo is called twice.
        tvVersion.setText(IntentUtils.getPackageInfo(this) != null ? IntentUtils.getPackageInfo(this).versionName : "1.0.0");
    }

    @OnClick({R.id.tv_privacy, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // Only the two bound ids are handled, and any other view id is ignored.
        switch (view.getId()) {
            case R.id.tv_privacy:
                openWebPage("user-privacy.html");
                break;
            case R.id.tv_agreement:
                openWebPage("user-agreement.html");
                break;
        }
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //使用bundle携带数据
        Bundle bundle = new Bundle();
        // The page name is appended directly, so "user-privacy.html" becomes ApiConfig.h5Url
        // followed by that name with no separator added. h5Url must therefore end where a page
        // name can follow.
        bundle.putString("EXTRA_URL", ApiConfig.h5Url + url);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
