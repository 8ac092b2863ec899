/*
 * Lets the user pick channels from every host for a favourite group passed in the intent.
 * getBundleData reads the group and its channel count. initData then loads all hosts, flags host
 * channels already in the group, and hands the list, count and group name to MfrmHostChannelView,
 * whose back and save clicks return here through the delegate. Save gathers every channel marked
 * selected across all hosts, passes them to MfrmEditFGChannelController and closes the screen.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.os.Bundle;

import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

public class MfrmHostChannelControler extends BaseController implements
        MfrmHostChannelView.MfrmHostChannelViewDelegate
{
    private MfrmHostChannelView mfrmHostChannelView; // 主机列表
    private static  final int IS_FROM_EASYLIVE_CHANNEL = 2;
    /**
     * Set in getBundleData; initData dereferences it, so it must already hold the group from the
     * intent.
     */
    private FavouriteGroup favourite;
    private List<Host> hostsList;
    private int favouriteChannelLength;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_mainframe_host_channel_group_controller);
        mfrmHostChannelView = (MfrmHostChannelView) findViewById(R.id.host_channel_group);
        initData();
        mfrmHostChannelView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (WaterMarkForModuleUtil.getWaterMaker(MfrmHostChannelControler.this)) {
            new WaterMakerUtil(MfrmHostChannelControler.this);
            WaterMakerUtil.addWaterMarkView(MfrmHostChannelControler.this, 12);
        }
    }

    private void initData() {
        // Host channels are flagged in place, so the view and onClickSave work on the same Channel
        // objects.
        hostsList = TDDataSDK.getInstance().getAllHostsBySortType(0);
        mfrmHostChannelView.showHostChannelGroup(setChannelInFavourite(hostsList, favourite), favouriteChannelLength);
        mfrmHostChannelView.setHostChannelTitle(favourite.getGroupName());
    }

    @Override
    protected void getBundleData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
        {
            return;
        }
        favourite = (FavouriteGroup) bundle.getSerializable("FAVOURITE");
        favouriteChannelLength = favourite.getChannels().size();

    }

    /**
     * Marks a host channel as favourite when its id equals the id of any channel in the group,
     * changing the host list in place and returning it. Example: group ids {A, B} and a host with
     * channels A and C leave only A flagged. Channels are never unflagged here.
     */
    private List<Host> setChannelInFavourite(List<Host> hostsList, FavouriteGroup favouriteGroup) {
        for (Host host : hostsList) {
            List<Channel> hostChannels = host.getChannels();
            for (Channel fChannel : favouriteGroup.getChannels()) {
                for (Channel hChannel : hostChannels) {
                    if (hChannel.getStrId().equals(fChannel.getStrId())) {
                        hChannel.setFavourite(true);
                    }
                }
            }
        }
        return hostsList;
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickSave() {
        // Uses isSelect rather than the favourite flag, so only channels selected at save time are
        // passed on.
        List<Channel> allChannelAddInFavourite = new ArrayList<>();
        for (Host host: hostsList) {
            List<Channel> hostChannelList = host.getChannels();
            for (Channel channel: hostChannelList) {
                if (channel.isSelect()) allChannelAddInFavourite.add(channel);
            }
        }
        MfrmEditFGChannelController.setDevicesForEasyLive(allChannelAddInFavourite);

        finish(); //关闭当前界面
    }
}
