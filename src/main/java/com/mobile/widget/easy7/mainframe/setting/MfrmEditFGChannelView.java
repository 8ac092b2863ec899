/*
 * Custom view for the channel list of one favourite group, with a browse mode and a multi-select
 * edit mode. initData sets the title and builds FavoriteChannelListAdapter from the group.
 * setBtnView switches modes by flipping the adapter's check flag and swapping back/add for
 * cancel/delete. A long press enters edit mode and checks the pressed row, later taps toggle rows,
 * and delete asks for confirmation before handing the checked channels to the delegate. Data
 * changes happen in the delegate, which then calls refreshList and setBtnView(false).
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;

import java.util.List;

public class MfrmEditFGChannelView extends BaseView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Starts as an empty group, so the field is not null before initData runs.
     */
    private FavouriteGroup favourite = new FavouriteGroup();
    private ListView listPtDeviceList;
    /**
     * Created only in initData; refreshList does nothing until a group has been given.
     */
    FavoriteChannelListAdapter listAdapter;
    private TextView txtFGMenu;
    private ImageView imgBack;
    private Button btnCancel;
    private ImageView imgBtnAdd;
    private TextView imgBtnDelete;

    public MfrmEditFGChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_edit_fg_channe_view, this);
    }

    @Override
    public void initData(Object... data) {
        // A null group returns early, which keeps the empty group and leaves no adapter.
        if (data[0] == null)
            return;
        favourite = (FavouriteGroup) data[0];
        // txtFGMenu must already be bound by initViews when this runs.
        txtFGMenu.setText(favourite.getGroupName());
        if (favourite != null) {
            listAdapter = new FavoriteChannelListAdapter(favourite, context);
            listPtDeviceList.setAdapter(listAdapter);
        }
    }

    @Override
    protected void initViews() {
        txtFGMenu = (TextView) findViewById(R.id.txt_setting_favorite_channel_list_menu);
        imgBack = (ImageView) findViewById(R.id.img_setting_favorite_channel_list_back);
        btnCancel = (Button) findViewById(R.id.btn_setting_favorite_channel_list_cancel);
        imgBtnAdd = (ImageView) findViewById(R.id.img_setting_favorite_channel_list_add);
        imgBtnDelete = (TextView) findViewById(R.id.img_setting_favorite_channel_list_delete);
        listPtDeviceList = (ListView) findViewById(R.id.list_pt_device_list);
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgBtnAdd.setOnClickListener(this);
        imgBtnDelete.setOnClickListener(this);
        listPtDeviceList.setOnItemClickListener(this);
        listPtDeviceList.setOnItemLongClickListener(this);

    }

    /**
     * 设置按钮的显示，true是编辑状态，false是未编辑状态
     */
    public void setBtnView(boolean isCheck) {
        // Edit mode shows cancel and delete and hides back and add. Leaving edit mode also clears
        // every check, so the next edit session starts with nothing selected.
        if (isCheck) {
            listAdapter.setCheckIsOpen(true);
            imgBack.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            imgBtnAdd.setVisibility(View.GONE);
            imgBtnDelete.setVisibility(View.VISIBLE);
            listAdapter.notifyDataSetChanged();
        } else {
            listAdapter.setCheckIsOpen(false);
            imgBack.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            imgBtnAdd.setVisibility(View.VISIBLE);
            imgBtnDelete.setVisibility(View.GONE);
            listAdapter.clearAllCheck();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.img_setting_favorite_channel_list_back) {
            if (delegate instanceof MfrmEditFGChannelViewDelegate) {
                ((MfrmEditFGChannelViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.btn_setting_favorite_channel_list_cancel) {
            if (delegate instanceof MfrmEditFGChannelViewDelegate) {
                ((MfrmEditFGChannelViewDelegate) delegate).onClickCancel();
            }
        } else if (id == R.id.img_setting_favorite_channel_list_add) {
            if (delegate instanceof MfrmEditFGChannelViewDelegate) {
                ((MfrmEditFGChannelViewDelegate) delegate).onClickAddBtn();
            }
        } else if (id == R.id.img_setting_favorite_channel_list_delete) {
            // The checked list is captured before the dialog opens, so confirming sends exactly
            // the rows checked when delete was tapped.
            final List<Channel> checkedChannels = listAdapter.getAllCheckItemList();
            // With nothing checked, only a toast is shown and no dialog opens.
            if (checkedChannels.size() == 0) {
                T.showShort(context, R.string.pt_device_list_select_channel);
                return;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(context.getResources().getString(R.string.setting_sure_to_delete_fg_channel));
            alertDialog.setPositiveButton(context.getResources().getString(R.string.normal_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (delegate instanceof MfrmEditFGChannelViewDelegate) {
                                ((MfrmEditFGChannelViewDelegate) delegate).onClickDeleteBtn(checkedChannels);
                            }
                        }
                    });
            // A null listener means the cancel button just closes the dialog and deletes nothing.
            alertDialog.setNegativeButton(context.getResources().getString(R.string.normal_cancel), null);
            alertDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps toggle rows only in edit mode; in browse mode they do nothing.
        if (listAdapter.isCheckIsOpen()) {
            listAdapter.toggleCheckItem(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long press is always consumed. In edit mode it changes nothing; otherwise it enters
        // edit mode and checks the pressed row, so the first long press already selects one
        // channel.
        if (listAdapter.isCheckIsOpen()) {
            return true;
        } else {
            setBtnView(true);
            listAdapter.toggleCheckItem(position);
        }
        return true;
    }

    /**
     * Unlike setBtnView, this sets only the adapter flag, without swapping buttons or redrawing.
     */
    public void setViewCheckOpenShow(boolean isCheck) {
        if (isCheck) {
            listAdapter.setCheckIsOpen(true);
        } else {
            listAdapter.setCheckIsOpen(false);
        }
    }

    public void refreshList(FavouriteGroup favourite) {
        // A null group or a missing adapter is ignored. The controller's onResume relies on this
        // when no picks are pending.
        if (favourite != null) {
            if (listAdapter != null) {
                listAdapter.setChannelList(favourite.getChannels());
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Implemented by MfrmEditFGChannelController. onClickDeleteBtn receives only the channels
     * checked when delete was confirmed.
     */
    public interface MfrmEditFGChannelViewDelegate {
        void onClickBack();

        void onClickCancel();

        void onClickAddBtn();

        void onClickDeleteBtn(List<Channel> channels);
    }

}
