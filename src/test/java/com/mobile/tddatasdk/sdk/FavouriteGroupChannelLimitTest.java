/*
 * Builds a store with one group of 14 channels and opens the group edit screen on it through
 * Robolectric, passing the group as an intent extra. Five picked devices are then handed over
 * through the static setDevices and the screen goes through pause and resume. The test expects
 * kept-3, already in the group, to be skipped, new-1 and new-2 to fill the group to 16, the rest
 * to be left out, and the max-16 toast to be the last one shown.
 */
package com.mobile.tddatasdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mobile.support.common.po.Easy7Device;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.mainframe.setting.MfrmEditFGChannelController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Channels picked in the device tree for a favourite group: the group screen adds them to the
 * store until the group holds 16.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavouriteGroupChannelLimitTest {
    /**
     * Tag the group is created and looked up under; TDDataSDKFavouriteGroupTest uses the same
     * value.
     */
    private static final String TAG = "127.0.0.18080admin";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedChannelsStopAtSixteen() throws Exception {
        TDDataSDK sdk = TDDataSDK.getInstance();
        // The store is opened on a database path inside a new temporary folder.
        sdk.initDataSDk(folder.newFolder().getAbsolutePath() + "/easycloud.db", folder.getRoot().getAbsolutePath());
        sdk.addFavouriteGroupWithNameAndTag(TAG, "Gate", "");
        FavouriteGroup group = sdk.getFavoriteGroupByGroupTagEx(TAG).get(0);
        for (int i = 0; i < 14; i++) {
            // 14 channels at places 0 to 13 leave room for two more below the 16 limit.
            sdk.addFavouriteGroupWithIDAndIndex(group.getGroupId(), "kept-" + i, i, "Kept " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmEditFGChannelController.class);
        // The extra is the group as read back with its channels.
        intent.putExtra("FavouriteGroup", sdk.getFavoriteGroupByGroupIdEx(group.getGroupId()));
        ActivityController<MfrmEditFGChannelController> screen =
                Robolectric.buildActivity(MfrmEditFGChannelController.class, intent).setup();

        List<Easy7Device> picked = new ArrayList<>();
        // kept-3 is already in the group, so only the four new ids compete for the two free
        // places, in list order.
        for (String id : new String[]{"kept-3", "new-1", "new-2", "new-3", "new-4"}) {
            Easy7Device device = new Easy7Device();
            device.setsId(id);
            device.setCaption("Cam " + id);
            picked.add(device);
        }
        MfrmEditFGChannelController.setDevices(picked);
        // setDevices is called after setup, so the screen goes through pause and resume to pick up
        // the new list.
        screen.pause().resume();

        FavouriteGroup stored = sdk.getFavoriteGroupByGroupIdEx(group.getGroupId());
        // 16 is the 14 kept channels plus new-1 and new-2; new-3 is left out and the limit toast
        // is the latest one shown.
        assertEquals(16, stored.getChannelCount());
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < stored.getChannels().size(); i++) {
            ids.add(stored.getChannels().get(i).getStrId());
        }
        assertTrue(ids.containsAll(List.of("new-1", "new-2")));
        assertFalse(ids.contains("new-3"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_videoplay_favoritecolection_max_16),
                ShadowToast.getTextOfLatestToast());
    }
}
