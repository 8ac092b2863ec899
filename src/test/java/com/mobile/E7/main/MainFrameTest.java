/*
 * Checks the main frame after a real sign-in. setUp starts the platform through Easy7TestSupport,
 * open signs a user in and builds Easy7MainFrameActivity, and homeTypes reads the menu type of
 * each home grid entry in order. Tests compare those types, click grid items and tabs, pass an
 * alarmType extra, edit the home menu in MainMenuActivity, and record the requests that reach the
 * server. tearDown unregisters push and joins the two MQ threads before stopping the server, so
 * their work does not run on into the next test.
 */
package com.mobile.E7.main;

import static com.mobile.widget.easy7.Easy7TestSupport.record;
import static com.mobile.widget.easy7.Easy7TestSupport.nextStarted;
import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.mobile.E7.R;
import com.mobile.E7.util.Menu;
import com.mobile.E7.util.SlidingMenuUtil;
import com.mobile.alarmkit.AMAlarmManager.AMAlarmManageController;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.cbgmessagepush.mq.RabbitMQLogThread;
import com.mobile.cbgmessagepush.mq.RabbitMQThread;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.mobile.widget.easy7.device.video.MfrmVideoPlayController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

/**
 * The main frame: the home menu shows what the user may use and opens it, the alarm and mine
 * tabs show, a passenger-flow push selects the alarm tab, and the menu editor changes the home menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
    }

    @After
    public void tearDown() throws Exception {
        // the main frame binds the alarm push: stop its MQ threads before the next test
        Thread alarms = RabbitMQThread.getInstance();
        // Both thread references are taken before unregistering, so the joins wait on the threads
        // that were running when the test ended.
        Thread logs = RabbitMQLogThread.getInstance();
        CBGPushManager.getInstance().unRegisterPush();
        // Each join waits at most five seconds; a thread still alive after that does not fail the
        // test, and teardown goes on to stop the server.
        alarms.join(5000);
        logs.join(5000);
        server.stop();
    }

    private Easy7MainFrameActivity open(String user, String password) throws Exception {
        // The session is stored before the frame is built, so the frame starts signed in; the idle
        // afterwards runs what its setup posted.
        signIn(server, user, password);
        Easy7MainFrameActivity activity = Robolectric.buildActivity(Easy7MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<Integer> homeTypes(Easy7MainFrameActivity activity) {
        GridView grid = activity.findViewById(R.id.gv_main_home_menu);
        List<Integer> types = new ArrayList<>();
        // Reads the adapter from position 0 to getCount() - 1 and casts each item to Menu, keeping
        // the order the grid shows.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            types.add(((Menu) grid.getAdapter().getItem(i)).getType());
        }
        return types;
    }

    @Test
    public void homeMenuOpensItsScreenAndTabsShow() throws Exception {
        Easy7MainFrameActivity activity = open("admin", "Admin1234");
        List<Integer> types = homeTypes(activity);
        assertEquals(SlidingMenuUtil.MENU_VIDEO_PLAY, (int) types.get(0));
        assertEquals(SlidingMenuUtil.MENU_MORE, (int) types.get(types.size() - 1));
        // admin's rights give nine entries, with live video first and the editor entry last.
        assertEquals(9, types.size());

        GridView grid = activity.findViewById(R.id.gv_main_home_menu);
        // Position 0 is live video; the last position is the editor entry, which opens
        // MainMenuActivity.
        grid.performItemClick(grid, 0, 0);
        assertEquals(MfrmVideoPlayController.class.getName(), nextStarted(activity));
        grid.performItemClick(grid, types.size() - 1, 0);
        assertEquals(MainMenuActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.ll_main_tab_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Easy7MainFrameActivity.TAB_ALARM, activity.getCurrentTab());
        // The tab switch is idled first, then the fragment tagged alarm must be both current and
        // visible.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("alarm").isVisible());

        activity.findViewById(R.id.ll_main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("admin", ((TextView) activity.findViewById(R.id.txt_user_name)).getText().toString());
    }

    /**
     * The home menu keeps only the entries the user's menus and rights allow, and always ends with
     * the menu editor's entry.
     */
    @Test
    public void homeMenuFollowsPermissions() throws Exception {
        // For viewer the data leaves only live video and remote playback before the editor entry,
        // so the whole list is compared in order.
        Easy7MainFrameActivity activity = open("viewer", "Viewer123");
        List<Integer> expected = new ArrayList<>();
        expected.add(SlidingMenuUtil.MENU_VIDEO_PLAY);
        expected.add(SlidingMenuUtil.MENU_REMOTE_PLAY);
        expected.add(SlidingMenuUtil.MENU_MORE);
        assertEquals(expected, homeTypes(activity));
    }

    @Test
    public void passengerFlowPushSelectsTheAlarmTab() throws Exception {
        signIn(server, "admin", "Admin1234");
        Intent intent = new Intent(Utils.getApp(), Easy7MainFrameActivity.class);
        // The extra is set on the launch intent, so the frame reads it while it is created.
        intent.putExtra("alarmType", "PASSENGER_FLOW");
        Easy7MainFrameActivity activity = Robolectric.buildActivity(Easy7MainFrameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Easy7MainFrameActivity.TAB_ALARM, activity.getCurrentTab());
        // The fragment under the alarm tag must be the alarm manager itself, not just some visible
        // fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("alarm") instanceof AMAlarmManageController);
    }

    @Test
    public void menuEditorSavesTheChosenMenus() throws Exception {
        signIn(server, "admin", "Admin1234");
        MainMenuActivity editor = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView labels = editor.findViewById(R.id.rv_label_selection);
        // A measure and a layout at 1080 by 4000 make the RecyclerView bind view holders; without
        // them findViewHolderForAdapterPosition returns null.
        labels.measure(0, 0);
        labels.layout(0, 0, 1080, 4000);
        // position 0 is the title, 1 the first selected menu (live video): tap it to take it away
        labels.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Saving must finish the editor; the saved choice is then checked through a new main
        // frame.
        editor.findViewById(R.id.text_main_menu_save).performClick();
        assertTrue(editor.isFinishing());

        // The new frame belongs to the same session, so it reads the menu just saved: no live
        // video, and remote playback moves to the front.
        Easy7MainFrameActivity activity = Robolectric.buildActivity(Easy7MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(homeTypes(activity).contains(SlidingMenuUtil.MENU_VIDEO_PLAY));
        assertEquals(SlidingMenuUtil.MENU_REMOTE_PLAY, (int) homeTypes(activity).get(0));
    }

    /**
     * From the main frame: every sign-in ends here, and it binds the alarm push of the session
     * once (push config, MQ resources, MQ queue info with the user's token); a second main frame in
     * the same session asks nothing again.
     */
    @Test
    public void mainFrameBindsTheAlarmPushOncePerSession() throws Exception {
        // For each request on the three paths, record keeps its path and token header joined by a
        // space, in the order they arrive.
        List<String> seen = record(server, request -> request.path + " " + request.header("token"), "/pangu/appmanage/getJPushConfig", "/pangu/appmanage/queryDataBusResourceByType",
                "/pangu/appmanage/queryDataBusQueueInfo");
        open("admin", "Admin1234");
        // The token is read after sign-in, so every recorded request must carry this session's
        // token.
        String token = AKAuthManager.getInstance().getUserInfo().getToken();
        List<String> expected = new ArrayList<>();
        expected.add("/pangu/appmanage/getJPushConfig " + token);
        expected.add("/pangu/appmanage/queryDataBusResourceByType " + token);
        expected.add("/pangu/appmanage/queryDataBusQueueInfo " + token);
        // The requests arrive asynchronously, so the test waits for three entries before it
        // compares the order.
        Easy7TestSupport.waitFor(() -> seen.size() >= 3);
        // The copy compares a snapshot of the recorded list with the expected three.
        assertEquals(expected, new ArrayList<>(seen));

        // A second frame in the same session, followed by 25 rounds of idling and 20 ms sleeps
        // (about half a second), gives any repeated request time to arrive; the count must still
        // be three.
        Robolectric.buildActivity(Easy7MainFrameActivity.class).setup();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, seen.size());
    }
}
