/*
 * Checks the platform manager screens under Robolectric against a local platform server, with one
 * platform, Head office, saved as in use before each test. The add screen saves a second platform
 * from its form fields, and the manager list then shows both in saved order. Switching to the new
 * platform asks for confirmation, signs in with its account and opens the main frame. A second
 * test drives the list adapter directly to check that a recycled row is rebound when check mode is
 * on.
 */
package com.mobile.widget.easy7.pt.manager;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import platform.PlatformServer;

/**
 * The platform manager: saved platforms are listed and added, and switching signs in to the
 * chosen one and goes back to the main frame.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {
    /**
     * Started per test; its port is written into the saved platforms so that sign-ins reach it.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
        signIn(server, "admin", "Admin1234");
        // Head office is saved with use set to true; the add test relies on it being the first
        // entry in the list.
        PT_LoginUtils.addPTLoginInfo(platform("pt-1", "Head office", "admin", "Admin1234", true), Utils.getApp());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PTLoginInfo platform(String id, String name, String user, String password, boolean use) {
        PTLoginInfo info = new PTLoginInfo();
        info.setId(id);
        info.setStrName(name);
        info.setServerIP("127.0.0.1");
        info.setPort(server.port());
        info.setUserName(user);
        info.setPassword(password);
        info.setUse(use);
        return info;
    }

    @Test
    public void addAndSwitchPlatform() throws Exception {
        PT_PTUpadateController add = Robolectric.buildActivity(PT_PTUpadateController.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_setting)).setText("Branch office");
        ((EditText) add.findViewById(R.id.edit_ip)).setText("127.0.0.1");
        ((EditText) add.findViewById(R.id.edit_port)).setText(String.valueOf(server.port()));
        ((EditText) add.findViewById(R.id.edit_user_name)).setText("viewer");
        ((EditText) add.findViewById(R.id.edit_password)).setText("Viewer123");
        // Saving the filled form finishes the add screen at once, and the new platform is stored
        // after Head office.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());

        PT_MfrmManagerController manager = Robolectric.buildActivity(PT_MfrmManagerController.class).setup().get();
        ListView list = manager.findViewById(R.id.list_pt_manager_list);
        // Two rows: Head office from setUp at position 0, and Branch office at position 1.
        assertEquals(2, list.getAdapter().getCount());
        PTLoginInfo branch = (PTLoginInfo) list.getAdapter().getItem(1);
        assertEquals("Branch office", branch.getStrName());
        // Turning on multiple choice must bring up the delete bar.
        manager.findViewById(R.id.rl_multiple_choice).performClick();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rl_delete_manager).getVisibility());

        // Switching shows a confirmation dialog, and only pressing its OK button starts the
        // sign-in as viewer.
        manager.onClickItemChange(branch);
        ((CommomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        // The sign-in runs asynchronously, and the screen finishes once it succeeds.
        waitFor(manager::isFinishing);
        // Both the auth manager's session and the stored user info must now name viewer.
        assertEquals("viewer", AKAuthManager.getInstance().getUserInfo().getUserName());
        assertEquals("viewer", PT_LoginUtils.getUserInfo(Utils.getApp()).getUserName());
        Intent main = shadowOf(manager).getNextStartedActivity();
        assertEquals(Easy7MainFrameActivity.class.getName(), main.getComponent().getClassName());
        // A missing jumpFlag would read as the default 0, so 14 shows that the switch set it.
        assertEquals(14, main.getIntExtra("jumpFlag", 0));
        List<PTLoginInfo> saved = PT_LoginUtils.getAllPTLoginInfos(Utils.getApp());
        // Branch office, at index 1, is now marked as the platform in use.
        assertTrue(saved.get(1).isUse());
    }

    /** In check mode a row taken over from another platform shows its own name. */
    @Test
    public void checkModeRowShowsItsOwnName() {
        PT_ManagerListAdapter adapter = new PT_ManagerListAdapter(Arrays.asList(platform("pt-1", "Head office", "admin",
                "Admin1234", true), platform("pt-2", "Branch office", "viewer", "Viewer123", false)), Utils.getApp());
        // A row is built for position 0 and then handed back as convertView for position 1 after
        // check mode is turned on, just as a ListView recycles rows. The name text must be
        // rewritten to Branch office rather than keep Head office.
        View row = adapter.getView(0, null, null);
        adapter.setCheckIsOpen(true);
        adapter.getView(1, row, null);
        assertEquals("Branch office", ((TextView) row.findViewById(R.id.text_item_listview_pt_manager_name)).getText().toString());
    }
}
