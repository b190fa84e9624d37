/*
 * Lists downloadable resources, each with a cover, a download progress ring and a select icon; at
 * most one entry is selected. Item clicks go to the adapter itself, which toggles selectedPosition
 * and rebinds so the select icon follows it. It then forwards the click to the listener set
 * through setOnItemClickListener.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.RdFrontResMode;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.veuisdk.ui.CircleProgressBarView;

import java.util.ArrayList;

public class FrontListAdpater extends BaseQuickAdapter<RdFrontResMode, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    int selectedPosition = -1;
    BaseQuickAdapter.OnItemClickListener listener;
    public FrontListAdpater() {
        super(R.layout.item_addtext_front_list_layout, new ArrayList<>());
        // Registered on the base class directly, because the override below only stores the
        // outside listener.
        super.setOnItemClickListener(this);
    }

    @Override
    public void setOnItemClickListener(@Nullable BaseQuickAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RdFrontResMode item) {
        int position = helper.getPosition();

        CircleProgressBarView ttfPbar = (CircleProgressBarView) helper.getView(R.id.ttf_pbar);
        if(position == selectedPosition){
            helper.setImageResource(R.id.select_icon,R.drawable.front_select);
        }else{
            // A transparent colour resource clears the select icon for unselected rows.
            helper.setImageResource(R.id.select_icon,R.color.transparent);
        }

        SimpleDraweeView sdv = (SimpleDraweeView) helper.getView(R.id.icon);
        ttfPbar.setProgress(item.getProgress());
        sdv.setImageURI(item.getCover());
        View viewdl = helper.getView(R.id.ttf_state);
        // State 1 hides both the progress ring and the download marker, -1 shows the progress ring
        // only, and 0 shows the marker only. Other states keep the recycled views' visibility.
        if (item.getState() == 1) {
            ttfPbar.setVisibility(View.GONE);
            viewdl.setVisibility(View.GONE);
        } else if (item.getState() == -1) {//下载中
            ttfPbar.setVisibility(View.VISIBLE);
            viewdl.setVisibility(View.GONE);
        } else if (item.getState() == 0) {//待下载
            ttfPbar.setVisibility(View.GONE);
            viewdl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImageView selectIcon = view.findViewById(R.id.select_icon);
        view.setSelected(!view.isSelected());
        // Clicking the selected row clears the selection. Any other row replaces it, since only
        // one index is kept.
        if(selectedPosition == position){
            selectedPosition = -1;
        }else{
            selectedPosition = position;
        }

        notifyDataSetChanged();
        // The listener receives the new selectedPosition rather than the clicked position, so it
        // gets -1 when a row is deselected.
        if(listener != null)
            listener.onItemClick(adapter,view,selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearSelection(){
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
