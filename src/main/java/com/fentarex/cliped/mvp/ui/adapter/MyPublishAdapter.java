/*
 * Shows each published video as a single cover image, loaded from the bean's cover address into a
 * drawee view with center-crop scaling. The caller supplies the row layout, which must contain
 * iv_my_publish.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyPublishAdapter extends BaseQuickAdapter<HomeVideoBean, BaseViewHolder> {

    public MyPublishAdapter(int layoutResId, @Nullable List<HomeVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoBean item) {
        SimpleDraweeView draweeView = helper.itemView.findViewById(R.id.iv_my_publish);
        // The scale type is set again on every bind, so each row gets center-crop whatever the
        // layout declares.
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        draweeView.setImageURI(item.getVideoCover());
    }
}
