/*
 * Hosts the app's bottom-tab shell: five tab slots mapped to five fragments in the
 * R.id.fragment_home container, with the middle slot left blank beside an add image. initView
 * finishes every other activity and builds default tabs, then asks the presenter for bottom-tab
 * data that showBottomTabs can apply over the defaults; initData loads settings, runs the update
 * check, ensures a UUID and binds push. Visibility, connectivity and activity results go to the
 * fragment of the current tab, so tab positions and the fragments list must keep the same order.
 * Exiting needs two back presses within two seconds, and EventBus tags switch tabs and chain
 * queued dialogs.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.AdListMode;
import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.network.NetworkMonitor.ConnectivityCallback;
import com.fentarex.cliped.basic.network.NetworkMonitor.NetworkChangeListener;
import com.fentarex.cliped.component.MainComponent;
import com.fentarex.cliped.mvp.contract.MainContract;
import com.fentarex.cliped.mvp.presenter.MainPresenter;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.mvp.ui.fragment.CourseSchoolFragment;
import com.fentarex.cliped.mvp.ui.fragment.MineFragment;
import com.fentarex.cliped.mvp.ui.fragment.NewHomeVerticalFragment;
import com.fentarex.cliped.mvp.ui.fragment.TempleteFragment;
import com.fentarex.cliped.mvp.ui.fragment.Tool2Fragment;
import com.fentarex.cliped.mvp.ui.fragment.UpdateDialogFragment;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.widge.HomeAdDialog;
import com.fentarex.cliped.widge.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.rd.veuisdk.SdkEntry;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity<MainPresenter>
        implements NetworkChangeListener, ConnectivityCallback,MainContract.View {
    /**
     * Kept in a field and not only in the list, because onActivityResult forwards results to it
     * while tab 2 is selected.
     */
    private Tool2Fragment tool2Fragment;
    /**
     * Kept in a field for the same reason as tool2Fragment, for tab 4.
     */
    private MineFragment mineFragment;
    /**
     * Built on the first showAd and reused, so the "homeAd" dialog event can show the ad loaded
     * last.
     */
    private HomeAdDialog adDialog;

    @BindView(R.id.bnve_bottom)
    public CommonTabLayout bnveBottom;
    /**
     * Matches the tab entries index for index: index 2 is tool2Fragment and index 4 is
     * mineFragment.
     */
    private ArrayList<CommonTabLayout.TabFragment> fragments;
    /**
     * Static, so every MainActivity instance shares it; it is true from the first back press until
     * the handler message arrives two seconds later.
     */
    private static boolean exitPending;
    @BindView(R.id.main_bottom)
    FrameLayout frameLayout;
    @BindView(R.id.fragment_home)
    FrameLayout fragment_home;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @SuppressLint("HandlerLeak")
    private static Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };
    /**
     * Static and set by showUpdate; once it is true, checkUpdate stops asking the presenter for as
     * long as the class stays loaded.
     */
    private static boolean updateChecked;
    /**
     * Opened in checkUpdate before the presenter is called, so showUpdate can read and write the
     * next-update time; nulled in onDestroy.
     */
    private SharedPreferences updatePrefs;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        MainComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }
    @Override
    protected boolean useQMUITopBar() {
        return false;
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

    @Override
    protected void initView() {
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(this);

        //去除其余所有activity
        for (Activity a : App.getActivityStack()) {
            // The stack comes from App and may contain this activity, which is skipped.
            if (a != this) a.finish();
        }
        initBottomTabs();
    }

    @Override
    public void showBottomTabs(List<BottomTabBarModel> modelList) {
        // Builds the same five slots as initBottomTabs, but each real slot takes its title and
        // default icon string from the model at its position when the list is long enough, and
        // otherwise falls back to the local title. With two models, home and template use the
        // models while course and mine fall back. The default icon string appears twice in each
        // array.
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mTab = new ArrayList<>();
        Resources res = getResources();
        if (modelList.size() > 0) {
            mTab.add(new TabEntity
                    (modelList.get(0).getTabTitle(), R.drawable.tab_home, R.drawable.tab_home_unselected,
                            new String[]{modelList.get(0).getTabIconDefault(), modelList.get(0).getTabIconDefault()}));
        } else {
            mTab.add(new TabEntity
                    (res.getString(R.string.home), R.drawable.tab_home, R.drawable.tab_home_unselected, null));
        }
        if (modelList.size() > 1) {
            mTab.add(new TabEntity
                    (modelList.get(1).getTabTitle(), R.drawable.tab_course, R.drawable.tab_course_unselected,
                            new String[]{modelList.get(1).getTabIconDefault(), modelList.get(1).getTabIconDefault()}));
        } else {
            mTab.add(new TabEntity
                    (res.getString(R.string.templete), R.drawable.tab_course, R.drawable.tab_course_unselected, null));
        }
        // The middle slot stays untitled and transparent, so position 2 lines up with
        // tool2Fragment without a visible label.
        mTab.add(new TabEntity("", android.R.color.transparent, android.R.color.transparent, null));
        // The third model fills display position 3, because display position 2 is the blank slot.
        if (modelList.size() > 2) {
            mTab.add(new TabEntity
                    (modelList.get(2).getTabTitle(), R.drawable.tab_teach, R.drawable.tab_teach_unselected,
                            new String[]{modelList.get(2).getTabIconDefault(), modelList.get(2).getTabIconDefault()}));
        } else {
            mTab.add(new TabEntity
                    (res.getString(R.string.course), R.drawable.tab_teach, R.drawable.tab_teach_unselected, null));
        }
        if(modelList.size()>3){
        mTab.add(new TabEntity
                (modelList.get(3).getTabTitle(), R.drawable.tab_mine, R.drawable.tab_mine_unselected,
                        new String[]{modelList.get(3).getTabIconDefault(), modelList.get(3).getTabIconDefault()}));
         }else{
            mTab.add(new TabEntity
                    (res.getString(R.string.mine), R.drawable.tab_mine, R.drawable.tab_mine_unselected, null));

        }
        // Only the tab data is replaced; no fragment list is passed here.
        bnveBottom.setTabData(mTab);
    }

    @Override
    public void resetTabs() {
        bnveBottom.setCurrentTab(0);
    }

    private void initBottomTabs() {
        mPresenter.clearLottieCache();
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mTab = new ArrayList<>();
        Resources res = getResources();
        mTab.add(new TabEntity
                (res.getString(R.string.home), R.drawable.tab_home, R.drawable.tab_home_unselected, null));
        mTab.add(new TabEntity
                (res.getString(R.string.templete), R.drawable.tab_course, R.drawable.tab_course_unselected, null));
        mTab.add(new TabEntity("", android.R.color.transparent, android.R.color.transparent, null));
        mTab.add(new TabEntity
                (res.getString(R.string.course), R.drawable.tab_teach, R.drawable.tab_teach_unselected, null));
        mTab.add(new TabEntity
                (res.getString(R.string.mine), R.drawable.tab_mine, R.drawable.tab_mine_unselected, null));

        // The order must match mTab: home, template, the blank-centre tool, course, mine.
        fragments = new ArrayList<>();
        fragments.add(NewHomeVerticalFragment.newInstance());
        fragments.add(TempleteFragment.newInstance());
        if (tool2Fragment == null) {
            tool2Fragment = Tool2Fragment.newInstance();
        }
        fragments.add(tool2Fragment);
        fragments.add(CourseSchoolFragment.newInstance());
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance();
        }
        fragments.add(mineFragment);
        // Binds the tab entries and fragments together into the R.id.fragment_home container.
        bnveBottom.setTabData(mTab, this, R.id.fragment_home, fragments);
        bnveBottom.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only position 0 uses the transparent home style; every other position uses the
                // coloured bar.
                if(position == 0){
                    applyTabStyle(true);
                } else {
                    applyTabStyle(false);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        ivAdd.setImageResource(R.mipmap.tab_center);
        // Called after the default tabs and fragments exist, so showBottomTabs has a bound layout
        // to update.
        mPresenter.loadBottomTabs();
    }

    private void applyTabStyle(boolean showHome) {
        // For the home tab the bar is transparent and the content's bottom margin is 0, so the
        // content runs under the bar; otherwise the bar is coloured and the margin equals the
        // bar's current height, so a 56 px bar gives a 56 px margin and the content ends above it.
        if(showHome) {
            frameLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            ((FrameLayout.LayoutParams) fragment_home.getLayoutParams()).bottomMargin = 0;
        } else {
            frameLayout.setBackgroundColor(getResources().getColor(R.color.colorTab));
            ((FrameLayout.LayoutParams) fragment_home.getLayoutParams()).bottomMargin = frameLayout.getHeight();
        }
    }

    @Subscriber(tag = "show_main_fragment")
    private void showMainFragment(Bundle bundle) {
        if(bundle == null) {
            return;
        }
        if(bundle.containsKey("TabIndex")) {
            int tabIndex = bundle.getInt("TabIndex");
            timber.log.Timber.e("tabIndex=" + tabIndex);
            if(bnveBottom != null) {
                // Applies the style here too, with the same rule as the tab-select listener: home
                // style only for index 0.
                bnveBottom.setCurrentTab(tabIndex);
                if (tabIndex == 0) {
                    applyTabStyle(true);
                } else {
                    applyTabStyle(false);
                }
            }

        }
    }

    @Subscriber(tag = "j_push")
    private void jpush(boolean isUpdate) {
        //绑定设备
        mPresenter.bindJPush();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.loadSettings();
        // checkUpdate also opens the preferences that showUpdate depends on.
        checkUpdate();
        mPresenter.ensureUuid();

        // 绑定设备
        mPresenter.bindJPush();
    }

    @Override
    protected void onResume() {
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(this);
        super.onResume();
        if (bnveBottom != null) {
            int currentTab = bnveBottom.getCurrentTab();
            // -1 means no tab is selected; this return, like the size check below, also skips the
            // SDK check further down.
            if (currentTab == -1) {
                return;
            }
            if (fragments == null || currentTab >= fragments.size()) {
                return;
            }
            // Only the selected fragment is told it is visible; onPause sends it the matching
            // onInvisible.
            fragments.get(currentTab).onVisible();
        }
        // The video SDK starts only after read-storage permission is granted and only if it is not
        // yet initialised, so each resume tries again until both hold.
        if(PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
            if (!SdkEntry.isInitialized()) {
                // The emitter never emits or completes, so the subscription only serves to run
                // initSdkAsync on an io thread.
                Observable.create(emitter -> initSdkAsync(emitter))//subscribe时候才会执行里面的代码
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        }
    }

    private void initSdkAsync(ObservableEmitter emitter) throws Exception {
        // Any Exception from SDK setup is printed and swallowed, so nothing reaches the subscriber
        // and the next resume retries while SdkEntry still reports it uninitialised.
        try {
            ((App)getApplicationContext()).initVideoSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bnveBottom != null) {
            int currentTab = bnveBottom.getCurrentTab();
            if (currentTab == -1) {
                return;
            }
            // Same guards as onResume, so visibility calls stay paired with the selected fragment.
            if (fragments != null && currentTab < fragments.size()) {
                fragments.get(currentTab).onInvisible();
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.makeText(this, message);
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
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // The first press sets the flag, shows the twice_exit message and queues a message that
        // clears the flag after 2000 ms. A second press before then calls the SDK's exit hook and
        // exits the app, while a press after 2 s starts over.
        if (!exitPending) {
            exitPending = true;
            showMessage(getResources().getString(R.string.twice_exit));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            SdkEntry.onExitApp(this);
            com.jess.arms.utils.ArmsUtils.exitApp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes handled by the Tencent share SDK
        if(requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.getShareHelper(getMainActivity()));
            return;
        }
        // Positions 2 and 4 are tool2Fragment and mineFragment, which receive any result with
        // data; on other tabs only an OK result with "edit_result" opens the player.
        if(bnveBottom.getCurrentTab() == 2 && tool2Fragment != null && data != null){
            tool2Fragment.onActivityResult(requestCode, resultCode, data);
        } else if(bnveBottom.getCurrentTab() == 4 && mineFragment != null && data != null){
            mineFragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            startVideoPlayer(data.getStringExtra("edit_result"));
        }
        // Every result past the Tencent check reaches UMShareAPI, including ones already forwarded
        // to a fragment.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void startVideoPlayer(String videoUrl) {
        // A null path, as when the "edit_result" extra is missing, opens nothing.
        if(videoUrl != null) {
            Intent intent = new Intent(getMainActivity(), VideoPlayerActivity.class);
            intent.putExtra("视频路径", videoUrl);
            startActivity(intent);
        }
    }

    @Override
    public void showAd(AdListMode adListMode) {
        if(adDialog == null) {
            adDialog = new HomeAdDialog(this);
            // Clicks in the dialog go to the presenter through onAdClicked.
            adDialog.setShieldListener(model -> onAdClicked(model));
        }
        // Each new ad list loads into the same dialog; the "homeAd" dialog event decides when it
        // is shown.
        adDialog.load(adListMode);
    }

    private void onAdClicked(AdListMode model) {
        mPresenter.showPopupAd(model);
    }

    @Override
    public void showSettings(SettingsBean info) {

    }

    private void checkUpdate(){
        if(updatePrefs == null) {
            updatePrefs = getMainActivity().getSharedPreferences("nextUpdate", MODE_PRIVATE);
        }
        if(!updateChecked) {
            mPresenter.checkUpdate();
        }
    }

    @Override
    public void showUpdate(boolean isManual, UpdateBean info) {
        updateChecked = true;
        // Only manual checks go on, and only when no update dialog is already showing.
        if(!isManual || UpdateDialogFragment.showing) return;

        //判断下次更新时间
        boolean isTimeExpired = false;
        Date now = Calendar.getInstance().getTime();
        // nextUpdateTime defaults to 0, so the first check always counts as expired.
        long nextTime = updatePrefs.getLong("nextUpdateTime", 0);
        if(now.getTime() > nextTime){
            isTimeExpired = true;
        }

        //设置下次更新时间
        if(info.getUpdateStatus() == 0 && isTimeExpired){
            SharedPreferences.Editor editor = updatePrefs.edit();
            Calendar cur = Calendar.getInstance();
            // popUp is a number of days added to the current date.
            cur.add(Calendar.DATE, info.getPopUp());
            editor.putLong("nextUpdateTime", cur.getTime().getTime());
            editor.apply();
        }
        // Status 1 shows the dialog whatever the stored time.
        if(isTimeExpired || info.getUpdateStatus() == 1) {
            Bundle args = new Bundle();
            args.putSerializable("update_dialog_values", info);
            UpdateDialogFragment updateDialogFragment = UpdateDialogFragment.newInstance(args);
            updateDialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updatePrefs = null;
        // Releases the share API that was tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onWifiTo4G() {
    }

    @Override
    public void onConnectivityChanged(boolean success) {
        // The selected fragment is told about connectivity only if it implements
        // ConnectivityCallback; the update check runs either way, and checkUpdate skips the
        // presenter once updateChecked is set.
        if(bnveBottom != null && fragments != null) {
            int currentTab = bnveBottom.getCurrentTab();
            CommonTabLayout.TabFragment selectedFragment = fragments.get(currentTab);
            if (selectedFragment instanceof ConnectivityCallback) {
                ((ConnectivityCallback) selectedFragment).onConnectivityChanged(success);
            }
        }
        checkUpdate();
    }

    @Override
    public void onDisconnected() {
        // Forwards a disconnect the same way, without rerunning the update check.
        if(bnveBottom!=null) {
            int currentTab = bnveBottom.getCurrentTab();
            CommonTabLayout.TabFragment selectedFragment = fragments.get(currentTab);
            if (selectedFragment instanceof ConnectivityCallback) {
                ((ConnectivityCallback) selectedFragment).onDisconnected();
            }
        }
    }

    @Override
    public void onWifiOnly() {

    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public MainActivity getMainActivity() {
        // Used here as the context for the preferences, the share helper and the player intent.
        return this;
    }

    @Subscriber(tag = "show_main_dialog")
    public void showMainDialog(String tag) {
        // Only "homeAd" is handled; any other tag is ignored.
        switch (tag){
            case "homeAd":
                if(adDialog != null) {
                    adDialog.show();
                }
                // Removes the shown entry and posts the first remaining cached item under the same
                // tag, so queued dialogs appear one after another; if no ad was loaded the dialog
                // is skipped, but the queue still advances.
                IntentUtils.getCachedItems().remove("homeAd");
                if(IntentUtils.getCachedItems().size() > 0){
                    EventBus.getDefault().post(IntentUtils.getCachedItems().get(0), "show_main_dialog");
                }
                break;
        }
    }
}
