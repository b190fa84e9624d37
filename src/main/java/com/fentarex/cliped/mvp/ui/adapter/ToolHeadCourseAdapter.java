/*
 * Displays course videos as cover images, setting each cover from the CourseVideoBean's video
 * image URL. Every data element must be a CourseVideoBean, because convert casts to it.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ToolHeadCourseAdapter extends BaseQuickAdapter {

    public ToolHeadCourseAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // On API 23 the cover image is drawn with a software layer
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
            // This runs once per holder when the holder is created, not on every bind; the null
            // check lets a layout without this view pass through.
            View view = viewHolder.itemView.findViewById(R.id.sdv_hot_img);
            if (view != null) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourse(helper, (CourseVideoBean) item);
    }


    protected void bindCourse(BaseViewHolder helper, CourseVideoBean item) {
        // findViewById runs on every bind instead of the holder's cached getView lookup.
        SimpleDraweeView sdvCourse = helper.itemView.findViewById(R.id.sdv_hot_img);
        sdvCourse.setImageURI(item.getVideoImg());
    }

}
