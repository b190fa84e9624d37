/*
 * Sends shares through the Umeng share SDK for web links and videos, and through the Tencent SDK
 * for QQ and Qzone. A blank title, description or QQ link is filled with a single space, and a
 * missing QQ or Qzone image is replaced with a fixed logo URL. getShareHelper lazily builds and
 * caches one UiListenerAdapter whose callbacks toast the success, error or cancel outcome;
 * setShareHelper replaces or clears that cached adapter. openMarketPage sends the user to an app's
 * store listing and shows a toast when no market app can handle the request.
 */
package com.fentarex.cliped.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alleno.core.ResultCallback;
import com.alleno.core.UiListenerAdapter;
import com.fentarex.cliped.basic.app.AppDelegate;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareUtils {
    /**
     * Built by getShareHelper on first use. Because it is static, it is shared by every caller
     * until setShareHelper changes it.
     */
    private static UiListenerAdapter instance;

    /**
     * Does nothing when shareBean is null or its link is empty, so the listener gets no callback
     * in that case. An empty title or message becomes a single space instead of being left unset.
     * A thumbnail is added only when an image URL is present.
     */
    public static void shareWeb(Activity activity, SHARE_MEDIA platform, ShareBean shareBean, UMShareListener listener) {
        if (null != shareBean && !TextUtils.isEmpty(shareBean.getShareLink())) {
            UMWeb UMWeb = new UMWeb(shareBean.getShareLink());
            if (TextUtils.isEmpty(shareBean.getShareTitle())) {
                UMWeb.setTitle(" ");
            } else {
                UMWeb.setTitle(shareBean.getShareTitle());
            }
            if (TextUtils.isEmpty(shareBean.getShareMsg())) {
                UMWeb.setDescription(" ");
            } else {
                UMWeb.setDescription(shareBean.getShareMsg());
            }
            if (!TextUtils.isEmpty(shareBean.getShareImg())) {
                UMWeb.setThumb(new UMImage(activity, shareBean.getShareImg()));
            }
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(UMWeb)
                    .setCallback(listener)
                    .share();
        }

    }

    /**
     * Follows the same steps as shareWeb but wraps the link as a UMVideo. The local variable keeps
     * the name UMWeb even though it holds a video.
     */
    public static void shareVideo(Activity activity, SHARE_MEDIA platform, ShareBean shareBean, UMShareListener listener) {
        if (null != shareBean && !TextUtils.isEmpty(shareBean.getShareLink())) {
            UMVideo UMWeb = new UMVideo(shareBean.getShareLink());
            if (TextUtils.isEmpty(shareBean.getShareTitle())) {
                UMWeb.setTitle(" ");
            } else {
                UMWeb.setTitle(shareBean.getShareTitle());
            }
            if (TextUtils.isEmpty(shareBean.getShareMsg())) {
                UMWeb.setDescription(" ");
            } else {
                UMWeb.setDescription(shareBean.getShareMsg());
            }
            if (!TextUtils.isEmpty(shareBean.getShareImg())) {
                UMWeb.setThumb(new UMImage(activity, shareBean.getShareImg()));
            }
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(UMWeb)
                    .setCallback(listener)
                    .share();
        }

    }

    /**
     * Only SHARE_MEDIA.QQ takes the first branch; any other platform goes down the Qzone path.
     * Unlike shareWeb, an empty link does not stop the share here: it is sent as a single space. A
     * null shareBean does nothing.
     */
    public static void shareToQqOrQzone(Activity activity, SHARE_MEDIA platform, final ShareBean shareBean, IUiListener listener) {
        if (null != shareBean) {
            if (platform == SHARE_MEDIA.QQ) {
                Bundle shareParams = new Bundle();
                shareParams.putString("title", TextUtils.isEmpty(shareBean.getShareTitle()) ? " " : shareBean.getShareTitle());
                shareParams.putString("summary", TextUtils.isEmpty(shareBean.getShareMsg()) ? " " : shareBean.getShareMsg());
                shareParams.putString("targetUrl", TextUtils.isEmpty(shareBean.getShareLink()) ? " " : shareBean.getShareLink());
                if (TextUtils.isEmpty(shareBean.getShareImg())) {
                    // Used only when the bean has no image. QQ takes imageUrl as a single string,
                    // while Qzone below takes a list.
                    shareParams.putString("imageUrl", "https://images.example/oss/headPortrait/logo.png");
                } else {
                    shareParams.putString("imageUrl", shareBean.getShareImg());
                }
                // When the Tencent instance is missing, it is only initialised and this share is
                // not retried, so the listener is not called and the user has to share again.
                if (AppDelegate.getTencent() != null) {
                    AppDelegate.getTencent().shareToQQ(activity, shareParams, listener);
                } else {
                    AppDelegate.initTencent();
                }
            } else {
                Bundle shareParams = new Bundle();
                shareParams.putString("title", TextUtils.isEmpty(shareBean.getShareTitle()) ? " " : shareBean.getShareTitle());
                shareParams.putString("summary", TextUtils.isEmpty(shareBean.getShareMsg()) ? " " : shareBean.getShareMsg());
                shareParams.putString("targetUrl", TextUtils.isEmpty(shareBean.getShareLink()) ? " " : shareBean.getShareLink());

                // Qzone expects a list of image URLs
                shareParams.putStringArrayList("imageUrl", new ArrayList<String>() {{
                    // Uses the same fallback logo as the QQ branch, placed as the only entry of
                    // the list.
                    add(TextUtils.isEmpty(shareBean.getShareImg()) ? "https://images.example/oss/headPortrait/logo.png" : shareBean.getShareImg());
                }});
                if (AppDelegate.getTencent() != null) {
                    AppDelegate.getTencent().shareToQzone(activity, shareParams, listener);
                } else {
                    AppDelegate.initTencent();
                }
            }
        }
    }

    public static UiListenerAdapter getShareHelper(final Context context) {
        // The adapter is created once and cached. The application context of the context passed on
        // the first call is kept for every later call, and later contexts are ignored until
        // setShareHelper replaces or clears the instance.
        if (instance == null) {
            // Keeping the application context means the cached adapter does not hold on to an
            // activity. A null context leaves appContext null, and the callbacks then skip their
            // toasts.
            final Context appContext = context != null ? context.getApplicationContext() : null;
            instance = new UiListenerAdapter(new ResultCallback() {

                @Override
                public void onComplete(JSONObject response) {
                    super.onComplete(response);
                    if (appContext != null)
                        ArmsUtils.makeText(appContext, "分享成功");
                }

                @Override
                public void onError(UiError uiError) {
                    super.onError(uiError);
                    // The error toast joins the failure prefix with the SDK's error detail text.
                    if (appContext != null)
                        ArmsUtils.makeText(appContext, "分享失败：".concat(uiError.errorDetail));
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if (appContext != null)
                        ArmsUtils.makeText(appContext, "取消分享");
                }
            });
        }
        return instance;
    }

    /**
     * Passing null clears the cache, so the next getShareHelper call builds a new adapter bound to
     * the context given at that time.
     */
    public static void setShareHelper(UiListenerAdapter shareHelper) {
        ShareUtils.instance = shareHelper;
    }

    /** Opens the app's details page in whichever market the system picks. */
    public static void openMarketPage(Context context, String pkgStr) {
        try {
            // The market scheme lets any installed store app handle the request. pkgStr is
            // appended as it is, without encoding.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgStr));
            // NEW_TASK is needed so that a context that is not an activity, such as the
            // application context, can start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Reached only when no app handles the market URI; any other exception from
            // startActivity is passed on to the caller.
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
