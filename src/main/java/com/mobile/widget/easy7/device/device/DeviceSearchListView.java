/*
 * Shows a drop-down popup under an anchor view listing hosts by product ID, and reports the tapped
 * host to a delegate. The list adapter is created on the first updateHostlist call and updated in
 * place afterwards, so the list is empty until then. Tapping a row passes that host on and then
 * dismisses the popup.
 */
package com.mobile.widget.easy7.device.device;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchListView implements AdapterView.OnItemClickListener {
	private Context context;
	private PopupWindow deviceSearchListPopupWindow;
	private LinearLayout linearLayout;
	private ListView listView;
	private List<Host> hostlist = new ArrayList<Host>();
	private DeviceSearchAdapter deviceSearchAdapter;
	/**
	 * Must be set before any row is tapped, since onItemClick calls it without a null check.
	 */
	private DeviceSearchListViewDelegate delegate;
	public DeviceSearchListView(Context context)
	{
		this.context = context;
		initViews();
		addListener();
	}

	private void initViews() {
		this.linearLayout = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.dlg_device_search_view, null);

		this.listView = (ListView) linearLayout.findViewById(R.id.lv_select_iporportlist);

		this.deviceSearchListPopupWindow = new PopupWindow(this.linearLayout,	LayoutParams.MATCH_PARENT,
		LayoutParams.WRAP_CONTENT);

		// Focusable and outside-touchable, so a tap outside or the back key closes the popup. The
		// empty BitmapDrawable background lets outside touches dismiss it on platform versions
		// that need a background for that.
		this.deviceSearchListPopupWindow.setFocusable(true);

		this.deviceSearchListPopupWindow.setOutsideTouchable(true);

		this.deviceSearchListPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
	}

	private void addListener() {
		this.listView.setOnItemClickListener(this);
	}
	public void showIpOrPortList(View anchor)
	{
		this.deviceSearchListPopupWindow.showAsDropDown(anchor, 0, 0);
	}

	public void updateHostlist(List<Host> hostlist)
	{
		// A null list is logged and ignored, so the popup keeps showing the previous hosts.
		if(hostlist == null)
		{
			BCLLog.e("hostlist == null");
			return;
		}
		this.hostlist = hostlist;
		// The first call creates and attaches the adapter; later calls swap its list and notify so
		// the ListView redraws.
		if(this.deviceSearchAdapter==null)
		{
			this.deviceSearchAdapter = new DeviceSearchAdapter(context,hostlist);
			this.listView.setAdapter(deviceSearchAdapter);

		}else{
			//更新ListView.(需要重新提供数据)
			this.deviceSearchAdapter.updataList(hostlist);
			this.deviceSearchAdapter.notifyDataSetChanged();
		}

	}

	public void dissIpOrPortList()
	{
		if (deviceSearchListPopupWindow != null) {
			deviceSearchListPopupWindow.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int poistion, long l) {
		// The position is checked against this class's own reference, which is the same list the
		// adapter displays.
		if (this.hostlist == null || poistion >= this.hostlist.size())
		{
			BCLLog.e("hosts == null || poistion >= this.hosts.size()");
			return;
		}
		this.delegate.onClickDeviceSearchListItem(this.hostlist.get(poistion));
		this.dissIpOrPortList();
	}

	public PopupWindow getPopupWindow()
	{
		return this.deviceSearchListPopupWindow;
	}
	public void setDelegate(DeviceSearchListViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface DeviceSearchListViewDelegate {
        void onClickDeviceSearchListItem(Host host);
    }
}
