/*
 * Backs the host selection list on the advanced search screen. Each row shows a host caption plus
 * a check icon and text color driven by that host's own chosen flag. Tapping a row flips the flag
 * on the shared Host object, repaints the row at once and passes the full list to the delegate.
 * Selection state therefore lives in the hosts, not in the adapter.
 */
package com.mobile.widget.easy7.album.search.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

public class AdvSearchAdapter extends BaseAdapter {

    private Context mContext;
    private ViewHolder holder;
    /**
     * setList replaces this reference without copying, so it is the caller's list, and the chosen
     * flags toggled here are visible to the caller.
     */
    private List<Host> list = new ArrayList<>();
    private int position;
    private AdvSearchAdapterDelegate delegate;

    public AdvSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public void setList(List<Host> list){
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.position = position;
        View view = null;
        ViewHolder holder;
        // A new row is inflated and its views looked up once into a holder kept in the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_adv_search_view, null, false);
            holder.txtHost = (TextView) view.findViewById(R.id.tv_adv_search);
            holder.selectImg = (ImageView) view.findViewById(R.id.img_adv_search);
            holder.hotsRl = (RelativeLayout) view.findViewById(R.id.host_list);
            holder.lineImg = (ImageView) view.findViewById(R.id.avd_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A fresh listener on each bind captures this row's position and holder, because a
        // recycled row may now show a different host.
        holder.hotsRl.setOnClickListener(new showHostInfo(list,position,holder));
        holder.txtHost.setText(list.get(position).getStrCaption());
      // Icon and text color are reset from isChoose on every bind; otherwise a recycled row would
      // keep the previous host's look.
      if (list.get(position).isChoose()){
          holder.selectImg.setImageResource(R.mipmap.device_select_choice);
          holder.txtHost.setTextColor(mContext.getResources().getColor(R.color.setting_gesture_green_light));
      }else {
          holder.selectImg.setImageResource(R.mipmap.device_select_choice_no);
          holder.txtHost.setTextColor(Color.BLACK);
      }
        // Only the last row hides its divider. Other rows must set it visible again, because
        // recycling can hand them a row whose divider was hidden.
        if (position == list.size() - 1) {
            holder.lineImg.setVisibility(View.GONE);
        }else {
            holder.lineImg.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class showHostInfo implements View.OnClickListener{

        private List<Host> hosts;
        private int position;
        private ViewHolder holder;

        public showHostInfo(List<Host> hosts, int position, ViewHolder holder) {
            this.hosts = hosts;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Flips the host's flag and repaints only this row's views directly, without
            // notifyDataSetChanged.
            if (hosts.get(position).isChoose()){
                holder.selectImg.setImageResource(R.mipmap.device_select_choice_no);
                holder.txtHost.setTextColor(Color.BLACK);
                hosts.get(position).setChoose(false);
            }else {
                hosts.get(position).setChoose(true);
                holder.selectImg.setImageResource(R.mipmap.device_select_choice);
                holder.txtHost.setTextColor(mContext.getResources().getColor(R.color.setting_gesture_green_light));
            }
            // The delegate receives the whole list rather than the tapped host, so it can read
            // every chosen flag.
            if (delegate != null){
                delegate.getHostInfo(hosts);
            }
        }
    }

    public interface AdvSearchAdapterDelegate{
        public void getHostInfo(List<Host> hosts);
    }

    public void setDelegate(AdvSearchAdapterDelegate delegate){
       this.delegate = delegate;
    }

    /**
     * Caches the four row views found at inflation so later binds skip findViewById.
     */
    private class ViewHolder {

        TextView txtHost;
        ImageView selectImg;
        RelativeLayout hotsRl;
        ImageView lineImg;
    }
}
