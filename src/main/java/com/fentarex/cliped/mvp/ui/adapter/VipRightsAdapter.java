/*
 * Turns a flat array of VIP rights into RecyclerView rows. Each type 0 entry becomes a title row,
 * and the type 1 entries after it are gathered into one row that shows them in a grid. The
 * constructor builds the groups once; getItemViewType picks the holder for each group, and
 * onBindViewHolder fills it.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.VipRightBean;

import java.util.ArrayList;
import java.util.List;

public class VipRightsAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

	private Context context;

	private List<List<VipRightBean>> groups = new ArrayList<>();
	/**
	 * Index of the rights group that belongs to the latest title; it stays -1 until a title is
	 * seen.
	 */
	private int lastGroupIndex = -1;

	public VipRightsAdapter(Context context, VipRightBean[] rights) {
		super();
		this.context = context;

		// each title gets its own group, followed by a group for the rights under it
		for (VipRightBean item : rights) {
			// Each title raises the index by two. For titles A and B the groups are [A], [rights
			// of A], [B], [rights of B], and lastGroupIndex ends at 3.
			if (item.getType() == 0) {
				lastGroupIndex += 2;
				groups.add(new ArrayList<VipRightBean>());
				groups.add(new ArrayList<VipRightBean>());
				groups.get(lastGroupIndex - 1).add(item);
			}
			// A type 1 entry needs an earlier type 0 entry, because before the first title
			// lastGroupIndex is still -1. Entries of other types are skipped.
			if (item.getType() == 1) {
				groups.get(lastGroupIndex).add(item);
			}
		}

	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.item_vip_rights_title, null);
			return new VipTitleHolder(view);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.item_vip_rights, null);
			return new VipRightsHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
		int currentViewType = getItemViewType(position);

		if (currentViewType == 0) {
			VipTitleHolder vipTitleHolder = (VipTitleHolder) viewHolder;
			vipTitleHolder.getTitleView().setText(groups.get(position).get(0).getName());
		}
		if (currentViewType == 1) {
			VipRightsHolder vipRightsHolder = (VipRightsHolder) viewHolder;
			// A new grid adapter is built from the group on every bind.
			vipRightsHolder.getRightsGrid().setAdapter(new VipRightGridAdapter(context, groups.get(position)));
		}
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only a one-element group holding a type 0 entry is a title. A rights group, even with
		// one entry or none, gets type 1 and a small or empty grid.
		if (groups.get(position).size() == 1 && groups.get(position).get(0).getType() == 0) {
			//title
			return 0;
		}
		return 1;
	}
}
