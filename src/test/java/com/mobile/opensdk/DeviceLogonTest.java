/*
 * Tests the logon state of platform devices. Before each test the device SDK is started through
 * DeviceSdkTestSupport, and every ACTION_DEVICE_MESSAGE broadcast is captured so that lastEvent
 * can read a device's latest event code. Devices are created with
 * TDEasySDKServiceProvider.createEasyDevice, and their logon runs only when the main looper's
 * clock is advanced. The tests read isDeviceLogin as true whenever a device is not logged on:
 * while a logon is under way, after a logoff, and when the API is disabled. They also inspect the
 * logon fd and online flag that TDDeviceManage keeps, and they simulate a disconnect by calling
 * MainNotifyFun with a device's fd.
 */
package com.mobile.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.wiget.BusinessController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Logon state of platform (media-server) devices: logon, its broadcast, logoff and lost connections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceLogonTest {
    private Application app;
    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * broadcasts.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        app = DeviceSdkTestSupport.startSdk();
        // The receiver is registered after the SDK starts and before any device is created, so
        // every device message sent in the test is recorded.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(TDConstants.ACTION_DEVICE_MESSAGE), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Scans every broadcast and keeps the event of the last one naming the device, so later events
     * win. For example, online followed by disconnect yields the disconnect value. It returns -1
     * when no broadcast names the device.
     */
    private int lastEvent(String deviceId) {
        int event = -1;
        for (Intent intent : broadcasts) {
            if (deviceId.equals(intent.getStringExtra("deviceId"))) {
                event = intent.getIntExtra("event", -1);
            }
        }
        return event;
    }

    @Test
    public void channelDeviceLogsOnAndOff() {
        Channel channel = DeviceSdkTestSupport.channel(0);
        String hostId = channel.getHost().getStrId();
        // For a plain channel, the device id is the id of the channel's host.
        TDEasyDevice device = TDEasySDKServiceProvider.createEasyDevice(channel, 1, "test");
        assertNotNull(device);
        assertEquals(hostId, device.getDeviceId());
        // the logon is under way: the device is not yet online
        assertTrue(TDEasySDKServiceProvider.isDeviceLogin(hostId));

        // Advancing the clock 500 ms lets the logon finish and its online broadcast go out.
        DeviceSdkTestSupport.idle(500);
        assertFalse(TDEasySDKServiceProvider.isDeviceLogin(hostId));
        assertEquals(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue(), lastEvent(hostId));
        // the same channel's device is found again, not logged on twice
        assertEquals(hostId, TDEasySDKServiceProvider.createEasyDevice(channel, 1, "test").getDeviceId());

        // Logoff keeps the device's record, so it can still be looked up, but resets its logon fd
        // to -1.
        TDEasySDK.getInstance().logoffDeviceById(hostId);
        TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(hostId);
        assertEquals(2, info.getIsOnline());
        assertEquals(-1, info.getLogonFd());
        assertTrue(TDEasySDKServiceProvider.isDeviceLogin(hostId));

        // Destroying the device removes it from the SDK's lookup.
        TDEasySDK.getInstance().destroyEasyDevice(device);
        assertNull(TDEasySDK.getInstance().getEasyDevice(hostId));
    }

    @Test
    public void centralStorageDeviceIsKeptApart() {
        Channel channel = DeviceSdkTestSupport.channel(1);
        channel.setNvrId("nvr-of-" + channel.getHost().getStrId());
        TDEasyDevice device = DeviceSdkTestSupport.loggedOnDevice(channel);
        // Created with 132 instead of 1, the same channel yields a separate device whose id is the
        // host id plus "pm". Each device logs on by itself.
        TDEasyDevice central = TDEasySDKServiceProvider.createEasyDevice(channel, 132, "test");
        DeviceSdkTestSupport.idle(500);
        assertEquals(channel.getHost().getStrId() + "pm", central.getDeviceId());
        assertFalse(TDEasySDKServiceProvider.isDeviceLogin(device.getDeviceId()));
        assertFalse(TDEasySDKServiceProvider.isDeviceLogin(central.getDeviceId()));
    }

    @Test
    public void lostConnectionReachesOnlyThatDevice() {
        Channel first = DeviceSdkTestSupport.channel(0);
        // Both calls use channel 0, but each call makes a new host, so the two devices have
        // distinct ids and logon fds.
        Channel second = DeviceSdkTestSupport.channel(0);
        DeviceSdkTestSupport.loggedOnDevice(first);
        DeviceSdkTestSupport.loggedOnDevice(second);
        TDDeviceBaseInfo lost = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(first.getHost().getStrId());

        // the SDK reports a disconnect (5) on the first device's logon fd
        TDDeviceManage.getInstance().MainNotifyFun(lost.getLogonFd(), 5, "", 0, null);
        // The short clock advance lets the disconnect handling and its broadcast run.
        DeviceSdkTestSupport.idle(10);

        assertEquals(2, lost.getIsOnline());
        assertEquals(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue(), lastEvent(first.getHost().getStrId()));
        // The second device must still be logged on, because the disconnect named only the first
        // device's fd.
        assertFalse(TDEasySDKServiceProvider.isDeviceLogin(second.getHost().getStrId()));
    }

    @Test
    public void noLogonWhileTheApiIsDisabled() {
        // BusinessController is a singleton, so the finally block turns the API back on for the
        // code that runs after this test.
        BusinessController.getInstance().setUseApiEnable(false);
        try {
            Channel channel = DeviceSdkTestSupport.channel(0);
            DeviceSdkTestSupport.loggedOnDevice(channel);
            TDDeviceBaseInfo info = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(channel.getHost().getStrId());
            // With the API disabled, no logon is made, so the fd stays at -1.
            assertEquals(-1, info.getLogonFd());
            assertTrue(TDEasySDKServiceProvider.isDeviceLogin(channel.getHost().getStrId()));
        } finally {
            BusinessController.getInstance().setUseApiEnable(true);
        }
    }

    /** A device destroyed a second time is simply gone, as an unknown player's destroy is. */
    @Test
    public void destroyingAGoneDeviceDoesNothing() {
        Channel channel = DeviceSdkTestSupport.channel(0);
        String hostId = DeviceSdkTestSupport.loggedOnDevice(channel).getDeviceId();
        // The second destroy finds no device and must return without throwing.
        TDDeviceManage.getInstance().destroyDevice(hostId);
        TDDeviceManage.getInstance().destroyDevice(hostId);
        assertNull(TDDeviceManage.getInstance().getDeviceInfoByDeviceId(hostId));
    }
}
