/*
 * Starts a PlatformServer from the data file before each test, saves a PTLoginInfo that points at
 * it through PT_LoginUtils, then calls autoLoginPT on the AKAuthManager singleton with a
 * RecordingView. The view turns each login callback into a string in events, and waitForAnswer
 * polls until the first one arrives. After a successful sign-in the tests read the user, base URL,
 * system flag and permission answers from the same singleton.
 */
package com.mobile.cbgauthkit.authkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

/**
 * Signing in through AKAuthManager against the platform stand-in: a saved platform set to sign in
 * by itself does so, and the menus and permissions of the signed-in user answer the look-ups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AKAuthManagerTest {

    private PlatformServer server;
    /**
     * One view serves a whole test, so events must be cleared between sign-in attempts or an old
     * entry stays at index 0.
     */
    private final RecordingView view = new RecordingView();

    @Before
    public void startPlatform() throws Exception {
        // start(0) takes a free port, which savePlatform stores in the saved entry.
        server = PlatformServer.fromFile("stubs/platform/data.json").start(0);
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    /**
     * Saves an in-use entry with a remembered password that points at this test's server; the id
     * is always "saved-1", so a second call replaces the earlier entry instead of adding one, as
     * PT_LoginUtilsTest shows for equal ids.
     */
    private void savePlatform(String user, String password, boolean autoLogin) {
        PTLoginInfo info = new PTLoginInfo();
        info.setId("saved-1");
        info.setStrName("Stand-in");
        info.setServerIP("127.0.0.1");
        info.setPort(server.port());
        info.setUserName(user);
        info.setPassword(password);
        info.setUse(true);
        info.setRemeberPassword(true);
        info.setAutoLogin(autoLogin);
        PT_LoginUtils.addPTLoginInfo(info, RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 500 times at 10 ms, idling the main looper so callbacks posted there run; it
     * stops once any event is recorded and simply returns on timeout.
     */
    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && view.events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedPlatformSignsInByItselfAndOnlyWhenAllowed() throws Exception {
        // The entry is saved with auto sign-in turned off.
        savePlatform("admin", "Admin1234", false);
        AKAuthManager.getInstance().autoLoginPT(RuntimeEnvironment.getApplication(), view);
        // No wait comes before this check, so with auto sign-in off the failure is reported
        // synchronously; the string has no message part, meaning the message was empty and trimmed
        // away.
        assertEquals("LoginFaild " + AKConstant.LOGIN_ERR_AUTO_LOGIN_FAILED, view.events.get(0));

        // Clearing is required so the next answer lands at index 0.
        view.events.clear();
        // The same id replaces the entry, now with auto sign-in on.
        savePlatform("admin", "Admin1234", true);
        AKAuthManager.getInstance().autoLoginPT(RuntimeEnvironment.getApplication(), view);
        waitForAnswer();
        assertEquals("LoginSuccess", view.events.get(0));
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        assertEquals("user-1", user.getUserId());
        assertEquals("ms-1", user.getCmsId());
        assertEquals("http://127.0.0.1:" + server.port(), AKAuthManager.getInstance().getBaseUrl());
        assertEquals("PG", AKAuthManager.getInstance().getSysFlag());
        // Right after a fresh sign-in, no new sign-in is required.
        assertFalse(AKAuthManager.getInstance().getIsNeedRelogin());
    }

    @Test
    public void permissionsFollowTheSignedInUsersRoles() throws Exception {
        // A second account whose roles grant fewer rights than the first one.
        savePlatform("viewer", "Viewer123", true);
        AKAuthManager.getInstance().autoLoginPT(RuntimeEnvironment.getApplication(), view);
        waitForAnswer();
        assertEquals("LoginSuccess", view.events.get(0));
        AKAuthManager manager = AKAuthManager.getInstance();
        // The viewer's roles grant the video menu and video play but not visitor management or
        // PTZ.
        assertTrue(manager.getMenuAuthById(AKConstant.TDMenuID_Video));
        assertFalse(manager.getMenuAuthById(AKConstant.TDMenuID_VisitorManage));
        assertTrue(manager.getUserAuthByKey(AKConstant.TDAuthKey_VideoPlay));
        assertFalse(manager.getUserAuthByKey(AKConstant.TDAuthKey_PTZ));
        // A denied key still has a non-empty message that can be shown to the user.
        assertFalse(manager.getNoAuthMessageByKey(AKConstant.TDAuthKey_PTZ).isEmpty());
    }

    /**
     * Records the callbacks that matter as strings; the toast and verify-code-image callbacks
     * record nothing, so they never end waitForAnswer.
     */
    private static class RecordingView implements AuthkitContract.LoginView {
        final List<String> events = new ArrayList<>();

        @Override
        public void LoginSuccess() {
            events.add("LoginSuccess");
        }

        @Override
        public void LoginMessage(String msg) {
            events.add("LoginMessage " + msg);
        }

        @Override
        public void LoginFaild(int ret, String msg) {
            // trim drops the trailing space when msg is empty, so ret 5 with msg "" gives
            // "LoginFaild 5"; a null msg would append the text "null".
            events.add(("LoginFaild " + ret + " " + msg).trim());
        }

        @Override
        public void showToast(int msgID) {
        }

        @Override
        public void showToast(String msg) {
        }

        @Override
        public void showVerifyCodeView(boolean show) {
            events.add("showVerifyCodeView");
        }

        @Override
        public void showVerifyCodeImage(String verifyCode, String verifyCodeId) {
        }

        @Override
        public void openChangePasswordPage(String token, String userName, String message) {
            events.add("openChangePasswordPage");
        }
    }
}
