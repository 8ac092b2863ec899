/*
 * Exercises the favourite-group calls of TDDataSDK on a store opened before each test in a new
 * temporary folder. Groups are created by name under a tag, or from a JSON of pane captions and
 * ids, then read back by tag or by id. Channels are added with a place index or by id alone;
 * renamed groups and deleted channels and groups are checked through the same reads. onlyGroup
 * asserts that a tag holds exactly one group, and ids flattens a group to its channel ids in
 * stored order.
 */
package com.mobile.tddatasdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite groups as the favourites screens and the live-video screen keep them in the local
 * store: tagged by platform and user, channels in their place order, rename and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDDataSDKFavouriteGroupTest {
    /**
     * The two tags differ only in their ending and must still keep separate groups.
     */
    private static final String TAG = "127.0.0.18080admin";
    private static final String OTHER_TAG = "127.0.0.18080guest";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TDDataSDK sdk;

    @Before
    public void openStore() throws Exception {
        sdk = TDDataSDK.getInstance();
        // Each test opens the store on a database path inside its own new temporary folder.
        sdk.initDataSDk(folder.newFolder().getAbsolutePath() + "/easycloud.db", folder.getRoot().getAbsolutePath());
    }

    private FavouriteGroup onlyGroup(String tag) {
        // Asserting the size instead of taking the first group makes a stray duplicate fail the
        // test.
        List<FavouriteGroup> groups = sdk.getFavoriteGroupByGroupTagEx(tag);
        assertEquals(1, groups.size());
        return groups.get(0);
    }

    private static List<String> ids(FavouriteGroup group) {
        List<String> ids = new ArrayList<>();
        for (Channel channel : group.getChannels()) {
            ids.add(channel.getStrId());
        }
        return ids;
    }

    @Test
    public void groupsAreKeptPerTagWithUniqueNames() {
        // A second Gate under the same tag fails with -30, while Gate under the other tag is
        // accepted, so names are unique only within a tag.
        assertEquals(0, sdk.addFavouriteGroupWithNameAndTag(TAG, "Gate", ""));
        assertEquals(-30, sdk.addFavouriteGroupWithNameAndTag(TAG, "Gate", ""));
        assertEquals(0, sdk.addFavouriteGroupWithNameAndTag(OTHER_TAG, "Gate", ""));

        FavouriteGroup group = onlyGroup(TAG);
        assertEquals("Gate", group.getGroupName());
        assertEquals(0, group.getChannelCount());
        assertEquals(1, sdk.getFavoriteGroupByGroupTagEx(OTHER_TAG).size());
        // An unknown tag gives an empty list, not null, and getAllFavoriteGroup counts the groups
        // of both tags.
        assertEquals(0, sdk.getFavoriteGroupByGroupTagEx("10.0.0.18080admin").size());
        assertEquals(2, sdk.getAllFavoriteGroup().size());
    }

    @Test
    public void groupSavedFromPlayingPanesKeepsTheirChannels() {
        // Captions and ids pair by position, so Lobby goes with ch-7; channel order follows the
        // arrays, ch-7 before ch-3.
        String panes = "{\"channel_captions\":[\"Lobby\",\"Yard\"],\"channel_ids\":[\"ch-7\",\"ch-3\"]}";
        assertEquals(0, sdk.addFavoriteGroupExWithTag(TAG, "Patrol", panes));

        FavouriteGroup group = onlyGroup(TAG);
        assertEquals(2, group.getChannelCount());
        assertEquals("ch-7", group.getChannels().get(0).getStrId());
        assertEquals("Lobby", group.getChannels().get(0).getStrCaption());
        assertEquals("Yard", sdk.getFavoriteGroupByGroupIdEx(group.getGroupId()).getChannels().get(1).getStrCaption());
    }

    @Test
    public void channelsFollowTheirPlaceAndComeOnlyOnce() {
        sdk.addFavouriteGroupWithNameAndTag(TAG, "Gate", "");
        String groupId = onlyGroup(TAG).getGroupId();

        // Channels are ordered by place, not by when they were added: places 5, 2 and 9 give ch-b,
        // ch-a, ch-c.
        assertEquals(0, sdk.addFavouriteGroupWithIDAndIndex(groupId, "ch-a", 5, "A"));
        assertEquals(0, sdk.addFavouriteGroupWithIDAndIndex(groupId, "ch-b", 2, "B"));
        assertEquals(0, sdk.addFavouriteGroupWithIDAndIndex(groupId, "ch-c", 9, "C"));
        // Adding ch-a again fails even with a new place, and ch-d added without a place goes after
        // ch-c.
        assertTrue(sdk.addFavouriteGroupWithIDAndIndex(groupId, "ch-a", 1, "A") != 0);
        assertEquals(0, sdk.addFavoriteGroupChannel(groupId, "ch-d"));

        FavouriteGroup group = sdk.getFavoriteGroupByGroupIdEx(groupId);
        assertEquals(List.of("ch-b", "ch-a", "ch-c", "ch-d"), ids(group));
        assertEquals("B", group.getChannels().get(0).getStrCaption());
    }

    @Test
    public void renameAndDelete() {
        sdk.addFavouriteGroupWithNameAndTag(TAG, "Gate", "");
        sdk.addFavouriteGroupWithNameAndTag(TAG, "Yard", "");
        // get(0) is taken to be Gate, the first group created under the tag.
        String gateId = sdk.getFavoriteGroupByGroupTagEx(TAG).get(0).getGroupId();
        sdk.addFavouriteGroupWithIDAndIndex(gateId, "ch-a", 0, "A");
        sdk.addFavouriteGroupWithIDAndIndex(gateId, "ch-b", 1, "B");

        // Renaming to a name another group of the tag already has fails with -30, the same code as
        // a duplicate create.
        assertEquals(-30, sdk.modifyFavoriteGroup(gateId, "Yard"));
        assertEquals(0, sdk.modifyFavoriteGroup(gateId, "Front gate"));
        assertEquals("Front gate", sdk.getFavoriteGroupByGroupId(gateId).getGroupName());

        assertEquals(0, sdk.deleteFavoriteGroupChannel(gateId, "ch-a"));
        assertEquals(List.of("ch-b"), ids(sdk.getFavoriteGroupByGroupIdEx(gateId)));
        // Deleting a channel that is no longer in the group returns nonzero.
        assertTrue(sdk.deleteFavoriteGroupChannel(gateId, "ch-a") != 0);

        assertEquals(0, sdk.deleteFavoriteGroup(gateId));
        // A deleted group reads back as null by id, and the other group of the tag is kept;
        // deleting it a second time returns nonzero.
        assertNull(sdk.getFavoriteGroupByGroupIdEx(gateId));
        assertEquals("Yard", onlyGroup(TAG).getGroupName());
        assertTrue(sdk.deleteFavoriteGroup(gateId) != 0);
    }

    @Test
    public void groupByIdComesAsAOneGroupList() {
        sdk.addFavouriteGroupWithNameAndTag(TAG, "Gate", "");
        String groupId = onlyGroup(TAG).getGroupId();
        sdk.addFavouriteGroupWithIDAndIndex(groupId, "ch-a", 0, "A");

        // Returns the single group, channels included, wrapped in a one-element list.
        List<FavouriteGroup> groups = TDDataSDKManager.getInstance().getFavoriteListGroupByGroupId(groupId);
        assertEquals(1, groups.size());
        assertEquals("Gate", groups.get(0).getGroupName());
        assertEquals(List.of("ch-a"), ids(groups.get(0)));
    }
}
