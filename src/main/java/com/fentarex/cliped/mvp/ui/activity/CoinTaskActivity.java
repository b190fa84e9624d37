/*
 * Shows the coin task screen: a two-column staggered list whose header offers template shortcuts,
 * sharing, coin history, daily sign-in and coin-for-VIP exchange, while list items open school
 * video details. initData reads the cached user, registers a login listener and asks the presenter
 * for tasks and sign info, and onResume asks again each time the screen comes back. The presenter
 * answers through the SignInView callbacks, which either feed the adapter or cache state here
 * (signInfo, videos) for later clicks. userInfo is shared by the header actions, both coin dialogs
 * and the login listener, and is assigned only in initData and on login.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.CoinExchangeVipBean;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.MissionBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.SignInfoBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.component.DaggerCoinTaskComponent;
import com.fentarex.cliped.dialog.GoldCoinDialog;
import com.fentarex.cliped.dialog.GoldCoinLackDialog;
import com.fentarex.cliped.mvp.contract.SignInContract;
import com.fentarex.cliped.mvp.presenter.CoinTaskPresenter;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.mvp.ui.adapter.CoinTaskAdapter;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.SignInDialog;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class CoinTaskActivity extends BaseActivity<CoinTaskPresenter> implements SignInContract.SignInView {

    @BindView(R.id.rv_coin_content)
    RecyclerView rvCoinContent;

    private CoinTaskAdapter adapter;
    private UserInfo userInfo;
    private UserManager.UserStateListener userInfoListener;

    // SignIn
    private SignInDialog signInDialog;
    /**
     * Latest sign info delivered through showSignInfo; stays null until the presenter first
     * delivers it.
     */
    private SignInfoBean signInfo;
    /**
     * Copy of the list last passed to showSchoolVideos, kept so item clicks can map an adapter
     * position to a business id.
     */
    private final List<SchoolVideoBean> videos = new ArrayList<>();
    // 金币兑换确认弹窗
    private GoldCoinDialog exchangeDialog;
    /**
     * Rebuilt on every insufficient-coin prompt, like exchangeDialog on every exchange prompt.
     */
    private GoldCoinLackDialog insufficientDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects mPresenter, which
        // every later presenter call here depends on.
        DaggerCoinTaskComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Two columns laid out vertically.
        rvCoinContent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CoinTaskAdapter(getActivity());
        rvCoinContent.setAdapter(adapter);
        // Header clicks arrive with the clicked view id; videoBean is used only by the template
        // cases and position only by the VIP cases, where it is treated as the coin cost.
        adapter.setHeadViewListener((resultId, videoBean, position) -> {
            switch (resultId) {
                case R.id.rl_template_center:   case R.id.rl_template_left:  case R.id.rl_template_right:
                    mPresenter.openTemplate(videoBean);
                    return;

                case R.id.bt_share:
                    // Sharing needs the user key, so a missing user or missing base profile sends
                    // the user to re-login instead.
                    if (userInfo == null || userInfo.getBase() == null) {
                        launchActivity(new Intent(getActivity(), ReLoginActivity.class));
                        return;
                    }

                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The share page URL is the H5 base plus a fixed path with the current user
                    // key as a query parameter.
                    bundle.putString("EXTRA_URL", ApiConfig.h5Url + "appWebView/integralShare?userKey=" + userInfo.getBase().getUserKey());
                    bundle.putString("EXTRA_TITLE", "购买Vip");
                    intent.putExtras(bundle);
                    launchActivity(intent);
                    break;

                case R.id.iv_coin_info:
                    launchActivity(new Intent(getActivity(), GoldCoinRecordActivity.class));
                    break;

                case R.id.bt_sign_in:
                    // Created once and reused for later clicks; its sign button routes to
                    // trySignIn.
                    if (signInDialog == null) {
                        signInDialog = new SignInDialog(getActivity());
                        signInDialog.setSignClickListener(this::trySignIn);
                    }
                    signInDialog.show();
                    // Filled right after showing with whatever signInfo is cached, possibly null;
                    // showSignInfo refreshes it later only while it is still open.
                    signInDialog.showSignInfo(signInfo);
                    break;

                // Level 1 uses the 90-day VIP text and level 2 the 30-day text; showExchangeDialog
                // replaces exchangeDialog, so show runs on the new instance.
                case R.id.rl_vip_plus: // 点击后弹窗确认金币兑换
                    // vip_plus
                    showExchangeDialog(position, 1);
                    exchangeDialog.show();
                    break;
                case R.id.rl_vip:
                    // vip
                    showExchangeDialog(position, 2);
                    exchangeDialog.show();
                    break;
                default:
                    break;
            }
        });

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> openSchoolDetail(adapter, view, position));
    }

    /**
     * Ignores rapid repeat taps; a sign-in request goes out only when sign info is loaded and says
     * today is not signed, any other case shows the already-signed message.
     */
    private void trySignIn() {
        if (!IntentUtils.isFastClick()) {
            if (signInfo != null && !signInfo.isTodaySignIn()) {
                mPresenter.signIn();
            } else {
                showMessage("今日已签到");
            }
        }
    }

    /**
     * The position indexes videos, which holds the same items the adapter received in
     * showSchoolVideos.
     */
    private void openSchoolDetail(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), SchoolDetailActivity.class);
        intent.putExtra("businessId", videos.get(position).getBusinessId());
        launchActivity(intent);
    }

    /**
     * Builds a two-button confirm dialog whose title shows the current balance (0 without a user)
     * and whose content shows position as the coin cost.
     */
    private void showExchangeDialog(int position, int level) {
        String tip = level == 1? "是否消耗%d金币兑换90天VIP":"是否消耗%d金币兑换30天VIP";
        GoldCoinDialog.Builder builder = new GoldCoinDialog.Builder(getActivity())
                .setLeftText("暂不兑换")
                .setRightText("确定兑换")
                .setTitle((CharSequence) String.format("您的当前金币数：%d", userInfo == null ? 0 : userInfo.getUserBalance().getUserScore()))
                .setContent((CharSequence) String.format(tip, position));

        exchangeDialog = new GoldCoinDialog(builder.setListener(new GoldCoinDialog.GoldCoinListener() {
            @Override
            public void onLeft() {
                exchangeDialog.dismiss();
            }

            @Override
            public void onRight() {
                // Example: balance 50 and cost 90 give -40, so the lack dialog opens; a cost of 0
                // or no user also opens it; balance 100 and cost 90 pass and exchangeCoins(level)
                // is requested.
                if (userInfo == null || userInfo.getUserBalance().getUserScore() - position < 0 || position == 0) {
                    // 金币不足，提示
                    exchangeDialog.dismiss();
                    showInsufficientDialog(position, level);
                    return;
                }

                mPresenter.exchangeCoins(level);
            }
        }));
    }

    /**
     * Same balance title as the exchange dialog, with the cost and level text explaining the
     * shortfall.
     */
    private void showInsufficientDialog(int position, int level) {
        String tip = level == 1?"兑换90天VIP需要消耗%d金币，您的金币不足":"兑换30天VIP需要消耗%d金币，您的金币不足";
        GoldCoinLackDialog.Builder builder = new GoldCoinLackDialog.Builder(getActivity())
                .setLeftText("")
                .setRightText("我知道了")
                .setTitle((CharSequence) String.format("您的当前金币数：%d", userInfo == null ? 0 : userInfo.getUserBalance().getUserScore()))
                .setContent((CharSequence) String.format(tip, position));
        insufficientDialog = new GoldCoinLackDialog(builder.setListener(new GoldCoinLackDialog.LackDialogListener() {
            @Override
            public void onRight() {
                // 关闭弹窗
                insufficientDialog.dismiss();
            }

            @Override
            public void onLeft() {
            }
        }));
        // 显示对话框
        insufficientDialog.show();
        // The left button is hidden once shown, leaving only the acknowledge button that
        // dismisses.
        insufficientDialog.setLeftVisible(false);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // User cached under key "user"; null when nobody is logged in.
        userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        // Login replaces userInfo and refreshes the balance shown by the adapter; logout does
        // nothing, so the previous user stays in userInfo.
        userInfoListener = new UserManager.UserStateListener() {
            @Override
            public void onUserLogin(UserInfo data) {
                userInfo = data;
                if (adapter != null) {
                    adapter.showCoinBalance(data);
                }
            }

            @Override
            public void onUserLogout(UserInfo data) {

            }
        };
        // Registered here and removed again in onDestroy.
        UserManager.addUserListener(userInfoListener);
        // Argument 0 on first load, 1 on later resumes.
        mPresenter.loadCoinTasks(0);
        if (userInfo != null) {
            mPresenter.loadSignInfo();
        }
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.removeUserListener(userInfoListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads tasks, requests the daily reward and, for a known user, reloads sign
        // info.
        if (mPresenter != null) {
            mPresenter.loadCoinTasks(1);
            mPresenter.claimDailyReward();
            if (userInfo != null) {
                mPresenter.loadSignInfo();
            }
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coin_task;
    }

    @Override
    protected boolean useQMUITopBar() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Always caches the info; the dialog is refreshed only when it exists and is showing,
     * otherwise the next open uses the cache.
     */
    @Override
    public void showSignInfo(SignInfoBean signInfo) {
        this.signInfo = signInfo;
        if (signInDialog != null && signInDialog.isShowing()) {
            signInDialog.showSignInfo(signInfo);
        }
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

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * videos is cleared first, so a null list leaves it empty, while the adapter is handed the
     * original list itself.
     */
    @Override
    public void showSchoolVideos(List<SchoolVideoBean> video) {
        this.videos.clear();
        if (video != null) {
            this.videos.addAll(video);
        }
        adapter.setNewData(video);
    }


    @Override
    public void showWaterFall(HomeWaterFallBean homeBean) {
        adapter.showTemplates(homeBean);
    }

    @Override
    public void showCoinExchange(List<CoinExchangeVipBean> vipPrices) {
        adapter.showVipPrices(vipPrices);
    }

    @Override
    public void showMissions(List<MissionBean> missions) {
        adapter.updateMissions(missions);
    }

    @Override
    public void showSettings(SettingsBean settings) {

    }

    @Override
    public void showSignSuccess() {
        signInDialog.showTipThenHide();
    }

    /**
     * Bound through the view binding, which debounces taps before calling here.
     */
    @OnClick({R.id.iv_coin_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_coin_close) {
            killMyself();
        }
    }

    /**
     * Any OK result carrying an "edit_result" path, whatever the request code, opens the player
     * with that path under the extra key shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && null != data) {
            String path = data.getStringExtra("edit_result");
            if (path == null) {
                return;
            }
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("视频路径", path);
            startActivity(intent);
        }
    }
}
