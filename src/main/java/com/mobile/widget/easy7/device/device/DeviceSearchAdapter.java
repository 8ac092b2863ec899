/*
 * Lists hosts as one-line rows showing each product ID, reusing recycled rows through a ViewHolder
 * kept in the row tag. updataList replaces the backing list without notifying, so callers follow
 * it with notifyDataSetChanged, as DeviceSearchListView does.
 */
package com.mobile.widget.easy7.device.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;

import java.util.List;

public class DeviceSearchAdapter extends BaseAdapter {

	private Context context;
	private List<Host> hostlist ;

	/**
	 * The list is kept by reference and must not be null, because getCount reads its size
	 * directly.
	 */
	public DeviceSearchAdapter(Context context, List<Host> hostlist) {
		this.context = context;
		this.hostlist = hostlist;
	}

	@Override
	public int getCount() {
		return hostlist.size();
	}

	@Override
	public Object getItem(int position) {
		return hostlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updataList(List<Host> hostlist)
	{
		this.hostlist = hostlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;

		if (convertView == null)
		{
			view = LayoutInflater.from(context).inflate(
					R.layout.include_device_add_dlgipportitem_view, null);
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
			viewHolder.deviceSearchTextIport = (TextView)view.findViewById(R.id.device_device_text_iport);
		}
		else
		{
			// The recycled row already carries its holder, so only the text is rebound.
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		viewHolder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());

		return view;
	}

	static class ViewHolder
	{
		TextView deviceSearchTextIport;
	}
}
