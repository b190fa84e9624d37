/*
 * Binds each gold-coin record to a list row: the amount line is coloured and signed by record
 * type, and the content and creation-time texts are copied straight from the record.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.GoldCoinBean;

import java.util.List;

public class GoldCoinRecordAdapter extends BaseQuickAdapter<GoldCoinBean, BaseViewHolder> {

    public GoldCoinRecordAdapter(@LayoutRes int layoutResId, @Nullable List<GoldCoinBean> data) {
        super(layoutResId,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoldCoinBean item) {
        TextView textView=helper.itemView.findViewById(R.id.item_gold_coin_msg_coin);
        // Record type 0 counts as a gain (green, "+" sign); every other value is shown as a spend
        // (red, "-" sign), e.g. type 0 with score 50 reads "+50金币".
        textView.setTextColor(Color.parseColor(item.getRecordType()==0?"#24c13a":"#fc6a53"));
        textView.setText((item.getRecordType()==0?"+":"-").concat(item.getScore()+"").concat("金币"));
        helper.setText(R.id.item_gold_coin_msg_content,item.getContent());
        helper.setText(R.id.item_gold_coin_msg_time,item.getCreateTime());
    }

}
