package com.mobile.cbgmessagepush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.contract.AuthkitContract;

import java.util.concurrent.Callable;

import platform.PlatformServer;

/**
 * Start of the visitor, door and push tests: the platform stand-in on a free port of this machine,
 * and a user signed in to it through the app's own login.
 */
public final class PushTestSupport {
    private PushTestSupport() {
    }

    public static PlatformServer startPlatform() throws Exception {
        return PlatformServer.fromFile("stubs/platform/data.json").start(0);
    }

    public static void signIn(PlatformServer server, String userName, String password) throws Exception {
        AKUser user = new AKUser();
        user.setPlatformIP("127.0.0.1");
        user.setPlatformPort(server.port());
        user.setUserName(userName);
        user.setPassword(password);
        final boolean[] done = new boolean[1];
        AKAuthManager.getInstance().loginPT(Utils.getApp(), user, new AuthkitContract.LoginView() {
            @Override
            public void LoginSuccess() {
                done[0] = true;
            }

            @Override
            public void LoginMessage(String msg) {
            }

            @Override
            public void LoginFaild(int ret, String msg) {
                throw new AssertionError("login failed: " + msg);
            }

            @Override
            public void showToast(int msgID) {
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void showVerifyCodeView(boolean show) {
            }

            @Override
            public void showVerifyCodeImage(String verifyCode, String icon) {
            }

            @Override
            public void openChangePasswordPage(String user, String pwd, String token) {
            }
        });
        waitFor(() -> done[0]);
    }

    /**
     * Runs the main looper (where network answers and broker deliveries arrive) until the
     * condition holds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
