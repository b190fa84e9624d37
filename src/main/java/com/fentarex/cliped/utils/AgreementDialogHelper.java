/*
 * Builds two modal consent dialogs from one shared layout. The first asks for agreement to the
 * user and privacy terms, and the second asks again with its own wording, links and pages. Each
 * factory inflates the layout, fills its texts, turns two fixed character ranges of a string
 * resource into tappable links that open web pages through openAgreementPage, and routes both
 * buttons to handlers that dismiss the dialog before notifying the caller's listener.
 * configureDialogWindow shows the dialog, so each returned dialog is already visible, and its
 * content view is set only after that.
 */
package com.fentarex.cliped.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * ================================================
 * 同意用户协议与隐私协议弹框
 * ================================================
 */

public class AgreementDialogHelper {

    /**
     * Both listeners must be non-null, because a button tap calls them directly after dismissing.
     * Touches outside the dialog don't close it, so a button is the only way to leave it by touch.
     */
    public synchronized static AlertDialog createUserAgreementDialog(Context context, DialogInterface.OnClickListener cancelListener,
                                                                     DialogInterface.OnClickListener sureListener) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.setCanceledOnTouchOutside(false);

        View dlgView = View.inflate(context, R.layout.alert_dialog_agreement_tip, null);

        TextView tvTitle = dlgView.findViewById(R.id.tv_alert_title);

        TextView tvContent = dlgView.findViewById(R.id.tv_alert_content);

        TextView tvDesc = dlgView.findViewById(R.id.tv_alert_desc);

        Button btnCancel = dlgView.findViewById(R.id.btn_alert_cancel);

        Button btnSure = dlgView.findViewById(R.id.btn_alert_ok);

        tvTitle.setText("用户协议及隐私协议");

        tvDesc.setText(R.string.agreement_tip_desc);

        btnCancel.setText("不同意");

        btnSure.setText("同意");

        String str = context.getResources().getString(R.string.agreement_tip_content);

        SpannableString sp = new SpannableString(str);

        // Offsets are fixed indices into agreement_tip_content with an exclusive end, so 26 to 32
        // covers the six characters at indices 26 through 31. If the resource text changes these
        // ranges must move with it, and a string shorter than 39 characters makes setSpan throw
        // IndexOutOfBoundsException.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreementPage(context, "user-agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The base call applies the default link color and underline, which the next two
                // lines then replace with the accent color and no underline.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.bg_color_5ac3ff));
                ds.setUnderlineText(false);
            }
        }, 26, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link starts at 33, one past the first span's end, so the character at index
        // 32 stays plain text between the two links.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreementPage(context, "user-privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.bg_color_5ac3ff));
                ds.setUnderlineText(false);
            }
        }, 33, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append adds the spanned text after any text the layout already puts in this view, rather
        // than replacing it.
        tvContent.append(sp);

        // Without LinkMovementMethod the view would not pass taps to the ClickableSpans, so the
        // links would be drawn but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        btnCancel.setOnClickListener(view -> onDisagreeClick(dialog, cancelListener, view));
        btnSure.setOnClickListener(view -> onAgreeClick(dialog, sureListener, view));

        // configureDialogWindow calls show(), so the dialog is already on screen when the layout
        // is attached and when it is returned.
        configureDialogWindow(context, dialog);

        dialog.setContentView(dlgView);

        return dialog;
    }


    /**
     * Dismisses first, then reports BUTTON_NEGATIVE with the same dialog instance, so the listener
     * receives a dialog that is already closing. The view argument is not used.
     */
    private static void onDisagreeClick(AlertDialog dialog, DialogInterface.OnClickListener cancelListener, View view) {
        dialog.dismiss();
        cancelListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
    }

    /**
     * Mirror of onDisagreeClick, reporting BUTTON_POSITIVE instead.
     */
    private static void onAgreeClick(AlertDialog dialog, DialogInterface.OnClickListener sureListener, View view) {
        dialog.dismiss();
        sureListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Second-round prompt with the same layout and steps as createUserAgreementDialog, but with
     * its own title, description, cancel text, content resource and linked pages; the listeners
     * are called the same way.
     */
    public synchronized static AlertDialog createReconfirmDialog(Context context,
                                                                 DialogInterface.OnClickListener cancelListener,
                                                                 DialogInterface.OnClickListener sureListener) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.setCanceledOnTouchOutside(false);

        View dlgView = View.inflate(context, R.layout.alert_dialog_agreement_tip, null);

        TextView tvContent = dlgView.findViewById(R.id.tv_alert_content);

        TextView tvDesc = dlgView.findViewById(R.id.tv_alert_desc);

        TextView tvTitle = dlgView.findViewById(R.id.tv_alert_title);

        Button btnCancel = dlgView.findViewById(R.id.btn_alert_cancel);

        Button btnSure = dlgView.findViewById(R.id.btn_alert_ok);

        tvTitle.setText("温馨提示");

        tvDesc.setText(R.string.agreement_tip_desc_again);

        btnCancel.setText("仍不同意");

        btnSure.setText("同意");

        String str = context.getResources().getString(R.string.agreement_tip_content_again);

        SpannableString sp = new SpannableString(str);

        // Link ranges 54–60 and 61–67 index into agreement_tip_content_again, six characters each
        // with index 60 left unlinked, so that resource must be at least 67 characters long.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreementPage(context, "kadian.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.bg_color_5ac3ff));
                ds.setUnderlineText(false);
            }
        }, 54, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreementPage(context, "kadian-privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.bg_color_5ac3ff));
                ds.setUnderlineText(false);
            }
        }, 61, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.append(sp);

        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        btnCancel.setOnClickListener(view -> onDisagreeAgainClick(dialog, cancelListener, view));
        btnSure.setOnClickListener(view -> onAgreeAgainClick(dialog, sureListener, view));

        configureDialogWindow(context, dialog);

        dialog.setContentView(dlgView);

        return dialog;
    }

    /**
     * Same dismiss-then-notify order as onDisagreeClick, here for the reconfirm dialog.
     */
    private static void onDisagreeAgainClick(AlertDialog dialog, DialogInterface.OnClickListener cancelListener, View view) {
        dialog.dismiss();
        cancelListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
    }

    private static void onAgreeAgainClick(AlertDialog dialog, DialogInterface.OnClickListener sureListener, View view) {
        dialog.dismiss();
        sureListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Opens WebViewActivity with the page address under EXTRA_URL. The address is ApiConfig.h5Url
     * joined to url by plain concatenation, so for "user-agreement.html" the base must already end
     * with any separator the address needs.
     */
    public static void openAgreementPage(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", ApiConfig.h5Url + url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void configureDialogWindow(Context context, AlertDialog dialog) {
        // The window first gets the full screen size and a transparent background, so only the
        // inflated layout's own background is drawn.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = QMUIDisplayHelper.getScreenWidth(context);
        params.height = QMUIDisplayHelper.getScreenHeight(context);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Set after show(), this replaces the full-screen width and height set above. The window
        // ends 290 dp wide, converted to pixels for the device density, and as tall as its
        // content.
        dialog.getWindow().setLayout(QMUIDisplayHelper.dp2px(context, 290), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
    }

    /**
     * Wraps an HTML fragment in a full page whose viewport matches the device width with zoom
     * disabled and whose images shrink to fit. The fragment is inserted as is, without escaping,
     * so "<p>x</p>" ends up between "<body>" and "</body></html>".
     */
    public static String wrapHtmlContent(String htmlContent) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>");
        builder.append(htmlContent);
        builder.append("</body></html>");
        return builder.toString();
    }
}
