/*
 * Tests the cloud push adapter as driven through CBGPushManager, reading its state back with
 * BCLAliPush.isPushOn, and tests the JPush adapter by calling it directly. Every callback-style
 * call goes through result, which records the message and runs the main looper before the value is
 * read. The first test sets the manager's context, adapter init, local status and alias before
 * startPushBySysConfig. The system config's alarm_push flag then decides whether starting leaves
 * push "on" or "off".
 */
package com.mobile.cbgmessagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dranonix.bclalipush.BCLAliPush;
import com.dranonix.bclcorepush.CommonCallback;
import com.dranonix.bcljpush.BCLJPush;
import com.mobile.common.vo.SystemConfig;
import com.mobile.support.TDEasySDKServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/**
 * The cloud push path (push mode 0) on the push stand-ins: the cloud push adapter started by the
 * push manager and switched by the system setting and the settings' switch; the JPush adapter's
 * registration and switch.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPushTest {

    /**
     * Records whichever callback fires in a one-element array, because the anonymous callback can
     * only capture an effectively final local. onFail's message gets a "failed: " prefix, so a
     * failed call can never equal "on" or "off". The result is null if neither callback has fired
     * by the time the looper is idle.
     */
    private static String result(Consumer<CommonCallback> call) {
        final String[] result = new String[1];
        call.accept(new CommonCallback() {
            @Override
            public void onSuccess(String message) {
                result[0] = message;
            }

            @Override
            public void onFail(String message) {
                result[0] = "failed: " + message;
            }
        });
        // Runs the callbacks posted to the main looper; without this, result[0] can still be unset
        // when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void cloudPushFollowsTheAlarmPushSettingAndTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        CBGPushManager push = CBGPushManager.getInstance();
        push.setmContext(app);
        push.initAliPush();
        push.setPushLocalStatus(0);
        push.setPushAlias("admin");
        SystemConfig config = TDEasySDKServiceProvider.getSystemConfig();
        // With alarm_push set to 1, the start below is expected to leave push "on".
        config.setAlarm_push(1);
        TDEasySDKServiceProvider.setSystemConfig(config);
        BCLAliPush ali = BCLAliPush.getInstance();

        push.startPushBySysConfig();
        // Idling after each switch runs any work it posted to the main looper before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on", result(callback -> ali.isPushOn(app, callback)));

        push.stopPush();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("off", result(callback -> ali.isPushOn(app, callback)));
        push.resumePush();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on", result(callback -> ali.isPushOn(app, callback)));

        // With alarm_push back at 0, starting again must turn push off, even though the resume
        // above left it on.
        config.setAlarm_push(0);
        TDEasySDKServiceProvider.setSystemConfig(config);
        push.startPushBySysConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("off", result(callback -> ali.isPushOn(app, callback)));
    }

    @Test
    public void jPushRegistersAndSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        BCLJPush jPush = BCLJPush.getInstance();
        // A successful registration returns a token through onSuccess; the check below rejects an
        // empty token and onFail's "failed: " prefix.
        String token = result(callback -> jPush.initPushWithAppKey(app, CBGPushConstant.J_PUSH_APP_KEY, "", "", callback));
        assertFalse(token.isEmpty() || token.startsWith("failed"));
        // The switch calls' own messages are ignored; only the isPushOn read after each one is
        // checked.
        result(callback -> jPush.turnOffPush(app, callback));
        assertEquals("off", result(callback -> jPush.isPushOn(app, callback)));
        result(callback -> jPush.turnOnPush(app, callback));
        assertEquals("on", result(callback -> jPush.isPushOn(app, callback)));
    }
}
