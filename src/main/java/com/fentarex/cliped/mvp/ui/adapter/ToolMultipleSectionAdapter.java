/*
 * Shows tools in sections where each item row uses one of two layouts, chosen by its item type of
 * 100 or 101, and each section head uses the layout passed to the constructor. Heads show the
 * section title, or hide their header block when the title is empty, and items show the ToolBean's
 * name and icon. All data elements are cast to ToolSectionMultipleBean.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.ToolBean;
import com.fentarex.cliped.basic.model.entity.ToolSectionMultipleBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ToolMultipleSectionAdapter extends BaseSectionMultiItemQuickAdapter {
    public ToolMultipleSectionAdapter(int sectionHeadResId, List data) {
        super(sectionHeadResId, data);
        addItemType(100, R.layout.item_tool_no_section2);
        addItemType(101, R.layout.item_tool_defult);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiEntity item) {
        bindHeader(helper, (ToolSectionMultipleBean) item);
    }


    protected void bindHeader(BaseViewHolder helper, ToolSectionMultipleBean toolSection) {
        View view = helper.getView(R.id.tv_tool_header);
        View llHeader = helper.getView(R.id.ll_tool_header);

        // Null and empty titles both hide the whole header block, not just the text view, so the
        // section starts with no visible head.
        if (toolSection.header == null || toolSection.header.isEmpty()) {
            llHeader.setVisibility(View.GONE);
        } else {
            ((TextView)view).setText(toolSection.header);
            llHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTool(helper, (ToolSectionMultipleBean) item);
    }

    protected void bindTool(BaseViewHolder helper, ToolSectionMultipleBean item) {

        // Clicks on these child views are delivered to the adapter's item child click listener
        // together with the row position.
        helper.addOnClickListener(new int[]{R.id.card_view});
        helper.addOnClickListener(new int[]{R.id.ll_default_grid});

        ToolBean tool = item.t;
        helper.setText(R.id.tv_tool_name, tool.getToolName());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.sdv_icon);
        simpleDraweeView.setImageURI(tool.getToolImg());
        helper.getItemViewType();

    }
}
