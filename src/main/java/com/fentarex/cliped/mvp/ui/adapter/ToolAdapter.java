/*
 * Shows tools grouped into sections: header rows print the ToolSection header text, and item rows
 * print the name and image of the ToolBean held in the section's t field. Both paths cast to
 * ToolSection, so every element of the raw data list must be one.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.ToolBean;
import com.fentarex.cliped.basic.model.entity.ToolSection;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ToolAdapter extends BaseSectionQuickAdapter {

    public ToolAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (ToolSection) item);
    }


    protected void bindHeader(BaseViewHolder helper, ToolSection toolSection) {
        helper.setText(R.id.tv_school_header, toolSection.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTool(helper, (ToolSection) item);
    }

    protected void bindTool(BaseViewHolder helper, ToolSection item) {
        ToolBean tool = item.t;
        // The item ids are the VIP rights ones, so the item layout passed to the constructor must
        // contain those views.
        helper.setText(R.id.item_vip_rights_tv_name, tool.getToolName());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.item_vip_rights_iv_img);
        simpleDraweeView.setImageURI(tool.getToolImg());
    }
}
