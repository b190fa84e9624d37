/*
 * Shows recommended courses with a formatted view count, a course name and a cover image, using
 * the fixed item_new_course layout.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendCourseAdapter extends BaseQuickAdapter<SchoolVideoBean, BaseViewHolder> {
    public RecommendCourseAdapter(@Nullable List<SchoolVideoBean> data) {
        super(R.layout.item_new_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolVideoBean item) {
        // Counts from 11000 up are shown in units of 万 (10000) with one truncated decimal, so 23456
        // gives "2.3万". Values from 10000 up to 10999 show "1万".
        if (item.getWatched() >= 11000) {
            // Whole tens of thousands; 23456 gives 2.
            int count = item.getWatched() / 10000;
            // The thousands digit left over after the tens of thousands; 23456 % 10000 = 3456,
            // then / 1000 = 3.
            int rs = (item.getWatched() %10000) / 1000;
            helper.setText(R.id.tv_watch_count, String.format("%d.%d万", count, rs));
        } else if (item.getWatched() >= 10000 && item.getWatched() < 11000) {
            helper.setText(R.id.tv_watch_count, "1万");
        } else {
            // Counts below 10000 show as plain numbers.
            helper.setText(R.id.tv_watch_count, String.valueOf(item.getWatched()));
        }

        helper.setText(R.id.tv_course_name, item.getBusinessName());
        SimpleDraweeView ivCover = helper.getView(R.id.sdv_cover);
        ivCover.setImageURI(item.getBusinessImg());
    }
}
