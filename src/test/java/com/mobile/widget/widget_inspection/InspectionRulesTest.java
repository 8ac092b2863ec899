/*
 * Checks StringCheckUtil's phone-number rules directly. It also checks that the dispatch and
 * send-back screens stay open when their commit is refused. A screen receives its order as a
 * serialized InspectionProcessParam under "inspectionProcessParam", plus an int "fromType", both
 * packed by with. The last test opens both screens with no extras and no server.
 */
package com.mobile.widget.widget_inspection;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.mobile.widget.easy7.Easy7TestSupport;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.inspectionback.view.IKInspectionBackController;
import com.mobile.widget.widget_inspection.business.reportdispatch.view.IKInspectionProcessController;
import com.mobile.widget.widget_inspection.util.StringCheckUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import platform.PlatformServer;

/**
 * The rules the workflow steps rest on: which phone numbers a report or a dispatch accepts, and
 * the steps refused before anything is sent (no handler, a wrong phone number, no reason).
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionRulesTest {

    @Test
    public void phoneNumbersAreMobileOrLandline() {
        // An eleven-digit number starting 139 passes. The same number starting 129, or one digit
        // short, fails, and null is rejected without an exception.
        assertTrue(StringCheckUtil.checkMobilePhoneNum("13912345678"));
        assertFalse(StringCheckUtil.checkMobilePhoneNum("12912345678"));
        assertFalse(StringCheckUtil.checkMobilePhoneNum("1391234567"));
        // Landlines are accepted with a dashed area code, with an extra dashed extension, or as a
        // bare eight-digit local number. A four-digit local part or letters fail.
        assertTrue(StringCheckUtil.checkLandLinePhoneNum("010-87654321"));
        assertTrue(StringCheckUtil.checkLandLinePhoneNum("0571-8765432-123"));
        assertTrue(StringCheckUtil.checkLandLinePhoneNum("87654321"));
        assertFalse(StringCheckUtil.checkLandLinePhoneNum("010-8765"));
        assertFalse(StringCheckUtil.checkLandLinePhoneNum("phone"));
        assertFalse(StringCheckUtil.checkMobilePhoneNum(null));
    }

    /**
     * Packs the order and fromType into one Bundle and builds an intent for the given screen
     * class.
     */
    private static Intent with(Class<?> screen, InspectionProcessParam param, int fromType) {
        Bundle extras = new Bundle();
        extras.putSerializable("inspectionProcessParam", param);
        extras.putInt("fromType", fromType);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }

    @Test
    public void stepsMissingAHandlerAPhoneOrAReasonAreRefused() throws Exception {
        // This test alone needs a server; finally stops it even when an assertion fails.
        PlatformServer server = Easy7TestSupport.startPlatform();
        try {
            signIn(server, "admin", "Admin1234");
            // The order carries its ids and code but no handler, phone number or reason, so each
            // commit below lacks what it needs.
            InspectionProcessParam param = new InspectionProcessParam();
            param.setsId("insp-1");
            param.setsInstanceId("insp-1");
            param.setCode("XJ1");

            IKInspectionProcessController dispatch = Robolectric.buildActivity(IKInspectionProcessController.class,
                    with(IKInspectionProcessController.class, param, 0)).setup().get();
            // Committing a dispatch with no handler chosen must leave the screen open.
            dispatch.findViewById(R.id.tv_commit).performClick();
            // Idling the looper runs anything the click posted before isFinishing is checked.
            ShadowLooper.idleMainLooper();
            assertFalse(dispatch.isFinishing());

            IKInspectionBackController back = Robolectric.buildActivity(IKInspectionBackController.class,
                    with(IKInspectionBackController.class, param, 1)).setup().get();
            // With fromType 1 and no reason typed, the send back is refused as well.
            back.findViewById(R.id.tv_return).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(back.isFinishing());
            // The refused send back must not start another screen either.
            assertNull(shadowOf(back).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    @Test
    public void stepsOpenedWithoutTheirOrderRefuseTheSubmit() {
        // Without the "inspectionProcessParam" extra, the commit click must return without an
        // exception and keep the screen open.
        IKInspectionProcessController dispatch = Robolectric.buildActivity(IKInspectionProcessController.class).setup().get();
        dispatch.findViewById(R.id.tv_commit).performClick();
        assertFalse(dispatch.isFinishing());

        IKInspectionBackController back = Robolectric.buildActivity(IKInspectionBackController.class).setup().get();
        back.findViewById(R.id.tv_return).performClick();
        assertFalse(back.isFinishing());
    }
}
