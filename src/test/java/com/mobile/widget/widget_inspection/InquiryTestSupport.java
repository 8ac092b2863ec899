package com.mobile.widget.widget_inspection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.contract.AuthkitContract;

import java.util.concurrent.Callable;

import platform.PlatformServer;

/**
 * The start of the inquiry and inspection tests: the platform stand-in on a free port of this
 * machine, a user signed in to it through the app's own login, and waiting for its answers.
 */
public final class InquiryTestSupport {
    private InquiryTestSupport() {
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
     * Runs the main looper (where the network answers arrive) until the condition holds.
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

    /**
     * Lays a list out on a phone-sized screen so its rows are bound.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
