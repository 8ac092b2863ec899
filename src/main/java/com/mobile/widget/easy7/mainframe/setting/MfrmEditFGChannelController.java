/*
 * Activity screen for editing the channels of one favourite group, which it receives as a
 * Serializable extra. Picked channels reach it through the static setters setDevices and
 * setDevicesForEasyLive. onResume takes whichever list is set, writes those channels into the
 * group through TDDataSDK, clears the static so each pick is applied once, and refreshes the view.
 * Deletions come from the view as channels carrying selection flags. Each selected one is deleted
 * by id, the group is re-read, and the view leaves edit mode.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Intent;
import android.os.Bundle;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.pt.device.PT_Easy7MfrmDeviceListController;

import java.util.List;

public class MfrmEditFGChannelController extends BaseController implements MfrmEditFGChannelView.MfrmEditFGChannelViewDelegate {

    private MfrmEditFGChannelView mfrmEditFGChannelView;

    /**
     * Static so that another screen can set the picks before this activity resumes. They are
     * nulled once applied.
     */
    private static List<Easy7Device> devices;
    private static List<Channel> deviceDetails;
    private FavouriteGroup favourite;
    /**
     * Request code used when opening the device picker in onClickAddBtn.
     */
    private static final int IS_FROM_FG_CHANNEL = 1;
    private static final int IS_FROM_EASYLIVE_CHANNEL = 2;

    public static void setDevices(List<Easy7Device> devices) {
        MfrmEditFGChannelController.devices = devices;
    }

    public static void setDevicesForEasyLive(List<Channel> devices) {
        MfrmEditFGChannelController.deviceDetails = devices;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 水印
        boolean isWaterMark = WaterMarkForModuleUtil.getWaterMaker(this);
        if (isWaterMark) {
            WaterMakerUtil waterMakerUtil = new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void getBundleData() {
        Bundle extras = getIntent().getExtras();
        // Without extras favourite stays null, and onCreateFunc never gives the view a group.
        if (extras == null) return;
        favourite = (FavouriteGroup) extras.getSerializable("FavouriteGroup");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_fg_channe_controller);
        mfrmEditFGChannelView = (MfrmEditFGChannelView) findViewById(R.id.favoriter_channel_list_view);
        mfrmEditFGChannelView.setDelegate(this);
        if (favourite != null) {
            mfrmEditFGChannelView.initData(favourite);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FavouriteGroup favouriteGroup = null;
        // Each branch runs only for a non-empty pending list, and nulls it afterwards so a later
        // resume does not add the same channels again.
        if (devices != null && devices.size() > 0) {
            filtrationChannelInfo(devices);
            favouriteGroup = TDDataSDK.getInstance().getFavoriteGroupByGroupIdEx(favourite.getGroupId());
            mfrmEditFGChannelView.refreshList(favouriteGroup);
            devices = null;
        }
        if (deviceDetails != null && deviceDetails.size() > 0) {
            addGroupChannel(deviceDetails);
            favouriteGroup = TDDataSDK.getInstance().getFavoriteGroupByGroupId(favourite.getGroupId());
            deviceDetails = null;
        }
        // favouriteGroup is still null when no picks were pending. The view's refreshList ignores
        // null, so the shown list stays as it is.
        mfrmEditFGChannelView.refreshList(favouriteGroup);
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickAddBtn() {
        Intent intent = new Intent();
        intent.setClass(this, PT_Easy7MfrmDeviceListController.class);
        intent.putExtra("FROM", "FROM_FAVORATE");
        startActivityForResult(intent, IS_FROM_FG_CHANNEL);
    }

    @Override
    public void onClickDeleteBtn(List<Channel> channels) {
        // Only channels flagged isSelect are deleted. Individual results are not checked; the
        // re-read below shows what actually remains.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).isSelect()) {
                TDDataSDK.getInstance().deleteFavoriteGroupChannel(favourite.getGroupId(), channels.get(i).getStrId());
            }
        }
        // favourite is replaced by the stored group, so later group ids and channel lists match
        // the data store.
        favourite = TDDataSDK.getInstance().getFavoriteGroupByGroupIdEx(favourite.getGroupId());
        mfrmEditFGChannelView.refreshList(favourite);
        mfrmEditFGChannelView.setBtnView(false);
    }

    @Override
    public void onClickCancel() {
        mfrmEditFGChannelView.setBtnView(false);
    }

    private void filtrationChannelInfo(List<Easy7Device> devices) {
        // The group is re-read on each pass, so the count check and duplicate check both see
        // channels added in earlier passes.
        for (int i = 0; i < devices.size(); i++) {
            boolean isExist = false;
            FavouriteGroup favoriteGroup = TDDataSDK.getInstance().getFavoriteGroupByGroupIdEx(favourite.getGroupId());
            // At 16 channels a toast is shown and the loop ends, dropping the remaining picks.
            // Example: with 14 channels and 5 picks, and each add succeeding, two are added (to
            // 15, then 16) and the third pass stops.
            if (favoriteGroup.getChannels().size() >= 16) {
                T.showShort(this, R.string.device_videoplay_favoritecolection_max_16);
                return;
            }
            for (Channel channel : favoriteGroup.getChannels()) {
                // A device counts as already present when its getsId equals a channel's string id;
                // such devices are skipped.
                if (channel.getStrId().equals(devices.get(i).getsId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // The index is the group's current channel count, so each new channel goes after
                // those already in the group.
                TDDataSDK.getInstance().addFavouriteGroupWithIDAndIndex(
                        favourite.getGroupId(), devices.get(i).getsId(),
                        favoriteGroup.getChannels().size(), devices.get(i).getCaption());
            }
        }
    }

    private void addGroupChannel(List<Channel> deviceDetails) {
        // No 16-channel check is made on this path. Each channel the SDK accepts with a zero
        // result is also appended to the in-memory group.
        for (Channel channel : deviceDetails) {
            int isSuccess = TDDataSDK.getInstance().addFavoriteGroupChannel(favourite.getGroupId(), channel.getStrId());
            if (isSuccess == 0) {
                favourite.getChannels().add(channel);
            }
        }
    }
}
