/*
 * Presents a bottom sheet with three options and a cancel entry. The Builder carries the context,
 * an ItemClickListener and an arbitrary data object. The constructor inflates the sheet and
 * registers itself on all four entries, and bind() copies the listener and the data. Each option
 * reports a fixed number plus that data, and any tap closes the sheet.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ContactBottomSheet implements View.OnClickListener {

    private BottomSheetDialog sheet = null;

    private ItemClickListener listener = null;
    /**
     * An opaque payload from the Builder, handed back unchanged with every option click; it may be
     * null.
     */
    private Object data = null;

    public ContactBottomSheet(Builder builder) {
        sheet = new BottomSheetDialog(builder.context, R.style.Common_Dialog);
        sheet.setContentView(R.layout.dialog_mine_bottom_sheet);

        TextView tvCancel = sheet.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        TextView tvQrCode = sheet.findViewById(R.id.tv_qr_code);
        tvQrCode.setOnClickListener(this);
        TextView tvCallServer = sheet.findViewById(R.id.tv_call_server);
        tvCallServer.setOnClickListener(this);
        TextView tvJoinQQ = sheet.findViewById(R.id.tv_join_qq);
        tvJoinQQ.setOnClickListener(this);

        bind(builder);
    }

    /**
     * Maps the tapped entry to a code: tv_qr_code gives 1, tv_call_server gives 2 and the join
     * entry gives 3. Cancel takes the default branch and only dismisses. listener is called
     * without a null check, so the Builder needs setListener before any option is tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qr_code:
                listener.onClick(1, data);
                break;
            case R.id.tv_call_server:
                listener.onClick(2, data);
                break;
            case R.id.tv_join_qq:
                listener.onClick(3, data);
                break;
            default:
                break;
        }

        dismiss();
    }

    public void show() {
        if (sheet != null) sheet.show();
    }

    public void dismiss() {
        if (sheet != null) sheet.dismiss();
    }

    private void bind(Builder builder) {
        this.listener = builder.listener;
        this.data = builder.data;
    }

    public interface ItemClickListener {
        void onClick(int no, Object data);
    }

    public static class Builder {

        private Context context;
        private ItemClickListener listener;
        private Object data;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(ItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public ContactBottomSheet build() {
            return new ContactBottomSheet(this);
        }
    }
}
