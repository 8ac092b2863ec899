/*
 * Panel for choosing where recorded files are searched: all storage, server storage or device
 * storage. A stream type row and a storage server row appear only for some of these choices. The
 * two option lists are built in the constructor and shown in one shared
 * MdlgStorageLocationSelectTypeView popup, and clickType records which list is open so
 * onClickTypeDissmiss knows which choice to update. The hosting code must call setSelectPopWidth,
 * which creates that popup, before either selector row is tapped. It must also call setDelegate,
 * because without a delegate the close, search, server and clear actions do nothing.
 */
package com.mobile.widget.easy7.device.remoteplay;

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
import com.mobile.widget.easy7.pt.po.StorageServerInfo;
import com.mobile.widget.easy7.pt.po.StorageType;

import java.util.ArrayList;
import java.util.List;

public class StorageTypeSelectView extends LinearLayout implements MdlgStorageLocationSelectTypeView.MdlgStorageSelectTypeViewDelegate {
    /**
     * These ids match the entries of storageCollectionList in order, and onClickTypeDissmiss
     * compares the chosen entry's id against them.
     */
    private static final int DefaultStorageType = 0;

    private static final int ServiceStorageType = 1;

    private static final int DeviceStorageType = 2;

    private int storeType = DefaultStorageType;

    private Context context;
    private StorageTypeSelectView.StorageTypeSelectViewDelegate delegate;
    /**
     * 存储场所设备列表集合
     */
    private List<StorageType> storageCollectionList;

    /**
     * 码流的设备列表集合
     */
    private List<StorageType> streamTypeList;

    /**
     * 选择的存储位置
     */
    private StorageType stroageLocation;

    /**
     * 选择的码流的类型
     */
    private StorageType streamType;

    private MdlgStorageLocationSelectTypeView mdlgStorageLocationSelectTypeView;
    protected StorageServerInfo storageServerInfo;

    /**
     * 底部的关闭按钮
     */
    private LinearLayout storageClose;

    private LinearLayout rlSelectStorageServer;

    private RelativeLayout rlSelectStorageLocation;
    private RelativeLayout rlSelectStreamType;

    private RelativeLayout llSelectStreamType;

    private RelativeLayout llStorageSetver;
    /**
     * 存储服务器的图标
     */
    private ImageView imgStorageLocation;
    private ImageView imgSelectStorageServer;

    /**
     * 文字显示
     */
    private TextView txtStorageLocation;
    private TextView txtStreamType;
    /**
     * 搜索的按钮
     */
    private TextView txtSeatchFile;
    private TextView txtStorageServer;
    private ImageView imgCloseStorageServer;
    /**
     * Stays -1 until a selector row is tapped. It is then 0 while the storage location list is
     * open and 1 while the stream type list is open.
     */
    private int clickType = -1;

    public StorageTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //xml文件
        LayoutInflater.from(context).inflate(R.layout.include_remoteplay_storagetype_view, this);
        initViews();
        addListener();
        // No delegate can be set yet at this point, so this call reaches no delegate.
        setStorageLocation(storeType);
        storageCollectionList = new ArrayList<>();
        // Entries are added in id order 0, 1, 2, so each entry's position equals its id. The
        // default location is the "all" entry.
        storageCollectionList.add(new StorageType(DefaultStorageType, context.getResources().getString(R.string.pt_device_list_title_all)));
        storageCollectionList.add(new StorageType(ServiceStorageType, context.getResources().getString(R.string.pt_remoteplay_storagetype_service)));
        storageCollectionList.add(new StorageType(DeviceStorageType, context.getResources().getString(R.string.pt_remoteplay_storagetype_device)));
        stroageLocation = storageCollectionList.get(0);
        streamTypeList = new ArrayList<>();
        // Stream ids 0 and 1 are what getStreamType returns. The first entry is selected and its
        // caption displayed by default.
        streamTypeList.add(new StorageType(0, context.getResources().getString(R.string.ek_stream_type_main)));
        streamTypeList.add(new StorageType(1, context.getResources().getString(R.string.ek_stream_type_sub)));
        streamType = streamTypeList.get(0);
        txtStreamType.setText(streamType.getsCaption());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        storageClose = (LinearLayout) findViewById(R.id.remote_play_store_close);
        //存储位置
        rlSelectStorageLocation = (RelativeLayout) findViewById(R.id.rl_select_storage_location);
        txtStorageLocation = (TextView) findViewById(R.id.txt_storage_location);
        imgStorageLocation = (ImageView) findViewById(R.id.img_storage_location);
        //打开存储服务器
        rlSelectStorageServer = (LinearLayout) findViewById(R.id.rl_select_storage_server);
        txtStorageServer = (TextView) findViewById(R.id.txt_storage_server);
        imgSelectStorageServer = (ImageView) findViewById(R.id.img_select_storage_server);
        //码流类型
        llSelectStreamType = (RelativeLayout) findViewById(R.id.ll_stream_type);
        llStorageSetver = (RelativeLayout) findViewById(R.id.ll_storage_server);
        rlSelectStreamType = (RelativeLayout) findViewById(R.id.rl_select_stream_type);
        txtStreamType = (TextView) findViewById(R.id.txt_stream_type);
        //搜索文件
        txtSeatchFile = (TextView) findViewById(R.id.txt_seatch_file);
        //关闭存储服务器的按钮
        imgCloseStorageServer = (ImageView) findViewById(R.id.img_clear_storage_server);
        // Both dependent rows start hidden, which matches the default "all" location.
        llSelectStreamType.setVisibility(View.GONE);
        llStorageSetver.setVisibility(View.GONE);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        storageClose.setOnClickListener(new OnClickEvent());
        rlSelectStorageLocation.setOnClickListener(new OnClickEvent());
        rlSelectStreamType.setOnClickListener(new OnClickEvent());
        rlSelectStorageServer.setOnClickListener(new OnClickEvent());
        txtSeatchFile.setOnClickListener(new OnClickEvent());
        imgCloseStorageServer.setOnClickListener(new OnClickEvent());
    }

    /**
     * 获取码流类型
     */
    public int getStreamType() {
        // Returns 0 for the first stream entry or 1 for the second, whichever was last picked in
        // the popup.
        return streamType.getId();
    }

    private class OnClickEvent implements OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.remote_play_store_close) {
                if (delegate != null) {
                    delegate.hideStorageTypeListView();
                }
            } else if (viewId == R.id.rl_select_storage_location) {
                if (null == storageCollectionList) {
                    return;
                }
                // Closes any open popup first because the same popup serves both lists. It then
                // loads this list so that the height computed in showPopupWindow matches it.
                clickType = 0;
                mdlgStorageLocationSelectTypeView.hidePopupWindow();
                mdlgStorageLocationSelectTypeView.updatelist(storageCollectionList);
                mdlgStorageLocationSelectTypeView.showPopupWindow(rlSelectStorageLocation, DensityUtil.dip2px(context, 0));
            } else if (viewId == R.id.rl_select_stream_type) {
                if (null == streamTypeList) {
                    return;
                }
                //码流列表
                clickType = 1;
                mdlgStorageLocationSelectTypeView.hidePopupWindow();
                mdlgStorageLocationSelectTypeView.updatelist(streamTypeList);
                mdlgStorageLocationSelectTypeView.showPopupWindow(rlSelectStreamType, DensityUtil.dip2px(context, 0));
            } else if (viewId == R.id.rl_select_storage_server) {
                if (delegate != null) {
                    delegate.showStorageServerDialog();
                }
            } else if (viewId == R.id.txt_seatch_file) {
                //搜索文件
                setStorageLocation(stroageLocation.getId());
            } else if (viewId == R.id.img_clear_storage_server) {
                if (delegate != null) {
                    delegate.clearStorage();
                }
            }
        }
    }

    /**
     * 来设置弹出框的宽度
     * @param screenWidth 屏幕的宽度
     * */
    public void setSelectPopWidth(int screenWidth){
        // Created on the first call, in the light style (isHor false), with this view as its
        // delegate. Until this runs, tapping either selector row would reach a null popup.
        if (mdlgStorageLocationSelectTypeView == null) {
            mdlgStorageLocationSelectTypeView = new MdlgStorageLocationSelectTypeView(context, false);
            mdlgStorageLocationSelectTypeView.setDelegate(this);
        }
        mdlgStorageLocationSelectTypeView.setPopupWidth(screenWidth);
        ViewGroup.LayoutParams params = txtSeatchFile.getLayoutParams();
        // The search button is 100dp wide in landscape and 215dp in portrait, judged from the
        // screen size at the time of the call.
        if (ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context)){
            params.width = DensityUtil.dip2px(context,100);
        }else {
            params.width = DensityUtil.dip2px(context,215);
        }
        txtSeatchFile.setLayoutParams(params);
    }

    @Override
    public void onClickTypeDissmiss(StorageType stroageLocation, int poistion) {
        // clickType tells which list the tapped entry came from. 0 updates the storage location,
        // and any other value updates the stream type.
        if (clickType == 0) {
            this.stroageLocation = stroageLocation;
            // Marks only the tapped position as chosen, so the adapter shows a single check mark.
            // This relies on the popup having shown storageCollectionList, so that positions line
            // up.
            storageCollectionList.get(poistion).setChoose(true);
            for (int i = 0; i < storageCollectionList.size(); i++) {
                if (i != poistion) {
                    storageCollectionList.get(i).setChoose(false);
                }
            }
            txtStorageLocation.setText(stroageLocation.getsCaption());
            // "All" hides both dependent rows. "Server" hides the stream row and shows the server
            // row only when the delegate reports server storage as enabled; with no delegate, the
            // server row keeps its state. "Device" shows the stream row and hides the server row.
            if (this.stroageLocation.getId() == DefaultStorageType) {
                //选中所有的
                llSelectStreamType.setVisibility(View.GONE);
                llStorageSetver.setVisibility(View.GONE);
            } else if (this.stroageLocation.getId() == ServiceStorageType) {
                //选中服务器的
                llSelectStreamType.setVisibility(View.GONE);
                if (delegate != null) {
                    if (delegate.getStorageServerEnable() == true) {
                        llStorageSetver.setVisibility(View.VISIBLE);
                    } else {
                        llStorageSetver.setVisibility(View.GONE);
                    }
                }
            } else if (this.stroageLocation.getId() == DeviceStorageType) {
                //选择设备时
                llSelectStreamType.setVisibility(View.VISIBLE);
                llStorageSetver.setVisibility(View.GONE);
            }
        } else {
            // Stream branch: the same single-choice marking is applied to streamTypeList, and the
            // shown stream caption is updated.
            this.streamType = stroageLocation;
            streamTypeList.get(poistion).setChoose(true);
            for (int i = 0; i < streamTypeList.size(); i++) {
                if (i != poistion) {
                    streamTypeList.get(i).setChoose(false);
                }
            }
            txtStreamType.setText(stroageLocation.getsCaption());
        }
        // Closing the popup triggers its dismiss listener, which calls onDissmiss and so
        // hidePopupWindow again. That second call finds the popup already closed and returns.
        mdlgStorageLocationSelectTypeView.hidePopupWindow();
    }

    @Override
    public void onDissmiss() {
        mdlgStorageLocationSelectTypeView.hidePopupWindow();
    }

    /**
     * @param info 设置存储服务器名称
     */
    public void setStorageServerCaption(StorageServerInfo info) {
        // A null info is ignored, leaving the current caption and clear icon unchanged.
        if (info == null) {
            return;
        }
        imgCloseStorageServer.setVisibility(View.VISIBLE);
        txtStorageServer.setText(info.getsName());
    }

    /**
     * 设置存储位置
     *
     * @param storelocation
     */
    public void setStorageLocation(int storelocation) {
        // Also called by the search button with the chosen location's id. The delegate receives
        // the id (0 all, 1 server, 2 device) and is then asked to hide this panel.
        if (delegate != null) {
            delegate.setStorageType(storelocation);
            delegate.hideStorageTypeListView();
        }
    }

    /**
     * 关闭存储服务器
     */
    public void updateStorageServerView() {
        // Reverses setStorageServerCaption by clearing the name and hiding the clear icon.
        txtStorageServer.setText("");
        imgCloseStorageServer.setVisibility(View.GONE);
    }

    /**
     * 设置代理
     *
     * @param delegate
     */
    public void setDelegate(StorageTypeSelectView.StorageTypeSelectViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置标题的样式 为true 是横屏的样式
     *
     * @param isHor
     */
    public void setStorageTypeTitleStyle(boolean isHor, int titleHeight) {

    }

    /**
     * 设置接口 回调方法
     */
    public interface StorageTypeSelectViewDelegate {
        /**
         * 隐藏存储列表
         */
        void hideStorageTypeListView();

        /**
         * 设置存储位置
         */
        void setStorageType(int storeType);

        /**
         * 显示存储服务器
         */
        void showStorageServerDialog();

        /**
         * 得到服务器存储是否可用
         */
        boolean getStorageServerEnable();

        /**
         * 清除存储
         */
        void clearStorage();
    }
}
