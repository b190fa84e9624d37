/*
 * This Android screen shows the signed-in user's profile and lets them edit the nickname and
 * avatar, bind a phone number and link WeChat or QQ accounts. initData sets up the picture
 * processor, the Tencent and WeChat SDK handles, and then asks the presenter to load the user. The
 * presenter calls back setUserInfo, which stores the user and their key, fills the views and, when
 * asked, attaches the editing listeners. A new avatar goes through three steps: pick an image
 * (0x101), crop it (0x102), then save its path on a background thread. After that, Save uploads
 * the avatar instead of resending the existing profile URL. WeChat auth results arrive as an
 * EventBus event and QQ results arrive through loginListener, and both are handed to the presenter
 * for binding.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.core.ResultCallback;
import com.alleno.core.UiListenerAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.DetailUserInfo;
import com.fentarex.cliped.basic.model.entity.QqAccessTokenBean;
import com.fentarex.cliped.component.DaggerUserComponent;
import com.fentarex.cliped.mvp.contract.UserInfoContract;
import com.fentarex.cliped.mvp.presenter.UserPresenter;
import com.fentarex.cliped.utils.PictureProcessor;
import com.fentarex.cliped.utils.SoftKeyboardWatcher;
import com.fentarex.cliped.utils.PermissionUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;

import log.util.Logger;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 修改用户信息
 */
public class UserActivity extends BaseActivity<UserPresenter> implements UserInfoContract.UserInfoView, Serializable {

    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivUserIcon;
    @BindView(R.id.btn_copy)
    QMUIButton btnCopy;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.tv_user_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.user_tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.user_ll_bind_wx)
    LinearLayout llBindWx;
    @BindView(R.id.tv_user_wx)
    TextView tvWxName;
    @BindView(R.id.user_ll_bind_qq)
    LinearLayout llBindQQ;
    @BindView(R.id.tv_user_qq)
    TextView tvQQName;
    @BindView(R.id.ll_list_icon)
    LinearLayout llListIcon;
    @BindView(R.id.user_ll_full)
    LinearLayout llFull;
    @BindView(R.id.ll_list_user_name)
    LinearLayout llListUserName;
    @BindView(R.id.user_ll_bind_phone)
    LinearLayout llBindPhone;

    // loading dialog
    private ProgressDialog dialog;
    /**
     * The binding tip dialog is built once by showBindTipDialog and reused for both WeChat and QQ
     * binding. It is dismissed by hideLoading, and also by onResume when no WeChat result has
     * arrived.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUITipDialog qmuiTipDialog;
    // 获取图片
    private PictureProcessor getPictrueProcess;
    /**
     * Stays empty until a cropped avatar has been saved. A non-empty value switches saveNickname
     * from resending the profile URL to uploading the picture.
     */
    private String localPath = "";
    /**
     * Copied from the loaded user info in setUserInfo. While it is empty, saving and updating are
     * refused.
     */
    private String userKey;
    private DetailUserInfo userInfo;
    /**
     * Built once and shown while user info loads. It cannot be cancelled, so the form stays
     * blocked until hideLoading runs.
     */
    private com.qmuiteam.qmui.widget.dialog.QMUITipDialog initTipDialog;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view for the user module, then
        // injects this activity's dependencies.
        DaggerUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userModule(this)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        topBar.setTitle("用户信息");
        topBar.setBottomDividerAlpha(0);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // Touching the outer layout takes focus away from the name field and hides the keyboard.
        llFull.setOnTouchListener(this::onFullLayoutTouch);
        ivUserIcon.setActualImageResource(R.mipmap.mine_avatar);
    }

    private void onBackClick(View view) {
        finish();
    }

    private boolean onFullLayoutTouch(View view, MotionEvent motionEvent) {
        // Focus moves to the touched container so the name field loses it, and onNameFocusChanged
        // then hides the delete icon.
        if (view.getId() != R.id.edit_user_name) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            hideInput();
        }
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

    /**
     * Created in initData. It is used to check whether WeChat is installed and to send the
     * authorization request.
     */
    private IWXAPI api;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getPictrueProcess = new PictureProcessor(this);
        // The Tencent instance is shared through App and created there on first use.
        if (App.getTencent() == null) {
            App.initTencent();
        }
        mTencent = App.getTencent();
        // The WeChat app id comes from manifest meta-data "ID_WEIXIN". The app is registered here,
        // before any sendReq call.
        api = WXAPIFactory.createWXAPI(this, IntentUtils.readMetaValue("ID_WEIXIN"), true);
        api.registerApp(IntentUtils.readMetaValue("ID_WEIXIN"));
        // The first load passes true, while the reload after binding a phone passes false.
        mPresenter.loadUserInfo(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isMoreWechat stays true until a WeChat auth result arrives. Until then, coming back to
        // this screen with the bind tip still showing dismisses it, so an abandoned authorization
        // doesn't leave a dialog that can't be cancelled. Once a result has arrived, the tip stays
        // up until hideLoading.
        if (isMoreWechat && qmuiTipDialog != null && qmuiTipDialog.isShowing()) {
            qmuiTipDialog.dismiss();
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
    public void hideLoading() {
        // Either dialog may be showing, so each one that exists is dismissed.
        if (qmuiTipDialog != null) {
            qmuiTipDialog.dismiss();
        }
        if (initTipDialog != null) {
            initTipDialog.dismiss();
        }
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet. In that case nothing is
        // hidden.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void showInitDialog() {
        if (initTipDialog == null) {
            initTipDialog = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder(this)
                    .setTipWord("正在获取用户信息~")
                    .setIconType(1)
                    .create();
            initTipDialog.setCancelable(false);
            initTipDialog.setCanceledOnTouchOutside(false);
        }
        initTipDialog.show();
    }

    @Override
    public void showProgressDialog() {
        // isRunning is checked here and again on the UI thread, because the activity may stop
        // before the posted task runs.
        if (isRunning) {
            runOnUiThread(this::showSavingDialog);
        }
    }

    private void showSavingDialog() {
        if (isRunning) {
            // ProgressDialog.show already displays the dialog: it is indeterminate and cannot be
            // cancelled.
            dialog = ProgressDialog.show(this, null, "保存中...", true, false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }
    }

    @Override
    public void dismissProDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void updateUser(String userProfile) {
        // Sends the current nickname together with the given profile URL, but only if a user key
        // was loaded.
        if (TextUtils.isEmpty(userKey)) {
            showMessage("身份验证出现问题,请重新登录~");
            return;
        }
        mPresenter.login(editUserName.getText().toString(), userProfile);
    }

    @Override
    public void notifyMine() {
        // Posts true under the tag "updateUser" so subscribers of that tag can refresh.
        EventBus.getDefault().post(true, "updateUser");
    }

    @Override
    public void showBindTipDialog() {
        if (qmuiTipDialog == null) {
            qmuiTipDialog = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder(this)
                    .setTipWord("正在绑定中~")
                    .setIconType(1)
                    .create();
            qmuiTipDialog.setCancelable(false);
            qmuiTipDialog.setCanceledOnTouchOutside(false);
        }
        qmuiTipDialog.show();
    }

    /**
     * Runs from setUserInfo only when needUpdateListeners is true. Each run adds the Save button
     * to the top bar again.
     */
    private void initListeners() {
        topBar.addRightTextButton("保存", R.id.mine_right)
                .setOnClickListener(this::saveNickname);
        editUserName.setOnFocusChangeListener(this::onNameFocusChanged);
        // The delete icon's visibility follows the soft keyboard as well as the field's focus.
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                ivDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                ivDelete.setVisibility(View.GONE);
            }
        });
        editUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void saveNickname(View view) {
        // An empty nickname is refused before anything is sent.
        if (TextUtils.isEmpty(editUserName.getText().toString())) {
            showMessage("昵称不能为空");
            return;
        }
        if (!localPath.isEmpty()) {
            // The Observable emits nothing. subscribeOn(Schedulers.io()) only serves to run
            // uploadLocalAvatar on an IO thread.
            Observable.create(this::uploadLocalAvatar)
                    .subscribeOn(Schedulers.io())
                    .subscribe();

        } else {
            if (TextUtils.isEmpty(userKey)) {
                Log.e(TAG, "身份验证出现问题,请重新登录~");
                return;
            }
            // Without a new avatar, the existing profile URL is sent back with the edited name.
            mPresenter.login(editUserName.getText().toString(), userInfo.getUserInfo().getUserProfile());

        }
    }

    private void uploadLocalAvatar(ObservableEmitter emitter) throws Exception {
        try {
            if (TextUtils.isEmpty(userKey)) {
                Log.e(TAG, "身份验证出现问题,请重新登录~");
                return;
            }
            // Uploads the processor's picture path, which is the same file saveAvatarAndRefresh
            // stored in localPath.
            mPresenter.uploadAvatar(getPictrueProcess.getPicturePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNameFocusChanged(View view, boolean b) {
        if (b) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    private void showUserInfo() {
        // An empty profile URL falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(userInfo.getUserInfo().getUserProfile())) {
            ivUserIcon.setImageURI(userInfo.getUserInfo().getUserProfile());
        } else {
            ivUserIcon.setActualImageResource(R.mipmap.mine_avatar);
        }
        tvUserId.setText(String.valueOf(userInfo.getUserInfo().getUserId()));
        editUserName.setText(userInfo.getUserInfo().getUserName());
        llBindPhone.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(userInfo.getUserInfo().getUserPhone())) {
            tvPhoneNum.setText("未绑定");
            tvBindPhone.setText("去绑定");
        } else {
            tvPhoneNum.setText(userInfo.getUserInfo().getUserPhone());
            tvBindPhone.setText("重新绑定");
        }
        // A bind flag of 0 means not linked: the row shows "去绑定" and stays visible. Otherwise the
        // linked name is set and the row becomes INVISIBLE but keeps its space.
        if (userInfo.getBindInfo().getQqBind() == 0) {
            tvQQName.setText("去绑定");
            llBindQQ.setVisibility(View.VISIBLE);
        } else {
            tvQQName.setText(userInfo.getBindInfo().getQqName());
            llBindQQ.setVisibility(View.INVISIBLE);
        }

        if (userInfo.getBindInfo().getWxBind() == 0) {
            tvWxName.setText("去绑定");
            llBindWx.setVisibility(View.VISIBLE);
        } else {
            tvWxName.setText(userInfo.getBindInfo().getWxName());
            llBindWx.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setUserInfo(DetailUserInfo userInfo, boolean needUpdateListeners) {
        this.userInfo = userInfo;
        // The key is refreshed on every load and gates every later save.
        userKey = this.userInfo.getUserInfo().getUserKey();
        showUserInfo();
        if (needUpdateListeners) {
            initListeners();
        }
    }


    /**
     * Receives the WeChat SendAuth response posted under the tag "wx_login".
     */
    @Subscriber(tag = "wx_login")
    public void getAccessToken(SendAuth.Resp baseResp) {
        if (mPresenter != null) {
            // Clearing the flag stops onResume from dismissing the bind tip while the presenter
            // completes the binding.
            isMoreWechat = false;
            mPresenter.onWxAuthResult(baseResp);
        }
    }

    private boolean isMoreWechat = true;
    public Tencent mTencent;
    /**
     * Shared by mTencent.login and Tencent.onActivityResultData. It turns the SDK's JSON result
     * into a QQ bind request.
     */
    IUiListener loginListener = new UiListenerAdapter(new ResultCallback() {
        @Override
        public void onComplete(JSONObject object) {
            super.onComplete(object);
            try {
                QqAccessTokenBean qqLoginBean = App.getGson().fromJson(object.toString(), QqAccessTokenBean.class);
                // Binding goes ahead only when the access token, expiry and openid are all
                // non-empty.
                if (!TextUtils.isEmpty(qqLoginBean.getAccess_token())
                        && !TextUtils.isEmpty(qqLoginBean.getExpires_in())
                        && !TextUtils.isEmpty(qqLoginBean.getOpenid())) {
                    // The session is set on mTencent before bindQq, so the presenter receives an
                    // authenticated instance.
                    mTencent.setAccessToken(qqLoginBean.getAccess_token(), qqLoginBean.getExpires_in());
                    mTencent.setOpenId(qqLoginBean.getOpenid());
                    if (mPresenter != null) {
                        mPresenter.bindQq(mTencent, qqLoginBean);
                    }
                }

            } catch (Exception e) {
                // A parse failure is only logged.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            super.onError(e);
            showMessage("绑定失败：" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            showMessage("取消绑定");
        }
    });

    @OnClick({2131297278,
            2131297279,
            R.id.btn_copy,
            R.id.iv_delete,
            R.id.ll_list_icon,
            R.id.user_ll_bind_phone,
            R.id.user_ll_bind_qq,
            R.id.user_ll_bind_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                copyTextToSystem(getContext(), tvUserId.getText().toString());
                com.qmuiteam.qmui.widget.dialog.QMUITipDialog copiedTip = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder(getContext()).setIconType(2).setTipWord("复制成功").create();
                copiedTip.show();
                // The "复制成功" tip is dismissed 1500 ms later through the copy button's handler.
                btnCopy.postDelayed(copiedTip::dismiss, 1500);
                break;
            case R.id.iv_delete:
                editUserName.setText("");
                break;
            case R.id.ll_list_icon:
                pickImage();
                break;
            case R.id.user_ll_bind_wx:
                if (api.isWXAppInstalled()) {
                    showBindTipDialog();
                } else {
                    Toast.makeText(UserActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                qmuiTipDialog.show();
                // Asks for the snsapi_userinfo scope. The response returns through the "wx_login"
                // event.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.user_ll_bind_qq:
                if (!mTencent.isQQInstalled(UserActivity.this)) {
                    showMessage("您还未安装手机版QQ客户端");
                    return;
                } else {
                    showBindTipDialog();
                }
                // A still-valid session is logged out first, so that login always runs a fresh
                // authorization and delivers a new token to loginListener.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, "get_simple_userinfo", loginListener);
                } else {
                    mTencent.logout(this);
                    mTencent.login(this, "get_simple_userinfo", loginListener);
                }
                break;
            case R.id.user_ll_bind_phone:
                // Request code 0x1111 is matched in onActivityResult to reload the user info.
                startActivityForResult(new Intent(UserActivity.this, BindPhoneNumActivity.class), 0x1111);
                break;
        }

    }


    private void pickImage() {
        // On Android M and later without read permission, only a message is shown and no
        // permission is requested.
        if (PermissionUtils.isAtLeastM() && !PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showMessage("请去\"设置\"中开启本应用的图片媒体访问权限");
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                // The picked image returns under 0x101 and is then sent on to cropping.
                startActivityForResult(i, 0x101);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("请去\"设置\"中开启本应用的图片媒体访问权限");
            }
        }
    }

    /**
     * @param context 上下文
     * @param text    复制内容
     */
    public static void copyTextToSystem(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is the clip's description label and is not part of the copied text.
        ClipData clipData = ClipData.newPlainText("Label", text);
        clip.setPrimaryClip(clipData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are dropped early, and super.onActivityResult is then skipped.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Constants.REQUEST_LOGIN) {
            // The QQ SDK parses the returned data and calls loginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            return;
        }else if(requestCode == 0x1111){//绑定手机号
            mPresenter.loadUserInfo(false);
        } else {
            switch (requestCode) {
                case 0x101:
                    try {
                        // Builds a crop intent for the picked image's Uri. The cropped result
                        // comes back under 0x102.
                        Intent cropIntent = getPictrueProcess.buildCropIntent(data.getData());
                        startActivityForResult(cropIntent, 0x102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 接收裁剪后的头像
                case 0x102:
                    // Saving the cropped avatar runs on an IO thread.
                    Observable.create(this::saveAvatarAndRefresh)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    break;
                default:
                    break;
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveAvatarAndRefresh(ObservableEmitter emitter) throws Exception {

        try {
            // Setting localPath here makes the next Save upload the new avatar.
            localPath = getPictrueProcess.getPicturePath();
            Logger.error(localPath);
            Uri uri = Uri.fromFile(new File(localPath));
            //save successful
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The Uri is evicted from memory, disk and all caches so Fresco reloads the file
            // instead of showing a cached image for the same path.
            imagePipeline.evictFromMemoryCache(uri);
            imagePipeline.evictFromDiskCache(uri);
            imagePipeline.evictFromCache(uri);
            if (isRunning) {
                // View changes must happen on the UI thread, and they are skipped if the activity
                // is no longer running.
                runOnUiThread(() -> showAvatar(uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showAvatar(Uri uri) {
        if (isRunning) {
            ivUserIcon.setImageURI(uri);
        }
    }

    @Override
    public UserActivity getContext() {
        return this;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base activity inflates this layout.
        return R.layout.activity_user;
    }

    @Override
    public boolean useFragment() {
        return false;
    }

    @Override
    protected boolean useQMUITopBar() {
        return true;
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

}
