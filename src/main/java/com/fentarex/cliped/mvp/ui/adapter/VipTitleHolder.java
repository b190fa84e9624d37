/*
 * Holds the title text of a title row, looked up once when the row is created so that
 * VipRightsAdapter can set the group's name on each bind.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.fentarex.cliped.R;

public class VipTitleHolder extends RecyclerViewHolder {


	private TextView titleView;

	public VipTitleHolder(View view) {
		super(view);
		titleView = (TextView) view.findViewById(R.id.item_vip_rights_tv_title);
	}

	public TextView getTitleView() {
		return titleView;
	}

}
