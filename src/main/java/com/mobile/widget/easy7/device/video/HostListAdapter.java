/*
 * Adapts a list of Host objects for a list view, with one text row showing each host's caption.
 * Rows are reused through a ViewHolder kept in the view tag. Each getView call attaches a new
 * touch listener that holds that row's position. On a touch-down that listener passes the matching
 * Host to the delegate and returns false, so the event is not consumed.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class HostListAdapter extends BaseAdapter{

	private Context context;
	private List<Host> list;// 数据

	private boolean isLongPress;

	private Vibrator vibrator = null;

	float innerX = 0f;
	float innerY = 0f;
	private int listPosition = -1;

	public HostListAdapter(Context context, List<Host> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		// A null list shows an empty list instead of failing.
		if (list == null){

			BCLLog.e("list == null");
			return 0;
		}

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		if (list == null){

			BCLLog.e("list == null");
			return null;
		}

		return list.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Uses the position itself as the row id.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		HostListAdapter.ViewHolder viewHolder;

		if (convertView == null) {

			// 身份识别类，防止卡顿用
			viewHolder = new HostListAdapter.ViewHolder();

			convertView= LayoutInflater.from(context)
					.inflate(R.layout.include_videoplay_dlghostlistview_text, null);  // 指定自定义布局填充item的View对象

			viewHolder.txt_video_hosttext = (TextView)convertView
					.findViewById(R.id.txt_video_hosttext);

			// Keeps the holder on the view so a reused row skips findViewById.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HostListAdapter.ViewHolder) convertView.getTag();
		}

		// The touch listener is replaced on every bind, so a reused row always reports its current
		// position.
		viewHolder.txt_video_hosttext.setText(list.get(position).getStrCaption());

		// 添加监听事件
		viewHolder.txt_video_hosttext.setOnTouchListener(new Ontouch(position));

		return convertView;
	}


	private class ViewHolder {

		TextView txt_video_hosttext;
	}


	public class Ontouch implements View.OnTouchListener{
		int position = -1;
		public Ontouch(int position) {
			super();
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Needs setDelegate to have been called before the user touches a row; the host is
				// looked up from the list at touch time.
				delegate.onMoveDown(list.get(position));
			}
			// Returning false leaves the touch unconsumed, so click and scroll handling still see
			// it.
			return false;
		}
	}

	/*
	 * 添加对外可调用接口
	 */

	public interface HostListAdapterDelegate {
		void onMoveDown(Host host);
	}

	private HostListAdapterDelegate delegate;

	public void setDelegate(HostListAdapterDelegate delegate) {
		this.delegate = delegate;
	}
}
