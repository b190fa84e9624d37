/*
 * Shows VIP courses as cards in a horizontal strip, each loading its image from the course's
 * business image URI and showing its name. Margins depend on the card's place in the list, so the
 * strip has wide outer edges and even gaps between cards.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.NewCourseVideoModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class VipCenterCourseAdpater extends BaseQuickAdapter<NewCourseVideoModel, BaseViewHolder> {

    public VipCenterCourseAdpater() {
        super(R.layout.vip_center_course_item, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCourseVideoModel item) {
        SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.image);
        image.setImageURI(item.getBusinessImg());
        helper.setText(R.id.name, item.getBusinessName());

        // Count and position are read on every bind, so the edge margins follow the current data
        // size.
        int count = getData().size();
        int position = helper.getPosition();

        FrameLayout.LayoutParams bigCardLayoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.card_view).getLayoutParams();
        FrameLayout.LayoutParams bigCardNameLayoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.name).getLayoutParams();
        // The first card gets 18dp left and 9dp right, and every other card gets 9dp on both
        // sides. The card and its name always get the same margins.
        if (position == 0) {
            bigCardLayoutParams.leftMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 18);
            bigCardLayoutParams.rightMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 9);
            bigCardNameLayoutParams.leftMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 18);
            bigCardNameLayoutParams.rightMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 9);
        } else {
            bigCardLayoutParams.leftMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 9);
            bigCardLayoutParams.rightMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 9);
            bigCardNameLayoutParams.leftMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 9);
            bigCardNameLayoutParams.rightMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 9);
        }
        // The last card's right margin is widened to 18dp after the rule above. With three courses
        // the margins are 18/9, 9/9 and 9/18; with a single course, position 0 is also the last
        // and gets 18dp on both sides.
        if (position == count - 1) {
            bigCardLayoutParams.rightMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 18);
            bigCardNameLayoutParams.rightMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(image.getContext(), 18);
        }
    }
}
