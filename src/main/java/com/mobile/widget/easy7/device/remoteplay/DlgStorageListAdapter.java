/*
 * Feeds a ListView with storage server entries, one row per item, showing the server name and a
 * check mark on the chosen entry. Row colors follow a landscape flag set through setShowHor, and
 * updataList can swap the whole list; both take effect only when rows are next drawn.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;

import java.util.List;

/**
 * 录像服务器列表adapter
 */
public class DlgStorageListAdapter extends BaseAdapter {

    private Context context;
    private List<StorageServerInfo> list;
    private boolean isShowHor;

    public DlgStorageListAdapter(Context context, List<StorageServerInfo> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    /**
     * Only the reference is replaced; the caller has to call notifyDataSetChanged for the ListView
     * to redraw.
     */
    public void updataList(List<StorageServerInfo> list) {
        this.list = list;
    }

    public void setShowHor(boolean isShowHor) {
        this.isShowHor = isShowHor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // New rows are inflated once and their child views are cached in a ViewHolder tag, which
        // recycled rows reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.storage_service_item, null);
            vh = new ViewHolder();
            convertView.setTag(vh);
            vh.channelCaption = (TextView) convertView.findViewById(R.id.channel_caption);
            vh.lineView = convertView.findViewById(R.id.view_line);
            vh.llBg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            vh.storageChooseImg = (ImageView) convertView.findViewById(R.id.img_storage_choose);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        StorageServerInfo storageServerInfo = list.get(position);
        // A null entry returns the row untouched, so a recycled row keeps the content it last
        // showed.
        if (storageServerInfo == null) {
            return convertView;
        }
        // Landscape rows use the storage list background with white text; portrait rows use a
        // white background with the option text color.
        if (isShowHor) {
            vh.llBg.setBackgroundResource(R.color.storage_list_bg);
            vh.lineView.setBackgroundResource(R.color.hor_line);
            vh.channelCaption.setTextColor(context.getResources().getColor(R.color.white));

        }else {
            vh.llBg.setBackgroundResource(R.color.white);
            vh.lineView.setBackgroundResource(R.color.line_color);
            vh.channelCaption.setTextColor(context.getResources().getColor(R.color.optiontext_color));
        }

        if (storageServerInfo.isChoose()) {
            vh.storageChooseImg.setImageResource(R.mipmap.img_pt_manager_select);
        }else{
            // Resource 0 clears the check mark, so a recycled row that showed a chosen entry does
            // not keep it.
            vh.storageChooseImg.setImageResource(0);
        }
        vh.channelCaption.setText(storageServerInfo.getsName());
        return convertView;
    }

    static class ViewHolder {

        ImageView storageChooseImg;
        TextView channelCaption;
        LinearLayout llBg;
        View lineView;
    }
}
