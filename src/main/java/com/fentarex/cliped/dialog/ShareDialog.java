/*
 * Builds a full-width share sheet anchored to the bottom of the screen, with a grid of options
 * supplied by a Builder, and sends taps on those options to an optional ShareListener and to a
 * ShareCallback. The Builder collects the callback, the data and extra objects and the option
 * list. The constructor inflates the layout and wires the grid adapter, then copies the Builder's
 * values through applyBuilder. Grid taps go through handleItemClick and the cancel view goes
 * through onClick, and both dismiss the dialog. Callers call build, optionally setListener, then
 * show.
 */
package com.fentarex.cliped.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.R;
import com.fentarex.cliped.basic.model.entity.ShareMode;

import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener{
    private Dialog dialog = null;
    /**
     * Package-private and set only through setListener; when present, it gets the tapped position
     * before the callback does.
     */
    ShareListener listener;
    private ShareCallback callback = null;
    /**
     * Passed unchanged to every share method of the callback.
     */
    private Object data;
    /**
     * Only shareQq receives this value; the other share methods get data alone.
     */
    private Object extra = null;

    public ShareDialog(Builder builder){
        dialog = new Dialog(builder.context, R.style.Share_Dialog);
        dialog.setContentView(R.layout.dialog_share_layout);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置宽度为屏宽、位置为底部
        Window window = dialog.getWindow();
        // The attributes are written back with setAttributes so the window applies the new width
        // and gravity.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.BOTTOM; // 底部
        window.setAttributes(lp);

        TextView cancel = dialog.findViewById(R.id.share_option_cancel);
        cancel.setOnClickListener(this);

        RecyclerView recyclerView = dialog.findViewById(R.id.share_recycler);
        // Four columns: the four base options fill one row, and the seven-option list wraps into a
        // second row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(builder.context,4));
        ShareAdapter shareAdapter = new ShareAdapter();
        recyclerView.setAdapter(shareAdapter);
        // Adapter positions equal indices in builder.shareModes, and handleItemClick maps those
        // indices to callback methods.
        shareAdapter.setItems(builder.shareModes);
        shareAdapter.setListener((view, position) -> handleItemClick(view,position));
        // callback, data and extra are only read when a tap happens, so copying them after the
        // adapter is wired is enough.
        applyBuilder(builder);

    }

    /**
     * A set listener gets the position and the dialog is dismissed, but execution continues into
     * the switch. Positions 0 to 3 therefore also reach the callback, while positions 4 to 6 reach
     * only the listener. Positions 4 to 6 exist only when the Builder was made with a from value
     * other than 0.
     */
    private void handleItemClick(View view,int position) {
        if (listener != null){
            listener.onClick(position);
            dismiss();
        }
        // Positions follow the order in which populateModes adds entries. For example, tapping the
        // third cell (position 2) calls shareQq with both data and extra.
        switch (position) {
            case 0:
                callback.shareWeChat(data);
                dismiss();
                break;
            case 1:
                callback.shareMoments(data);
                dismiss();
                break;
            case 2:
                callback.shareQq(data,extra);
                dismiss();
                break;
            case 3:
                callback.shareQzone(data);
                dismiss();
                break;
            default:
                break;
        }

    }

    private void applyBuilder(ShareDialog.Builder builder) {
        this.callback = builder.callback;
        this.data = builder.data;
        this.extra = builder.extra;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.share_option_cancel == viewId) {
            // Only the cancel view triggers onCancel, and it needs a callback. Every other
            // clicked view just dismisses.
            callback.onCancel();
        }
        dismiss();
    }

    /**
     * Receives the raw grid position, including positions 4 to 6, which have no ShareCallback
     * method.
     */
    public interface ShareListener{
        void onClick(int position);
    }

    public static class Builder {
        private ShareCallback callback;
        private Object data;
        private Object extra;
        private ArrayList<ShareMode> shareModes = new ArrayList<>();
        private Context context;

        /**
         * Same as passing from = 0, which yields only the four share entries.
         */
        public Builder(Context context){
            this.context = context;
            populateModes(0);
        }

        public Builder(Context context,int from){
            this.context = context;
            populateModes(from);
        }

        /**
         * Adds entries only while the list is empty, so the constructor's call decides the list
         * and later calls change nothing. A from of 0 gives 4 entries; any other value gives 7.
         */
        public void populateModes(int from) {
            if (shareModes.size() <= 0){
                shareModes.add(new ShareMode(R.mipmap.share_wechat,"微信"));
                shareModes.add(new ShareMode(R.mipmap.share_moments,"朋友圈"));
                shareModes.add(new ShareMode(R.mipmap.share_tencent,"QQ"));
                shareModes.add(new ShareMode(R.mipmap.share_qzone,"QQ空间"));
                // The early return keeps the list at the four share entries.
                if (from == 0){
                    return;
                }
                shareModes.add(new ShareMode(R.mipmap.download_local,"下载到本机"));
                shareModes.add(new ShareMode(R.mipmap.report,"举报"));
                shareModes.add(new ShareMode(R.mipmap.feedback,"意见反馈"));
            }

        }

        public Builder setData(Object data){
            this.data = data;
            return this;
        }

        public Builder setExtra(Object extra){
            this.extra = extra;
            return this;
        }

        public Builder setCallback(ShareCallback callback){
            this.callback = callback;
            return this;
        }

        /**
         * Each call creates a new Dialog and hands this Builder's option list to a new adapter.
         */
        public ShareDialog build(){
            return new ShareDialog(this);
        }



    }

    /**
     * Only the four share methods map to grid positions 0 to 3; onCancel is called solely from the
     * cancel view in onClick.
     */
    public interface ShareCallback{

        void shareWeChat(Object data);

        void shareQq(Object data,Object extra);

        void shareMoments(Object data);

        void shareQzone(Object data);

        void onCancel();
    }

    public void show(){
        if (dialog != null){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * The field is read on each tap, so it can be set after build.
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }
}
