package com.mobile.widget.easy7;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.blankj.utilcode.util.Utils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.wiget.BusinessController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;

import platform.PlatformServer;

/**
 * The tests' start: the platform stand-in on a free port of this machine, a user signed in
 * to it through the app's own login, and waiting for the answers on the main looper.
 */
public final class Easy7TestSupport {
    private Easy7TestSupport() {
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
        user.setStrName("Stand-in");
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
        // the login screen saves the signed-in platform user beside the AKUser
        PTUser saved = new PTUser();
        saved.setUserName(userName);
        saved.setPtIp(user.getPlatformIP());
        saved.setPtPort(user.getPlatformPort());
        saved.setToken(user.getToken());
        PT_LoginUtils.saveUserInfo(Utils.getApp(), saved);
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

    /** A 1x1 PNG picture. */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1,
            0, 0, 0, 1, 8, 2, 0, 0, 0, (byte) 0x90, 'w', 'S', (byte) 0xDE, 0, 0, 0, 12, 'I', 'D', 'A', 'T', 8, (byte) 0xD7, 99,
            (byte) 0xF8, (byte) 0xCF, (byte) 0xC0, 0, 0, 3, 1, 1, 0, 24, (byte) 0xDD, (byte) 0x8D, (byte) 0xB0, 0, 0, 0, 0,
            'I', 'E', 'N', 'D', (byte) 0xAE, 'B', '`', (byte) 0x82};

    /**
     * Empties the phone's album store, then keeps a snapshot of a channel in it, as the live video
     * does when it takes one.
     */
    public static File addSnapshot(String caption, String channelId) throws IOException {
        for (RecodeFile file : BusinessController.getInstance().getAllRecordFiles()) {
            BusinessController.getInstance().deleteRecordFile(Integer.parseInt(file.getStrId()));
        }
        File folder = new File(AppMacro.PICTURE_PATH);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("no folder " + folder);
        }
        File picture = new File(folder, channelId + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        Client_DVR_TIME time = new Client_DVR_TIME("2024-05-06 07:08:09");
        TDDataSDK.getInstance().addRecordFile(caption + "(07:08:09)", picture.getPath(), time, time, PNG.length, channelId, 1,
                picture.getPath());
        return picture;
    }

    /**
     * @return the name of the activity the given one started last, or null
     */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Records what each request to the paths shows of itself, the platform still answering them.
     */
    @SuppressWarnings("unchecked")
    public static List<String> record(PlatformServer server, Function<PlatformServer.Request, String> seenAs,
            String... paths) throws Exception {
        Field field = PlatformServer.class.getDeclaredField("handlers");
        field.setAccessible(true);
        Map<String, PlatformServer.Handler> handlers = (Map<String, PlatformServer.Handler>) field.get(server);
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        for (String path : paths) {
            PlatformServer.Handler real = handlers.get(path);
            server.on(path, request -> {
                seen.add(seenAs.apply(request));
                return real.handle(request);
            });
        }
        return seen;
    }

    /**
     * Glide has decoded the snapshot into the view: the picture shows, not the placeholder or an
     * empty picture area.
     */
    public static boolean showsSnapshot(ImageView view) {
        Drawable drawable = view == null ? null : view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof GlideBitmapDrawable && ((GlideBitmapDrawable) drawable).getBitmap() != null;
    }
}
