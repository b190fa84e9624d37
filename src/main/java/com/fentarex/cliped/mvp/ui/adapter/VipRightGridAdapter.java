/*
 * Fills a grid with VIP right cells, each showing a name and an icon. Rows are recycled through a
 * holder kept in the view's tag. The icon id is resolved at bind time by passing the bean's image
 * value to IntentUtils.getMipmapResId.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.model.entity.VipRightBean;

import java.util.List;

public class VipRightGridAdapter extends BaseAdapter {

	private Context context;
	private List<VipRightBean> rights;

	public VipRightGridAdapter(Context context, List<VipRightBean> rights) {
		super();
		this.context = context;
		this.rights = rights;
	}

	@Override
	public int getCount() {
		// The list must be non-null; VipRightsAdapter passes in one of its groups.
		return rights.size();
	}

	@Override
	public Object getItem(int position) {
		return rights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipRightViewHolder viewHolder;
		// Recycled views reuse their cached holder; new views are inflated and get a holder once.
		if (convertView != null) {
			viewHolder = (VipRightViewHolder) convertView.getTag();
		} else {
			viewHolder = new VipRightViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_right, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_vip_rights_tv_name);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_vip_rights_iv_img);
			convertView.setTag(viewHolder);
		}
		VipRightBean right = rights.get(position);

		viewHolder.nameView.setText(right.getName());
		// The id returned here goes straight to setImageResource.
		viewHolder.iconView.setImageResource(IntentUtils.getMipmapResId(context, right.getRightImg()));
		return convertView;
	}

	private class VipRightViewHolder {
		TextView nameView;
		ImageView iconView;
	}
}
