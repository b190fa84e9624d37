/*
 * Lists video items with their thumbnails, names each row by its position and highlights the
 * single row at selectedPosition.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.VideoMode;

import java.util.ArrayList;

public class ListAdpater extends BaseQuickAdapter<VideoMode, BaseViewHolder> {
  /**
   * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
   */
  int selectedPosition;

  public ListAdpater() {
    super(R.layout.layout_split_video_item, new ArrayList<>());
  }

  @Override
  protected void convert(BaseViewHolder helper, VideoMode item) {
    timber.log.Timber.e("convert");
    helper.setImageBitmap(R.id.video_thumb, item.getThumb());
    // Names are 1-based, e.g. position 0 shows "视频1".
    helper.setText(R.id.video_name,"视频"+(helper.getPosition()+1));
    int pos = helper.getPosition();
    // Unselected rows get a transparent indicator (0) and white text (-1 is 0xFFFFFFFF).
    helper.setBackgroundColor(R.id.indicator, pos==selectedPosition?Color.parseColor("#FFFE4B47"):0);
    helper.setTextColor(R.id.video_name,pos==selectedPosition?Color.parseColor("#FFFE4B47"):-1);
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // Rebinds every row, so the old highlight is cleared and the new one drawn.
    notifyDataSetChanged();
  }
}
