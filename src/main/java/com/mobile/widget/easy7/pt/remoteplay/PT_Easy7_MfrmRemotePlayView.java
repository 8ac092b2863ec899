/*
 * Remote playback screen that adds a storage-type picker and a channel-tree button to the
 * inherited playback UI, and hides the base host channel list button. initViews finds and wires
 * the extra views, and addListener then registers this view as their click handler.
 * initHorRemotePlayCtrlFrame swaps in a PT_HorRemotePlayView whose callbacks come back here. Taps
 * and picker callbacks are forwarded to the delegate, which several methods cast to
 * PT_MfrmRemotePlayViewDelegate without checking.
 */
package com.mobile.widget.easy7.pt.remoteplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.Easy7MfrmRemotePlayView;
import com.mobile.widget.easy7.device.remoteplay.HorRemotePlayCtrlFrame;
import com.mobile.widget.easy7.device.remoteplay.StorageTypeSelectView;
import com.mobile.widget.easy7.device.remoteplay.vermenu.RemotePlayVerMenu;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;

public class PT_Easy7_MfrmRemotePlayView extends Easy7MfrmRemotePlayView implements PT_HorRemotePlayView.PT_HorRemotePlayViewDelegate,StorageTypeSelectView.StorageTypeSelectViewDelegate {
    private PT_HorRemotePlayView ptHorRemotePlayView;
    private RemotePlayVerMenu verMenu;

    private LinearLayout storageTypeBtnLL;
    private ImageButton storageTypeImgBtn;
    private LinearLayout hostPtChannelListBtnLl;
    private ImageButton hostPtChannelListImgBtn;

    public PT_Easy7_MfrmRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        super.setInflate();
    }

    @Override
    protected void initViews() {
        super.initViews();
        storageTypeSelectView = (StorageTypeSelectView) this.findViewById(R.id.remoteplay_storagetype_view);
        // StorageTypeSelectView reports back through this object as its
        // StorageTypeSelectViewDelegate.
        storageTypeSelectView.setDelegate(this);

        storageTypeBtnLL = (LinearLayout) findViewById(R.id.ll_bottom_remoteplay_storagetype);
        hostPtChannelListBtnLl = (LinearLayout) findViewById(R.id.ll_bottom_pt_remoteplay_devicelist);
        hostPtChannelListImgBtn = (ImageButton) findViewById(R.id.img_bottom_pt_remoteplay_devicelist);
        // The PT device list button replaces the inherited host channel list button in the bottom
        // bar, and the storage type button is shown alongside it.
        hostPtChannelListBtnLl.setVisibility(View.VISIBLE);
        hostChannelListBtnLl.setVisibility(View.GONE);
        storageTypeBtnLL.setVisibility(View.VISIBLE);
        storageTypeImgBtn = (ImageButton) findViewById(R.id.img_bottom_remoteplay_storagetype);

        verMenu = (RemotePlayVerMenu)findViewById(R.id.play_back_ver_menu);

    }

    public void changeRedPointState(boolean visible){
    }


    @Override
    protected void addListener() {
        // These four fields are assigned in initViews, so initViews must run before this. Each
        // container and its image button get the same handler.
        super.addListener();
        hostPtChannelListBtnLl.setOnClickListener(this);
        hostPtChannelListImgBtn.setOnClickListener(this);
        storageTypeImgBtn.setOnClickListener(this);
        storageTypeBtnLL.setOnClickListener(this);
    }

    @Override
    protected void initHorRemotePlayCtrlFrame() {
        horCtrlFrame = (HorRemotePlayCtrlFrame) findViewById(R.id.layout_hor_frame);
        replayDeviceListLL = (LinearLayout) findViewById(R.id.linearLayout_remoteplay_deviceview);//右浮层

        // The new view becomes the landscape frame's adapter with this object as its delegate, so
        // landscape storage and channel-tree taps return to the methods here.
        ptHorRemotePlayView = new PT_HorRemotePlayView(context);
        horCtrlFrame.setAdapter(ptHorRemotePlayView);
        ptHorRemotePlayView.setPtHorRemotePlayViewDelegate(this);
        horCtrlFrame.bringToFront();
        remotePlayHorRightLL = (LinearLayout)findViewById(R.id.linear_remoteplay_hor_right);

        imageView = horCtrlFrame.getRightSuspendView();
        imageView.setId(R.id.remote_play_imgview_id);
        imageView.setBackgroundResource(R.drawable.videoplay_hor_catpicture_selector);
        remotePlayHorButtoLayout = (RelativeLayout)findViewById(R.id.relativelayout_remoteplay_hor_bottom_view);

        // Pointing the inherited horRemotePlayView at the same instance lets superclass code and
        // showRomotePlayHorRightStorageType reach the PT view.
        horRemotePlayView = ptHorRemotePlayView;
    }

    @Override
    public void onClickSelectTreeChannel() {
        // Only a delegate that implements PT_MfrmRemotePlayViewDelegate hears this; with any other
        // delegate, or null, the tap does nothing.
        if(delegate instanceof PT_MfrmRemotePlayViewDelegate){
            ((PT_MfrmRemotePlayViewDelegate)delegate).onClickSelectTreeChannel();
        }
    }

    @Override
    protected void onClickListener(View view) {
        // The superclass handles its own ids first. A tap on the container or on its image leads
        // to the same action.
        super.onClickListener(view);
        int id = view.getId();
        if (id == R.id.img_bottom_pt_remoteplay_devicelist || id == R.id.ll_bottom_pt_remoteplay_devicelist) {
            if(delegate instanceof PT_MfrmRemotePlayViewDelegate){
                ((PT_MfrmRemotePlayViewDelegate)delegate).onClickSelectTreeChannel();
            }
        } else if (id == R.id.ll_bottom_remoteplay_storagetype || id == R.id.img_bottom_remoteplay_storagetype) {
            showStorageTypeListView();
        }
    }

    @Override
    public void toLandView() {
        super.toLandView();
        isStorageTypeLayoutState = false;
    }

    public void showStorageTypeListView(){
        replayDeviceListLL.setVisibility(View.VISIBLE);
        storageTypeSelectView.setSelectPopWidth(ScreenUtils.getScreenWidth(context));

        replayDeviceListLL.setVisibility(View.VISIBLE);
        // Both flags are flipped rather than set, so each show must be paired with the portrait
        // branch of hideStorageTypeListView, which flips them back. Two shows in a row return them
        // to their starting values.
        isStorageTypeLayoutState = !isStorageTypeLayoutState;
        isDeviceLayoutState = !isDeviceLayoutState;
    }

    public void setIsPtVersion(boolean isPtVersion) {
        playbackScreenView.setIsPtVersion(isPtVersion);
    }

    @Override
    public void hideStorageTypeListView() {
        // A screen wider than it is tall is treated as landscape. In that case the right panel is
        // emptied and hidden, the frame unlocked and playback restored to full size, undoing
        // showRomotePlayHorRightStorageType. In portrait the list is hidden and both flags are
        // flipped back.
        if(ScreenUtils.getScreenWidth(context) > ScreenUtils.getScreenHeight(context)){
            remotePlayHorRightLL.removeAllViews();
            remotePlayHorRightLL.setVisibility(View.GONE);

            horCtrlFrame.setFrameUnlock();
            playbackScreenView.setScreenViewLayout(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        }else {
            replayDeviceListLL.setVisibility(View.GONE);
            isDeviceLayoutState = !isDeviceLayoutState;
            isStorageTypeLayoutState = !isStorageTypeLayoutState;
        }
    }

    @Override
    public void showRomotePlayHorRightStorageType() {
        horCtrlFrame.setFrameLockOnHide();
        remotePlayHorRightLL.removeAllViews();
        storageTypeSelectView.setStorageTypeTitleStyle(true, remotePlayHorRightLL.getHeight());
        remotePlayHorRightLL.addView(storageTypeSelectView);
        remotePlayHorRightLL.setVisibility(View.VISIBLE);
        // Multiplying before dividing keeps the int width exact where possible: 1920 gives 3840 /
        // 3 = 1280, and 1000 gives 2000 / 3 = 666.
        playbackScreenView.setScreenViewLayout(ScreenUtils.getScreenWidth(context)*2/3, ScreenUtils.getScreenHeight(context));
        playbackScreenView.changeFullScreenLevitation(true);
        horRemotePlayView.setUpdate(false);
    }


    public void hideDateSelectBox() {
        if (dateViewPickWheel.getVisibility() == View.VISIBLE) {
            dateViewPickWheel.setVisibility(View.GONE);
            foldImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.remoteplay_timeshaft_light_bg));
        }
    }

    @Override
    public void OnClickSetStream() {
        super.OnClickSetStream();
    }

    @Override
    public void setStorageType(int streamType) {
        // Passes the held storage server together with the chosen type. A delegate that is not a
        // PT_MfrmRemotePlayViewDelegate throws ClassCastException, and a null delegate throws
        // NullPointerException.
        StorageServerInfo lists = getStorageServerInfo();
        ((PT_MfrmRemotePlayViewDelegate)delegate).setStorageType(streamType,lists);
    }

    @Override
    public void clearStorage() {
        // Clears the held server first, then refreshes both storage views, and only after that
        // tells the delegate to clear its selected list.
        storageServerInfo = null;
        storageTypeSelectView.updateStorageServerView();
        playBackStoraView.updateStorageServerView();
        ((PT_MfrmRemotePlayViewDelegate)delegate).clearSelectStorageList();
    }

    @Override
    public boolean getStorageServerEnable() {
        // With no delegate the storage list counts as enabled; otherwise the delegate decides, and
        // it must be a PT_MfrmRemotePlayViewDelegate.
        if(delegate != null){
            return ((PT_MfrmRemotePlayViewDelegate)delegate).getStorageListEnable();
        }
        return true;
    }

    @Override
    public void clearHorStorage() {
        super.clearHorStorage();
        storageTypeSelectView.updateStorageServerView();
    }

    @Override
    public void showStorageServerDialog() {
        ((PT_MfrmRemotePlayViewDelegate)delegate).onClickStorageList();
    }

    /**
     * Callbacks the owning screen implements for the PT actions: opening the channel tree,
     * applying a storage type with its server, clearing and opening the storage list, and
     * reporting whether that list is enabled.
     */
    public interface PT_MfrmRemotePlayViewDelegate{
        public void onClickSelectTreeChannel();
        public void setStorageType(int type, StorageServerInfo lists);
        public void clearSelectStorageList();
        public boolean getStorageListEnable();
        public void onClickStorageList();
    }
}
