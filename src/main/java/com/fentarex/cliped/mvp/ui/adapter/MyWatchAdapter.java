/*
 * Binds courses the user has watched: a cover image, a name, an intro and a progress label built
 * from two counters. The row layout comes from the caller and must contain all four view ids used
 * in convert.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyWatchAdapter extends BaseQuickAdapter<SchoolVideoBean, BaseViewHolder> {

    public MyWatchAdapter(int layoutResId, List<SchoolVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolVideoBean item) {
        SimpleDraweeView draweeView = helper.itemView.findViewById(R.id.iv_business_img);
        draweeView.setImageURI(item.getBusinessImg());
        helper.setText(R.id.tv_business_name, item.getBusinessName());
        helper.setText(R.id.tv_business_intro, item.getBusinessIntro());
        // Progress shows as watched over total, for example 3 and 12 give "3/12".
        helper.setText(R.id.tv_watch_history, item.getMaxWatch() + "/" + item.getBusinessNum());
    }
}
