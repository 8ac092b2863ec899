/*
 * Tests WhiteService under Robolectric's ServiceController and uses the shadow application's queue
 * of started services to see whether the service gets started again. AppUtils.startKeepAliveServer
 * must queue a start for WhiteService, and a start command must put it in the foreground. A start
 * carrying isCloseSaveAlive true makes it stop itself, and destroying it then queues nothing.
 * Destroying it without that extra queues a new start.
 */
package com.mobile.keepaliveserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mobile.support.common.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The keep-alive service: started in the foreground, stopped by its close extra, and started
 * again when it is destroyed without one.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteServiceTest {

    @Test
    public void keepAliveStartsInTheForegroundAndStopsWhenClosed() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.startKeepAliveServer(app);
        // getNextStartedService removes the oldest queued intent. That consumes this start, so the
        // null check at the end sees only starts made after it.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WhiteService.class.getName(), start.getComponent().getClassName());

        ServiceController<WhiteService> service = Robolectric.buildService(WhiteService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // Start id 2 follows the first command's 1; the close extra is what makes the service stop
        // itself.
        service.withIntent(new Intent(app, WhiteService.class).putExtra("isCloseSaveAlive", true)).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Null means the destroy that followed the close queued no restart.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void keepAliveDestroyedWithoutCloseStartsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<WhiteService> service = Robolectric.buildService(WhiteService.class,
                new Intent(app, WhiteService.class)).create().startCommand(0, 1);
        service.destroy();
        // The restart shows up as a queued start whose component is WhiteService.
        assertEquals(WhiteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
