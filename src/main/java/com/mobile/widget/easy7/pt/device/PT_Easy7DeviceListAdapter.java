/*
 * Feeds a BaseQuickAdapter of Easy7Device rows that can show all devices, only online ones or only
 * offline ones, with the mode held in showAll (0, 1, -1). formatDeviceList splits devicesAll into
 * online and offline lists. It places organisation nodes, whose type ids are in OrgTypeManager's
 * locally stored list, by their child counts and other devices by status. ptNotifyDataSetChanged
 * hands the list for the current mode to setNewData. The show and selection methods only change
 * flags and redraw, so a new mode, or new data from update, reaches the rows only after
 * ptNotifyDataSetChanged runs.
 */
package com.mobile.widget.easy7.pt.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器
 *
 */
public class PT_Easy7DeviceListAdapter extends BaseQuickAdapter<Easy7Device, PT_Easy7DeviceListAdapter.ViewHolder> {
	
	/**
	 * The caller's list, kept by reference; the filtered lists and the adapter's data are built
	 * from it.
	 */
	private List<Easy7Device> devicesAll = new ArrayList<Easy7Device>();
	
	/**
	 * Rebuilt on each formatDeviceList call; they share device objects with devicesAll, so
	 * selecting through them marks the same objects.
	 */
	private List<Easy7Device> devicesTempOnline = new ArrayList<Easy7Device>();
	private List<Easy7Device> devicesTempOffline = new ArrayList<Easy7Device>();
	
	private Context context;
	private LayoutInflater layoutInflater;
	
//-----------------------------------多选功能所需额外数据----------------------------
	private boolean checkIsOpen = false;
	/**
	 * 0 all, 1 online, -1 offline; it picks the list that formatDeviceList returns, the list the
	 * selection methods use and the count shown in the label.
	 */
	private int showAll = 0; // 默认显示全部
	private boolean isAllSelect = false;
	private onCheckItemChangeListener oncCheckItemChangeListener;
	/**
	 * When false, getDeviceName drops the (count/total) suffix and shows the caption alone.
	 */
	private boolean isShowChildCount = true;
//-----------------------------------多选功能所需额外数据----------------------------

	private OrgTypeManager.OrgTypeInfoListBean orgTypeInfo ;

	public void setShowChildCount(boolean showChildCount) {
		isShowChildCount = showChildCount;
	}

	public PT_Easy7DeviceListAdapter(List<Easy7Device> devicesAll, Context context) {
		super(R.layout.item_pt_devicelist_list);
		this.devicesAll = devicesAll;
		formatDeviceList();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// The organisation type ids are read here once and are used by isOrg on every later
		// format.
		orgTypeInfo = OrgTypeManager.getInstance().getOrgTypeFromLocal();
	}

	@Override
	protected void convert(ViewHolder viewHolder, Easy7Device device) {
		if (device == null ){
			return;
		}
		viewHolder.text_item_listview_pt_devicelist_name.setText(getDeviceName(device, device.getDevOnLineCount()));
		// 设置图标
		if(!TextUtil.isEmpty(device.getDeviceId())){
			if( device.getStatus() == 1){
				Glide.with(context).load(R.mipmap.device_list_online).into(viewHolder.img_item_listview_pt_devicelist_type);
			}else{
				Glide.with(context).load(R.mipmap.device_list_local_off_line).into(viewHolder.img_item_listview_pt_devicelist_type);
			}
		}else{
			Glide.with(context).load(R.mipmap.device_list_location).into(viewHolder.img_item_listview_pt_devicelist_type);
		}


		// Replaces the name set above: with no children only the caption shows, otherwise the
		// online count, or the offline count in offline mode, as in Hall(2/5).
		if ((device.getDevSumCount()<1)) {
			viewHolder.text_item_listview_pt_devicelist_name.setText(""+device.getCaption());
		}else {
			if (showAll!=-1) { //默认显示全部在线条数
				viewHolder.text_item_listview_pt_devicelist_name.setText(getDeviceName(device, device.getDevOnLineCount()));
			}else { //显示全部离线数量
				viewHolder.text_item_listview_pt_devicelist_name.setText(getDeviceName(device, device.getDevOffLineCount()));
			}
		}
		if(checkIsOpen){
			viewHolder.img_item_listview_pt_devicelist_check.setVisibility(View.VISIBLE);
			viewHolder.img_item_listview_pt_devicelist_next.setVisibility(View.GONE);
			// A selected row loads the select image; an unselected one clears any pending load and
			// the image, so a recycled holder does not keep a previous row's mark.
			if (device.isSelect()) {
				Glide.with(context).load(R.mipmap.img_pt_manager_select).into(viewHolder.img_item_listview_pt_devicelist_check);
			}else {
				Glide.clear(viewHolder.img_item_listview_pt_devicelist_check);
				viewHolder.img_item_listview_pt_devicelist_check.setImageDrawable(null);
			}
		}else{
			viewHolder.img_item_listview_pt_devicelist_check.setVisibility(View.GONE);
			viewHolder.img_item_listview_pt_devicelist_next.setVisibility(View.VISIBLE);
		}

	}

	private String getDeviceName(Easy7Device device, int devOnOffLineCount) {
		// A caption of Hall with a count of 3 and a total of 5 gives Hall(3/5) when child counts
		// are shown.
		String name = isShowChildCount ? (device.getCaption()+"("+ devOnOffLineCount +"/"+device.getDevSumCount()+")") : device.getCaption();
		return name;
	}


	/**
     * 设置设备选中项目改变监听器
     * @param oncCheckItemChange
     */
    public void setOncCheckItemChangeListener(onCheckItemChangeListener oncCheckItemChange){
    	this.oncCheckItemChangeListener = oncCheckItemChange;
    }
	
	
	/**
	 * Skipped during multi-select so the selection stays on the shown objects; otherwise only the
	 * reference changes, and nothing is rebuilt until ptNotifyDataSetChanged.
	 */
	public void update(List<Easy7Device> _devices){
		// 刷新数据集合
		if(checkIsOpen){
			return;
		}else{
			this.devicesAll = _devices;
		}
		
	}
	
	public boolean isCheckIsOpen() {
		return checkIsOpen;
	}

	public void setCheckIsOpen(boolean checkIsOpen) {
		this.checkIsOpen = checkIsOpen;
	}

	/**
	 * 显示全部设备
	 */
	public void showDeviceAll(){
		// notifyDataSetChanged here only redraws the current data; the filtered list for the new
		// mode reaches the rows only after ptNotifyDataSetChanged.
		this.showAll = 0;
		notifyDataSetChanged();
	}
	
	/**
	 * 显示在线设备
	 */
	public void showDeviceOnline(){
		this.showAll = 1;
		notifyDataSetChanged();
	}
	
	/**
	 * 显示离线设备
	 */
	public void showDeviceOffline(){
		this.showAll = -1;
		notifyDataSetChanged();
	}
	
	/**
	 * 判断当前是否全部显示
	 * @return boolean
	 */
	public boolean isShowAll(){
		return this.showAll == 0;
	}
	
	/**
	 * 判断当前是否在线显示
	 * @return boolean
	 */
	public boolean isShowOnline(){
		return this.showAll == 1;
	}
	
	public void ptNotifyDataSetChanged() {
		// Rebuild the filtered lists and give the adapter the one for the current mode.
		List formatList = formatDeviceList();
		setNewData(formatList);
		super.notifyDataSetChanged();
	}

	private List formatDeviceList() {
		if (devicesTempOnline == null) {
			devicesTempOnline = new ArrayList<Easy7Device>();
		}
		if (devicesTempOffline == null) {
			devicesTempOffline = new ArrayList<Easy7Device>();
		}
		devicesTempOnline.clear();
		devicesTempOffline.clear();
		for (Easy7Device device : devicesAll) {
			// 组织节点根据下属在线/离线设备数量显示
			if (isOrg(device.getTypeId())) {
				if (device.getDevOffLineCount() > 0) {
					devicesTempOffline.add(device);
				}
				if (device.getDevOnLineCount() > 0) {
					devicesTempOnline.add(device);
				}
			} else {// 如果为普通设备，则根据在线状态显示
				// 过滤离线设备
				if (device.getStatus() == 1) {
					// 在线
					devicesTempOnline.add(device);
				} else {
					// 离线
					devicesTempOffline.add(device);
				}
			}
		}
		// Returns the field itself rather than a copy, picked by the same mode values used
		// everywhere else.
		return showAll == 1 ? devicesTempOnline : showAll == -1 ? devicesTempOffline : devicesAll;
	}

	private boolean isOrg(String typeId) {
		// An empty type id, a missing org list or missing ids all count as not an organisation.
		if(!TextUtil.isEmpty(typeId) && orgTypeInfo!= null && orgTypeInfo.getIds()!= null){
			return orgTypeInfo.getIds().contains(typeId);
		}
		return false;
	}

	// 多选相关方法----------------------------------------------------------------------------------------------------------------

    /**
     * 切换设备选择状态
     * @param index
     */
	public void toggleCheckItem(int index) {
		// index is a position in the current mode's filtered list, which matches the rows only if
		// ptNotifyDataSetChanged ran after the last mode or data change.
		Easy7Device device = null;
		if(showAll == 1){
			device = devicesTempOnline.get(index);
		}else if(showAll == -1){
			device = devicesTempOffline.get(index);
		}else{
			device = devicesAll.get(index);
		}
		device.setSelect(!device.isSelect());
		// This redraw does not rebuild the filtered lists, so the counts below read the lists as
		// they were last formatted.
		notifyDataSetChanged();
		
		int countTemp = 0;
		int tempCount = 0; //判断已经选中数据的数量
		if(showAll == 1){
			// 在线
			countTemp = devicesTempOnline.size();
			for (Easy7Device dev : devicesTempOnline) {
				if (dev.isSelect()) {
					tempCount ++;
				}
			}
		}else if(showAll == -1){
			// 离线
			countTemp = devicesTempOffline.size();
			for (Easy7Device dev : devicesTempOffline) {
				if (dev.isSelect()) {
					tempCount ++;
				}
			}
		}else{
			// 所有
			countTemp = devicesAll.size();
			for (Easy7Device dev : devicesAll) {
				if (dev.isSelect()) {
					tempCount ++;
				}
			}
		}

		// With 4 visible rows and 4 selected, onAllCheck fires; with 3 selected, onNotAllCheck; an
		// empty list counts as all selected.
		if(countTemp == tempCount){
			isAllSelect = true;
			if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onAllCheck();
		}else{
			isAllSelect = false;
			if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onNotAllCheck();
		}
		
		int checkCount = getAllCheckItemList().size();
		if(oncCheckItemChangeListener != null){
			if(checkCount == 0){
				oncCheckItemChangeListener.isHasSelected(false);
			}else{
				oncCheckItemChangeListener.isHasSelected(true);
			}
		}
		if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onCheckCountChange(checkCount);
	}

	public boolean isAllSelect() {
		return isAllSelect;
	}

	/**
	 * 切换全选
	 */
	public void toggleCheckItemAll() {
		// Acts only on the mode's list; hidden devices keep their flags.
		if(isAllSelect){
			setUncheckItemAll();
		}else{
			setCheckItemAll();
		}
		notifyDataSetChanged();
		
		if(oncCheckItemChangeListener != null){
			// After select-all every row in the mode's list is selected, so its size is the count
			// reported.
			if(isAllSelect){
				if(showAll == 1){
					// 在线
					oncCheckItemChangeListener.onCheckCountChange(devicesTempOnline.size());
				}else if(showAll == -1){
					// 离线
					oncCheckItemChangeListener.onCheckCountChange(devicesTempOffline.size());
				}else{
					// 所有
					oncCheckItemChangeListener.onCheckCountChange(devicesAll.size());
				}
			}else{
				oncCheckItemChangeListener.onCheckCountChange(0);
			}
		}
	}

    /**
     * 全选动作
     */
	private void setCheckItemAll() {
		
		if(showAll == 1){
			// 在线
			for (Easy7Device device : devicesTempOnline) {
				device.setSelect(true);
			}
		}else if(showAll == -1){
			// 离线
			for (Easy7Device device : devicesTempOffline) {
				device.setSelect(true);
			}
		}else{
			// 所有
			for (Easy7Device device : devicesAll) {
				device.setSelect(true);
			}
		}
		
		isAllSelect = true;
	}
	
	
    /**
     * 取消全选
     */
	private void setUncheckItemAll() {
		
		if(showAll == 1){
			// 在线 
			for (Easy7Device device : devicesTempOnline) {
				device.setSelect(false);
			}
		}else if(showAll == -1){
			// 离线
			for (Easy7Device device : devicesTempOffline) {
				device.setSelect(false);
			}
		}else{
			// 所有
			for (Easy7Device device : devicesAll) {
				device.setSelect(false);
			}
		}
		
		isAllSelect = false;
	}
	
    /**
     * 清除所有选择
     */
	public void clearAllCheck() {
		// Clears devices of every mode. No redraw: the caller refreshes the list.
		setUncheckItemAll();
		for (Easy7Device device : devicesAll) {
			device.setSelect(false);
		}
		if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onNotAllCheck();
		if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.isHasSelected(false);
		if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onCheckCountChange(0);
	}
	
    /**
     * 
     * @return List<Easy7Device> 被选择的设备列表
     */
	public List<Easy7Device> getAllCheckItemList() {
		// Builds a new list of the selected devices in the current mode's list; devices hidden by
		// the filter are left out.
		List<Easy7Device> list = new ArrayList<Easy7Device>();
		if(showAll == 1){
			// 在线
			for (Easy7Device device : devicesTempOnline) {
				if(device.isSelect()) list.add(device);
			}
		}else if(showAll == -1){
			// 离线
			for (Easy7Device device : devicesTempOffline) {
				if(device.isSelect()) list.add(device);
			}
		}else{
			// 所有
			for (Easy7Device device : devicesAll) {
				if(device.isSelect()) list.add(device);
			}
		}
		
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * toggleCheckItem calls all four methods, clearAllCheck all but onAllCheck, and
	 * toggleCheckItemAll only onCheckCountChange.
	 */
	public interface onCheckItemChangeListener{
        /**
         * 选中条目数量改变
         */
		public void onCheckCountChange(int checkCount);
		
        /**
         * 未全选
         */
		public void onNotAllCheck();
		
        /**
         * 全选
         */
		public void onAllCheck();
		/**
		 * 是否有条目被选中
		 */
		public void isHasSelected(boolean isSelect);
	}

	/**
	 * Looks up the four row views once when the holder is created, so convert sets them without
	 * searching the layout each time.
	 */
	public class ViewHolder extends BaseViewHolder {
		public ImageView img_item_listview_pt_devicelist_type;
		public TextView text_item_listview_pt_devicelist_name;
		public ImageView img_item_listview_pt_devicelist_next;
		public ImageView img_item_listview_pt_devicelist_check;

		public ViewHolder(View itemView) {
			super(itemView);
			img_item_listview_pt_devicelist_type = (ImageView) itemView.findViewById(R.id.img_item_listview_pt_devicelist_type);
			text_item_listview_pt_devicelist_name = (TextView) itemView.findViewById(R.id.text_item_listview_pt_devicelist_name);
			img_item_listview_pt_devicelist_next = (ImageView) itemView.findViewById(R.id.img_item_listview_pt_devicelist_next);
			img_item_listview_pt_devicelist_check = (ImageView) itemView.findViewById(R.id.img_item_listview_pt_devicelist_check);
		}
	}
}
