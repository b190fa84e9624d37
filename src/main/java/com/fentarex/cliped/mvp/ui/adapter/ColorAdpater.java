/*
 * Shows a grid of colour swatches built from colour strings and tracks at most one selected
 * swatch. Child clicks on a swatch are routed to the adapter itself. The adapter toggles the
 * selection, updates selectedPosition and selectedView, and rebinds all items so each swatch's
 * selected state follows selectedPosition. It then passes the click on to the listener set through
 * setOnItemChildClickListener. Items must be strings that Color.parseColor accepts, such as
 * "#FF0000".
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.widge.RoundnessColorView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

public class ColorAdpater extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Index of the selected swatch, or -1 for none. bindColor compares each holder's position
     * against it.
     */
    int selectedPosition = -1;
    BaseQuickAdapter.OnItemChildClickListener listener;
    /**
     * The swatch view last selected by a click, kept so it can be deselected directly when another
     * swatch is chosen.
     */
    RoundnessColorView selectedView;


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void clearSelection(){
        selectedPosition = -1;
        if(selectedView != null){
            selectedView.setSelect(false);
            selectedView = null;
        }
        notifyDataSetChanged();
    }

    public ColorAdpater() {
        super(R.layout.item_addtext_set_color_layout, new ArrayList<>());
        // Registers with the base class directly, because the override below only stores the
        // outside listener and registers nothing.
        super.setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindColor(helper, (String) item);
    }


    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Each cell is an eighth of the parent's width and half its height. Example: a parent of
        // 800x200 px, with 6 dp = 12 px, gives 100x100 cells, a 12 px spacer on each side and a 76
        // px square swatch.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
        //平分两行
        int width = parent.getWidth()/8;
        int height = parent.getHeight()/2;
        layoutParams.width = width;
        layoutParams.height = height;
        int margin = QMUIDisplayHelper.dp2px(parent.getContext(),6);//去除左右margin和颜色view的左右margin 剩下就是颜色的宽度
        int viewWidth = width - margin*2;

        View viewById = baseViewHolder.getView(R.id.color);
        viewById.getLayoutParams().width = viewWidth;
        viewById.getLayoutParams().height = viewWidth;
        View left = baseViewHolder.getView(R.id.left);
        View right = baseViewHolder.getView(R.id.right);
        left.getLayoutParams().width = margin;
        right.getLayoutParams().width = margin;
        return baseViewHolder;
    }

    protected void bindColor(BaseViewHolder helper, String colorStr){
        RoundnessColorView viewById = (RoundnessColorView) helper.getView(R.id.color);
        helper.addOnClickListener(R.id.color);
        int color = Color.parseColor(colorStr);
        viewById.setColor(color);
        // Black gets a different select colour passed in. Other swatches keep whatever select
        // colour the view already has.
        if("#000000".equals(colorStr)){
            viewById.setSelectColor(Color.parseColor("#161622"));
        }

        if(helper.getPosition() == selectedPosition){
            viewById.setSelect(true);
        }else{
            viewById.setSelect(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the clicked swatch first, then derives the adapter state from its new value.
        // Selecting records the position and deselects the old swatch; deselecting resets the
        // position to -1.
        RoundnessColorView imageView = (RoundnessColorView) view;
        imageView.setSelect(!imageView.isSelect());

        if(imageView.isSelect()){
            selectedPosition = position;
            if(selectedView != null){
                selectedView.setSelect(false);
            }
            selectedView = imageView;
        }else{
            selectedPosition = -1;
            if(selectedView != null){
                selectedView.setSelect(false);
                selectedView = null;
            }
        }
        notifyDataSetChanged();
        listener.onItemChildClick(adapter,view,position);
    }
}
