package com.mobile.widget.easy7.device.remoteplay;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static com.mobile.widget.easy7.device.DeviceTestSupport.waitFor;
import static com.mobile.widget.easy7.device.DeviceTestSupport.waitForCaptureHidden;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.common.vo.RecodeFile;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.timeshaft.CWTimeShaft;
import com.mobile.widget.easy7.pt.device.PT_Easy7DeviceListAdapter;
import com.mobile.widget.easy7.pt.device.PT_Easy7MfrmDeviceListController;
import com.mobile.widget.easy7.pt.remoteplay.PT_Easy7_MfrmRemotePlayView;
import com.mobile.wiget.BusinessController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import platform.PlatformServer;

/**
 * Recorded playback: a channel picked in the device tree is searched through its media
 * server around the last hour and played; pause, faster play, a seek on the timeline and a
 * snapshot each do what their control offers.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePlayTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
        signIn(server, "admin", "Admin1234");
        OrgTypeManager.getInstance().getOrgTypeFromWeb();
        waitFor(() -> OrgTypeManager.getInstance().getOrgTypeFromLocal() != null
                && OrgTypeManager.getInstance().getOrgTypeFromLocal().getIds().contains("2"));
    }

    @After
    public void tearDown() {
        server.stop();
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

    private ActivityController<Easy7MfrmRemotePlayController> controller;
    private Easy7MfrmRemotePlayController playback;
    private PT_Easy7_MfrmRemotePlayView view;
    private int pane;

    /** Opens playback from its device list button, picks Main gate and waits for its first frame. */
    private void openAndPlayMainGate() throws Exception {
        controller = Robolectric.buildActivity(Easy7MfrmRemotePlayController.class).setup();
        playback = controller.get();
        view = playback.findViewById(R.id.device_pt_remoteplay_view);
        playback.findViewById(R.id.img_bottom_pt_remoteplay_devicelist).performClick();
        Intent toTree = shadowOf(playback).getNextStartedActivityForResult().intent;
        controller.pause();
        PT_Easy7MfrmDeviceListController tree = Robolectric.buildActivity(PT_Easy7MfrmDeviceListController.class, toTree).setup().get();
        pick(tree, "Headquarters");
        pick(tree, "Main gate");
        waitFor(tree::isFinishing);
        shadowOf(playback).receiveResult(toTree, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        controller.resume();
        pane = view.getScreenFocusIndex();
        waitFor(() -> view.getPlayStatus(pane) == 2);
    }

    /** Drags the portrait timeline by this many minutes (positive: back in time). */
    private void dragTimeline(int minutes) {
        CWTimeShaft shaft = playback.findViewById(R.id.time_shaft);
        // one scale interval of 60 dp is 300 s, so a minute is 12 dp
        float dx = minutes * 12 * playback.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        shaft.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        shaft.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        shaft.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
    }

    /** The status line over the pane. */
    private String paneStatus() {
        android.view.ViewGroup group = (android.view.ViewGroup) view.getCurSurfaceView(pane).getParent();
        return ((TextView) group.getChildAt(1)).getText().toString();
    }

    @Test
    public void findsRecordsPlaysPausesSpeedsSeeksAndSnaps() throws Exception {
        openAndPlayMainGate();
        // the date and time line over the portrait timeline is back in its box after the resume
        android.view.View timeLine = playback.findViewById(R.id.linear_remoteplay_timeshaft_root);
        assertTrue("the portrait timeline's date line shows", timeLine != null && timeLine.isShown());
        TextView playPause = playback.findViewById(R.id.play_back_pause_tv);
        String pauseText = playback.getString(R.string.ek_stop);
        assertEquals(pauseText, playPause.getText().toString());

        playback.findViewById(R.id.img_remoteplay_videoplay).performClick();
        assertEquals(playback.getString(R.string.ek_play), playPause.getText().toString());
        playback.findViewById(R.id.img_remoteplay_videoplay).performClick();
        assertEquals(pauseText, playPause.getText().toString());

        playback.findViewById(R.id.img_remoteplay_speed).performClick();
        assertEquals("2" + playback.getString(R.string.device_remoteplay_player_fast_mulriple), ShadowToast.getTextOfLatestToast());

        long before = view.getCurTimeShaftTime().getTimeInMillis();
        dragTimeline(30);
        assertEquals(0, view.getPlayStatus(pane));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> view.getPlayStatus(pane) == 2);
        long seeked = view.getCurTimeShaftTime().getTimeInMillis();
        assertTrue("played from " + (before - seeked) / 1000 + " s back",
                Math.abs(before - 30 * 60 * 1000 - seeked) < 60 * 1000);

        int picturesBefore = pictures();
        playback.findViewById(R.id.img_bottom_remoteplay_partscreen).performClick();
        assertEquals(picturesBefore + 1, pictures());
        waitForCaptureHidden();

        // another day from the calendar: the same time of day, yesterday
        Calendar yesterday = view.getCurTimeShaftTime();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        view.onDayClick(0, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(yesterday.getTime()));
        // the check a second after the pick searches the day: the looper runs up to it one task at a
        // time, so the search's answer cannot come in before the status is read
        String searching = playback.getString(R.string.device_videoplay_player_search_file);
        long due = SystemClock.uptimeMillis() + 2000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!searching.equals(paneStatus()) && main.getNextScheduledTaskTime().toMillis() > 0
                && main.getNextScheduledTaskTime().toMillis() <= due) {
            main.runOneTask();
        }
        assertEquals(searching, paneStatus());
        waitFor(() -> view.getPlayStatus(pane) == 2);
        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), view.getCurTimeShaftTime().get(Calendar.DAY_OF_YEAR));
        controller.pause().stop().destroy();
    }

    /**
     * Records are searched two hours either side of the time asked for; a seek inside the searched
     * window plays from the files found, one outside it searches again.
     */
    @Test
    public void searchesAgainOnlyOutsideTheSearchedWindow() throws Exception {
        openAndPlayMainGate();
        dragTimeline(90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(playback.getString(R.string.device_remoteplay_start_playback), paneStatus());
        waitFor(() -> view.getPlayStatus(pane) == 2);

        dragTimeline(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(playback.getString(R.string.device_videoplay_player_search_file), paneStatus());
        waitFor(() -> view.getPlayStatus(pane) == 2);
        controller.pause().stop().destroy();
    }

    private static int pictures() {
        int count = 0;
        for (RecodeFile file : BusinessController.getInstance().getAllRecordFiles()) {
            if (file.getiFileType() == 1 && new File(file.getStrImage()).length() > 0) {
                count++;
            }
        }
        return count;
    }
}
