/*
 * Backs a ListView of PT_Device rows with three views of one list: all devices, online ones or
 * offline ones, picked by the showAll mode (0, 1, -1). The overridden notifyDataSetChanged
 * rebuilds the online and offline lists from devicesAll before redrawing. That way getCount,
 * getItem, getView and the selection methods all read the list the mode selects. A multi-select
 * mode, switched by setCheckIsOpen, marks devices through their select flag and reports totals to
 * an onCheckItemChangeListener. update only swaps devicesAll, so a notifyDataSetChanged call must
 * follow for the filtered lists to match.
 */
package com.mobile.widget.easy7.pt.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.support.common.po.PT_Device;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器
 *
 */
public class PT_DeviceListAdapter extends BaseAdapter {
	
	/**
	 * The caller's list, kept by reference and read directly; the filtered lists below are built
	 * from it.
	 */
	private List<PT_Device> devicesAll = new ArrayList<PT_Device>();
	
	/**
	 * Filtered subsets of devicesAll, emptied and refilled on every notifyDataSetChanged; they
	 * hold the same device objects, so a select flag set through them also shows in devicesAll.
	 */
	private List<PT_Device> devicesTempOnline = new ArrayList<PT_Device>();
	private List<PT_Device> devicesTempOffline = new ArrayList<PT_Device>();
	
	private Context context;
	private LayoutInflater layoutInflater;
	
//-----------------------------------多选功能所需额外数据----------------------------
	private boolean checkIsOpen = false;
	/**
	 * Display mode: 0 shows devicesAll, 1 the online list, -1 the offline list; any other value
	 * falls through to devicesAll in every branch.
	 */
	private int showAll = 0; // 默认显示全部
	/**
	 * Set by toggleCheckItem and the select-all helpers; it decides whether toggleCheckItemAll
	 * selects or clears.
	 */
	private boolean isAllSelect = false;
	private onCheckItemChangeListener oncCheckItemChangeListener; 
//-----------------------------------多选功能所需额外数据----------------------------
	
	public PT_DeviceListAdapter(List<PT_Device> devicesAll, Context context) {
		this.devicesAll = devicesAll;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count must come from the same list that getItem and getView index into, or positions
		// would run past the end of a shorter filtered list.
		if(showAll == 1){
			return devicesTempOnline.size();
		}else if(showAll == -1){
			return devicesTempOffline.size();
		}
		
		return devicesAll.size();
	}

	@Override
	public Object getItem(int position) {
		if(showAll == 1){
			return devicesTempOnline.get(position);
		}else if(showAll == -1){
			return devicesTempOffline.get(position);
		}
		
		return devicesAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		PT_Device device = null;
		
		// Inflate and look up the four child views only for a new row; recycled rows carry their
		// ViewHolder as the view tag.
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.item_pt_devicelist_list, null);
			
			viewHolder = new ViewHolder();
			viewHolder.img_item_listview_pt_devicelist_type = (ImageView) convertView.findViewById(R.id.img_item_listview_pt_devicelist_type);
			viewHolder.text_item_listview_pt_devicelist_name = (TextView) convertView.findViewById(R.id.text_item_listview_pt_devicelist_name);
			viewHolder.img_item_listview_pt_devicelist_next = (ImageView) convertView.findViewById(R.id.img_item_listview_pt_devicelist_next);
			viewHolder.img_item_listview_pt_devicelist_check = (ImageView) convertView.findViewById(R.id.img_item_listview_pt_devicelist_check);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(showAll == 1){
			device = devicesTempOnline.get(position);
		}else if(showAll == -1){
			device = devicesTempOffline.get(position);
		}else{
			device = devicesAll.get(position);
		}
		// 设置图标
		if (device.getTypeId()==5) {
			if( !device.isOffline() ){
				Glide.with(context).load(R.mipmap.device_list_online).into(viewHolder.img_item_listview_pt_devicelist_type);
			}else{
				Glide.with(context).load(R.mipmap.device_list_local_off_line).into(viewHolder.img_item_listview_pt_devicelist_type);
			}
		} else if(device.getTypeId()==100){
			Glide.with(context).load(R.mipmap.device_list_location).into(viewHolder.img_item_listview_pt_devicelist_type);
		}else if (device.getTypeId()==57) {
			Glide.with(context).load(R.drawable.img_pt_oganization_gateway).into(viewHolder.img_item_listview_pt_devicelist_type);
		} else {
			// Clearing cancels any Glide load still aimed at this recycled ImageView, so it cannot
			// later fill in the icon of the row it showed before.
			Glide.clear(viewHolder.img_item_listview_pt_devicelist_type);
			viewHolder.img_item_listview_pt_devicelist_type.setImageDrawable(null);
		}
		
		// With no child devices only the caption shows; the empty-string concatenation makes a
		// null caption appear as the text null.
		if (device.getDevSumCount()<1) {
			viewHolder.text_item_listview_pt_devicelist_name.setText(""+device.getCaption());
		}else {
			// Counts read as part/total: with 3 of 5 online the row shows Hall(3/5) in all or
			// online mode, and Hall(2/5) in offline mode when 2 are offline.
			if (showAll!=-1) { //默认显示全部在线条数
				viewHolder.text_item_listview_pt_devicelist_name.setText(device.getCaption()+"("+device.getDevOnLineCount()+"/"+device.getDevSumCount()+")");
			}else { //显示全部离线数量
				viewHolder.text_item_listview_pt_devicelist_name.setText(device.getCaption()+"("+device.getDevOffLineCount()+"/"+device.getDevSumCount()+")");
			}
		}
		// In multi-select the next arrow hides and the check icon stays visible only for selected
		// devices; outside it the check hides and the arrow shows.
		if(checkIsOpen){
			viewHolder.img_item_listview_pt_devicelist_check.setVisibility(View.VISIBLE);
			viewHolder.img_item_listview_pt_devicelist_next.setVisibility(View.GONE);
			if (device.isSelect()) {
				viewHolder.img_item_listview_pt_devicelist_check.setVisibility(View.VISIBLE);
			}else {
				viewHolder.img_item_listview_pt_devicelist_check.setVisibility(View.GONE);
			}
		}else{
			viewHolder.img_item_listview_pt_devicelist_check.setVisibility(View.GONE);
			viewHolder.img_item_listview_pt_devicelist_next.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
     * 设置设备选中项目改变监听器
     * @param oncCheckItemChange
     */
    public void setOncCheckItemChangeListener(onCheckItemChangeListener oncCheckItemChange){
    	this.oncCheckItemChangeListener = oncCheckItemChange;
    }
	
	private static class ViewHolder{
		private ImageView img_item_listview_pt_devicelist_type;			//设备类型图标
		private TextView text_item_listview_pt_devicelist_name;			//设备名称
		private ImageView  img_item_listview_pt_devicelist_next;		//下一步图标
		private ImageView  img_item_listview_pt_devicelist_check;		//选中图标
	}
	
	/**
	 * Ignored while multi-select is open, so the selection flags stay on the objects being shown;
	 * otherwise only the reference is swapped and nothing is redrawn.
	 */
	public void update(List<PT_Device> _devices){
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
	
	/**
	 * Every mode switch and selection change passes through here, so the filtered lists are
	 * rebuilt from the current devicesAll before the list redraws. Devices of types other than 5,
	 * 56 and 100 land in neither list and show only in the all mode.
	 */
	public void notifyDataSetChanged() { 
		if(devicesTempOnline == null){
			devicesTempOnline = new ArrayList<PT_Device>();
		}
		if(devicesTempOffline == null){
			devicesTempOffline = new ArrayList<PT_Device>();
		}
		devicesTempOnline.clear();
		devicesTempOffline.clear();
		for (PT_Device device : devicesAll) {
			// 如果为虚拟设备，则无论在线还是离线，都显示
			if (device.getTypeId()==100 || device.getTypeId()==56) {
				devicesTempOffline.add(device);
				devicesTempOnline.add(device);
			}else if(device.getTypeId()==5) { // 如果为普通设备，则根据在线状态显示
				// 过滤离线设备
				if(device.isOffline()){
					// 离线
					devicesTempOffline.add(device);
				}else {
					// 在线
					devicesTempOnline.add(device);
				}
			} 
		}
		
		super.notifyDataSetChanged();
	}
	
	// 多选相关方法----------------------------------------------------------------------------------------------------------------

    /**
     * 切换设备选择状态
     * @param index
     */
	public void toggleCheckItem(int index) {
		// index is a position in the list the current mode shows, as the ListView reports it; an
		// index past its end throws.
		PT_Device device = null;
		if(showAll == 1){
			device = devicesTempOnline.get(index);
		}else if(showAll == -1){
			device = devicesTempOffline.get(index);
		}else{
			device = devicesAll.get(index);
		}
		device.setSelect(!device.isSelect());
		// Rebuild and redraw first, then count the selected rows in the visible list only; devices
		// hidden by the filter do not count.
		notifyDataSetChanged();
		
		int countTemp = 0;
		int tempCount = 0; //已经选中数据的数量
		
		if(showAll == 1){
			// 在线
			countTemp = devicesTempOnline.size();
			for (PT_Device dev : devicesTempOnline) {
				if (dev.isSelect()) {
					tempCount ++;
				}
			}
		}else if(showAll == -1){
			// 离线
			countTemp = devicesTempOffline.size();
			for (PT_Device dev : devicesTempOffline) {
				if (dev.isSelect()) {
					tempCount ++;
				}
			}
		}else{
			// 所有
			countTemp = devicesAll.size();
			for (PT_Device dev : devicesAll) {
				if (dev.isSelect()) {
					tempCount ++;
				}
			}
		}
		
		// With 4 visible rows and 4 selected, onAllCheck fires; with 3 selected, onNotAllCheck. An
		// empty visible list counts as all selected.
		if(countTemp == tempCount){
			isAllSelect = true;
			if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onAllCheck();
		}else{
			isAllSelect = false;
			if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onNotAllCheck();
		}
		
		// The listener hears the all-check state first, then whether anything is selected, then
		// the count.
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
		// Select-all and clear-all act only on the visible list and leave the flags of hidden
		// devices as they were.
		if(isAllSelect){
			setUncheckItemAll();
		}else{
			setCheckItemAll();
		}
		notifyDataSetChanged();
		
		if(oncCheckItemChangeListener != null){
			if(isAllSelect){
				// After select-all every visible row is selected, so the size of the visible list
				// is the count reported.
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
			for (PT_Device device : devicesTempOnline) {
				device.setSelect(true);
			}
		}else if(showAll == -1){
			// 离线
			for (PT_Device device : devicesTempOffline) {
				device.setSelect(true);
			}
		}else{
			// 所有
			for (PT_Device device : devicesAll) {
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
			for (PT_Device device : devicesTempOnline) {
				device.setSelect(false);
			}
		}else if(showAll == -1){
			// 离线
			for (PT_Device device : devicesTempOffline) {
				device.setSelect(false);
			}
		}else{
			// 所有
			for (PT_Device device : devicesAll) {
				device.setSelect(false);
			}
		}
		
		isAllSelect = false;
	}
	
    /**
     * 清除所有选择
     */
	public void clearAllCheck() {
		// First clears the visible list, then every device in devicesAll; the filtered lists hold
		// objects from devicesAll, so this reaches all of them.
		setUncheckItemAll();
		for (PT_Device device : devicesAll) {
			device.setSelect(false);
		}
		notifyDataSetChanged();
		if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onNotAllCheck();
		if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.isHasSelected(false);
		if(oncCheckItemChangeListener != null) oncCheckItemChangeListener.onCheckCountChange(0);
	}
	
    /**
     * 
     * @return List<PT_Device> 被选择的设备列表
     */
	public List<PT_Device> getAllCheckItemList() {
		// Builds a new list of the selected devices in the current mode's list; changing it does
		// not change the adapter.
		List<PT_Device> list = new ArrayList<PT_Device>();
		if(showAll == 1){
			// 在线
			for (PT_Device device : devicesTempOnline) {
				if(device.isSelect()) list.add(device);
			}
		}else if(showAll == -1){
			// 离线
			for (PT_Device device : devicesTempOffline) {
				if(device.isSelect()) list.add(device);
			}
		}else{
			// 所有
			for (PT_Device device : devicesAll) {
				if(device.isSelect()) list.add(device);
			}
		}
		
		return list;
	}
	
	/**
	 * Callback for selection changes: toggleCheckItem calls all four methods, clearAllCheck all
	 * but onAllCheck, and toggleCheckItemAll only onCheckCountChange.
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
}
