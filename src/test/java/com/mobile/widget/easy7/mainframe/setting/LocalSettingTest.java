/*
 * Robolectric tests for the local settings screen, built after signing into a local
 * PlatformServer. Pickers are built as activities of their own and their result code and intent
 * are passed to the settings screen with receiveResult. Each check then reads the system
 * configuration through TDEasySDKServiceProvider and the label on the settings screen.
 */
package com.mobile.widget.easy7.mainframe.setting;

import static com.mobile.widget.easy7.Easy7TestSupport.nextStarted;
import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.startPlatform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.manager.PT_MfrmManagerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/**
 * Local settings: a picked option is saved in the system configuration and shown, the other
 * screens open from their rows, and exit login leaves for the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSettingTest {
    /**
     * Started before each test and stopped after it, so sign-in state is fresh each time.
     */
    private PlatformServer server;
    /**
     * Built only after sign-in.
     */
    private MfrmLocalSettingController settings;

    @Before
    public void setUp() throws Exception {
        server = startPlatform();
        signIn(server, "admin", "Admin1234");
        settings = Robolectric.buildActivity(MfrmLocalSettingController.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void screenshotsChoiceIsSavedAndRowsOpenTheirScreens() {
        settings.findViewById(R.id.ll_number_of_screenshots).performClick();
        assertEquals(MfrmNumberOfScreenshotsController.class.getName(), nextStarted(settings));
        // The picker is built on its own, not from the started intent.
        MfrmNumberOfScreenshotsController picker = Robolectric.buildActivity(MfrmNumberOfScreenshotsController.class).setup().get();
        picker.findViewById(R.id.txt_screenshots_three).performClick();
        // receiveResult hands the picker's result code and intent to the settings screen's result
        // handling.
        shadowOf(settings).receiveResult(new Intent(settings, MfrmNumberOfScreenshotsController.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Picking three both saves 3 in the system configuration and shows "3" on the settings
        // screen.
        assertEquals(3, TDEasySDKServiceProvider.getSystemConfig().getScreenshots_number());
        assertEquals("3", ((TextView) settings.findViewById(R.id.txt_screenshots_number)).getText().toString());

        settings.findViewById(R.id.ll_edit_favorite_group).performClick();
        assertEquals(MfrmAdvEditFavoriteGroupController.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.ll_localsetting_password).performClick();
        assertEquals(MfrmGesturePasswordLockPictureActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.rl_pt_change).performClick();
        assertEquals(PT_MfrmManagerController.class.getName(), nextStarted(settings));
    }

    /**
     * The five reserved-storage choices give the result codes 5 to 9, saved as 50, 100, 200, 500
     * and 1024 MB.
     */
    @Test
    public void reservedSpaceChoices() {
        // options and saved are read by the same index: option i is expected to save saved[i].
        int[] options = {R.id.txt_disk_reserved_space_50, R.id.txt_disk_reserved_space_100, R.id.txt_disk_reserved_space_200,
                R.id.txt_disk_reserved_space_500, R.id.txt_disk_reserved_space_1024};
        int[] saved = {50, 100, 200, 500, 1024};
        for (int i = 0; i < options.length; i++) {
            settings.findViewById(R.id.ll_setting_disk_reserved_space).performClick();
            // A new picker is built on each pass, so no choice carries over.
            MfrmSettingDiskReservedSpaceController picker = Robolectric.buildActivity(MfrmSettingDiskReservedSpaceController.class).setup().get();
            picker.findViewById(options[i]).performClick();
            // The result code is 5 plus the index: the 50 MB option gives 5 and the 1024 MB option
            // gives 9.
            assertEquals(5 + i, shadowOf(picker).getResultCode());
            shadowOf(settings).receiveResult(new Intent(settings, MfrmSettingDiskReservedSpaceController.class),
                    shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals(saved[i], TDEasySDKServiceProvider.getSystemConfig().getDisk_reserved_space());
            // The label shows the saved megabytes as plain digits.
            assertEquals(String.valueOf(saved[i]),
                    ((TextView) settings.findViewById(R.id.txt_disk_reserved_space_number)).getText().toString());
        }
    }

    @Test
    public void exitLoginLeavesForTheLoginScreen() {
        settings.findViewById(R.id.pt_txt_localsetting_exit_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Exit login asks first, and dlg_sure confirms it.
        dialog.findViewById(R.id.dlg_sure).performClick();
        // Idling runs work the confirm posted, so the login screen has been started before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(settings).getNextStartedActivity();
        // The class is matched by name suffix, so the login class does not have to be imported.
        assertTrue(login.getComponent().getClassName().endsWith("PT_MfrmLoginController"));
        // With 0 as the default, a missing jumpFlag extra fails this check just as a wrong value
        // would.
        assertEquals(13, login.getIntExtra("jumpFlag", 0));
    }
}
