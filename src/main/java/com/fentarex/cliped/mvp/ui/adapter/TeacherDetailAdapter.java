/*
 * Binds each business entry of a teacher's detail data into one list row: cover image, name,
 * intro, a price or access label, a shortened watch count, and a rounded, shadowed card frame.
 * Each bind rewrites these views from the item, so recycled rows show the new item's values,
 * except that a free status outside the four constants sets no label text.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import java.util.List;

public class TeacherDetailAdapter extends BaseQuickAdapter<TeacherDetailBean.BusinessListBean, BaseViewHolder> {


    /**
     * Values of the item's free status that pick the label text in convert; only the paid status
     * shows a price, built from the item's money value followed by 元.
     */
    private static final int STATUS_FREE = 0; // 免费
    private static final int STATUS_VIP_FREE = 1; // VIP免费
    private static final int STATUS_PAID = 2; // 付费
    private static final int STATUS_PURCHASED = 3; // 已购买


    public TeacherDetailAdapter(int layoutResId, @Nullable List<TeacherDetailBean.BusinessListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherDetailBean.BusinessListBean item) {
        SimpleDraweeView sdvIcon = holder.itemView.findViewById(R.id.iv_business_img);
        sdvIcon.setImageURI(item.getBusinessImg());
        holder.setText(R.id.tv_business_name, item.getBusinessName());
        holder.setText(R.id.tv_business_intro, item.getBusinessIntro());
        TextView tvFreeStatus = holder.itemView.findViewById(R.id.tv_free_status);
        switch (item.getFreeStatus()) {
            case STATUS_FREE:
                tvFreeStatus.setText("免费");
                break;
            case STATUS_VIP_FREE:
                tvFreeStatus.setText("VIP免费");
                break;
            case STATUS_PAID:
                tvFreeStatus.setText(item.getFreeMoney() + "元");
                break;
            case STATUS_PURCHASED:
                tvFreeStatus.setText("已购买");
                break;
        }

        // Counts from 11000 up show tens of thousands with one truncated decimal, e.g. 23456 gives 2
        // and 3, so "2.3万". Counts from 10000 to 10999 show "1万".
        if (item.getWatched() >= 11000) {
            int thousandTemp = item.getWatched() / 10000;
            int hundredTemp = item.getWatched() % 10000 / 1000;
            holder.setText(R.id.tv_watch_count, String.format("%d.%d万", thousandTemp, hundredTemp));
        } else if (item.getWatched() >= 10000 && item.getWatched() < 11000) {
            holder.setText(R.id.tv_watch_count, "1万");
        } else {
            // Counts below 10000, including zero and negative values, are shown as the plain
            // integer, e.g. 9876 stays 9876.
            holder.setText(R.id.tv_watch_count, String.valueOf(item.getWatched()));
        }

        QMUIFrameLayout frameLayout = holder.itemView.findViewById(R.id.frame_layout);
        // A corner radius of 8dp, a shadow elevation of 14dp and a shadow alpha of 0.25 are
        // converted to pixels with the application context and applied again on every bind.
        frameLayout.setRadiusAndShadow(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(App.getInstance(), 8),
                com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(App.getInstance(), 14),
                0.25f);

    }

}
