/*
 * Renders tag sections. Header rows split a "title&imageUrl" string, and item rows lay out their
 * tag list in a DragFlowLayout. The section at index 1 of the list given to the constructor is
 * treated as the focus section. Tapping a focused draggable tag removes it from that section,
 * tapping an unfocused group-draggable tag copies it in unless its id is already present, and the
 * end of a drag copies the new order back. Tapping a tag that is not group-draggable opens
 * SearchActivity with its name. The list must hold TagSection objects and at least two entries.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.model.entity.TagSection;
import com.fentarex.cliped.mvp.ui.activity.SearchActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;

import java.util.List;

import common.log.Logger;

public class TagAdapter extends BaseSectionQuickAdapter {
    /**
     * The same list passed to the superclass, so changes through sections.get(1) alter the
     * adapter's data directly.
     */
    private List<TagSection> sections;

    public TagAdapter(int layoutResId, int sectionHeadResId, List sections) {
        super(layoutResId, sectionHeadResId, sections);
        this.sections = sections;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindSectionHeader(helper, (TagSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSectionTags(helper, (TagSection) item);
    }

    protected void bindSectionHeader(BaseViewHolder helper, final TagSection item) {
        LinearLayout llTitle = helper.itemView.findViewById(R.id.ll_title);
        // Headers without a description get 36dp of top padding, and those with one get 10dp; both
        // get 12dp at the bottom.
        if (!item.isDesc()) {
            llTitle.setPadding(0, com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(36), 0, com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(12));
        } else {
            llTitle.setPadding(0, com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(10), 0, com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(12));
        }

        // header is "title&imageUrl"
        String title = item.header.substring(0, item.header.indexOf("&"));
        // Everything after the first '&' is the image address, so "Hot&img" gives title "Hot" and
        // image "img". A header with no '&' makes the title substring above throw.
        String url = item.header.substring(item.header.indexOf("&") + 1);
        TextView textView = helper.getView(R.id.tv_tag_title);
        textView.setText(title);
        // The description view shows only for description headers and is gone otherwise.
        helper.setGone(R.id.tv_tag_title_desc, item.isDesc());
        SimpleDraweeView draweeView = helper.getView(R.id.iv_tag_img);
        draweeView.setImageURI(url);
    }

    protected void bindSectionTags(BaseViewHolder helper, final TagSection item) {
        if (item == null) {
            return;
        }

        DragFlowLayout flowView = helper.getView(R.id.dfl_tag);
        // A fresh drag adapter is set on each bind. getData reads back the TagBean that onBindData
        // stores as the view's tag.
        flowView.setDragAdapter(new DragAdapter<TagBean>() {
            @Override
            public void onBindData(View view, int dragState, TagBean item) {
                view.setTag(item);
                boolean isFocus = item.isFocus();
                // Focused tags show the close icon only when both draggable flags are true.
                // Unfocused tags show the add icon when the group is draggable.
                if (isFocus) {
                    View ivClose = view.findViewById(R.id.iv_close);
                    ivClose.setVisibility(item.isDraggable() && item.isGroupDraggable() ? View.VISIBLE : View.INVISIBLE);
                    View ivAdd = view.findViewById(R.id.iv_add);
                    ivAdd.setVisibility(View.INVISIBLE);
                } else {
                    View ivAdd = view.findViewById(R.id.iv_add);
                    ivAdd.setVisibility(item.isGroupDraggable() ? View.VISIBLE : View.INVISIBLE);
                    View ivClose = view.findViewById(R.id.iv_close);
                    ivClose.setVisibility(View.INVISIBLE);
                }
                TextView tvTxt = view.findViewById(R.id.tv_text);
                tvTxt.setText(item.getTagName());
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @NonNull
            @Override
            public TagBean getData(View item) {
                return (TagBean) item.getTag();
            }
        });
        // The first tag decides drag mode for the whole row: it is on only when that tag is
        // focused and group-draggable. An empty list turns it off.
        if(item.t.size() > 0 && item.t.get(0).isFocus() && item.t.get(0).isGroupDraggable()) {
            flowView.setDraggable(true);
            flowView.beginDrag();
        } else {
            flowView.setDraggable(false);
            flowView.finishDrag();
        }
        // Clearing first keeps a recycled row from keeping its previous tags.
        flowView.removeAllViews();
        flowView.getDragItemManager().addItems(item.t);

        if (item.t != null && item.t.size() > 0 && item.t.get(0).isFocus()) {
            // Only focus sections write drag results back. Other rows get an empty listener, which
            // replaces any listener left on a recycled row.
            flowView.setOnDragStateChangeListener((dragFlowLayout, dragState) -> onDragStateChanged(dragFlowLayout, dragState));
        } else {
            flowView.setOnDragStateChangeListener((dragFlowLayout, dragState) -> { });
        }
        flowView.setOnItemClickListener((dragFlowLayout, view, event, position) -> onTagItemClick(flowView, dragFlowLayout, view, event, position));
    }

    /**
     * Always returns false.
     */
    private boolean onTagItemClick(DragFlowLayout parent, DragFlowLayout dragFlowLayout, View view, MotionEvent m, int pos) {
        TagBean tag = (TagBean) view.getTag();
        Logger.log(tag.getTagName());
        if (tag.isFocus()) {
            if (tag.isDraggable() && tag.isGroupDraggable()) {
                // Removes both the view and the bean from the focus section, so the layout and the
                // data stay in step.
                parent.getDragItemManager().removeItem(view);
                sections.get(1).t.remove(tag);
            }
        } else {
            if (tag.isGroupDraggable()) {
                // Matching is by tag id. A duplicate shows a short toast and stops without adding.
                for(TagBean bean : sections.get(1).t) {
                    if(bean.getTagId() == tag.getTagId()) {
                        Toast.makeText(mContext, "已有该标签", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // The copy is marked focused and keeps both draggable flags. The full refresh then
                // rebuilds the focus row with it.
                TagBean bean = new TagBean(tag.getTagId(),tag.getTagName(), true, tag.isDraggable(), tag.isGroupDraggable());
                sections.get(1).t.add(bean);
                notifyDataSetChanged();
            }
        }
        // Runs for focused and unfocused tags alike, whenever the tag is not group-draggable.
        if (!tag.isGroupDraggable()) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("searchKey", tag.getTagName());
            mContext.startActivity(intent);
        }
        return false;
    }

    private void onDragStateChanged(DragFlowLayout dragFlowLayout, int dragState) {
        Logger.log("on drag state change : dragState = " + dragState);

        // copy the reordered tags back into the focus section
        if (dragState == 3) {
            // Clearing and refilling keeps the same list instance the adapter holds, now in the
            // layout's order.
            sections.get(1).t.clear();
            sections.get(1).t.addAll(dragFlowLayout.getDragItemManager().getItems());
        }
    }
}
