/*
 * Binds SchoolVideoBean items to cards with a cover image, name, intro, an access or price label,
 * a compact watch count and a rounded, shadowed frame. The free-status code picks the label, and
 * the watch count is abbreviated from ten thousand upward.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class CourseSchoolAdapter extends BaseQuickAdapter {
    /**
     * Codes returned by getFreeStatus. Any other value leaves the label's existing text unchanged.
     */
    private static final int STATUS_FREE = 0;
    private static final int STATUS_VIP_FREE = 1;
    private static final int STATUS_PAID = 2;
    private static final int STATUS_PURCHASED = 3;
    public CourseSchoolAdapter(int layoutResId, List data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertSchool(helper,(SchoolVideoBean)item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
            View viewById = baseViewHolder.itemView.findViewById(R.id.iv_business_img);
            if(viewById != null){
                viewById.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        return baseViewHolder;
    }

    protected void convertSchool(BaseViewHolder holder, SchoolVideoBean item){
        SimpleDraweeView view = holder.itemView.findViewById(R.id.iv_business_img);
        view.setImageURI(item.getBusinessImg());
        holder.setText(R.id.tv_business_name,item.getBusinessName());
        holder.setText(R.id.tv_business_intro,item.getBusinessIntro());
        TextView freeTip = holder.itemView.findViewById(R.id.tv_free_status);
        switch (item.getFreeStatus()){
            case STATUS_FREE:freeTip.setText("免费");break;
            case STATUS_VIP_FREE:freeTip.setText("VIP免费");break;
            // Paid items show the amount from getFreeMoney followed by the 元 suffix.
            case STATUS_PAID:freeTip.setText(item.getFreeMoney() + "元");break;
            case STATUS_PURCHASED:freeTip.setText("已购买");break;
            default:break;
        }

        // Counts from 11000 show whole ten-thousands plus one truncated decimal: 23456 gives front
        // 2 and end 3456/1000 = 3, so "2.3万". The range 10000 to 10999 would print "1.0万" that
        // way, so that band prints "1万" instead. Smaller counts print unchanged.
        if(item.getWatched() >= 11000){
            int front = item.getWatched()/10000;
            int end = item.getWatched() % 10000/1000;
            holder.setText(R.id.tv_watch_count,String.format("%d.%d万",front,end));
        }else if(item.getWatched() >= 10000 && item.getWatched() < 11000){
            holder.setText(R.id.tv_watch_count,"1万");
        }else{
            holder.setText(R.id.tv_watch_count,String.valueOf(item.getWatched()));
        }

        QMUIFrameLayout frameLayout = holder.itemView.findViewById(R.id.frame_layout);
        // Sets an 8 dp corner radius, 14 dp shadow elevation and 0.25 shadow alpha, reapplied on
        // every bind.
        frameLayout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(App.getInstance(),8), QMUIDisplayHelper.dp2px(App.getInstance(),14), (float) 0.25);
    }

}
