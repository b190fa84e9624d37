/*
 * Screen that shows VIP price plans in a banner, a course section and a paged two-column video
 * feed, and runs the purchase and customer-support flows. The injected presenter loads the data
 * and calls back through the view methods (showVipPrices, showHomeVideos, appendHomeVideos,
 * showEmptyView and others). These push results into the one shared adapter and end the
 * SmartRefreshLayout refresh or load-more states. Banner taps open a BuyDialog whose choice
 * becomes mPresenter.payOrder, and the payment result arrives later as an event on the "wx_buy"
 * tag. initView uses mPresenter and the bound views, so both must be set before it runs.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alleno.core.Retained;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.NewCourseVideoModel;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.VipPrice;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.NetworkMonitor;
import com.fentarex.cliped.component.DaggerVipCenterComponent;
import com.fentarex.cliped.dialog.BuyDialog;
import com.fentarex.cliped.mvp.contract.VipHomeContract;
import com.fentarex.cliped.mvp.presenter.VipCenterPresenter;
import com.fentarex.cliped.mvp.ui.adapter.VipCenterAdpater;
import com.fentarex.cliped.promote.PromoteActivity;
import com.fentarex.cliped.promote.PromoteDialog;
import com.fentarex.cliped.utils.RsaCipherUtils;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.DragViewGroup;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * VIP会员中心
 */
@Retained
public class VipCenterActivity extends BaseActivity<VipCenterPresenter>
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, NetworkMonitor.ConnectivityCallback,
        VipHomeContract.VipHomeView, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    /**
     * Bound fields are filled by VipCenterActivity_ViewBinding from the layout and set back to
     * null on unbind, which is why some callbacks below null-check them.
     */
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.service_move_button)
    DragViewGroup service_move_button;
    @BindView(R.id.now_pay)
    TextView now_pay;

    /**
     * Created on the first plan selection and then reused; showVipPrice replaces its listener each
     * time so a purchase always uses the latest plan.
     */
    private BuyDialog buyDialog;
    /**
     * Tip dialog that showToast rebuilds on every call; hideLoading and onDestroy dismiss it.
     */
    com.qmuiteam.qmui.widget.dialog.QMUITipDialog loadingDialog;

    /**
     * Built once, on the first support tap by a non-VIP user, and then shown again on later taps.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUIDialog serviceDialog;

    /**
     * One adapter holds the price banner, the course section and the video list; it is created in
     * initView, and onNowPayClick is the only caller that guards against it being null.
     */
    private VipCenterAdpater adapter;

    /**
     * Passes this activity as the component's module and injects its dependencies; initView relies
     * on the result through mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVipCenterComponent //如找不到该类,请编译一下项目
                .builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);

    }

    @Override
    protected void initView() {
        // The explicit casts select the SmartRefresh listener interfaces this class implements, so
        // pull-down calls onRefresh and reaching the end calls onLoadMore.
        refresh.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) this);
        refresh.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) this);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setPrimaryColor(getResources().getColor(R.color.white));
        footer.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // A finish duration of zero lets the footer close with no pause once a page has loaded, so
        // appendHomeVideos adds the new rows without a visible delay.
        footer.setFinishDuration(0);
        refresh.setRefreshFooter((com.scwang.smart.refresh.layout.api.RefreshFooter) footer);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        topBar.setTitle("会员中心");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.setBottomDividerAlpha(0);
        // Two-column vertical staggered grid for the video items.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The top-right button opens the user agreement page under ApiConfig.h5Url in
        // WebViewActivity, started through launchActivity with FLAG_ACTIVITY_NEW_TASK set.
        topBar.addRightImageButton(R.drawable.vip_center_top_right_icon, R.id.copy_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipCenterActivity.this, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", ApiConfig.h5Url + "user-agreement.html");
                intent.putExtras(bundle);
                launchActivity(intent);
            }
        });
        adapter = new VipCenterAdpater(this);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        adapter.setCourseItemClickListener(this);
        // Banner items are VipPrice models; a tap opens the purchase dialog for that plan, and a
        // null model is ignored.
        adapter.setBannerItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                if (model != null) {
                    timber.log.Timber.e("onItemClick " + position);
                    showVipPrice((VipPrice) model);
                }
            }
        });
        // The floating drag button and the adapter's service entry both go to onClick, which
        // chooses between the support screen and the tips dialog.
        service_move_button.setOnClickListener(this::onClick);
        adapter.setServiceClickListener((View.OnClickListener) this);
        list.setAdapter(adapter);
        // autoRefresh fires onRefresh, which loads the first video page; prices and courses are
        // requested separately from the presenter.
        refresh.autoRefresh();
        mPresenter.loadVipPrices();
        mPresenter.loadCourses();
        // The label follows the current VIP state: "renew now" for members and "activate now" for
        // everyone else. appendVipPrices sets it again after the prices reload.
        if (UserManager.isVip()) {
            now_pay.setText("立即续费");
        } else {
            now_pay.setText("立即开通");
        }
        now_pay.setOnClickListener(this::onNowPayClick);

        //抖转H5参数传入
        initPromoteParams();

        //未从赠送弹框进入时显示抖转弹框
        SettingsBean settings = GlobalCache.get("settings", SettingsBean.class);
        Intent intent = getIntent();
        if ((TextUtils.equals(settings.getAndroidDouFactory(), "1")) && !intent.hasExtra("isGiveAwayDialog")) {
            String freeOneUrl;
            freeOneUrl = ApiConfig.h5Url + "douzhuanH5/" + "freeOne";
            // The intent given to PromoteDialog carries the isGiveAwayDialog marker, and any
            // instance started with that marker skips this block.
            Intent giveAwayIntent = new Intent(getApplicationContext(), VipCenterActivity.class);
            giveAwayIntent.putExtra("isGiveAwayDialog", "");
            PromoteDialog promoteDialog = new PromoteDialog(this, giveAwayIntent, freeOneUrl);
            // The enter button is wired in onShow because the dialog's content views are looked up
            // only once the dialog is showing; tapping it also finishes this screen.
            promoteDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    promoteDialog.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promoteDialog.show();
                            VipCenterActivity.this.finish();
                        }
                    });
                }
            });
            promoteDialog.show();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Buys the plan currently shown in the banner, for example index 0 for the first plan; -1
     * means there is no banner item, so nothing is selected.
     */
    private void onNowPayClick(View v) {
        if (adapter != null) {
            int position = adapter.getBannerCurrentItem();
            if (position != -1) {
                mPresenter.selectPrice(position);
            }
        }
    }

    /**
     * Sets static fields on PromoteActivity: request headers, a key and the API base URL. The map
     * is assigned before it is filled, so PromoteActivity sees every later put through the same
     * reference. A header is added only when its cached value is present; versionName and
     * versionCode are fixed literals.
     */
    private void initPromoteParams() {
        HashMap<String, String> headerMap = new HashMap<>();
        PromoteActivity.headers = (headerMap);
        String deviceType = GlobalCache.get("deviceType", String.class);
        if (!TextUtils.isEmpty(deviceType)) {
            headerMap.put("deviceType", deviceType);
        }
        String equip = GlobalCache.get("uuid", String.class);
        if (!TextUtils.isEmpty(equip)) {
            headerMap.put("equipment", equip);
        }
        if (!TextUtils.isEmpty("3.0.0")) {
            headerMap.put("versionName", "3.0.0");
        }
        headerMap.put("versionCode", String.valueOf(300));
        // userKey is added only when a user is cached and has a non-empty key; otherwise the
        // missing value is only logged. user.getBase() must not be null for a cached user.
        UserInfo user = GlobalCache.get("user", UserInfo.class);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getBase().getUserKey())) {
                headerMap.put("userKey", user.getBase().getUserKey());
            } else {
                Log.e("user == null ? ", String.valueOf(user.getBase().getUserKey() == null));
            }
        } else {
            Log.e("user == null ? ", String.valueOf(user == null));
        }
        String channel = GlobalCache.get("channel", String.class);
        if (channel != null) {
            headerMap.put("channel", channel);
        }
        String app = GlobalCache.get("app", String.class);
        if (app != null) {
            try {
                // UTF-8 is always supported by the platform, so this catch is not expected to run.
                headerMap.put("app", URLEncoder.encode(app, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        PromoteActivity.secretKey = RsaCipherUtils.publicKeySecond;
        PromoteActivity.baseUrl = ApiConfig.apiUrl;
    }

    /**
     * Reuses one BuyDialog and replaces its listener so the closure captures this vipPrice. The
     * pay type is sent as a string: ALIPAY gives "2" and any other type gives "1". getVipRealPrice
     * must parse as a float, or parseFloat throws. The price is shown with the 元 suffix, so "30"
     * becomes "30元".
     */
    @Override
    public void showVipPrice(VipPrice vipPrice) {
        if (buyDialog == null) {
            buyDialog = new BuyDialog(VipCenterActivity.this, null);
        }
        buyDialog.setListener(new BuyDialog.OnBuyListener() {
            @Override
            public void onBuy(BuyDialog.BuyType type) {
                int buyType = type == BuyDialog.BuyType.ALIPAY ? 2 : 1;
                timber.log.Timber.e("shouBuyDialog " + vipPrice.getVipRealPrice());
                mPresenter.payOrder(vipPrice, String.valueOf(buyType));
                buyDialog.dismiss();
            }
        });
        buyDialog.setAlpha(Float.parseFloat(vipPrice.getVipRealPrice()));
        buyDialog.setMoney(vipPrice.getVipRealPrice() + "元");
        // vipType 0, 1 and 2 select the year, quarter and month titles; any other value keeps the
        // title from the previous call.
        switch (vipPrice.getVipType()) {
            case 0:
                buyDialog.setTitle("年卡会员");
                break;
            case 1:
                buyDialog.setTitle("季卡会员");
                break;
            case 2:
                buyDialog.setTitle("月卡会员");
                break;
        }
        buyDialog.show();
    }

    /**
     * Dismisses any dialog still showing so none outlives the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (buyDialog != null) {
            buyDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (serviceDialog != null) {
            serviceDialog.dismiss();
        }
    }

    /**
     * EventBus subscriber for the "wx_buy" tag that receives a payment result code, and every code
     * is reported through MobclickAgent. 0 shows success, clears the user cache and closes the buy
     * dialog. -2 reports a cancel. -1 reports failure and also clears the cache. Any other code
     * does nothing.
     */
    @Subscriber(tag = "wx_buy")
    private void buy(int errCode) {
        MobclickAgent.reportError(getApplicationContext(), "wechat result code :" + errCode);
        switch (errCode) {
            case 0:
                showMessage("支付成功，恭喜成为抖册VIP");
                mPresenter.clearUserCache();
                if (buyDialog != null) {
                    buyDialog.dismiss();
                }
                break;
            case -2:
                showMessage("支付失败，您取消了支付");
                break;
            case -1:
                showMessage("支付失败");
                mPresenter.clearUserCache();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the message in a modal tip dialog rather than a Toast. Any existing dialog is
     * dismissed and set to null, so the second check always builds a new one. Back and outside
     * taps cannot cancel it; it stays until hideLoading or onDestroy.
     */
    @Override
    public void showToast(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder(this)
                    .setTipWord(message)
                    .setIconType(1)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }


    @Override
    public void appendVipPrices(List<VipPrice> data) {
        if (isResume()) {
            showMessage("您已是尊贵的VIP了");
            SettingsBean settings = GlobalCache.get("settings", SettingsBean.class);
            String dialogUrl;
            Intent dialogIntent = null;
            if ((TextUtils.equals(settings.getAndroidDouFactory(), "1"))) {
                if (TextUtils.isEmpty(UserManager.getUserInfo().getBase().getUserPhone())) {
                    dialogUrl = ApiConfig.h5Url + "douzhuanH5/" + "freeDownloadFactoryPhone";
                } else {
                    dialogUrl = ApiConfig.h5Url + "douzhuanH5/" + "freeDownloadFactory";
                }
                dialogIntent = new Intent(getApplicationContext(), VipCenterActivity.class);
                dialogIntent.putExtra("isGiveAwayDialog", "");

            }
        }
        // The banner data is replaced only when both the list and the adapter exist; the label
        // below is then set again from UserManager.isVip.
        if (data != null && adapter != null) {
            adapter.setBannerData(data);
        }
        if (now_pay != null) {
            if (UserManager.isVip()) {
                now_pay.setText("立即续费");
            } else {
                now_pay.setText("立即开通");
            }
        }

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Ends both the refresh and load-more animations; the null check lets this run after the views
     * are unbound.
     */
    @Override
    public void hideEmptyView() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * Dismisses the tip dialog but keeps the reference; the next showToast replaces it.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Preconditions.checkNotNull throws NullPointerException for a null message, before any
        // Toast is made.
        Preconditions.checkNotNull(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        // Starts the activity through ArmsUtils rather than this activity's own startActivity.
        ArmsUtils.startActivity(intent);
    }


    @Override
    public void killMyself() {
        finish();
    }

    /**
     * First page: replaces all list data and ends the refresh animation.
     */
    @Override
    public void showHomeVideos(List<HomeVideoBean> videos) {
        adapter.setNewData(videos);
        refresh.finishRefresh();
    }

    /**
     * The next page is appended only after the footer's finish animation ends. A one-shot
     * multi-listener removes itself in onFooterFinish and then adds the videos. Setting it
     * replaces any other multi-listener on refresh.
     */
    @Override
    public void appendHomeVideos(final List<HomeVideoBean> videos) {
        refresh.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success) {
                refresh.setOnMultiListener(null);
                adapter.addData((Collection) videos);
            }
        });
        refresh.finishLoadMore();
    }

    /**
     * Re-enables load-more after an earlier no-more-data state.
     */
    @Override
    public void hideRefresh() {
        refresh.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        // Marks the end of the feed so the footer stops asking for more pages.
        refresh.setNoMoreData(true);
    }

    @Override
    public void showVipPrices(List<VipPrice> data) {
        adapter.setBannerData(data);
    }

    @Override
    public void showCourseVideos(List<NewCourseVideoModel> data) {
        adapter.setCourseData(data);
    }

    /**
     * Pull-down passes false to loadVideos and load-more passes true; the flag separates a reload
     * from fetching the next page.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        mPresenter.loadVideos(false);
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        mPresenter.loadVideos(true);
    }

    /**
     * Layout id the base class inflates for this screen.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Support entry for both the drag button and the adapter. VIP users go to
     * AddWeChatServiceActivity. Others see a tips dialog built once from vip_center_service_tips,
     * whose cancle button dismisses it.
     */
    @Override
    public void onClick(View v) {
        if (UserManager.isVip()) {
            startActivity(new Intent(this, AddWeChatServiceActivity.class));
        } else {
            if (serviceDialog == null) {
                com.qmuiteam.qmui.widget.dialog.QMUIDialog.CustomDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.CustomDialogBuilder(this);
                builder.setLayout(R.layout.vip_center_service_tips);
                serviceDialog = builder.create();
                serviceDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        serviceDialog.dismiss();
                    }
                });
            }
            serviceDialog.show();
        }
        timber.log.Timber.e("联系客服~");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter hides the field; it is the list that was tapped, and its item at
        // position goes to the presenter to decide what to open.
        Object o = adapter.getData().get(position);
        mPresenter.openItem(o);
    }

    /**
     * Repeats the three loads from initView on every change, whether connected is true or false.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        timber.log.Timber.e("onReNetConnected " + connected);
        refresh.autoRefresh();
        mPresenter.loadVipPrices();
        mPresenter.loadCourses();
    }
}
