/*
 * Exercises the login screen against a PlatformServer that is loaded from the data file before
 * each test and stopped after it. Tests fill the platform name, host, port, user and password
 * fields through fill, tap the platform row and press login through clickLogin. The server's reply
 * is not delivered at once, so tests then poll with waitFor while the main looper runs. Results
 * are read from the next started intent, from the platform entries saved through PT_LoginUtils,
 * and from the latest toast.
 */
package com.mobile.E7.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mobile.E7.R;
import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

/**
 * The login screen against the platform stand-in: a user of the stand-in's data signs in, the
 * platform is saved and the main frame opens; an empty field and a wrong password show their
 * messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PT_MfrmLoginControllerTest {

    private PlatformServer server;
    private PT_MfrmLoginController screen;

    @Before
    public void start() throws Exception {
        // start(0) lets the server pick a free port; fill reads it back with server.port(), so the
        // test never depends on a fixed port.
        server = PlatformServer.fromFile("stubs/platform/data.json").start(0);
        screen = Robolectric.buildActivity(PT_MfrmLoginController.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The host is loopback and the port is the server's own, so every request the screen sends
     * reaches this test's server.
     */
    private void fill(String user, String password) {
        ((EditText) screen.findViewById(R.id.edit_setting)).setText("Stand-in");
        ((EditText) screen.findViewById(R.id.edit_ip)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.edit_port)).setText(String.valueOf(server.port()));
        ((EditText) screen.findViewById(R.id.edit_user_name)).setText(user);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
    }

    /** The login button takes one tap in 500 ms (ClickUtils, on the wall clock). */
    private void clickLogin() throws InterruptedException {
        // 510 ms is just over the 500 ms window, so each tap counts even right after setup or a
        // previous tap; advancing the looper's clock would not help, because the window uses the
        // wall clock.
        Thread.sleep(510);
        screen.findViewById(R.id.btn_login).performClick();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, with the main looper run each round so
        // replies posted to it get delivered; on timeout it returns silently and the following
        // assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signsInWithAPlatformUserAndOpensTheMainFrame() throws Exception {
        fill("admin", "Admin1234");
        screen.findViewById(R.id.rl_login_select).performClick();
        clickLogin();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Easy7MainFrameActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one saved entry, marked in use, shows the signed-in platform was stored as the
        // current one; user-1 is the id the server's data gives admin.
        List<PTLoginInfo> saved = PT_LoginUtils.getAllPTLoginInfos(RuntimeEnvironment.getApplication());
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).isUse());
        assertEquals("user-1", PT_LoginUtils.getUserInfo(RuntimeEnvironment.getApplication()).getUserId());
    }

    @Test
    public void tappingASavedPlatformMarksOnlyThatOneInUse() {
        List<PTLoginInfo> infos = new ArrayList<>();
        for (String ip : new String[]{"10.0.0.1", "10.0.0.2"}) {
            PTLoginInfo info = new PTLoginInfo();
            info.setStrName("Office");
            info.setServerIP(ip);
            infos.add(info);
        }
        // Two entries share a name and differ only in host, so the result shows the adapter tells
        // them apart by more than the name.
        PTLoginInfoAdapter adapter = new PTLoginInfoAdapter(screen, infos);
        // A no-op delegate, so only the adapter's own click handling acts; the saved list read
        // back must mark position 1 alone as in use.
        adapter.setDelegate(info -> { });
        adapter.getView(1, null, null).findViewById(R.id.login_info_rl).performClick();

        List<PTLoginInfo> saved = PT_LoginUtils.getAllPTLoginInfos(screen);
        assertFalse(saved.get(0).isUse());
        assertTrue(saved.get(1).isUse());
    }

    @Test
    public void emptyFieldAndWrongPasswordShowTheirMessages() throws Exception {
        screen.findViewById(R.id.rl_login_select).performClick();
        fill("admin", "");
        clickLogin();
        // The empty password is refused before any request is made, so the toast is already there
        // with no waiting.
        assertEquals(screen.getString(R.string.pt_uesr_login_password_empty), ShadowToast.getTextOfLatestToast());

        fill("admin", "Wrong1234");
        clickLogin();
        // The wrong-password reply comes from the server; the wait ends once the latest toast
        // differs from the empty-password message.
        waitFor(() -> !screen.getString(R.string.pt_uesr_login_password_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the queue of started intents is empty.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // after three wrong passwords the platform asks for the verify code, whose image is shown
        View verifyCode = screen.findViewById(R.id.ll_verify_code);
        ImageView verifyCodeImage = screen.findViewById(R.id.iv_verify_code);
        // The first wrong attempt happened above, so the loop counts attempts 2 to 4; each round
        // records the toast count and waits for a new toast, which keeps the attempts one at a
        // time.
        for (int attempt = 2; attempt <= 4; attempt++) {
            int toasts = ShadowToast.shownToastCount();
            clickLogin();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        // The test waits for the image itself, which comes after the last failure's reply, before
        // checking both the area and the image.
        waitFor(() -> verifyCodeImage.getDrawable() != null);
        assertEquals(View.VISIBLE, verifyCode.getVisibility());
        assertNotNull(verifyCodeImage.getDrawable());
    }
}
