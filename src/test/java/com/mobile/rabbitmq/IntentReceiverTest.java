package com.mobile.rabbitmq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Routing of a tapped push by its alarm type, read from the extras: a passenger-flow alarm opens
 * the main frame, an alarm without an id nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent tapped(Intent push) {
        new IntentReceiver().onReceive(app, push);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void passengerFlowOpensTheMainFrame() {
        Intent opened = tapped(new Intent().putExtra("alarmType", "PASSENGER_FLOW"));
        assertEquals("com.mobile.E7.main.Easy7MainFrameActivity", opened.getComponent().getClassName());
        assertEquals("PASSENGER_FLOW", opened.getStringExtra("alarmType"));
    }

    @Test
    public void alarmWithoutIdOpensNothing() {
        assertNull(tapped(new Intent().putExtra("alarmType", "DEVICE")));
    }
}
