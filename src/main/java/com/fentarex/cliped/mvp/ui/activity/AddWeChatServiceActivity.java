/*
 * Shows an ID and an image, lets the user copy the ID and save the image to the gallery. The
 * presenter starts loading in initData and delivers data through the SettingsView callbacks:
 * showCacheSize carries the ID, showVersion the image URL, and showNickname the title. The copy
 * button puts the stored ID on the clipboard. A long press fetches the decoded image with Fresco
 * and writes it to MediaStore on a single background thread, posting the outcome Toast back to the
 * UI thread.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.component.AddWeChatServiceComponentImpl;
import com.fentarex.cliped.di.module.AddWeChatServiceModule;
import com.fentarex.cliped.mvp.contract.SettingsContract;
import com.fentarex.cliped.mvp.presenter.AddWeChatServicePresenter;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBar;

import common.log.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AddWeChatServiceActivity extends BaseActivity<AddWeChatServicePresenter> implements SettingsContract.SettingsView {
    @BindView(R.id.tv_wechect_code)
    TextView tv_wechect_code;
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.iv_wx_icon)
    SimpleDraweeView iv_wx_icon;
    @BindView(R.id.bt_copy_wx_id)
    Button bt_copy_wx_id;
    /**
     * Set by showCacheSize; until then the copy button does nothing.
     */
    String wechatId;
    /**
     * Set by showVersion; until then a long press is consumed without fetching.
     */
    private String avatarUrl;
    /**
     * Static and single-threaded, so saves from any instance run one at a time in the order
     * requested.
     */
    private static final Executor SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        AddWeChatServiceComponentImpl.builder()
                .setAppComponent(appComponent)
                .addWeChatServiceModule(new AddWeChatServiceModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_we_chat_service;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The load is requested before the listeners below are attached.
        mPresenter.loadWeChatService();


        topBar.addLeftBackImageButton().setOnClickListener(view -> closePage(view));
        // An alpha of 0 hides the bar's bottom divider.
        topBar.setBottomDividerAlpha(0);

        bt_copy_wx_id.setOnClickListener(view -> copyWechatId(view));
        iv_wx_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true even when there is no URL, so the long press is still consumed.
                if (TextUtils.isEmpty(avatarUrl)) {
                    return true;
                }
                Uri uri = Uri.parse(avatarUrl);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // Requests the decoded bitmap rather than an encoded stream, with the App instance
                // as the caller context.
                DataSource<CloseableReference<CloseableImage>> dataSource =
                        Fresco.getImagePipeline()
                                .fetchDecodedImage(imageRequest, App.getInstance());
                // The subscriber runs on the executor passed to subscribe, not on the main thread,
                // so the gallery write happens here while the bitmap is valid and the Toasts are
                // posted through runOnUiThread.
                BaseBitmapDataSubscriber subscriber =
                        new BaseBitmapDataSubscriber() {
                            @Override
                            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                                // A null bitmap ends the save silently, with no Toast.
                                if (bitmap == null) {
                                    return;
                                }
                                // The app name is used as the image title and inside the
                                // description.
                                String title = getResources().getString(R.string.app_name);
                                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, title, "添加" + title + "微信");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddWeChatServiceActivity.this, "二维码保存到图库成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                Logger.e("onFailureImpl");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddWeChatServiceActivity.this, "二维码保存到图库失败~", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        };
                // The subscriber's callbacks run on SAVE_EXECUTOR.
                dataSource.subscribe(subscriber, SAVE_EXECUTOR);
                return true;
            }

        });
    }

    private void closePage(View view) {
        killMyself();
    }

    /**
     * An empty or null ID is ignored, so nothing is copied and no Toast is shown.
     */
    private void copyWechatId(View view) {
        if (!TextUtils.isEmpty(wechatId)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the raw ID under the label "Label".
            cmb.setPrimaryClip(ClipData.newPlainText("Label", wechatId));
            Toast.makeText(AddWeChatServiceActivity.this, "已复制微信号到剪贴板~", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void showMessage(@NonNull String message) {

        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    @Override
    public void killMyself() {

        finish();
    }


    /**
     * 显示微信号
     */
    @Override
    public void showCacheSize(String cacheSize) {
        // The ID is HTML-escaped before being wrapped in the color tag, so "a<b" becomes "a&lt;b"
        // and shows as text rather than markup.
        String str = "微信号:" + "<font color='#FF0000'>" + TextUtils.htmlEncode(cacheSize) + "</font>";
        tv_wechect_code.setText(Html.fromHtml(str));
        // The unescaped ID is kept for the clipboard.
        wechatId = cacheSize;
    }


    /**
     * 显示二维码图片
     */
    @Override
    public void showVersion(String version) {
        // The URL is stored for the long-press save, and the view loads the same URL for display.
        avatarUrl = version;
        iv_wx_icon.setImageURI(version);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public Activity getActivity() {
        // Returns this activity as the contract's Activity.
        return this;
    }

    @Override
    public void showNickname(String name) {
        // The name from the presenter becomes the top bar title.
        topBar.setTitle(name);
    }

    @Override
    public void showSettings(SettingsBean bean) {

    }

}
