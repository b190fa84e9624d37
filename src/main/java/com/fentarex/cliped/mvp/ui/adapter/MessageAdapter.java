/*
 * Feeds a list widget with message rows, showing each MsgBean.Msg as a title, a creation time, the
 * content and a NumImageView flag driven by its status. Rows are recycled through a holder kept in
 * the view's tag, so child views are looked up only once for each inflated row.
 */
package com.fentarex.cliped.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.fentarex.cliped.widge.NumImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List<MsgBean.Msg> messages;

	public MessageAdapter(Context context, List<MsgBean.Msg> messages) {
		super();
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of failing.
		if (messages == null || messages.size() == 0) {
			return 0;
		}
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// Recycled rows reuse their cached holder; new rows are inflated without a parent, so the
		// widget supplies their layout parameters.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder.icon = (NumImageView) convertView.findViewById(R.id.item_msg_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_msg_tv_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.item_msg_tv_date);
			holder.descView = (TextView) convertView.findViewById(R.id.item_msg_tv_des);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		MsgBean.Msg messageBean = messages.get(position);
		holder.titleView.setText(messageBean.getMsgTitle());
		holder.dateView.setText(messageBean.getCreateTime());
		holder.descView.setText(messageBean.getMsgContent());
		// Status 0 passes true to setShow; any other status passes false.
		holder.icon.setShow(messageBean.getMsgStatus() == 0 ? true : false);
		return convertView;
	}


	/**
	 * Caches the four child views of one row so that recycled rows skip findViewById.
	 */
	private class MessageViewHolder {
		NumImageView icon;
		TextView titleView;
		TextView dateView;
		TextView descView;
	}
}
