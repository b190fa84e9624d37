/*
 * Shows an update prompt built from an UpdateBean taken from the fragment arguments. Status 1
 * means a forced update: the cancel button is hidden, touching outside does nothing, and the back
 * key jumps to the home screen. onCreate reads the bean, then views are found, then
 * onActivityCreated fills text and binds clicks, then onStart sizes the window. Confirm opens the
 * APK download dialog. Leaving by dismiss or cancel posts an event to the default EventBus.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.update.DownloadApkDialog;
import com.jess.arms.integration.EventBusManager;

import org.simple.eventbus.EventBus;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView updateInfoView, confirmView, cancelView;
    /**
     * Its update status decides outside-touch cancel, back-key handling, cancel-button visibility
     * and whether confirm closes the dialog.
     */
    private UpdateBean updateBean;
    //判断是否处于显示状态
    public static boolean showing = false;

    /**
     * Callers must put a serializable UpdateBean under "update_dialog_values" in args, because
     * onCreate reads it from getArguments().
     */
    public static UpdateDialogFragment newInstance(Bundle args) {

        UpdateDialogFragment fragment = new UpdateDialogFragment();
        if(args != null) fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so the flag is shared by all instances; it is cleared again in onDestroyView.
        showing = true;
        updateBean = (UpdateBean) getArguments().getSerializable("update_dialog_values");

        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onStart() {
        // Outside touch cancels only for status 0; a status of 2, for example, also blocks it, yet
        // updateViews still shows the cancel button.
        super.onStart();
        //根据updateBean.getUpdateStatus()的值，判断点击外部后，dialog是否可以被取消
        getDialog().setCanceledOnTouchOutside(updateBean.getUpdateStatus() == 0);//如果UpdateStatus为0，就可以点击外部取消dialog，否则不可以
        // Only status 1 consumes the back key; for any other status the listener returns false, so
        // normal back handling cancels the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
                if (updateBean != null) {
                    //根据updateBean.getUpdateStatus()的值，如果为1，代表强制更新，那么点击返回键，就直接回到桌面
                    if (updateBean.getUpdateStatus() == 1) {//如果是强制更新
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                        return true;
                    }
                }
            }
            return false;
        });
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);//内容居中
        WindowManager.LayoutParams attributes = window.getAttributes();
        // onStart runs after initViews, so this 85% width replaces its full-width layout: a 1080
        // px wide screen gives 918 px.
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setAttributes(attributes);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_update_app_dialog2, container);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        updateInfoView = (TextView) view.findViewById(R.id.tv_update_info);
        confirmView = (TextView) view.findViewById(R.id.btn_ok);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        //内容可滚动
        updateInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Keeps the current height and sets the width to the full screen; onStart narrows it
        // later.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        //设置该属性，dialog的布局背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateViews();
    }

    private void updateViews() {
        // With no bean the text stays empty and no click listeners are bound, so neither button
        // reacts.
        if (updateBean == null) return;
        String content = updateBean.getUpdateMsg();
        updateInfoView.setText(content);

        if (updateBean.getUpdateStatus() == 1) {//强制更新
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }
        bindListeners();
    }

    private void bindListeners() {
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok://确定更新
                // The flag passed is true unless the update is forced; a forced update keeps this
                // dialog open after confirm.
                DownloadApkDialog.launch(getActivity(), updateBean.getPackageLink(), updateBean.getUpdateStatus() != 1);
                if (updateBean.getUpdateStatus() != 1) dismiss();
                break;
            case R.id.tv_cancel://取消更新
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        showing = false;
        //与onCreate中的a(this)对应
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    private void postVideoStartEvent() {
        EventBus.getDefault().post(0, "homev_video_start");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        postVideoStartEvent();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        postVideoStartEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
