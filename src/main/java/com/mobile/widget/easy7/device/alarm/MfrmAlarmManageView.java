/*
 * Shows a list of alarms and turns gestures into calls on a MfrmAlarmManageViewDelegate: pull-down
 * refresh, load more when scrolling stops at the bottom, opening an alarm, deleting selected
 * alarms after confirmation, and marking all as read. Selection is stored on each Alarm as
 * isSelect 1 or 0. That flag is written by signItem, which both the adapter (as its delegate) and
 * the select-all button call, and it is read when gathering ids to delete. The host supplies data
 * through updateList or addList. Both calls turn pull-to-refresh off until setRefreshStatus turns
 * it back on.
 */
package com.mobile.widget.easy7.device.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MfrmAlarmManageView extends BaseView implements OnRefreshListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        AlarmManageAdapter.AlarmManagerAdapterDelegate, AbsListView.OnScrollListener {
    private ImageView img_title_menu;
    protected ImageButton titleDeleteImg, titleSginImg;
    private ListView listView;
    private SmartRefreshLayout alarmSwiperLayout;
    protected LinearLayout alarmReadLayout;
    protected AlarmManageAdapter alarmManageAdapter;
    protected List<Alarm> alarmList;
    /**
     * Tracks the select-all toggle; it is reset to false whenever the list is replaced or
     * extended.
     */
    private boolean isAllSign = false;

    public MfrmAlarmManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData(Object... params) {

    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_alarm_view, this);
    }

    @Override
    protected void initViews() {
        // Starts empty so the delete and select-all loops can run before any data arrives.
        alarmList = new ArrayList<Alarm>();
        titleDeleteImg = findViewById(R.id.img_title_delete);
        titleSginImg = findViewById(R.id.img_title_sgin);
        listView = findViewById(R.id.alarmList);
        alarmReadLayout = findViewById(R.id.layout_alarm_read);
        alarmSwiperLayout = findViewById(R.id.alarm_swipre_layout);
        alarmManageAdapter = new AlarmManageAdapter(context);
        listView.setAdapter(alarmManageAdapter);
        img_title_menu = findViewById(R.id.img_title_menu);
    }

    @Override
    protected void addListener() {
        alarmSwiperLayout.setOnRefreshListener(this);
        titleDeleteImg.setOnClickListener(this);
        titleSginImg.setOnClickListener(this);
        alarmReadLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        alarmManageAdapter.setDelegate(this);
        listView.setOnScrollListener(this);
        img_title_menu.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.img_title_delete) {//删除
            // Gathers the string ids of every alarm whose isSelect is 1.
            final List<String> idList = new ArrayList<String>();
            for (int i = 0; i < alarmList.size(); i++) {
                if (alarmList.get(i).getIsSelect() == 1) {
                    idList.add(alarmList.get(i).getStrId());
                }
            }
            // With nothing selected, a toast is shown and no dialog opens.
            if (idList.size() < 1) {
                T.showShort(context, R.string.ek_alarm_delete_plz_select);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.device_alarm_delete_notice));
            // The delegate is called only from the positive button; the negative button has no
            // listener, so it just closes the dialog.
            builder.setPositiveButton(context.getResources().getString(R.string.normal_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (delegate instanceof MfrmAlarmManageViewDelegate) {
                        ((MfrmAlarmManageViewDelegate) delegate).onClickDelete(idList.toArray(new String[0]));
                    }
                }
            });
            builder.setNegativeButton(context.getResources().getString(R.string.normal_cancel),
                    null);
            builder.show();
        } else if (v.getId() == R.id.img_title_sgin) {//全选
            // An empty adapter shows the same please-select toast as delete.
            if (alarmManageAdapter.getCount() < 1) {
                T.showShort(context, R.string.ek_alarm_delete_plz_select);
                return;
            }
            for (int i = 0; i < alarmList.size(); i++) {
                // Passing !isAllSign makes each tap flip the whole list. From false, the first tap
                // sets every isSelect to 1 and isAllSign to true; the next tap sets them back to
                // 0.
                signItem(i, alarmList.get(i).getId(), !isAllSign);
            }
            isAllSign = !isAllSign;
            alarmManageAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.layout_alarm_read) {//全部标记已读
            final List<String> idList = new ArrayList<String>();
            for (int i = 0; i < alarmList.size(); i++) {
                idList.add(alarmList.get(i).getStrId());
            }
            // The delegate's mark-all-read call takes no ids.
            if (delegate instanceof MfrmAlarmManageViewDelegate) {
                ((MfrmAlarmManageViewDelegate) delegate).onClickAllMarkRead();
            }

        } else if (v.getId() == R.id.img_title_menu) {
            if (delegate instanceof MfrmAlarmManageViewDelegate) {
                ((MfrmAlarmManageViewDelegate) delegate).onClickMenu();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning true consumes the long press, so it triggers no further handling.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions outside the alarm list are ignored before the item is handed to the delegate.
        if (i < 0 || i >= alarmList.size()) {
            return;
        }
        if (delegate instanceof MfrmAlarmManageViewDelegate) {
            ((MfrmAlarmManageViewDelegate) delegate).onClickAlarmDetall(alarmList.get(i), i);
        }
    }

    public void setDelegate(MfrmAlarmManageViewDelegate delegate) {
        this.delegate = delegate;
    }


    public void setRefreshStatus(boolean status) {
        if (alarmSwiperLayout != null) {
            alarmSwiperLayout.setEnableRefresh(status);
        }
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes the caller makes to it
     * are seen through alarmList.
     */
    public void updateList(List<Alarm> alarmList) {
        this.alarmList = alarmList;
        alarmManageAdapter.setData(alarmList);
        isAllSign = false;
        alarmManageAdapter.notifyDataSetChanged();
        alarmSwiperLayout.setEnableRefresh(false);
    }

    public void addList(List<Alarm> addList) {
        // Appends to both the view's list and the adapter; addList must not be null.
        alarmList.addAll(addList);
        alarmManageAdapter.addData(addList);
        alarmManageAdapter.notifyDataSetChanged();
        alarmSwiperLayout.setEnableRefresh(false);
        isAllSign = false;
    }

    @Override
    public void signItem(int index, String id, boolean isSelect) {
        // Indexes at or past the end of the list are ignored; the id argument is not read here.
        if (alarmList != null && index < alarmList.size()) {
            this.alarmList.get(index).setIsSelect(isSelect ? 1 : 0);
        }
    }

    public int getListSize() {
        return alarmManageAdapter.getCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // State 0 is the idle state, so this fires when scrolling stops with the last row showing.
        // With 20 rows, the last visible position must be 19.
        if (scrollState == 0 &&
                view.getLastVisiblePosition() == view.getCount() - 1) {
            if (delegate instanceof MfrmAlarmManageViewDelegate) {
                ((MfrmAlarmManageViewDelegate) delegate).onMoveUpRefresh();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Returns the live list that selection flags are written to, not a copy.
     */
    public List<Alarm> getAlarmList() {
        return this.alarmList;
    }

    /**
     * Redraws every row through notifyDataSetChanged.
     */
    public void refreshListItem(Alarm alarm) {
        alarmManageAdapter.notifyDataSetChanged();
    }

    /**
     * A pull-down gesture asks the delegate for fresh data.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (delegate instanceof MfrmAlarmManageViewDelegate) {
            ((MfrmAlarmManageViewDelegate) delegate).onMoveDownRefresh();
        }
    }

    public interface MfrmAlarmManageViewDelegate {
        void onLongClickAlarmItem(String alarmID);

        void onClickAlarmDetall(Alarm alarm, int pos);

        void onClickAllMarkRead();

        void onClickMarkRead(String strId);

        void onClickDelete(String[] strId);

        void onMoveUpRefresh();

        void onMoveDownRefresh();

        void onClickMenu();
    }
}
