/*
 * Backs a list of PTLoginInfo entries with two modes: normal mode, where each row shows a name
 * plus an edit area, and check mode (set by setCheckIsOpen), where the edit area is hidden and a
 * check mark shows each entry's selection. Selection is stored on the PTLoginInfo objects
 * themselves through setSelect, and isAllSelect caches whether every entry is selected. Row taps,
 * long presses and selection changes go to one registered listener, and are dropped while it is
 * null. setCheckIsOpen does not refresh the rows, so callers need notifyDataSetChanged after
 * switching modes.
 */
package com.mobile.widget.easy7.pt.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

public class PT_ManagerListAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list reference itself, so selection flags set here are visible through
     * it, and caller edits to that list appear on the next refresh.
     */
    private List<PTLoginInfo> ptLoginInfos;
    private LayoutInflater layoutInflater;
    private Context context;
    //是否进入复选状态
    private boolean checkIsOpen = false;
    //是否全部选中
    private boolean isAllSelect = false;
    /**
     * May stay null, and every call on it is guarded.
     */
    private onCheckItemChangeListener oncCheckItemChangeListener;

    /**
     * Stored in the row's tag, so findViewById runs only when a row is first inflated and recycled
     * rows reuse the cached views.
     */
    private class ViewHolder {
        private TextView managerListNameTxt;
        private ImageView managerListRightImg;
        private RelativeLayout managerListEdirRl;
        private ImageView managerListCheckImg;
        private RelativeLayout managerItemRl;
    }

    public interface onCheckItemChangeListener {
        /**
         * 选中数变化
         * @param currChecked
         */
        void onCheckCountChange(int currChecked);

        /**
         * 点击列表项
         */
        void onClickItem(PTLoginInfo item);

        /**
         * 长按选中项
         *
         * @param pos
         */
        void onLongClick(int pos);

        /**
         * Called from the edit area with openMsg false.
         */
        void showUpdateView(PTLoginInfo item, boolean openMsg);

        /**
         * onAllCheck and onNotAllCheck come from toggleCheckItem; clearAllCheck also sends
         * onNotAllCheck.
         */
        void onAllCheck();

        void onNotAllCheck();

        /**
         * Sent after every single toggle: true when at least one entry is selected.
         */
        void isHasSelected(boolean bl);
    }

    public PT_ManagerListAdapter(List<PTLoginInfo> pt_login_infos, Context context){
        super();
        this.ptLoginInfos=pt_login_infos;
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
    }

    public void setOncCheckItemChangeListener(onCheckItemChangeListener oncCheckItemChangeListener){
        this.oncCheckItemChangeListener=oncCheckItemChangeListener;
    }

    /**
     * Ignored while check mode is on, which keeps the list, and the positions the open selection
     * refers to, unchanged. No refresh is requested here.
     */
    public void update(List<PTLoginInfo> ptLoginInfos) {
        if (checkIsOpen) {
            return ;
        }
        this.ptLoginInfos=ptLoginInfos;
    }

    public boolean isCheckIsOpen() {
        return checkIsOpen;
    }

    public void setCheckIsOpen(boolean checkIsOpen) {
        this.checkIsOpen = checkIsOpen;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return ptLoginInfos ==null ? 0:ptLoginInfos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_pt_manager_list,null);
            viewHolder=new ViewHolder();
            viewHolder.managerListNameTxt=(TextView) convertView.findViewById(R.id.text_item_listview_pt_manager_name);

            viewHolder.managerListRightImg=(ImageView) convertView.
                    findViewById(R.id.img_item_listview_pt_manager_next);
            viewHolder.managerListEdirRl=(RelativeLayout) convertView.
                    findViewById(R.id.rl_item_listview_pt_manager_next);
            viewHolder.managerListCheckImg=(ImageView) convertView.
                    findViewById(R.id.img_item_listview_pt_manager_check);
            viewHolder.managerItemRl=(RelativeLayout) convertView.findViewById(R.id.rl_manager_item);

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Captured as final so the click listeners below act on the item this row is bound to now.
        final PTLoginInfo ptLoginInfo=ptLoginInfos.get(position);
        if (isCheckIsOpen()) {
            viewHolder.managerListCheckImg.setVisibility(View.VISIBLE);
            viewHolder.managerListEdirRl.setVisibility(View.GONE);
            // The name is set here too, as a recycled row may still show another item's name.
            viewHolder.managerListNameTxt.setText(ptLoginInfo.isUse() ? String.format("%s(%s)", ptLoginInfo.getStrName(),
                    context.getResources().getString(R.string.change_platform_used)) : ptLoginInfo.getStrName());
            viewHolder.managerListNameTxt.setTextColor(context.getResources().getColor(ptLoginInfo.isUse() ? R.color.pt_manager_select : R.color.optiontext_color));

            // INVISIBLE rather than GONE keeps the check mark's space reserved when the entry is
            // not selected.
            if (ptLoginInfo.isSelect()) {
                viewHolder.managerListCheckImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.managerListCheckImg.setVisibility(View.INVISIBLE);
            }

        } else {
            if (ptLoginInfo.isUse()) {
                viewHolder.managerListNameTxt.setText(String.format("%s(%s)", ptLoginInfo.getStrName(), context.getResources().
                        getString(R.string.change_platform_used)));
                viewHolder.managerListNameTxt.setTextColor(context.getResources().getColor(R.color.pt_manager_select));
            } else {
                viewHolder.managerListNameTxt.setText(ptLoginInfo.getStrName());
                viewHolder.managerListNameTxt.setTextColor(context.getResources().getColor(R.color.optiontext_color));
            }
            viewHolder.managerListCheckImg.setVisibility(View.GONE);
            viewHolder.managerListEdirRl.setVisibility(View.VISIBLE);
        }


        // Listeners are replaced on every bind, so a recycled row reports its current item and
        // position, not the one it showed before.
        viewHolder.managerListEdirRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oncCheckItemChangeListener != null) {
                    oncCheckItemChangeListener.showUpdateView(ptLoginInfo,false);
                }
            }

        });

        viewHolder.managerListNameTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In check mode a tap on the name toggles selection instead of opening the item.
                if (isCheckIsOpen()) {
                    toggleCheckItem(position);
                } else {
                    if (oncCheckItemChangeListener != null) {
                        oncCheckItemChangeListener.onClickItem(ptLoginInfo);
                    }
                }
            }
        });
        viewHolder.managerListNameTxt.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Every branch returns true, consuming the long press so no click follows it; in
                // check mode it is swallowed without a callback.
                if (isCheckIsOpen()) {
                    return true;
                }
                if (oncCheckItemChangeListener != null) {
                    oncCheckItemChangeListener.onLongClick(position);
                    return true;
                }
                return true;
            }
        });


        return convertView;
    }

    /**
     * 选择一条
     *
     * @param pos
     */
    public void toggleCheckItem(int pos) {
        PTLoginInfo ptLoginInfo = ptLoginInfos.get(pos);
        // An entry that is in use is always forced to unselected here, so a tap can never select
        // it.
        if (ptLoginInfo.isUse()) {
            ptLoginInfo.setSelect(false);
        } else {
            ptLoginInfo.setSelect(!ptLoginInfo.isSelect());
        }
        notifyDataSetChanged();

        // For example, with three entries, one in use, and none selected at the start, tapping the
        // other two gives currficked 2 against itemCount 3, so onNotAllCheck fires and isAllSelect
        // stays false.
        int itemCount = ptLoginInfos.size();
        int currficked = 0;

        for (PTLoginInfo plf : ptLoginInfos) {
            if (plf.isSelect()) {
                currficked++;
            }
        }

        if(itemCount == currficked) {
            isAllSelect = true;
            if (oncCheckItemChangeListener != null) {
                oncCheckItemChangeListener.onAllCheck();
            }
        } else {
            isAllSelect = false;
            if (oncCheckItemChangeListener != null) {
                oncCheckItemChangeListener.onNotAllCheck();
            }
        }

        // Recounts through getAllCheckItemList, which yields the same number as currficked above.
        int currentChecked = getAllCheckItemList().size();
        if (oncCheckItemChangeListener != null) {
            if (currentChecked == 0) {
                oncCheckItemChangeListener.isHasSelected(false);
            } else {
                oncCheckItemChangeListener.isHasSelected(true);
            }
        }
        if (oncCheckItemChangeListener != null) {
            oncCheckItemChangeListener.onCheckCountChange(currentChecked);
        }
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    /**
     * 全选/全不选
     */
    public void toggleCheckItemAll() {
        // Decides from the cached flag, not from a recount, so it depends on toggleCheckItem and
        // the bulk setters keeping isAllSelect current.
        if (isAllSelect) {
            setUncheckItemAll();
        } else {
            setCheckItemAll();
        }
        notifyDataSetChanged();
        // Reports the full size after selecting all, or 0 after clearing; isHasSelected is not
        // sent from here.
        if (oncCheckItemChangeListener != null) {
            if (isAllSelect) {
                oncCheckItemChangeListener.onCheckCountChange(ptLoginInfos.size());
            } else {
                oncCheckItemChangeListener.onCheckCountChange(0);
            }
        }

    }

    /**
     * 设置列表为全选中状态
     */
    private void setCheckItemAll() {
        // Unlike toggleCheckItem, this selects in-use entries as well.
        for (PTLoginInfo ptLoginInfo : ptLoginInfos) {
            ptLoginInfo.setSelect(true);
        }
        isAllSelect = true;
    }

    /**
     * 设置列表为全不选中状态
     */
    private void setUncheckItemAll() {
        for (PTLoginInfo ptLoginInfo : ptLoginInfos) {
            ptLoginInfo.setSelect(false);
        }
        isAllSelect = false;
    }

    /**
     * Requests no refresh and sends no count callbacks, so the caller must call
     * notifyDataSetChanged for the rows to lose their check marks.
     */
    public void clearAllCheck() {
        setUncheckItemAll();
        if (oncCheckItemChangeListener != null) {
            oncCheckItemChangeListener.onNotAllCheck();
        }
    }

    /**
     * 当前已选中的平台列表
     *
     * @return
     */
    public List<PTLoginInfo> getAllCheckItemList() {
        // Builds a new list on each call, keeping the adapter's order; it is empty when nothing is
        // selected.
        List<PTLoginInfo> checkedList = new ArrayList<PTLoginInfo>();
        for (PTLoginInfo item : ptLoginInfos) {
            if (item.isSelect()) {
                checkedList.add(item);
            }
        }
        return checkedList;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; otherwise position must be in range.
        return ptLoginInfos ==null ? null:ptLoginInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the row slot, not the entry, when the list
        // changes.
        return position;
    }
}
