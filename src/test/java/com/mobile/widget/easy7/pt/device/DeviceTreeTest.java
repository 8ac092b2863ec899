/*
 * Drives the device list screen and the device search screen under Robolectric against a local
 * platform server that every test starts fresh and stops afterwards. Each test opens a screen with
 * an intent naming its caller, waits for the server's answers to reach the list, then reads the
 * list through its adapter data rather than through laid-out rows. Picks go through
 * onListItemClick, and results are read from the shadow activity's result code and the
 * serializable deviceDetails extra. Requests to the play-info path are recorded, so a test can
 * wait until the app has asked and then check that the progress view is hidden again.
 */
package com.mobile.widget.easy7.pt.device;

import static com.mobile.widget.easy7.Easy7TestSupport.record;
import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.macro.Enum;
import com.mobile.widget.easy7.device.device.MfrmDeviceDetailsController;
import com.mobile.widget.easy7.device.device.MfrmModifyDeviceController;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import platform.PlatformServer;

/**
 * The device tree: it opens at the stand-in's root, counts the channels online, opens an
 * organisation, filters the devices by type for its caller, hands a picked channel back, and finds
 * devices by name.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTreeTest {
    /**
     * Created per test in setUp and stopped in tearDown; eachRootKeepsItsOwnChildren edits its
     * data before a screen loads it.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
        signIn(server, "admin", "Admin1234");
        // Organisation types are fetched, then the local copy is polled until id 2 is present. The
        // tree data gives organisations typeId 2, so the screens the tests open find that type
        // already loaded locally.
        OrgTypeManager.getInstance().getOrgTypeFromWeb();
        waitFor(() -> OrgTypeManager.getInstance().getOrgTypeFromLocal() != null
                && OrgTypeManager.getInstance().getOrgTypeFromLocal().getIds().contains("2"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the list screen with the caller tag in FROM and runs it through setup, which takes it
     * through create, start and resume, so the first load of the tree has begun when the activity
     * is returned.
     */
    private static PT_Easy7MfrmDeviceListController open(String from) {
        Intent intent = new Intent(Utils.getApp(), PT_Easy7MfrmDeviceListController.class);
        intent.putExtra(PT_Easy7MfrmDeviceListController.FROM, from);
        ActivityController<PT_Easy7MfrmDeviceListController> controller =
                Robolectric.buildActivity(PT_Easy7MfrmDeviceListController.class, intent).setup();
        return controller.get();
    }

    /**
     * Reads the captions from the adapter's data list, in the adapter's order, so items count
     * whether or not the RecyclerView has laid them out.
     */
    private static List<String> captions(PT_Easy7MfrmDeviceListController tree) {
        RecyclerView list = tree.findViewById(R.id.list_pt_device_list);
        PT_Easy7DeviceListAdapter adapter = (PT_Easy7DeviceListAdapter) list.getAdapter();
        List<String> captions = new ArrayList<>();
        for (Easy7Device device : adapter.getData()) {
            captions.add(device.getCaption());
        }
        return captions;
    }

    private static Easy7Device find(PT_Easy7MfrmDeviceListController tree, String caption) {
        RecyclerView list = tree.findViewById(R.id.list_pt_device_list);
        for (Easy7Device device : ((PT_Easy7DeviceListAdapter) list.getAdapter()).getData()) {
            if (caption.equals(device.getCaption())) {
                return device;
            }
        }
        // Fails with the captions that are present, which shows what the list held instead.
        throw new AssertionError("no " + caption + " in " + captions(tree));
    }

    /** A channel removed from the platform after the list showed it: it gets no play info. */
    private static Easy7Device removedChannel() {
        Easy7Device channel = new Easy7Device();
        channel.setDeviceType(5);
        channel.setsId("ch-removed");
        channel.setCaption("Removed camera");
        return channel;
    }

    /** Waits until the play info was asked for the given number of times and the answers are in. */
    private static void answered(List<String> asked, int count) throws Exception {
        // A recorded request only shows that the app asked; the server's answer still has to reach
        // the app.
        waitFor(() -> asked.size() == count);
        // The second wait simply lets about one second pass, so the answer can be handled before
        // the test checks the screen.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void browsesAndHandsAChannelBack() throws Exception {
        // Opened for remote play, so the list offers channels for playback.
        PT_Easy7MfrmDeviceListController tree = open(PT_Easy7MfrmDeviceListController.FROM_REMOTEPLAY);
        waitFor(() -> captions(tree).contains("Headquarters"));
        assertTrue(captions(tree).contains("East branch"));
        Easy7Device headquarters = find(tree, "Headquarters");
        // The counts come from the organisation item before it is opened: three devices in all,
        // two of them online.
        assertEquals(3, headquarters.getDevSumCount());
        assertEquals(2, headquarters.getDevOnLineCount());

        // Opening the organisation replaces the list with its children, which arrive from the
        // server, so the test waits for Main gate.
        tree.onListItemClick(headquarters);
        waitFor(() -> captions(tree).contains("Main gate"));
        // playback picks video channels only: the alarm input of the same organisation is left out
        assertTrue(!captions(tree).contains("Door alarm input"));

        // a pick that gets no play info does not hold up the next one
        List<String> asked = record(server, request -> request.param("sId"), "/pangu/appmanage/queryDeviceInfoForVideoPlay");
        // The removed channel is picked first. Once its query is answered without play info, the
        // progress view must be hidden again before Main gate is picked.
        tree.onListItemClick(removedChannel());
        answered(asked, 1);
        assertEquals(View.GONE, tree.findViewById(R.id.circleProgressBarView).getVisibility());
        tree.onListItemClick(find(tree, "Main gate"));
        // Main gate's play info arrives asynchronously, and only then does the screen set its
        // result and finish, hence the wait on isFinishing.
        waitFor(tree::isFinishing);
        ShadowActivity shadow = shadowOf(tree);
        // For this caller the result is code 20 with a list of PT_DeviceDetails; its first entry
        // carries the channel id and the caption of the channel's host.
        assertEquals(20, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<PT_DeviceDetails> details = (List<PT_DeviceDetails>) shadow.getResultIntent().getSerializableExtra("deviceDetails");
        assertEquals("ch-1", details.get(0).getStrId());
        assertEquals("NVR headquarters", details.get(0).getHost_Caption());
    }

    /**
     * A general-alarm pick asks the platform for its device types, so devices that are no video
     * channel show too, and they are handed back as they are.
     */
    @Test
    public void normalAlarmPickUsesThePlatformDeviceTypes() throws Exception {
        // Opened for a general alarm; the caller tag decides which device types the list shows.
        PT_Easy7MfrmDeviceListController tree = open(PT_Easy7MfrmDeviceListController.FROM_NORMAL_ALARM);
        waitFor(() -> captions(tree).contains("Headquarters"));
        tree.onListItemClick(find(tree, "Headquarters"));
        waitFor(() -> captions(tree).contains("Door alarm input"));
        // Unlike the playback pick, no play-info answer is awaited: the result code is already set
        // when onListItemClick returns.
        tree.onListItemClick(find(tree, "Door alarm input"));
        assertEquals(23, shadowOf(tree).getResultCode());
        @SuppressWarnings("unchecked")
        List<Easy7Device> picked = (List<Easy7Device>) shadowOf(tree).getResultIntent().getSerializableExtra("deviceDetails");
        assertEquals("ai-1", picked.get(0).getsId());
    }

    @Test
    public void searchFindsDevicesByName() throws Exception {
        Intent intent = new Intent(Utils.getApp(), PT_MfrmDeviceSearchController.class);
        intent.putExtra(PT_MfrmDeviceSearchController.FROM, PT_MfrmDeviceSearchController.FROM_REMOTEPLAY);
        PT_MfrmDeviceSearchController search = Robolectric.buildActivity(PT_MfrmDeviceSearchController.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_pt_search_input)).setText("gate");
        // Setting the input text is enough to start the search, with no button pressed. The wait
        // covers the server round trip until exactly one match is listed.
        ListView list = search.findViewById(R.id.list_pt_search_device);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Main gate", ((Easy7Device) list.getAdapter().getItem(0)).getCaption());

        // a found channel that gets no play info leaves the search usable
        List<String> asked = record(server, request -> request.param("sId"), "/pangu/appmanage/queryDeviceInfoForVideoPlay");
        // The same removed channel as in the tree test: once its query is answered, the search
        // screen must still be open with its progress view hidden.
        search.onListItemClick(removedChannel());
        answered(asked, 1);
        assertTrue(!search.isFinishing());
        assertEquals(View.GONE, search.findViewById(R.id.circleProgressBarView).getVisibility());
    }

    /** The name row of a device's details opens the screen that edits the device, with the device. */
    @Test
    public void deviceNameOpensTheModifyScreen() {
        // A Host with a DDNS connection type is passed in the Host extra, which is where the
        // details screen reads it from.
        Host host = new Host();
        host.setStrId("ddns-1");
        host.setStrCaption("Gate DVR");
        host.setiConnType(Enum.ConnType.DDNS.getValue());
        Intent intent = new Intent(Utils.getApp(), MfrmDeviceDetailsController.class);
        intent.putExtra("Host", host);
        MfrmDeviceDetailsController details = Robolectric.buildActivity(MfrmDeviceDetailsController.class, intent).setup().get();
        // Tapping the name starts the modify screen, which the shadow records instead of
        // launching; the Host extra of that start must still carry the caption.
        details.onClickDeviceName();
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(MfrmModifyDeviceController.class.getName(), started.getComponent().getClassName());
        assertEquals("Gate DVR", ((Host) started.getSerializableExtra("Host")).getStrCaption());
    }

    /** With two roots, each root's children come under that root, and each root joins the path once. */
    @Test
    public void eachRootKeepsItsOwnChildren() throws Exception {
        // The server's tree nodes are edited before the screen opens, so its first load already
        // contains the second root.
        JsonArray nodes = server.data().getAsJsonObject("easy7").getAsJsonArray("tree");
        // West has no parentId and carries the ROOT_IDS tag, making it a top node beside org-root.
        // Depot hangs under it through parentId, and its sCode 002001 extends West's 002.
        nodes.add(JsonParser.parseString("{id:'org-west',caption:'West',label:'West',sCode:'002',typeId:'1',deviceType:0,sTag:'ROOT_IDS'}"));
        nodes.add(JsonParser.parseString("{id:'org-depot',parentId:'org-west',caption:'Depot',label:'Depot',sCode:'002001',typeId:'2',deviceType:0}"));
        PT_Easy7MfrmDeviceListView view = open(PT_Easy7MfrmDeviceListController.FROM_REMOTEPLAY).findViewById(R.id.pt_device_listview);
        // getAllDevices is expected to hold only the top level. Exactly two entries means Depot
        // does not appear beside the roots and no root appears twice.
        waitFor(() -> view.getAllDevices().size() == 2);
        Set<String> roots = new HashSet<>();
        for (Easy7Device root : view.getAllDevices()) {
            roots.add(root.getId());
        }
        // Comparing as sets ignores the order in which the roots come back.
        assertEquals(new HashSet<>(Arrays.asList("org-root", "org-west")), roots);
    }
}
