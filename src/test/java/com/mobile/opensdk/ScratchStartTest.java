package com.mobile.opensdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.wiget.BusinessController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchStartTest {
    @Test
    public void programStartsTheSdk() {
        assertTrue(BusinessController.getInstance().isUseApiEnable());
        Channel channel = DeviceSdkTestSupport.channel(0);
        TDEasySDKServiceProvider.createEasyDevice(channel, 1, "scratch");
        DeviceSdkTestSupport.idle(500);
        assertFalse(TDEasySDKServiceProvider.isDeviceLogin(channel.getHost().getStrId()));
        System.out.println("SYSCONFIG=" + TDEasySDKServiceProvider.getSystemConfig().getScreenshots_number());
    }
}
