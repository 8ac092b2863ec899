/*
 * Follows a forced password change from the login screen to the platform. A PlatformServer is
 * loaded from the data file for each test, the login screen signs in newuser, the alert that
 * follows is confirmed, and the intent started for a result is used to build
 * ModifyPasswordActivity. The test waits for the page's rule tip and then tries a password the
 * rule refuses, which must leave the server's stored password unchanged. A valid password must
 * then finish the page with RESULT_OK and update the server's data, which passwordOnPlatform reads
 * directly.
 */
package com.mobile.E7.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.mobile.E7.R;
import com.mobile.E7.login.PT_MfrmLoginController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * A user whose password must change signs in: the login screen opens the change-password page,
 * which takes the platform's password rule, refuses a new password that breaks it and changes the
 * password on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private PlatformServer server;

    @Before
    public void startPlatform() throws Exception {
        server = PlatformServer.fromFile("stubs/platform/data.json").start(0);
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds, running the main looper between checks; it
     * gives up silently, and the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches auth.users in the server's live data by userName and returns that user's password,
     * or null when no user has that name.
     */
    private String passwordOnPlatform(String userName) {
        for (JsonElement user : server.data().getAsJsonObject("auth").getAsJsonArray("users")) {
            if (userName.equals(user.getAsJsonObject().get("userName").getAsString())) {
                return user.getAsJsonObject().get("password").getAsString();
            }
        }
        return null;
    }

    @Test
    public void forcedChangeChecksTheRuleAndChangesThePasswordOnThePlatform() throws Exception {
        PT_MfrmLoginController login = Robolectric.buildActivity(PT_MfrmLoginController.class).setup().get();
        type(login, R.id.edit_setting, "Stand-in");
        type(login, R.id.edit_ip, "127.0.0.1");
        type(login, R.id.edit_port, String.valueOf(server.port()));
        type(login, R.id.edit_user_name, "newuser");
        type(login, R.id.edit_password, "Init1234");
        login.findViewById(R.id.rl_login_select).performClick();
        // Runs the work that the platform-row tap posted, including delayed work up to one second
        // of looper time, before login is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btn_login).performClick();
        // For this user the login reply ends in an AlertDialog; its positive button leads on to
        // the change page.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The change page is started for a result, so it is read with
        // getNextStartedActivityForResult and not getNextStartedActivity.
        Intent toChange = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ModifyPasswordActivity.class.getName(), toChange.getComponent().getClassName());
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class, toChange).setup().get();
        TextView ruleTip = page.findViewById(R.id.tv_pwd_rule_tip);
        // The rule text comes from the server, so nothing is submitted until the tip shows it.
        waitFor(() -> ruleTip.getText().toString().startsWith("8 to 20"));

        type(page, R.id.edt_modify_password_before, "Init1234");
        // Short12 has seven characters, one below the eight the rule starts at.
        type(page, R.id.edt_modify_password_new, "Short12");
        type(page, R.id.edt_modify_password_second, "Short12");
        page.findViewById(R.id.btn_modify_password).performClick();
        // The refusal appears in a popup window whose content view is a TextView; the unchanged
        // Init1234 on the server shows nothing was changed.
        TextView message = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(page.getString(R.string.hm_modify_password_new_error), message.getText().toString());
        assertEquals("Init1234", passwordOnPlatform("newuser"));

        type(page, R.id.edt_modify_password_new, "Changed123");
        type(page, R.id.edt_modify_password_second, "Changed123");
        page.findViewById(R.id.btn_modify_password).performClick();
        // isFinishing turns true only after the server accepts the change and the page closes
        // itself.
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Changed123", passwordOnPlatform("newuser"));
    }
}
