/*
 * Starts the platform server and signs in before each test, looks up the alarm provider by its
 * ARouter path, then calls queryPushAlarmDetailByARouter with an alarm id and type and reads which
 * activity the shadow application records as started. A found alarm must start the detail activity
 * for its record. A missing id or a type without a screen must post a sticky CloseAliPopupMessage
 * and start nothing. Sticky events are cleared during setup so a message from an earlier test
 * cannot end a wait early.
 */
package com.mobile.alarmkit;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.alarmkit.AMCarAlarm.AMCarAlarmDetailViewController;
import com.mobile.alarmkit.AMFaceAlarm.AMFace2PicAlarmDetailView;
import com.mobile.alarmkit.AMFaceAlarm.AMFaceOnePicAlarmDetailView;
import com.mobile.alarmkit.AMNormalAlarm.AMNormalAlarmDetailViewController;
import com.mobile.alarmkit.AMWebService.bean.AMNormalAlarmInfo;
import com.mobile.message.CloseAliPopupMessage;
import com.mobile.support.common.base.ARouterInterface;
import com.mobile.support.common.base.ARouterURLS;

import com.mobile.widget.easy7.Easy7TestSupport;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import platform.PlatformServer;

/**
 * A tapped alarm push goes to the alarm provider registered under the path its callers use,
 * which opens the detail screen of the alarm's type, or says the alarm can't be found.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlarmDetailTest {
    private PlatformServer server;
    private ARouterInterface provider;
    private ShadowApplication application;

    @Before
    public void signInAndFindProvider() throws Exception {
        server = Easy7TestSupport.startPlatform();
        signIn(server, "admin", "Admin1234");
        // navigation on a provider path returns the provider instance instead of starting an
        // activity; the cast requires the registered class to implement ARouterInterface.
        provider = (ARouterInterface) ARouter.getInstance().build(ARouterURLS.INTENT_ALARM).navigation();
        // ARouter keeps providers in a static table across the tests' applications.
        provider.init(RuntimeEnvironment.getApplication());
        // The shadow application records every activity start, which opened reads back.
        application = shadowOf(RuntimeEnvironment.getApplication());
        // Without this, a CloseAliPopupMessage left by an earlier test would satisfy the waits in
        // alarmThatCannotBeFoundIsSaidSo at once.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void stopPlatform() {
        // Each test starts its own server in setup, so each one is stopped here.
        server.stop();
    }

    /**
     * Triggers the query, then polls until an activity start is recorded, because the provider
     * answers asynchronously and an immediate read could return null.
     */
    private Intent opened(String alarmId, String alarmType) throws Exception {
        provider.queryPushAlarmDetailByARouter(alarmId, alarmType);
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand back the Intent it finds.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each call to opened consumes
        // one start and later calls cannot see it again.
        waitFor(() -> (started[0] = application.getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void pushedAlarmOpensTheDetailOfItsType() throws Exception {
        Intent general = opened("alarm-1", "DEVICE");
        assertEquals(AMNormalAlarmDetailViewController.class.getName(), general.getComponent().getClassName());
        // The detail receives the alarm as a serialized AMNormalAlarmInfo under "info", and its id
        // must be the one queried.
        assertEquals("alarm-1", ((AMNormalAlarmInfo) general.getSerializableExtra("info")).getSId());
    }

    @Test
    public void detailChoiceFollowsTheAlarmType() throws Exception {
        // Both face alarms share the type FACE, so the choice between the two-picture and
        // one-picture view comes from the record the server returns for each id, not from the
        // type.
        assertEquals(AMFace2PicAlarmDetailView.class.getName(), opened("face-1", "FACE").getComponent().getClassName());
        assertEquals(AMFaceOnePicAlarmDetailView.class.getName(), opened("face-2", "FACE").getComponent().getClassName());
        // Two different vehicle types lead to the same car detail controller.
        assertEquals(AMCarAlarmDetailViewController.class.getName(), opened("car-1", "VEHICLE_VIOLATION").getComponent().getClassName());
        assertEquals(AMCarAlarmDetailViewController.class.getName(), opened("car-2", "VEHICLE_MONITOR_TASK").getComponent().getClassName());
    }

    @Test
    public void alarmThatCannotBeFoundIsSaidSo() throws Exception {
        provider.queryPushAlarmDetailByARouter("no-such-alarm", "DEVICE");
        waitFor(() -> EventBus.getDefault().getStickyEvent(CloseAliPopupMessage.class) != null);
        // A missing alarm starts no activity, so the popup-close event is its only effect.
        assertTrue(application.getNextStartedActivity() == null);
        // a type without a detail screen closes the popup too
        EventBus.getDefault().removeAllStickyEvents();
        provider.queryPushAlarmDetailByARouter("alarm-1", "DOOR");
        waitFor(() -> EventBus.getDefault().getStickyEvent(CloseAliPopupMessage.class) != null);
        // A type with no detail screen also ends without any activity start.
        assertTrue(application.getNextStartedActivity() == null);
    }
}
