/*
 * Shows the saved platform login configurations (PTLoginInfo) as a list, with a normal title bar
 * and a multi-select mode used for deleting. The host fills the list through showManagerList,
 * which creates the adapter on its first non-null call and updates it on later calls. The adapter
 * calls back into this view for check counts, selection state, item taps, long presses and edit
 * requests. Actions that need work outside the view (back, add, edit, switch, delete) go to the
 * delegate, and only when it implements PT_MfrmManagerListViewDelegate. setViewCheckOpenShow and
 * the delete path use managerListAdapter directly, so showManagerList must have run before either
 * is reached.
 */
package com.mobile.widget.easy7.pt.manager;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.pt.device.PT_DeviceListAdapter;
import com.mobile.widget.easy7.pt.utils.CommomTipDialog;

import java.util.List;

/**
 * @ClassName: PT_MfrmManagerView
 * @Description: PT配置管理列表
 */
public class PT_MfrmManagerView extends BaseView implements PT_DeviceListAdapter.onCheckItemChangeListener, PT_ManagerListAdapter.onCheckItemChangeListener {
    private ImageView backImgBtnPTDeviceList;// 返回
    /**
     * The normal title bar shows outside multi-select and the check title bar shows inside it;
     * setViewCheckOpenShow keeps just one of the two visible.
     */
    private RelativeLayout layoutTitlePTDeviceListNormal;
    private RelativeLayout layoutTitlePTDeviceListCheck;
    private LinearLayout rlManagerAdd;
    /**
     * The delete bar, visible only while multi-select mode is on.
     */
    private RelativeLayout rlManagerDelete;
    private LinearLayout llManagerChoser;
    private TextView textCheckPTDeviceListItems;// 选中item个数
    private TextView btnCheckPTDeviceListCancel;// 取消选择
    private TextView llDeleteMnaager;
    private ListView ptManagerListView;// 管理器列表
    /**
     * Created by the first non-null showManagerList call and reused by every later call.
     */
    private PT_ManagerListAdapter managerListAdapter;

    /**
     * Icon and label of the delete bar, restyled by isHasSelected when the selection becomes empty
     * or non-empty.
     */
    private ImageView bottomImageView;
    private TextView bottomTextView;

    /**
     * 加载圈view
     */
    public CircleProgressBarView circleProgressBarView;
    private List<PTLoginInfo> loginInfos;

    public PT_MfrmManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflates with this view as the root, so the layout's children attach here and initViews
        // can find them with findViewById.
        view = LayoutInflater.from(context).inflate(R.layout.activity_pt_manager, this);
    }

    /**
     * Left empty; list data arrives through showManagerList instead.
     */
    @Override
    public void initData(Object... data) {

    }

    @Override
    protected void initViews() {
        layoutTitlePTDeviceListCheck = (RelativeLayout) findViewById(R.id.layout_title_pt_devicelist_check);
        btnCheckPTDeviceListCancel = (TextView) findViewById(R.id.btn_check_pt_device_list_cancel);
        textCheckPTDeviceListItems = (TextView) findViewById(R.id.text_check_pt_device_listItems);

        layoutTitlePTDeviceListNormal = (RelativeLayout) findViewById(R.id.rl_pt_manager_title);
        backImgBtnPTDeviceList = (ImageView) findViewById(R.id.back_img_btn_pt_device_list);

        ptManagerListView = (ListView) findViewById(R.id.list_pt_manager_list);

        bottomImageView = (ImageView) findViewById(R.id.img_pt_device_video_play);
        bottomTextView = (TextView) findViewById(R.id.txt_pt_device_video_play);
        rlManagerAdd = findViewById(R.id.rl_add_manager);
        llManagerChoser = findViewById(R.id.rl_multiple_choice);

        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);

        rlManagerDelete = findViewById(R.id.rl_delete_manager);
        llDeleteMnaager = findViewById(R.id.ll_delete_manager);
    }

    @Override
    protected void addListener() {
        // This view becomes the click listener for these five controls, and onClickListener tells
        // them apart by id.
        btnCheckPTDeviceListCancel.setOnClickListener(this);
        backImgBtnPTDeviceList.setOnClickListener(this);
        rlManagerAdd.setOnClickListener(this);
        llDeleteMnaager.setOnClickListener(this);
        llManagerChoser.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();// 根据控件的ID来设置响应
        // Cancel is checked in its own if rather than in the else-if chain below; its id matches
        // none of those branches, so only this branch runs.
        if (id == R.id.btn_check_pt_device_list_cancel) {
            setViewCheckOpenShow(false);
        }
        if (id == R.id.back_img_btn_pt_device_list) {
            if (delegate instanceof PT_MfrmManagerListViewDelegate) {
                ((PT_MfrmManagerListViewDelegate) delegate).onClickBack();
            }

        } else if (id == R.id.text_btn_pt_device_list_all) {
            managerListAdapter.notifyDataSetChanged();
        } else if (id == R.id.text_btn_pt_device_list_online) {
            managerListAdapter.notifyDataSetChanged();

        } else if (id == R.id.rl_add_manager) {//管理器新增
            if (delegate instanceof PT_MfrmManagerListViewDelegate) {
                ((PT_MfrmManagerListViewDelegate) delegate).showUpdateView(null, true);
            }
        } else if (id == R.id.ll_delete_manager) {//删除管理器
            // The checked items are read when delete is pressed. The confirm callback captures
            // this final list and sends it on after the view has left multi-select mode.
            final List<PTLoginInfo> loginInfos = managerListAdapter.getAllCheckItemList();
            // When nothing is selected, a toast asks the user to select first and no dialog opens.
            if (loginInfos == null || loginInfos.size() <= 0) {
                ToastUtils.showShort(R.string.ek_platform_select_first);
                return;
            }
            CommomTipDialog tipDialog = new CommomTipDialog(context, R.style.dialog);
            tipDialog.show();
            tipDialog.setTitleInfo(getResources().getString(R.string.device_delete_dialog_title));
            tipDialog.setNegativeButton(getResources().getString(R.string.cancel));
            tipDialog.setPositiveButton(getResources().getString(R.string.pt_alarmmanage_filterdlg_confirm));
            tipDialog.setTitle(getResources().getString(R.string.device_delete_dialog_message));
            tipDialog.setListener(new CommomTipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    setViewCheckOpenShow(false);
                    if (delegate instanceof PT_MfrmManagerListViewDelegate) {
                        ((PT_MfrmManagerListViewDelegate) delegate).onClickDelete(loginInfos);
                    }

                }
            });

        } else if (id == R.id.rl_multiple_choice) {//开启多选
            setViewCheckOpenShow(true);
        }
    }

    public void showManagerList(List<PTLoginInfo> ptLoginInfos) {
        // A null list is ignored, and the current contents stay shown.
        if (ptLoginInfos == null) {
            return;
        }

        // The first call attaches a new adapter to the ListView. Later calls push the new list
        // into the same adapter.
        if (managerListAdapter == null) {
            this.managerListAdapter = new PT_ManagerListAdapter(ptLoginInfos, context);
            ptManagerListView.setAdapter(managerListAdapter);
        } else {
            managerListAdapter.update(ptLoginInfos);
        }
        // The listener is set again on each call, and notifyDataSetChanged refreshes the rows for
        // both the new-adapter and the update path.
        managerListAdapter.setOncCheckItemChangeListener(this);
        managerListAdapter.notifyDataSetChanged();
    }

    /**
     * Switches between normal mode (true turns multi-select on, false turns it off) and
     * multi-select mode. Both branches reset the counter text to 0 and refresh the list.
     */
    public void setViewCheckOpenShow(boolean isOpen) {
        if (isOpen) {
            managerListAdapter.setCheckIsOpen(true);
            layoutTitlePTDeviceListNormal.setVisibility(View.GONE);
            layoutTitlePTDeviceListCheck.setVisibility(View.VISIBLE);
            rlManagerDelete.setVisibility(View.VISIBLE);

            onCheckCountChange(0);
            managerListAdapter.notifyDataSetChanged();
        } else {
            managerListAdapter.setCheckIsOpen(false);
            layoutTitlePTDeviceListNormal.setVisibility(View.VISIBLE);
            layoutTitlePTDeviceListCheck.setVisibility(View.GONE);
            rlManagerDelete.setVisibility(View.GONE);
            onCheckCountChange(0);
            // Leaving the mode also clears every check, so entering it again starts with nothing
            // selected.
            managerListAdapter.clearAllCheck();
            managerListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onCheckCountChange(int count) {
        // The count goes into the resource's format string as text, so a count of 3 substitutes
        // "3" into the placeholder.
        String title = String.format(getResources().getString(R.string.pt_device_title_checkcount), count + "");
        textCheckPTDeviceListItems.setText(title);
    }

    @Override
    public void isHasSelected(boolean isHasSelected) {
        // The icon is the same in both states. Only the label colour changes: black when at least
        // one item is checked, selectedtext_color when none is.
        if (isHasSelected) {
            bottomImageView.setImageResource(R.drawable.filemanage_btn_delete_normal);
            bottomTextView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            bottomImageView.setImageResource(R.drawable.filemanage_btn_delete_normal);
            bottomTextView.setTextColor(context.getResources().getColor(R.color.selectedtext_color));
        }
    }

    /**
     * All-checked and not-all-checked notifications need no action in this view.
     */
    @Override
    public void onAllCheck() {
    }

    @Override
    public void onNotAllCheck() {
    }

    @Override
    public void showUpdateView(PTLoginInfo ptLoginInfo, boolean isAdd) {
        // Editing a configuration that is in use is refused with a toast. Adds, and edits of
        // configurations not in use, go on to the delegate.
        if (!isAdd && ptLoginInfo != null && ptLoginInfo.isUse()) {
            T.showShort(context, R.string.ek_platform_is_in_use);
            return;
        }
        if (delegate instanceof PT_MfrmManagerListViewDelegate) {
            ((PT_MfrmManagerListViewDelegate) delegate).showUpdateView(ptLoginInfo, isAdd);
        }
    }

    @Override
    public void onClickItem(PTLoginInfo ptLoginInfo) {
        // Tapping the configuration already in use only shows a toast. Any other entry, including
        // null, is passed on to switch to it.
        if (ptLoginInfo != null && ptLoginInfo.isUse()) {
            T.showShort(context, R.string.is_current_pt);
            return;
        }
        if (delegate instanceof PT_MfrmManagerListViewDelegate) {
            ((PT_MfrmManagerListViewDelegate) delegate).onClickItemChange(ptLoginInfo);
        }
    }

    @Override
    public void onLongClick(int position) {
        // A long press turns on multi-select mode, which resets the counter to 0, and then toggles
        // the check of the pressed row.
        setViewCheckOpenShow(true);
        managerListAdapter.toggleCheckItem(position);
    }

    /**
     * Implemented by the host to carry out deletes, open the add/edit screen, go back and switch
     * the active configuration.
     */
    public interface PT_MfrmManagerListViewDelegate {
        /**
         * @Title: onClickDelete
         * @Description: 点击删除
         */
        void onClickDelete(List<PTLoginInfo> ptLoginInfos);

        /**
         * @Title: showUpdateView
         * @Description: 显示管理器更新view
         */
        void showUpdateView(PTLoginInfo ptLoginInfo, boolean isAdd);


        /**
         * @Title: onClickBack
         * @Description: 回退
         */
        void onClickBack();

        /**
         * @Title: onClickItemChange
         * @Description: 点击item 切换
         */
        void onClickItemChange(PTLoginInfo ptLoginInfo);

    }
}
