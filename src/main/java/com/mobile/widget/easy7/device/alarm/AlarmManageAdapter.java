/*
 * Backs a list view of alarms: each row shows a type icon loaded through Glide, a type or
 * description text, the time and the channel caption. setData replaces the list and addData
 * appends to it. Both rebuild a product-id to Host map from the SDK and store a composed
 * description on every alarm held. onClick toggles a CheckTag stored on a clicked view and reports
 * the change to an optional delegate.
 */
package com.mobile.widget.easy7.device.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.alarm.PT_AlarmTypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmManageAdapter extends BaseAdapter implements View.OnClickListener {
	/** 本地Load容器 */
	private LayoutInflater layoutInflater;
	/**Delegate */
	private AlarmManagerAdapterDelegate delegate;
	/**报警列表*/
	private List<Alarm> alarmsList = new ArrayList<Alarm>();
	/**上下文*/
	private Context context;
	/**报警信息实体类*/
	private Alarm alarm;
	/**主机map*/
	private Map<String, Host> hostsMap = new HashMap<String, Host>();
	
	public AlarmManageAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setDelegate(AlarmManagerAdapterDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public int getCount() {
		return alarmsList.size();
	}

	@Override
	public Object getItem(int position) {
		return alarmsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when setData or addData shifts items.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		View rowView = null;
		AlarmHolderChild holderChild;
		
		// A row is inflated and its views cached in an AlarmHolderChild tag only when no recycled
		// view is given; otherwise the cached views from the tag are rebound.
		if (contentView == null) {
			holderChild = new AlarmHolderChild();
			rowView = layoutInflater.inflate(R.layout.activity_pt_alarm_list, null);
			// 图像
			holderChild.img_picture=(ImageView) rowView.findViewById(R.id.img_pt_picture);
			holderChild.img_face_alarm_caught = (ImageView) rowView.findViewById(R.id.img_face_alarm_caught);
			// 类型
			holderChild.txt_alarmtype = (TextView) rowView.findViewById(R.id.txt_pt_alarmtype);
			// 时间
			holderChild.txt_alarmdate = (TextView) rowView.findViewById(R.id.txt_pt_alarmdate);
			// 来源
			holderChild.txt_alarmsource = (TextView) rowView.findViewById(R.id.txt_pt_alarmsource);
			
			rowView.setTag(holderChild);
		} else {
			rowView = contentView;
			holderChild = (AlarmHolderChild) rowView.getTag();
		}

		// This field is overwritten on every row drawn, so it holds the alarm bound last.
		alarm = alarmsList.get(position);
		// 将报警事件对应的图片存入
		int imgid = PT_AlarmTypeUtils.getAlarmImgByTypeId(alarm.getiAlarmTypeId());
		// 加载报警类型对应的本地图片资源
		Glide.with(context)
		.load(imgid)
		 .thumbnail(0.1f)
		 .into(holderChild.img_picture);
		
		// Type id 30 shows the type name only for object type 5 and the raw description for any
		// other object type, e.g. type 30 with object type 3 shows getStrDescription; all other
		// type ids show the type name.
		if (alarm.getiAlarmTypeId() == 30) {
			if (alarm.getObjTypeId() == 5){
				holderChild.txt_alarmtype.setText(alarm.getStrAlarmType());
			}else{
				holderChild.txt_alarmtype.setText(alarm.getStrDescription());
			}
		}else {
			holderChild.txt_alarmtype.setText(alarm.getStrAlarmType());
		}
		// Concatenating with "" accepts any value type and yields the text "null" for a null
		// value.
		holderChild.txt_alarmdate.setText(alarm.getDtTime() + "");
		holderChild.txt_alarmsource.setText(alarm.getChannelCaption()+"");

		return rowView;
	}

	/** 返回列表 */
	public List<Alarm> getList() {
		return alarmsList;
	}

	/** 加载更多数据 */
	public void addData(List<Alarm> alarms) {
		// The host map is rebuilt on each call; hosts with a null or empty product id are left
		// out, and for a repeated product id the last host wins.
		hostsMap.clear();

		List<Host> hosts = TDDataSDK.getInstance().getAllHostsBySortType(0);

		if (hosts != null) {
			for (Host host : hosts) {
				// 空值判断
				if (host.getStrProductId() != null
						&& !"".equals(host.getStrProductId())) {
					hostsMap.put(host.getStrProductId(), host);
				}
			}
		}

		// After appending, descriptions are recomputed for every alarm in the list, earlier ones
		// included; an alarm whose host id is not in the map gets a null host and so keeps its own
		// description.
		this.alarmsList.addAll(alarms);
		for (Alarm alarm : alarmsList) {
			alarm.setMontageAlarmDescription(AlarmTypeUtils.montageAlarmDescription(context,
					alarm, hostsMap.get(alarm.getStrHostId())));
		}
	}

	/** 设置数据源 */
	public void setData(List<Alarm> alarms) {
		hostsMap.clear();

		List<Host> hosts = TDDataSDK.getInstance().getAllHostsBySortType(0);

		if (hosts != null) {
			for (Host host : hosts) {
				// 空值判断
				if (host.getStrProductId() != null
						&& !"".equals(host.getStrProductId())) {
					hostsMap.put(host.getStrProductId(), host);
				}
			}
		}

		// clear then addAll replaces the contents while keeping the same list object that getList
		// hands out.
		this.alarmsList.clear();
		this.alarmsList.addAll(alarms);
		for (Alarm alarm : alarmsList) {
			alarm.setMontageAlarmDescription(AlarmTypeUtils.montageAlarmDescription(context,
					alarm, hostsMap.get(alarm.getStrHostId())));
		}
	}

	@Override
	public void onClick(View view) {
		// The clicked view must carry a CheckTag; its state and background flip, and tag.id is
		// used as a position into alarmsList to fetch the alarm id sent to the delegate.
		CheckTag tag = (CheckTag) view.getTag();

		if (tag.isCheck) {
			view.setBackgroundResource(R.drawable.img_listitem_unselected);
			tag.isCheck = false;
		} else {
			view.setBackgroundResource(R.drawable.img_filemanage_selectall_normal);
			tag.isCheck = true;
		}

		if (this.delegate != null) {
			this.delegate.signItem(tag.id, alarmsList.get(tag.id).getId(),
					tag.isCheck);
		}
	}

	public interface AlarmManagerAdapterDelegate {
		void signItem(int position, String alarmId, boolean isChecked);
	}

	/**
	 * Selection state attached to a view: id is a position in alarmsList, isCheck the current
	 * toggle.
	 */
	private class CheckTag{
		public CheckTag(int id, boolean isCheck) {
			super();
			this.id = id;
			this.isCheck = isCheck;
		}

		private int id;
		private boolean isCheck = false;
	}
	/**
	 * Views of one row kept in the row's tag; getView looks up only the picture, face icon, type,
	 * date and source views.
	 */
	private class AlarmHolderChild {
		/**红点*/
		private ImageView img_redpoint,img_face_alarm_caught;
		/**已读标记*/
		private ImageView img_alarm_child_read;
		/**报警类型，时间，来源*/
		private TextView txt_alarmtype,txt_alarmdate,txt_alarmsource;
		/** 报警类型图片 */
		private ImageView img_picture;
	}
}
