/*
 * Binds CourseVideoBean items to rows that show a cover image, loaded by URI into iv_hot_img, and
 * the video name in tv_hot_dec. Items of any other type fail the cast in convert.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CourseHotAdapter extends BaseQuickAdapter {

    public CourseHotAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertVideo(holder,(CourseVideoBean)item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Only on API level 23 exactly, the cover view is switched to software rendering when each
        // holder is created. The null check lets layouts without iv_hot_img pass through.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
            View viewById = baseViewHolder.itemView.findViewById(R.id.iv_hot_img);
            if(viewById != null){
                viewById.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        return baseViewHolder;
    }

    protected void convertVideo(BaseViewHolder holder, CourseVideoBean item){
        SimpleDraweeView view = holder.itemView.findViewById(R.id.iv_hot_img);
        view.setImageURI(item.getVideoImg());
        holder.setText(R.id.tv_hot_dec,item.getVideoName());
    }
}
