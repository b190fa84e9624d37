/*
 * Holds the grid of a rights row, looked up once when the row is created so that VipRightsAdapter
 * can set its adapter on each bind.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.view.View;
import android.widget.GridView;

import com.fentarex.cliped.R;

public class VipRightsHolder extends RecyclerViewHolder {

	private GridView rightsGrid;

	public VipRightsHolder(View view) {
		super(view);
		rightsGrid = (GridView)view.findViewById(R.id.item_vip_rights_gv);
	}

	public GridView getRightsGrid() {
		return rightsGrid;
	}
}
