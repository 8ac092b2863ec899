/*
 * Static helpers shared by the device tests. startSdk initialises the SDK, enables API use and
 * then starts the device and player managers, in that order. channel builds a Channel on a fresh
 * host reached through one media server. loggedOnDevice creates that channel's device and advances
 * the main looper so that its logon completes.
 */
package com.mobile.opensdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.opensdk.business.TDPlayerManage;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.wiget.BusinessController;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts the device SDK as BusinessControllerEx.init does, and makes platform channels. */
final class DeviceSdkTestSupport {
    /**
     * Static and never reset, so every channel made in one run gets a distinct host: host-1,
     * host-2 and so on.
     */
    private static final AtomicInteger NEXT_HOST = new AtomicInteger();

    private DeviceSdkTestSupport() {
    }

    static Application startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        TDEasySDK.getInstance().initEasySDK(app, "", "");
        // API use is enabled before the managers start; a test that turns it off afterwards stops
        // logons from being made.
        BusinessController.getInstance().setUseApiEnable(true);
        TDDeviceManage.getInstance().startUp();
        TDPlayerManage.getInstance().startUp();
        return app;
    }

    /** Channel number (0-based) of a new host reached through media server ms-1. */
    static Channel channel(int number) {
        Host host = new Host();
        // For example, the first call with number 0 gives host "host-1" and channel "host-1-ch0".
        host.setStrId("host-" + NEXT_HOST.incrementAndGet());
        Channel channel = new Channel();
        channel.setStrId(host.getStrId() + "-ch" + number);
        channel.setiNum(number);
        channel.setHost(host);
        channel.setDevSupId("dev-" + host.getStrId());
        channel.setClientSupId("ms-1");
        channel.setClientSupIp("127.0.0.1");
        channel.setClientSupPort(6001);
        return channel;
    }

    /** The channel's device, logged on. */
    static TDEasyDevice loggedOnDevice(Channel channel) {
        TDEasyDevice device = TDEasySDKServiceProvider.createEasyDevice(channel, 1, "test");
        // A 500 ms clock advance is the wait the tests use for a logon to complete.
        idle(500);
        return device;
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task that comes due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
