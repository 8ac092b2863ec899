/*
 * Robolectric tests for favourite groups against a local PlatformServer that is started and signed
 * into before each test and stopped after it. The first test crosses three activities: group
 * editor, channel editor and device tree, each built from the intent the one before it recorded.
 * The second test seeds a group with three channels through TDDataSDK and sets a picked device
 * with the static setDevices before the channel editor starts, then reads the order of the
 * editor's list.
 */
package com.mobile.widget.easy7.mainframe.setting;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.device.PT_Easy7DeviceListAdapter;
import com.mobile.widget.easy7.pt.device.PT_Easy7MfrmDeviceListController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import platform.PlatformServer;

/**
 * Favourite groups: a group is added, a channel picked in the device tree joins it, and a
 * checked channel is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteGroupTest {
    /**
     * Started fresh for each test and stopped in tearDown, so no test reuses another's server.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
        signIn(server, "admin", "Admin1234");
        // Org types are fetched from the server before any test runs.
        OrgTypeManager.getInstance().getOrgTypeFromWeb();
        // The wait ends only once the locally stored org types exist and include the id "2"; the
        // null check covers polls made before anything is stored.
        waitFor(() -> OrgTypeManager.getInstance().getOrgTypeFromLocal() != null
                && OrgTypeManager.getInstance().getOrgTypeFromLocal().getIds().contains("2"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans the tree's RecyclerView adapter data for the first device whose caption equals the
     * given one, and returns null when there is none. Callers poll it with waitFor, so null means
     * the item has not appeared yet. Calling equals on the given caption keeps a device with a
     * null caption from throwing.
     */
    private static Easy7Device treeItem(PT_Easy7MfrmDeviceListController tree, String caption) {
        RecyclerView list = tree.findViewById(R.id.list_pt_device_list);
        for (Easy7Device device : ((PT_Easy7DeviceListAdapter) list.getAdapter()).getData()) {
            if (caption.equals(device.getCaption())) {
                return device;
            }
        }
        return null;
    }

    @Test
    public void addGroupPickChannelAndDeleteIt() throws Exception {
        // The group editor is built with no intent extras.
        MfrmAdvEditFavoriteGroupController groups = Robolectric.buildActivity(MfrmAdvEditFavoriteGroupController.class).setup().get();
        groups.findViewById(R.id.img_add).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_input_edit)).setText("Gates");
        // The text must be set before upload is clicked, since the click is what adds the group.
        input.findViewById(R.id.upload).performClick();
        ListView groupList = groups.findViewById(R.id.lv_localsetting_editFavoriteGroup);
        // One row after a single add shows the group list held no other group.
        assertEquals(1, groupList.getAdapter().getCount());
        assertEquals("Gates", ((FavouriteGroup) groupList.getAdapter().getItem(0)).getGroupName());

        // Clicking row 0 starts the channel editor for that group, and the intent is taken from
        // the group editor's shadow.
        groupList.performItemClick(groupList, 0, 0);
        Intent channelsIntent = shadowOf(groups).getNextStartedActivity();
        ActivityController<MfrmEditFGChannelController> channelsController =
                Robolectric.buildActivity(MfrmEditFGChannelController.class, channelsIntent).setup();
        MfrmEditFGChannelController channels = channelsController.get();

        channels.findViewById(R.id.img_setting_favorite_channel_list_add).performClick();
        Intent treeIntent = shadowOf(channels).getNextStartedActivity();
        PT_Easy7MfrmDeviceListController tree = Robolectric.buildActivity(PT_Easy7MfrmDeviceListController.class, treeIntent).setup().get();
        // The tree fills from the server, so each caption is awaited before it is clicked.
        waitFor(() -> treeItem(tree, "Headquarters") != null);
        tree.onListItemClick(treeItem(tree, "Headquarters"));
        // Lobby appears only after Headquarters is clicked, so it is awaited in turn.
        waitFor(() -> treeItem(tree, "Lobby") != null);
        tree.onListItemClick(treeItem(tree, "Lobby"));

        // Pausing and resuming the channel editor runs its resume path in place of a real return
        // from the tree, and the count check after it shows the picked channel was added.
        channelsController.pause().resume();
        ListView channelList = channels.findViewById(R.id.list_pt_device_list);
        assertEquals(1, channelList.getAdapter().getCount());

        // The long-click listener is called directly with a null view at position 0, so it must
        // work without the row's view.
        channelList.getOnItemLongClickListener().onItemLongClick(channelList, null, 0, 0);
        channels.findViewById(R.id.img_setting_favorite_channel_list_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the confirm posted before the list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, channelList.getAdapter().getCount());
    }

    /**
     * A channel picked for a group that already holds three goes after them, not among them.
     */
    @Test
    public void pickedChannelGoesAfterTheGroupsChannels() throws Exception {
        String tag = "tag-order";
        // The group is stored with three channel ids and captions in one JSON string under the
        // tag, so it can be looked up again by that tag.
        TDDataSDK.getInstance().addFavouriteGroupWithNameAndTag(tag, "Yard",
                "{\"channel_ids\":[\"a\",\"b\",\"c\"],\"channel_captions\":[\"A\",\"B\",\"C\"]}");
        // The first group stored under the tag is taken.
        FavouriteGroup group = TDDataSDK.getInstance().getFavoriteGroupByGroupTagEx(tag).get(0);
        Easy7Device picked = new Easy7Device();
        picked.setsId("d");
        picked.setCaption("D");
        // The picked device is set on the editor's static field before the activity is built, so
        // it is there when setup runs.
        MfrmEditFGChannelController.setDevices(Collections.singletonList(picked));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmEditFGChannelController.class);
        intent.putExtra("FavouriteGroup", group);
        MfrmEditFGChannelController channels = Robolectric.buildActivity(MfrmEditFGChannelController.class, intent).setup().get();
        ListView channelList = channels.findViewById(R.id.list_pt_device_list);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < channelList.getAdapter().getCount(); i++) {
            ids.add(((Channel) channelList.getAdapter().getItem(i)).getStrId());
        }
        // Order a, b, c, d shows the picked channel goes after the three stored ones.
        assertEquals(Arrays.asList("a", "b", "c", "d"), ids);
    }
}
