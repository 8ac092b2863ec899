package com.mobile.widget.easy7.device.video;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static com.mobile.widget.easy7.device.DeviceTestSupport.waitFor;
import static com.mobile.widget.easy7.device.DeviceTestSupport.waitForCaptureHidden;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.mobile.common.vo.RecodeFile;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.Easy7MfrmRemotePlayController;
import com.mobile.widget.easy7.pt.device.PT_Easy7DeviceListAdapter;
import com.mobile.widget.easy7.pt.device.PT_Easy7MfrmDeviceListController;
import com.mobile.widget.easy7.pt.device.PT_MfrmDeviceSearchController;
import com.mobile.wiget.BusinessController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import platform.PlatformServer;

/**
 * Live video: channels picked in the device tree play in the panes of the grid; the grid, the
 * stream, PTZ, talk (after the microphone dialog), sound, snapshot, local record, image parameters
 * and favourites each do what their control offers.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    private PlatformServer server;
    private ActivityController<MfrmVideoPlayController> controller;
    private MfrmVideoPlayController live;
    private MfrmVideoPlay view;
    private VideoScreenView screens;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
        signIn(server, "admin", "Admin1234");
        OrgTypeManager.getInstance().getOrgTypeFromWeb();
        waitFor(() -> OrgTypeManager.getInstance().getOrgTypeFromLocal() != null
                && OrgTypeManager.getInstance().getOrgTypeFromLocal().getIds().contains("2"));
        controller = Robolectric.buildActivity(MfrmVideoPlayController.class).setup();
        live = controller.get();
        view = live.findViewById(R.id.device_video_ptvideoplayview);
        screens = live.findViewById(R.id.device_video_videoscreenview);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Opens the device tree from the live view, which pauses while the tree is in front. */
    private PT_Easy7MfrmDeviceListController openDeviceList() {
        live.findViewById(R.id.pt_img_video_devicelist).performClick();
        Intent toTree = shadowOf(live).getNextStartedActivityForResult().intent;
        controller.pause();
        return Robolectric.buildActivity(PT_Easy7MfrmDeviceListController.class, toTree).setup().get();
    }

    /** Picks a channel in the device tree the live view opens; it plays in the focused pane. */
    private void playFromTree(String channel) throws Exception {
        PT_Easy7MfrmDeviceListController tree = openDeviceList();
        pick(tree, "Headquarters");
        pick(tree, channel);
        waitFor(tree::isFinishing);
        controller.resume();
        int pane = screens.getCurSelectScreenNum();
        waitFor(() -> screens.getVideoplayOnline() == 2 && channelText(pane).endsWith(channel));
    }

    private static void pick(PT_Easy7MfrmDeviceListController tree, String caption) throws Exception {
        RecyclerView list = tree.findViewById(R.id.list_pt_device_list);
        waitFor(() -> {
            for (Easy7Device device : ((PT_Easy7DeviceListAdapter) list.getAdapter()).getData()) {
                if (caption.equals(device.getCaption())) {
                    tree.onListItemClick(device);
                    return true;
                }
            }
            return false;
        });
    }

    /** The pane's overlay: its group holds the surface, the status, the record mark and the rate. */
    private String paneText(int pane, int child) {
        ViewGroup group = (ViewGroup) screens.getScreenSurfaceView(pane).getParent();
        return ((TextView) group.getChildAt(child)).getText().toString();
    }

    private String channelText(int pane) {
        ViewGroup paneView = (ViewGroup) screens.getScreenSurfaceView(pane).getParent().getParent();
        ViewGroup caption = (ViewGroup) paneView.getChildAt(1);
        return ((TextView) caption.getChildAt(0)).getText().toString();
    }

    private static int files(int type) {
        int count = 0;
        for (RecodeFile file : BusinessController.getInstance().getAllRecordFiles()) {
            if (file.getiFileType() == type && new File(type == 1 ? file.getStrImage() : file.getStrSavePath()).length() > 0) {
                count++;
            }
        }
        return count;
    }

    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsPickedChannelsInPanesAndSwitchesGridAndStream() throws Exception {
        assertEquals(4, screens.getScreenCount());
        playFromTree("Main gate");
        assertEquals(0, screens.getCurSelectScreenNum());
        screens.onClickNumSreccn(1);
        playFromTree("Lobby");
        assertTrue(channelText(0).endsWith("Main gate"));

        view.sv_onClickSplitBtn(9);
        assertEquals(9, screens.getScreenCount());
        // the panes play again: each player has its first frame, the focused pane shows it playing
        waitFor(() -> channelText(0).endsWith("Main gate") && channelText(1).endsWith("Lobby")
                && live.videoIsPlay(0) && live.videoIsPlay(1) && screens.getVideoplayOnline() == 2);

        // one pane: only then the stream can change; the sub stream's rate is replaced by the main one's
        view.sv_onClickSplitBtn(1);
        assertEquals(1, screens.getScreenCount());
        waitFor(() -> paneText(1, 3).equals("48KB/S"));
        view.st_onClickStreamTypeBtn(0);
        waitFor(() -> screens.getVideoplayOnline() == 2 && paneText(1, 3).equals("256KB/S"));
        assertEquals(live.getString(R.string.device_videoplay_superdefinition),
                ((TextView) live.findViewById(R.id.tv_hor_save_stream)).getText().toString());

        // the rebuilt player keeps the pane's decoder, so the snapshot is saved
        snapshot();
    }

    /** The decoder switch restarts the pane with the chosen decoder; back on software decoding it snaps again. */
    @Test
    public void decoderSwitchRestartsThePane() throws Exception {
        playFromTree("Main gate");
        view.onClickHardwareDecode(true);
        waitFor(() -> live.videoIsPlay(0) && screens.getVideoplayOnline() == 2);
        view.onClickHardwareDecode(false);
        waitFor(() -> live.videoIsPlay(0) && screens.getVideoplayOnline() == 2);
        snapshot();
    }

    /** Takes a snapshot that is saved; waits until its thumbnail hides (3 s later), so the hide cannot reach the next test. */
    private void snapshot() throws Exception {
        int pictures = files(1);
        live.findViewById(R.id.ll_catchpicture).performClick();
        assertEquals(pictures + 1, files(1));
        assertTrue(shadowOf(live.getApplication()).getLatestPopupWindow().isShowing());
        waitForCaptureHidden();
    }

    /**
     * A channel found by search in the device list the live view opened plays in the open live
     * view, with the host sub-type search worked out. Search starts the live screen (and playback)
     * again, which reaches the open one only when the manifest keeps one instance; Robolectric
     * does not apply launch modes, so the manifest's is checked.
     */
    @Test
    public void searchPickPlaysInTheOpenLiveView() throws Exception {
        PT_Easy7MfrmDeviceListController tree = openDeviceList();
        tree.onClickSearch();
        Intent toSearch = shadowOf(tree).getNextStartedActivityForResult().intent;
        PT_MfrmDeviceSearchController search = Robolectric.buildActivity(PT_MfrmDeviceSearchController.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.edt_pt_search_input)).setText("gate");
        ListView found = search.findViewById(R.id.list_pt_search_device);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        search.onListItemClick((Easy7Device) found.getAdapter().getItem(0));
        waitFor(search::isFinishing);
        ComponentName player = shadowOf(search).getNextStartedActivity().getComponent();
        assertEquals(MfrmVideoPlayController.class.getName(), player.getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, live.getPackageManager().getActivityInfo(player, 0).launchMode);
        ComponentName playback = new ComponentName(live, Easy7MfrmRemotePlayController.class);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, live.getPackageManager().getActivityInfo(playback, 0).launchMode);

        controller.resume();
        waitFor(() -> screens.getVideoplayOnline() == 2 && channelText(0).endsWith("Main gate"));
        // the recorder's sub-type 1 lets talk start without asking for the talk type
        assertEquals(1, live.getCurTalkDeviceType(0));
    }

    @Test
    public void ptzTalkSoundSnapshotAndRecord() throws Exception {
        // a record tap before anything plays is refused, so the later taps still start and stop
        live.findViewById(R.id.ll_record).performClick();
        playFromTree("Main gate");

        live.findViewById(R.id.ll_ptz_control).performClick();
        assertEquals(1, screens.getScreenCount());
        View zoomIn = live.findViewById(R.id.iv_zoom_in);
        assertEquals(View.VISIBLE, ((View) zoomIn.getParent().getParent()).getVisibility());
        Thread.sleep(300);
        long now = SystemClock.uptimeMillis();
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        int logonFd = TDDeviceManage.getInstance().getDeviceInfoByDeviceId("nvr-1").getLogonFd();
        // zoom in is PTZ command 113; the player of Main gate (chNum 1) is channel chNum + 1 of the recorder
        assertEquals(113, BusinessController.getInstance().getLastPtzCommand(logonFd, 2));
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(100, BusinessController.getInstance().getLastPtzCommand(logonFd, 2));

        waitFor(() -> icon(live.findViewById(R.id.iv_sound)) == R.mipmap.rm_volum_open);
        Thread.sleep(600);
        live.findViewById(R.id.iv_sound).performClick();
        assertEquals(R.mipmap.rm_volum_muse, icon(live.findViewById(R.id.iv_sound)));
        // a second tap within 500 ms is ignored, so the next one opens the sound again
        live.findViewById(R.id.iv_sound).performClick();
        Thread.sleep(600);
        live.findViewById(R.id.iv_sound).performClick();
        assertEquals(R.mipmap.rm_volum_open, icon(live.findViewById(R.id.iv_sound)));

        live.findViewById(R.id.ll_talk).performClick();
        AlertDialog micDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(micDialog.isShowing());
        shadowOf((Application) Utils.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        micDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> icon(live.findViewById(R.id.pt_img_talk)) == R.mipmap.video_talking);
        // talking closes the live sound

        snapshot();

        int recordings = files(0);
        live.findViewById(R.id.ll_record).performClick();
        assertEquals(R.mipmap.video_record_ing, icon(live.findViewById(R.id.img_video_record)));
        Thread.sleep(300);
        live.findViewById(R.id.ll_record).performClick();
        assertEquals(R.mipmap.video_record, icon(live.findViewById(R.id.img_video_record)));
        assertEquals(recordings + 1, files(0));
    }

    @Test
    public void imageParametersAndFavourites() throws Exception {
        playFromTree("Main gate");
        screens.onClickNumSreccn(1);
        playFromTree("Lobby");

        live.findViewById(R.id.ll_color_adjustment).performClick();
        TextView brightness = live.findViewById(R.id.brightnesstext);
        waitFor(() -> "5".contentEquals(brightness.getText()));
        ((SeekBar) live.findViewById(R.id.brightness)).setProgress(8);
        live.findViewById(R.id.btn_videopaly_right_setting_save).performClick();
        live.findViewById(R.id.port_iv_cancel).performClick();
        brightness.setText("");
        live.findViewById(R.id.ll_color_adjustment).performClick();
        waitFor(() -> "8".contentEquals(brightness.getText()));
        live.findViewById(R.id.port_iv_cancel).performClick();

        live.findViewById(R.id.ll_favorite_group).performClick();
        live.findViewById(R.id.txt_video_viewcollection).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.dialog_input_edit).setText("Entrance");
        ShadowDialog.getLatestDialog().findViewById(R.id.upload).performClick();
        ListView groups = live.findViewById(R.id.listView_favorite);
        // the list has a header row before the groups
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        View row = groups.getAdapter().getView(1, null, groups);
        assertEquals("Entrance", ((TextView) row.findViewById(R.id.txt_groupname)).getText().toString());

        view.onClickDisconnection();
        assertEquals(0, screens.getVideoplayOnline());
        row.findViewById(R.id.imgbtn_groupplay).performClick();
        waitFor(() -> channelText(0).endsWith("Main gate") && channelText(1).endsWith("Lobby"));
    }

    /**
     * Several channels picked at once fill the smallest grid that holds them; the page buttons
     * then move one grid through them, and stop with a notice at either end.
     */
    @Test
    public void pagesThroughPickedChannelsOneGridAtATime() throws Exception {
        PT_Easy7MfrmDeviceListController tree = openDeviceList();
        RecyclerView list = tree.findViewById(R.id.list_pt_device_list);
        waitFor(() -> ((PT_Easy7DeviceListAdapter) list.getAdapter()).getData().size() >= 2);
        java.util.List<Easy7Device> organisations = new java.util.ArrayList<>();
        for (Easy7Device device : ((PT_Easy7DeviceListAdapter) list.getAdapter()).getData()) {
            if ("Headquarters".equals(device.getCaption()) || "East branch".equals(device.getCaption())) {
                organisations.add(device);
            }
        }
        tree.onClickPlay(organisations);
        waitFor(tree::isFinishing);
        controller.resume();
        // five channels: the grid grows to nine panes
        assertEquals(9, screens.getScreenCount());
        waitFor(() -> channelText(4).endsWith("Loading dock") || channelText(4).endsWith("Lobby"));

        // each organisation's channels in the tree's order, the organisations in the order they answered
        java.util.List<String> order = channelText(4).endsWith("Lobby")
                ? java.util.Arrays.asList("Warehouse", "Loading dock", "Parking lot", "Main gate", "Lobby")
                : java.util.Arrays.asList("Parking lot", "Main gate", "Lobby", "Warehouse", "Loading dock");
        view.sv_onClickSplitBtn(4);
        waitFor(() -> channelText(0).endsWith(order.get(0)) && screens.getVideoplayOnline() == 2);
        live.findViewById(R.id.ll_video_next_page).performClick();
        waitFor(() -> channelText(0).endsWith(order.get(4)) && channelText(3).endsWith(order.get(1)));
        live.findViewById(R.id.ll_video_next_page).performClick();
        assertEquals(live.getString(R.string.device_movetolast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        live.findViewById(R.id.ll_video_turn_previous).performClick();
        waitFor(() -> channelText(3).endsWith(order.get(0)));
        live.findViewById(R.id.ll_video_turn_previous).performClick();
        assertEquals(live.getString(R.string.device_movetofirst), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
