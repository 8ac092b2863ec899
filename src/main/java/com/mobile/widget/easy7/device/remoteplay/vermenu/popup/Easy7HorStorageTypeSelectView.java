/*
 * Lets the user pick a recording location (all, server or device), a stream type and a storage
 * server, then start a file search through HorStorageTypeSelectViewDelegate. The constructor
 * inflates the layout and builds the two option lists. setSelectPopWidth must be called before the
 * user taps a location or stream row, because it creates the shared dropdown popup. A tap on one
 * of those rows records which list is open in clickType and shows that list. The popup then calls
 * onClickTypeDissmiss, which updates the chosen item and the row visibility. The search button
 * hands the chosen location id to the delegate.
 */
package com.mobile.widget.easy7.device.remoteplay.vermenu.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.MdlgStorageLocationSelectTypeView;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;
import com.mobile.widget.easy7.pt.po.StorageType;

import java.util.ArrayList;
import java.util.List;

public class Easy7HorStorageTypeSelectView extends LinearLayout implements
        MdlgStorageLocationSelectTypeView.MdlgStorageSelectTypeViewDelegate {
    /**
     * Options with ids 0 (all), 1 (server) and 2 (device); onClickTypeDissmiss uses the id to
     * choose which extra rows to show.
     */
    private List<StorageType> storageCollectionList;
    /**
     * Options with ids 0 (main stream) and 1 (sub stream), shown only when the device location is
     * chosen.
     */
    private List<StorageType> streamTypeList;
    private StorageType stroageLocation, streamType;
    private TextView txtStorageLocation, txtStreamType, txtSeatchFile;
    private RelativeLayout rlSelectStorageLocation,llStorageSetver,llSelectStreamType;
    private LinearLayout rlSelectStorageServer;
    /**
     * Created on the first setSelectPopWidth call and reused after that; the click handlers and
     * both popup callbacks dereference it without a null check.
     */
    private MdlgStorageLocationSelectTypeView mdlgStorageLocationSelectTypeView;
    private ImageView imgStorageLocation, imgSelectStorageServer, imgCloseStorageServer;
    private RelativeLayout rlSelectStreamType;
    private TextView txtStorageServer;
    private static final int DefaultStorageType = 0;// 默认
    private static final int ServiceStorageType = 1;// 服务器
    private static final int DeviceStorageType = 2;// 设备
    private int storeType = DefaultStorageType;
    protected StorageServerInfo storageServerInfo;
    private Context context;
    private LinearLayout storageClose;

    public Easy7HorStorageTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.easy7_remoteplay_storagetype_view, this);
        initViews();
        addListener();
        // The delegate field is still null here, because setDelegate cannot have run yet, so this
        // call does nothing.
        setStorageLocation(DefaultStorageType);
        storageCollectionList = new ArrayList<>();
        storageCollectionList.add(new StorageType(0, context.getResources().getString(R.string.pt_device_list_title_all)));
        storageCollectionList.add(new StorageType(1, context.getResources().getString(R.string.pt_remoteplay_storagetype_service)));
        storageCollectionList.add(new StorageType(2, context.getResources().getString(R.string.pt_remoteplay_storagetype_device)));
        // Nothing is marked chosen at first, but the "all" item is treated as the location until
        // the user picks one.
        stroageLocation = storageCollectionList.get(0);

        streamTypeList = new ArrayList<>();
        streamTypeList.add(new StorageType(0, context.getResources().getString(R.string.ek_stream_type_main)));
        streamTypeList.add(new StorageType(1, context.getResources().getString(R.string.ek_stream_type_sub)));
        streamType = streamTypeList.get(0);
        txtStreamType.setText(streamType.getsCaption());
    }

    private void initViews() {
        rlSelectStorageLocation = (RelativeLayout) findViewById(R.id.rl_select_storage_location);
        txtStorageLocation = (TextView) findViewById(R.id.txt_storage_location);
        imgStorageLocation = (ImageView) findViewById(R.id.img_storage_location);

        rlSelectStorageServer = (LinearLayout) findViewById(R.id.rl_select_storage_server);
        txtStorageServer = (TextView) findViewById(R.id.txt_storage_server);
        imgSelectStorageServer = (ImageView) findViewById(R.id.img_select_storage_server);
        llSelectStreamType= (RelativeLayout) findViewById(R.id.ll_stream_type);
        llStorageSetver=(RelativeLayout)findViewById(R.id.ll_storage_server) ;

        rlSelectStreamType = (RelativeLayout) findViewById(R.id.rl_select_stream_type);
        txtStreamType = (TextView) findViewById(R.id.txt_stream_type);
        txtSeatchFile = (TextView) findViewById(R.id.txt_seatch_file);
        imgCloseStorageServer = (ImageView) findViewById(R.id.img_clear_storage_server);

        // Both extra rows start hidden, which matches the "all" location selected above.
        llSelectStreamType.setVisibility(GONE);
        llStorageSetver.setVisibility(GONE);
    }

    private void addListener() {
        rlSelectStorageLocation.setOnClickListener(new OnClickEvent());
        rlSelectStreamType.setOnClickListener(new OnClickEvent());
        rlSelectStorageServer.setOnClickListener(new OnClickEvent());
        txtSeatchFile.setOnClickListener(new OnClickEvent());
        imgCloseStorageServer.setOnClickListener(new OnClickEvent());
    }


    public void setStorageServerCaption(StorageServerInfo serverInfo) {
        if (serverInfo == null) {
            return;
        }
        // A null server returns early and leaves the caption and clear icon unchanged.
        imgCloseStorageServer.setVisibility(VISIBLE);
        txtStorageServer.setText(serverInfo.getsName());
    }

    /**
     * 设置回放弹窗的宽度
     *
     * @param width
     */
    public void setSelectPopWidth(int width, boolean isHor) {
        // The isHor value is used only when the popup is first created; later calls change only
        // its width.
        if (mdlgStorageLocationSelectTypeView == null) {
            mdlgStorageLocationSelectTypeView = new MdlgStorageLocationSelectTypeView(context, isHor);
            mdlgStorageLocationSelectTypeView.setDelegate(this);
        }
        mdlgStorageLocationSelectTypeView.setPopupWidth(width);

        ViewGroup.LayoutParams lp=txtSeatchFile.getLayoutParams();
        // Compares the current screen size to choose the search button width: 100dp in landscape
        // and 215dp otherwise.
        if (ScreenUtils.getScreenWidth(context)>ScreenUtils.getScreenHeight(context)) {//横屏
            lp.width= DensityUtil.dip2px(context,100);
        }else{
            lp.width= DensityUtil.dip2px(context,215);
        }
        txtSeatchFile.setLayoutParams(lp);
    }

    /**
     * Records which list the shared popup is showing: -1 before any tap, 0 for locations and 1 for
     * stream types.
     */
    private int clickType = -1;

    /**
     * 存储类型弹出dialog dismiss回调
     */
    @Override
    public void onClickTypeDissmiss(StorageType stroageLocation, int position) {
        // Any value other than 0, including the initial -1, is handled as a stream-type choice.
        if(clickType==0) {
            this.stroageLocation = stroageLocation;
            // Marks only the picked position as chosen. For example, position 1 sets item 1 true
            // and items 0 and 2 false.
            storageCollectionList.get(position).setChoose(true);
            for (int i = 0; i < storageCollectionList.size(); i++) {
                if (i != position)
                    storageCollectionList.get(i).setChoose(false);
            }
            txtStorageLocation.setText(stroageLocation.getsCaption());

            // Id 0 hides both extra rows, id 1 shows only the server row, and id 2 shows only the
            // stream-type row.
            if (this.stroageLocation.getId()==0){
                llSelectStreamType.setVisibility(GONE);
                llStorageSetver.setVisibility(GONE);
            }else if(this.stroageLocation.getId()==1){
                llSelectStreamType.setVisibility(GONE);
                llStorageSetver.setVisibility(VISIBLE);
            }
            else if(this.stroageLocation.getId()==2){
                llSelectStreamType.setVisibility(VISIBLE);
                llStorageSetver.setVisibility(GONE);
            }
        }else{
            this.streamType = stroageLocation;
            streamTypeList.get(position).setChoose(true);
            for (int i = 0; i < streamTypeList.size(); i++) {
                if (i != position)
                    streamTypeList.get(i).setChoose(false);
            }
            txtStreamType.setText(stroageLocation.getsCaption());
        }
        mdlgStorageLocationSelectTypeView.hidePopupWindow();
    }

    @Override
    public void onDissmiss() {
        mdlgStorageLocationSelectTypeView.hidePopupWindow();
    }

    /**
     * Does nothing until a delegate is set; otherwise it passes the type on and then asks the
     * delegate to hide its list.
     */
    public void setStorageLocation(int storageType) {
        if (delegate != null) {
            delegate.setHorStorageType(storageType);
            delegate.hideHorStorageTypeListView();
        }
    }

    public void updateStorageServerView() {
        txtStorageServer.setText("");
        imgCloseStorageServer.setVisibility(GONE);
    }

    private HorStorageTypeSelectViewDelegate delegate;

    public void setDelegate(HorStorageTypeSelectViewDelegate listener) {
        delegate = listener;
    }

    public interface HorStorageTypeSelectViewDelegate {
        void setHorStorageType(int storageType);

        void showStorageServerDialog();

        void clearHorStorage();

        void hideHorStorageTypeListView();
    }

    private class OnClickEvent implements OnClickListener {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rl_select_storage_location) {
                 if (storageCollectionList == null) {
                     return;
                 }
                clickType = 0;
                // Hiding first lets the same popup be refilled with this list and shown again,
                // even if the other list was open.
                mdlgStorageLocationSelectTypeView.hidePopupWindow();
                mdlgStorageLocationSelectTypeView.updatelist(storageCollectionList);
                mdlgStorageLocationSelectTypeView.showPopupWindow(rlSelectStorageLocation, DensityUtil.dip2px(context, 0));
            } else if (i == R.id.rl_select_stream_type) {
                 if (streamTypeList == null) {
                     return;
                 }
                clickType = 1;
                mdlgStorageLocationSelectTypeView.hidePopupWindow();
                mdlgStorageLocationSelectTypeView.updatelist(streamTypeList);
                mdlgStorageLocationSelectTypeView.showPopupWindow(rlSelectStreamType, DensityUtil.dip2px(context, 0));
            }else if (i == R.id.rl_select_storage_server) {
                if (delegate != null) {
                    delegate.showStorageServerDialog();
                }
            } else if (i == R.id.txt_seatch_file) {
                // Passes the chosen location id (0, 1 or 2); the chosen stream type is not passed
                // here.
                setStorageLocation(stroageLocation.getId());
            } else if (i == R.id.img_clear_storage_server) {
                if (delegate != null) {
                    delegate.clearHorStorage();
                }
            }
        }
    }
}
