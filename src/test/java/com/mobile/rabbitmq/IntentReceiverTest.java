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
 * Routing of a tapped push by its alarm type: a passenger-flow alarm opens the main frame, a
 * visitor alarm the visitor's detail; the alarm is read from the extras or from the MQ message.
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
    public void visitorAlarmFromTheMqMessageOpensTheVisitor() {
        Intent opened = tapped(new Intent().putExtra("message",
                "{\"alarmId\":\"v-2\",\"alarmType\":\"VISITOR_DELAY\",\"alarmContent\":\"Zhang Wei overstayed\"}"));
        assertEquals("com.mobile.widget.widget_visitor.visitor.VMVisitorDetailActivity", opened.getComponent().getClassName());
        assertEquals("v-2", opened.getStringExtra("alarmId"));
    }

    @Test
    public void alarmWithoutIdOpensNothing() {
        assertNull(tapped(new Intent().putExtra("alarmType", "DEVICE")));
    }
}
