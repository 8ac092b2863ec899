/*
 * Adapts a list of Easy7Device entries to rows of a search list, showing each caption, a status or
 * location icon, and in long-press mode a selection mark. Rows are inflated once and reused
 * through a Holder kept as the view tag, and each bind attaches listeners carrying the row
 * position. Outside long-press mode clicks go to the delegate; in that mode a click flips the
 * item's select flag, recounts, reports to the delegate and redraws. Long clicks always go to the
 * delegate, which is called without a null check, so setDelegate must run before rows can be
 * tapped.
 */
package com.mobile.widget.easy7.pt.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class PT_SearchViewAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, and selection lives on the Easy7Device items, so
     * toggling here changes the caller's objects.
     */
    private List<Easy7Device> data;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Mode flag read by getView and the click listener; setting it does not redraw rows, so the
     * caller must refresh.
     */
    private boolean isLongPress;
    private ListViewAdapterDelegate delegate;

    public PT_SearchViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is logged and ignored, keeping the previous one; the adapter is not notified
     * here, so the caller must call notifyDataSetChanged after updating.
     */
    public void update(List<Easy7Device> data) {
        if (null == data) {
            BCLLog.e("data = null!");
            return;
        }
        this.data = data;
    }

    public void setDelegate(ListViewAdapterDelegate listViewAdapterDelegate) {
        delegate = listViewAdapterDelegate;
    }

    /**
     * Reports 0 before any list has been set, so the view draws no rows.
     */
    @Override
    public int getCount() {
        if (null == data) {
            BCLLog.e("data = null!");
            return 0;
        }
        return data.size();

    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // Inflation and view lookups happen only for new rows; recycled rows reuse the Holder
            // from the tag.
            view = mLayoutInflater.inflate(R.layout.include_pt_search_adapter_text, null);
            holder = new Holder();
            holder.deviceTypeImageView = (ImageView)view.findViewById(R.id.img_pt_device_type);
            holder.deviceNameTextView = (TextView)view.findViewById(R.id.txt_video_hosttext);
            holder.deviceNextView = (ImageView)view.findViewById(R.id.img_item_search_device_check);
            holder.deviceNextRL = (RelativeLayout)view.findViewById(R.id.rl_pt_device_next);
            holder.relativeLayout = (RelativeLayout)view.findViewById(R.id.rl_pt_device_list);
            view.setTag(holder);
        } else {
            holder = (Holder)view.getTag();
        }

        // Positions outside the list are logged and the row is returned without binding.
        if (i >= 0 && i < data.size()) {
            Easy7Device easy7Device = data.get(i);
            if (null == easy7Device) {
                BCLLog.e("getView:easy7Device == null");
                return view;
            }
            if (null != data) {
                holder.deviceNameTextView.setText(easy7Device.getCaption());
            }
            //在线离线图标(设备类型 5)
            if (easy7Device.getDeviceType() == 5) {
                if (easy7Device.getStatus() == 1) {
                    holder.deviceTypeImageView.setImageResource(R.mipmap.device_list_online);
                } else {
                    holder.deviceTypeImageView.setImageResource(R.mipmap.device_list_local_off_line);
                }
            } else if (OrgTypeManager.getInstance().isOrg(easy7Device.getTypeId())) {//子组织
                holder.deviceTypeImageView.setImageResource(R.mipmap.device_list_location);
            } else {
                // Clearing the image matters because rows are recycled; without it a row could
                // keep the icon of the device it last showed.
                holder.deviceTypeImageView.setImageDrawable(null);
            }
            //选择(如果长按才设置)
            if (isLongPress) {
                if (easy7Device.isSelect()) {
                    holder.deviceNextView.setImageResource(R.mipmap.img_pt_manager_select);
                    holder.deviceNextView.setVisibility(View.VISIBLE);
                } else {
                    holder.deviceNextView.setImageResource(-1);
                    holder.deviceNextView.setVisibility(View.GONE);
                }
            }
            // New listeners are made on every bind so a recycled row reports its current position,
            // not the one it was first built for.
            holder.relativeLayout.setOnClickListener(new OnClickListener(i));
            holder.relativeLayout.setOnLongClickListener(new OnLongClickListener(i));
        } else {
            BCLLog.e(
                    "getView:position <0 || position >= data.size() :"
                            + i);
        }
        return view;
    }

    private class OnLongClickListener implements View.OnLongClickListener {

        private int position;

        public OnLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            delegate.onLongClcik(position);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    private class OnClickListener implements View.OnClickListener {

        int position;

        public OnClickListener(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // In long-press mode the click only toggles selection and never reaches onClickItem.
            if (isLongPress) {
                data.get(position).setSelect(!data.get(position).isSelect());
                getSelectItemCount();
                notifyDataSetChanged();
            } else {
                delegate.onClickItem(position);
            }
        }
    }

    /**
     * 获取选择的item与item总数量
     */
    private void getSelectItemCount() {
        // Counts selected items and pushes three results to the delegate: the count, whether all
        // are selected, and whether any is. With 3 of 5 selected it sends 3, false, true; with an
        // empty list 0 equals the size, so it sends 0, true, false.
        if (null == data) {
            BCLLog.e("data = null!");
            return;
        }
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                position++;
            }
        }
        delegate.setTitleText(position);
        if (position == data.size()) {
            delegate.isCheckAll(true);
        } else {
            delegate.isCheckAll(false);
        }
        if (position == 0) {
            delegate.isHasSelected(false);
        } else {
            delegate.isHasSelected(true);
        }
    }

    /**
     * 获取列表已选择的item个数
     */
    public int getSelectedItem() {
        // Gives the same count as getSelectItemCount but without calling the delegate.
        if (null == data) {
            return 0;
        }
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                position++;
            }
        }
        return position;
    }

    /**
     * 获取列表已选择的item
     */
    public List<Easy7Device> getAllSelectItemList() {
        List<Easy7Device> selectList = new ArrayList<>();
        // A missing or empty list gives null, whereas a list with nothing selected gives an empty
        // list, so callers must handle both.
        if (null == data || data.isEmpty()) {
            return null;
        }
        for (Easy7Device item : data) {
            if (item.isSelect()) {
                selectList.add(item);
            }
        }
        return selectList;
    }

    /**
     * 设置是否长按
     */
    public void setIsLongPress(boolean isLongPress) {
        this.isLongPress = isLongPress;
    }

    /**
     * 获取是否长按标志
     */
    public boolean getIsLongPress() {
        return isLongPress;
    }

    /**
     * 设置全选与清除
     */
    public void selectAll(Boolean isSelect) {
        if (null == data) {
            BCLLog.e("data = null!");
            return;
        }
        // Applies the same flag to every item, then reports the counts and redraws in one step.
        for (Easy7Device item : data) {
            item.setSelect(isSelect);
        }
        getSelectItemCount();
        notifyDataSetChanged();

    }

    /**
     * 根据条目改变选择标志
     */
    public void setdataisSelect(int position, boolean isSelect) {
        if (null == data) {
            BCLLog.e("data = null!");
            return;
        }
        if (position >= data.size()) {
            BCLLog.e("position > data.size()!");
            return;
        }
        // Changes only this item's flag; unlike a click it neither informs the delegate nor
        // redraws, so the caller must do both when needed.
        data.get(position).setSelect(isSelect);
    }

    private class Holder {
        public ImageView deviceTypeImageView;//设备类型图标
        public TextView deviceNameTextView;//设备名称
        public ImageView deviceNextView;//选中标志
        public RelativeLayout deviceNextRL;
        public RelativeLayout relativeLayout;
    }

    /**
     * setTitleText receives the number of selected items despite its parameter name, while
     * onClickItem and onLongClcik receive the row position.
     */
    public interface ListViewAdapterDelegate {
        void setTitleText(int position);

        void isCheckAll(boolean isCheckAll);

        void isHasSelected(boolean isSelect);

        void onClickItem(int position);

        void onLongClcik(int position);
    }

}
