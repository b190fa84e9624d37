/*
 * Builds the "mine" screen: a profile header that collapses into a compact title row, a settings
 * drawer, and a pager of the user's content tabs. Dagger injects the presenter, initView
 * configures the top bar and tabs, and initData asks the presenter for the user and settings. The
 * presenter reports back through the MineContract.View methods, which redraw the header, badge,
 * dialogs and bottom sheet. The cached "pretend_int" value decides whether a third tab is shown;
 * refreshPagerFragments and onActivityResult both read it, so tab indices shift with it.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.di.component.DaggerMineComponent;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.mvp.contract.MineContract;
import com.fentarex.cliped.mvp.presenter.MinePresenter;
import com.fentarex.cliped.mvp.ui.activity.AboutActivity;
import com.fentarex.cliped.mvp.ui.activity.AddWeChatServiceActivity;
import com.fentarex.cliped.mvp.ui.activity.MessageActivity;
import com.fentarex.cliped.mvp.ui.activity.MyWatchActivity;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.mvp.ui.activity.VipCenterActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.utils.AppBarStateChangeListener;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.CommonDialog;
import com.fentarex.cliped.widge.ContactBottomSheet;
import com.fentarex.cliped.widge.QMUITabSegmentEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayoutSpringBehavior;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Also acts as the share dialog's callback and as the share result listener, so share outcomes
 * come back to the methods near the bottom of this class.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements ShareDialog.ShareCallback, MineContract.View, UMShareListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_buy_vip)
    ImageView btnBuyVip;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;

    /**
     * The small avatar, VIP badge and name belong to the compact title row that replaces the large
     * header while the app bar is collapsed; every header-state method updates both sets together.
     */
    @BindView(R.id.iv_avatar_small)
    SimpleDraweeView ivAvatarSmall;
    @BindView(R.id.iv_vip_small)
    ImageView ivVipSmall;
    @BindView(R.id.tv_name_small)
    TextView tvNameSmall;


    /**
     * Drawer menu whose item clicks go to onNavigationItemSelected; it is opened and closed from
     * the settings button.
     */
    @BindView(R.id.layout_setting)
    NavigationView layoutSetting;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tabSegment)
    QMUITabSegmentEx tabSegment;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.topbar)
    QMUITopBar topBar;
    @BindView(R.id.iv_banner_join_qq)
    SimpleDraweeView joinQQGroup;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.btn_message)
    ImageView btnMessage;
    /**
     * Header container whose top padding is recomputed from the toolbar height plus the spring
     * offset, so it stays below the toolbar.
     */
    @BindView(R.id.mine_lily_top)
    QMUILinearLayout lilyTop;
    @BindView(R.id.mine_title)
    TextView tvTitle;
    @BindView(R.id.ll_title_small)
    LinearLayout layoutTitleSmall;
    @BindView(R.id.collapsing_topbar_layout)
    CollapsingToolbarLayout collapsingTopbarLayout;
    @BindView(R.id.iv_unread_message)
    ImageView unReadMessage;
    @BindView(R.id.rl_user_info_login)
    RelativeLayout rlUserInfoLogin;

    /**
     * Created in updateProfile, so a null value means the tabs are not set up yet; reloadData
     * checks it before touching the pager.
     */
    MineAdapter mineAdapter;
    /**
     * The three page fragments are created once and then only added to or removed from the
     * adapter, so each keeps its state when the tab set changes.
     */
    private MyPublishFragment publishFragment;
    private MyReleaseFragment releaseFragment;
    private DraftFragment draftFragment;
    /**
     * Last user handed to showUser, which may be null when no one is logged in.
     */
    private UserInfo userInfo;

    @Nullable
    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity.
        return super.getActivity();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the component with this fragment as the view and injects the presenter; the
        // presenter is used only after this has run.
        DaggerMineComponent
                .builder()
                .appComponent(appComponent)
                .mineView(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_new, container, false);
    }

    /**
     * Called directly and through refreshView; tab work is skipped until updateProfile has created
     * the adapter.
     */
    @Override
    public void reloadData() {
        if (mineAdapter != null) {
            // Applies any change to the cached flag before the children reload, so the tab count
            // checked below is current.
            refreshPagerFragments();
            if (publishFragment != null) {
                publishFragment.reloadData();
            }
            // With three tabs, page 0 is the release fragment, so it is re-initialised only while
            // it is the visible page.
            if (mineAdapter.getCount() > 2 && pager.getCurrentItem() == 0 && releaseFragment != null) {
                releaseFragment.initData(null);
            }
            // Redraws the header from the cached user right away, without waiting for a network
            // reload.
            showUser(GlobalCache.get("user", UserInfo.class));

        }
        if (presenter != null) {
            presenter.loadBadgeCount();
        }
        // Starts a background reload of the user; the stream's result is not used here, so the
        // header changes only when showUser is called again.
        UserManager.loadUser(App.getInstance()).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    protected void initView() {
        initTopBar();
        updateProfile();
    }

    private void initTopBar() {
        Integer pretend = GlobalCache.get("pretend_int", Integer.class);
        // The toolbar grows by the status bar height and gets the same top padding, so its content
        // sits just under the status bar. For example, 56px plus a 24px bar gives an 80px toolbar
        // with 24px padding.
        toolbar.getLayoutParams().height += com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(getActivity());
        toolbar.setPadding(0, com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(getActivity()), 0, 0);

        // Must run after the toolbar has grown, so the header starts below the full toolbar
        // height.
        lilyTop.setPadding(0, toolbar.getLayoutParams().height, 0, 0);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded and fully collapsed states switch titles; any other
                // state leaves both title views as they were.
                if (state == State.EXPANDED) {
                    //展开状态
                    tvTitle.setVisibility(View.VISIBLE);
                    layoutTitleSmall.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tvTitle.setVisibility(View.GONE);
                    layoutTitleSmall.setVisibility(View.VISIBLE);
                }
            }
        });
        ((AppBarLayoutSpringBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior()).setSpringOffsetCallback(
                offset -> setTopPadding(offset));
        //设置折叠标题时标题的字体颜色
        collapsingTopbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        joinQQGroup.setImageResource(R.mipmap.add_defult);
    }

    /**
     * The argument is added to the toolbar height, not used alone; pass 0 to return to the resting
     * position.
     */
    private void setTopPadding(int bottomPadding) {
        lilyTop.setPadding(0, toolbar.getLayoutParams().height + bottomPadding, 0, 0);
    }


    @Override
    @SuppressLint("WrongConstant")
    public void updateProfile() {
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.shape_course_indicator));
        tabSegment.setMode(1);
        tabSegment.setIndicatorFixedWidth(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 30));
        tabSegment.setDefaultNormalColor(
                com.jess.arms.utils.ArmsUtils.getColor(getContext(), R.color.mine_tab_normal_color));
        tabSegment.setDefaultSelectedColor(
                com.jess.arms.utils.ArmsUtils.getColor(getContext(), R.color.white));
        tabSegment.setSelectedTextSize(com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(context, 20));

        tabSegment.setItemSpaceInScrollMode(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 28));
        // Uses the child fragment manager so the pages live inside this fragment's lifecycle.
        mineAdapter = new MineAdapter(getChildFragmentManager());
        pager.setAdapter(mineAdapter);
        tabSegment.setupWithViewPager(pager, true);
        // A limit of 2 keeps all three possible pages alive, so switching tabs does not destroy
        // any of them.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same rule as in reloadData: with three tabs, selecting page 0 re-initialises the
                // release fragment each time it is shown.
                if (mineAdapter.getCount() > 2 && position == 0 && releaseFragment != null) {
                    releaseFragment.initData(null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        publishFragment = MyPublishFragment.newInstance();
        releaseFragment = MyReleaseFragment.newInstance();
        draftFragment = DraftFragment.newInstance();
        // All three are added in display order, with -1 meaning append; the next call removes the
        // release fragment again unless the cached flag is 0.
        mineAdapter.addFragment(releaseFragment, -1);
        mineAdapter.addFragment(publishFragment, -1);
        mineAdapter.addFragment(draftFragment, -1);
        //判断假退审是否为0
        refreshPagerFragments();
        // The drawer's item clicks are routed to onNavigationItemSelected.
        layoutSetting.setNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
    }

    /**
     * Items that need a login call dismissProgress when logged out, which opens ReLoginActivity
     * instead. Returning false keeps the tapped item from being shown as selected, and the drawer
     * closes for every item.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_add_qq:
                // isFastClick filters out repeated taps, so the action runs only once for a quick
                // double tap.
                if (!IntentUtils.isFastClick())
                    presenter.openQqCustomerService();
                break;
            case R.id.nav_user_info: {
                if (UserManager.isLoggedIn()) {
                    presenter.openUserCenter();
                } else {
                    dismissProgress();
                }
            }
            break;
            case R.id.nav_exit: {
                if (!IntentUtils.isFastClick()) {
                    if (UserManager.isLoggedIn()) {
                        // Logout goes through a confirmation dialog; presenter.logout runs only on
                        // confirm.
                        createTipDialog(1, null).show();
                    } else {
                        dismissProgress();
                    }
                }
            }
            break;
            case R.id.nav_my_watch: {
                if (UserManager.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), MyWatchActivity.class);
                    launchActivity(intent);
                } else {
                    dismissProgress();
                }
            }
            break;
            case R.id.nav_feedback: {
                presenter.openFeedback();
            }
            break;
            case R.id.nav_about_us: {
                Intent intent = new Intent(getContext(), AboutActivity.class);
                // NEW_TASK is set on this launch and on several others, which lets them be started
                // from a non-activity context.
                launchActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            break;
            case R.id.nav_clear:
                presenter.clearCache();
                break;
            case R.id.nav_lianxi_kefu:
                if (!IntentUtils.isFastClick())
                    presenter.handleSettingsAction(5);
                break;
            case R.id.nav_upgrade:
                presenter.checkUpdate();
                break;
            case R.id.nav_lianxi_shangwu:
                if (!IntentUtils.isFastClick()) {
                    presenter.handleSettingsAction(1);
                }
                break;
        }
        drawerLayout.closeDrawer(layoutSetting);
        return false;
    }

    /**
     * Shows the release tab only when the cached flag is 0, inserting it at index 0. A flag of 1
     * or a missing flag removes it, and any other value leaves the tabs unchanged. Adding is
     * ignored when the tab is already there, so repeated calls are harmless.
     */
    private void refreshPagerFragments() {
        Object object = GlobalCache.get("pretend_int", Integer.class);
        Integer pretend = null;
        if (object != null) {
            pretend = (Integer) object;
            if (pretend == 1) {
                mineAdapter.removeFragment(releaseFragment);
            } else if (pretend == 0) {
                mineAdapter.addFragment(releaseFragment, 0);
            }
        } else {
            mineAdapter.removeFragment(releaseFragment);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The presenter answers these calls asynchronously through showUser and the other view
        // methods.
        presenter.initUser();
        presenter.handleSettingsAction(4);
        // The global sharing client is created only when it does not exist yet, so re-entering
        // this screen does not create it again.
        if (null == App.getTencent()) {
            App.initTencent();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null messages are rejected before a toast is shown.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Starts the activity through the framework helper rather than this fragment, so no
        // fragment result comes back to onActivityResult.
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public ShareDialog createShareDialog(ShareBean shareBean) {
        // The dialog reports the chosen target to shareWeChat, shareMoments, shareQq or shareQzone
        // on this fragment.
        return new ShareDialog.Builder(context)
                .setCallback(this)
                .setData(shareBean)
                .build();
    }

    @Override
    public void showSettings(SettingsBean settingsBean) {
        // The drawer banner image is loaded from the URL in the settings.
        joinQQGroup.setImageURI(settingsBean.getMyBanner());
    }


    @Override
    public void showUpdate(boolean force, UpdateBean updateBean) {
        // Only forced updates are shown here. The static showing flag stops a second update dialog
        // from stacking while one is open.
        if (force && !UpdateDialogFragment.showing) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("update_dialog_values", updateBean);
            UpdateDialogFragment.newInstance(bundle).show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void showUnread(int number) {
        // Any count above 0 shows the unread dot; 0 or a negative count hides it.
        unReadMessage.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public CommonDialog createTipDialog(int type, String text) {

        CommonDialog commonDialog = null;
        switch (type) {
            case 1: {
                commonDialog = new CommonDialog.Builder(context)
                        .setContent("确定退出登录吗？")
                        .setListener(new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                presenter.logout();
                            }
                        })
                        .build();
            }
            break;
            case 2:
                // The number is inserted into HTML markup for display and into a tel: URI for
                // dialing, so the same text must work in both.
                commonDialog = new CommonDialog.Builder(context)
                        .setImageVisibility(View.GONE)
                        .setSubContentVisibility(View.VISIBLE)
                        .setContent(Html.fromHtml(
                                "<font color='" +
                                        "#FFFFFF" + "' size='" + IntentUtils.dpToPx
                                        (context,
                                                12.0F)
                                        + "'>"
                                        + "商务合作请联系电话"
                                        + "</font><br />"
                                        + "<b><font color='" +
                                        "#FFFFFF" + "' size='" + IntentUtils.dpToPx
                                        (context, 15.0F) + "'>"
                                        + text + "</font></b>"))
                        .setSubContent("*使用问题请加QQ群*")
                        .setConfirmText("拨打")
                        .setListener(new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                try {
                                    // ACTION_DIAL only opens the dialer with the number filled in
                                    // and places no call. If no app can handle it, the exception
                                    // is caught and a toast is shown.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                            .parse("tel:" + text));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);//启动拨号
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(
                                            getActivity(), "拨号失败,请添加客服微信,或者加入抖册客服QQ群,给您造成不便,敬请谅解~",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .build();
                break;
        }
        return commonDialog;
    }

    @Override
    public ContactBottomSheet createSettingsView(SettingsBean settings) {
        // Each option picked in the sheet is forwarded to onServiceOptionSelected together with
        // the same settings object.
        return new ContactBottomSheet.Builder(getActivity())
                .setData(settings)
                .setListener((position, data) -> {
                    onServiceOptionSelected(settings, position, data);
                })
                .build();
    }

    /**
     * Position 1 opens the add-service screen, 2 shows the phone dialog for the support number,
     * and 3 opens a chat profile. Any other position does nothing.
     */
    private void onServiceOptionSelected(SettingsBean settings, int position, Object data) {
        switch (position) {
            case 1:
                Intent intent = new Intent(getActivity(), AddWeChatServiceActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case 2:
                createTipDialog(2, settings.getKefu()).show();
                break;
            case 3:
                try {
                    // The QQ setting is a JSON string, and only its "android" key is read. If
                    // parsing fails or the key is missing, the JSONException is printed and
                    // nothing opens.
                    JSONObject jsonObject = new JSONObject(settings.getQq());
                    if (!IntentUtils.openQqProfile(getContext(), jsonObject.getString("android"))) {
                        showMessage("未安装手机QQ或安装的版本不支持，请安装最新版手机qq");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Resets the header to the logged-out look and makes the content tabs refresh; drawer item
     * visibility is left unchanged.
     */
    @Override
    public void clearCache() {
        showLoggedOutState();
        if (publishFragment != null) {
            publishFragment.refreshData();
        }
        if (releaseFragment != null) {
            releaseFragment.onLoadFinished();
        }
    }

    @Override
    public void dismissProgress() {
        // Despite its name, this dismisses nothing: it opens the re-login screen, and every
        // login-required action uses it as its logged-out branch.
        Intent intent = new Intent(context, ReLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity(intent);
    }

    @Override
    public void shareWeChat(Object object) {
        // The share payload arrives as Object and is cast to ShareBean, so any other type throws
        // ClassCastException.
        IntentUtils.sharePlatform(getActivity(), SHARE_MEDIA.WEIXIN, (ShareBean) object, this);
    }

    @Override
    public void shareMoments(Object object) {
        IntentUtils.sharePlatform(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, (ShareBean) object,
                this);
    }

    @Override
    public void shareQq(Object object, Object tencent) {
        // Both QQ targets go through a separate share helper and not this listener, so onError
        // below does not report their failures.
        IntentUtils.shareByQq(getActivity(), SHARE_MEDIA.QQ, (ShareBean) object, ShareUtils.getShareHelper(
                getActivity()));
    }

    @Override
    public void shareQzone(Object object) {
        IntentUtils.shareByQq(getActivity(), SHARE_MEDIA.QZONE, (ShareBean) object, ShareUtils.getShareHelper(
                getActivity()));
    }

    /**
     * Runs when an event tagged "updateUser" is posted on the event bus, re-fetching the user
     * whatever the boolean says.
     */
    @Subscriber(tag = "updateUser")
    private void getUserData(boolean isLoad) {
        presenter.initUser();
    }

    @Override
    public void showUser(UserInfo userInfo) {
        // The user is stored even when the views are not bound yet; ivAvatar being null is the
        // sign that drawing must wait.
        this.userInfo = userInfo;
        if (ivAvatar != null) {
            if (userInfo != null) {
                // VIP status 0 draws the non-member header and 1 the member header. Any other
                // value falls back to the logged-out header, the same as a null user.
                switch (userInfo.getBase().getVipStatus()) {
                    case 0://非会员
                        showNotVipState(userInfo);
                        break;
                    case 1://会员
                        showVipState(userInfo);
                        break;
                    default://缺省
                        showLoggedOutState();
                        break;
                }
            } else {
                showLoggedOutState();
            }
            //仅登录时显示退出登录项
            layoutSetting.getMenu().findItem(R.id.nav_exit)
                    .setVisible(UserManager.isLoggedIn());
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Only failures show a message, which includes the error text; start, success and cancel
        // are ignored.
        Toast.makeText(context, "分享失败"+throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @OnClick({R.id.btn_buy_vip, R.id.btn_setting, R.id.btn_message, R.id.iv_avatar, R.id.iv_banner_join_qq,
            R.id.ll_title_small,R.id.rl_user_info_login})
    public void onViewClicked(View view) {
        // Profile, VIP and message actions require a login and otherwise open the re-login screen.
        // The header row and compact title only do anything when logged out.
        switch (view.getId()) {
            case R.id.iv_banner_join_qq:
                if (!IntentUtils.isFastClick()) {
                    presenter.openQqCustomerService();
                }
                break;
            case R.id.btn_setting:
                // The settings button toggles the drawer, so tapping it again closes it.
                if (drawerLayout.isDrawerOpen(layoutSetting)) {
                    drawerLayout.closeDrawer(layoutSetting);
                } else {
                    drawerLayout.openDrawer(layoutSetting);
                }
                break;
            case R.id.btn_message:
                if (UserManager.isLoggedIn()) {
                    Intent intent = new Intent(context, MessageActivity.class);
                    launchActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    dismissProgress();
                }
                break;
            case R.id.btn_buy_vip: {
                if (UserManager.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), VipCenterActivity.class);
                    launchActivity(intent);
                } else {
                    dismissProgress();
                }
            }
            break;
            case R.id.iv_avatar:
                if (UserManager.isLoggedIn()) {
                    presenter.openUserCenter();
                } else {
                    dismissProgress();
                }
                break;
            case R.id.rl_user_info_login:
            // The two cases share one block, and being the last case it needs no break.
            case R.id.ll_title_small: {
                if (!UserManager.isLoggedIn()) {
                    dismissProgress();
                }
            }
        }
    }

    @Override
    public void refreshView() {
        reloadData();
    }

    @Override
    public void showLoggedOutState() {
        // Large and compact views are reset together, so the collapsed title never shows a stale
        // user.
        ivAvatar.setImageResource(R.mipmap.mine_avatar);
        ivAvatarSmall.setImageResource(R.mipmap.mine_avatar);
        tvName.setText("登录");
        tvName.setTextColor(getResources().getColor(R.color.white));
        tvNameSmall.setText("登录");
        tvNameSmall.setTextColor(getResources().getColor(R.color.white));
        tvVip.setText("登录后可查看更多");
        tvVip.setTextColor(getResources().getColor(R.color.color_not_vip));
        ivVipSmall.setImageResource(R.drawable.not_vip);
        ivVip.setImageResource(R.drawable.not_vip);
        btnBuyVip.setImageResource(R.mipmap.mine_to_vip);
    }

    private void showNotVipState(UserInfo userInfo) {
        // A profile URL that is null, empty or only whitespace falls back to the bundled avatar.
        if (userInfo.getBase().getUserProfile() != null && (userInfo.getBase().getUserProfile().trim().length() > 0)) {
            ivAvatar.setImageURI(userInfo.getBase().getUserProfile());
            ivAvatarSmall.setImageURI(userInfo.getBase().getUserProfile());
        } else {
            ivAvatar.setActualImageResource(R.mipmap.mine_avatar);
            ivAvatarSmall.setActualImageResource(R.mipmap.mine_avatar);
        }
        tvName.setText(userInfo.getBase().getUserName());
        tvName.setTextColor(getResources().getColor(R.color.white));
        tvNameSmall.setText(userInfo.getBase().getUserName());
        tvNameSmall.setTextColor(getResources().getColor(R.color.white));
        tvVip.setText("您当前未开通抖册VIP");
        tvVip.setTextColor(getResources().getColor(R.color.color_not_vip));
        ivVipSmall.setImageResource(R.drawable.not_vip);
        ivVip.setImageResource(R.drawable.not_vip);
        btnBuyVip.setImageResource(R.mipmap.mine_to_vip);
    }

    private void showVipState(UserInfo userInfo) {
        if (userInfo.getBase().getUserProfile() != null && (userInfo.getBase().getUserProfile().trim().length() > 0)) {
            ivAvatar.setImageURI(userInfo.getBase().getUserProfile());
            ivAvatarSmall.setImageURI(userInfo.getBase().getUserProfile());
        } else {
            ivAvatar.setActualImageResource(R.mipmap.mine_avatar);
            ivAvatarSmall.setActualImageResource(R.mipmap.mine_avatar);
        }
        tvName.setText(userInfo.getBase().getUserName());
        tvName.setTextColor(getResources().getColor(R.color.white));
        tvNameSmall.setText(userInfo.getBase().getUserName());
        tvNameSmall.setTextColor(getResources().getColor(R.color.white));
        // The expiry date is shown exactly as the user record provides it.
        tvVip.setText("会员到期日：" + userInfo.getBase().getVipDate());
        tvVip.setTextColor(getResources().getColor(R.color.color_vip));
        ivVipSmall.setImageResource(R.drawable.vip);
        ivVip.setImageResource(R.drawable.vip);
        btnBuyVip.setImageResource(R.mipmap.mine_to_vip2);
    }

    /**
     * A blank or missing "edit_result" path does nothing; otherwise the path is passed on to
     * VideoPlayerActivity.
     */
    private void handleEditResult(Intent intent) {
        if (intent != null) {
            String result = intent.getStringExtra("edit_result");
            if (result == null || TextUtils.isEmpty(result)) return;
            Intent intent1 = new Intent(getContext(), VideoPlayerActivity.class);
            intent1.putExtra("视频路径", result);
            startActivity(intent1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The tab index meaning depends on the same flag refreshPagerFragments uses. For example,
        // with flag 0 there are three tabs, so index 1 handles the edit result and index 2
        // forwards to the drafts tab. With flag 1 or no flag the indices drop to 0 and 1.
        Object object = GlobalCache.get("pretend_int", Integer.class);
        Integer pretend = null;
        if (object != null) {
            pretend = (Integer) object;
        }
        // 未设置时按 1 处理
        if (pretend == null || pretend == 1) {
            if (tabSegment.getSelectedIndex() == 0) {
                handleEditResult(data);
            } else if (tabSegment.getSelectedIndex() == 1) {
                draftFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (pretend == 0) {
            if (tabSegment.getSelectedIndex() == 1) {
                handleEditResult(data);
            } else if (tabSegment.getSelectedIndex() == 2) {
                // Results are forwarded by hand to the drafts fragment only while its tab is
                // selected; on other tabs they are dropped.
                draftFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    protected View onCreateView() {
        // Returns null because the layout is inflated by the other initView overload instead.
        return null;
    }

    @Override
    public void onRelease() {

    }

    /**
     * Keeps the pages in a plain list whose order is the tab order, and rebuilds the pager on
     * every change.
     */
    public class MineAdapter extends FragmentPagerAdapter {
        List<QMUIFragment> fragments = new ArrayList<>();

        public MineAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A fragment already in the list is ignored. Index -1 appends; any other index inserts
         * there and must lie between 0 and the current size, or the list throws.
         */
        public void addFragment(QMUIFragment fragment, int index) {
            if (fragments.contains(fragment)) {
                return;
            }
            if (index == -1) {
                fragments.add(fragment);
            } else {
                fragments.add(index, fragment);
            }
            notifyDataSetChanged();
        }

        public void removeFragment(QMUIFragment fragment) {
            // Removing a fragment that is not in the list changes nothing but still refreshes the
            // pager.
            fragments.remove(fragment);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the title hash so each page keeps its id when the release tab comes
            // and goes. For example, the publish page is titled mine_release at index 1 of three
            // and at index 0 of two.
            return getPageTitle(position).hashCode();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles depend on the page count: with three pages they are issue, release, draft,
            // and with two they are release, draft. Positions past 2 get null.
            switch (position) {
                case 0: {
                    return fragments.size() > 2 ?
                            com.jess.arms.utils.ArmsUtils.getString(context, R.string.mine_issue) :
                            com.jess.arms.utils.ArmsUtils.getString(context, R.string.mine_release);
                }
                case 1: {
                    return fragments.size() > 2 ?
                            com.jess.arms.utils.ArmsUtils.getString(context, R.string.mine_release) :
                            com.jess.arms.utils.ArmsUtils.getString(context, R.string.mine_draft);
                }
                case 2: {
                    return com.jess.arms.utils.ArmsUtils.getString(context, R.string.mine_draft);
                }
            }
            return null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treats every page as moved on each change, so the pager re-lays all pages after an
            // add or remove.
            return POSITION_NONE;
        }

    }

}
