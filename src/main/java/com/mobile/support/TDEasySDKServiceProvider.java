package com.mobile.support;

import android.text.TextUtils;

import com.mobile.common.vo.SystemConfig;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.opensdk.common.macro.AppMacro;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.wiget.TDDataBusinessController;
import com.mobile.wiget.util.L;

/**
 * What the screens ask of the device SDK by platform channel and host: the media-server device a
 * channel is played through, whether a host's device is reachable, and the app's system settings.
 */
public class TDEasySDKServiceProvider {
    /** Module of the central (platform) storage, whose device is kept apart under "pm". */
    private static final int MODULE_CENTER_STORAGE = 132;

    private TDEasySDKServiceProvider() {
    }

    /**
     * The media-server device of the channel's host for the given module (1 device, 132 central
     * storage), created and logged on when it does not exist yet. Its id is the host id, with
     * "pm" appended for central storage. Null when the channel has no host.
     */
    public static TDEasyDevice createEasyDevice(Channel channel, int module, String tag) {
        if (channel == null || channel.getHost() == null || TextUtils.isEmpty(channel.getHost().getStrId())) {
            L.e(tag + ": channel or host == null");
            return null;
        }
        String deviceId = channel.getHost().getStrId();
        if (module == MODULE_CENTER_STORAGE) {
            deviceId = deviceId + "pm";
        }
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (device != null) {
            return device;
        }
        String devId = channel.getDevSupId();
        String devSupId = channel.getDevSupId();
        if (module == MODULE_CENTER_STORAGE && !TextUtils.isEmpty(channel.getNvrId())) {
            devId = channel.getNvrId();
            devSupId = channel.getNvrId();
        }
        TDDevConnInfo connInfo = TDDevConnInfo.getMSDeviceInfo(devId, devSupId, channel.getClientSupId(),
                channel.getClientSupIp(), channel.getClientSupPort(), module);
        return TDEasySDK.getInstance().createEasyDevice(deviceId, TDEnumeration.ConnType.MS.getValue(), connInfo);
    }

    /**
     * True when the host's device is not logged on (unknown, connecting or offline); the callers
     * then show that the device cannot be reached.
     */
    public static boolean isDeviceLogin(Host host) {
        return host == null || isDeviceLogin(host.getStrId());
    }

    public static boolean isDeviceLogin(String hostId) {
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(hostId);
        return deviceInfo == null || deviceInfo.getIsOnline() != AppMacro.DEVICE_IS_ONLINE || deviceInfo.getLogonFd() == -1;
    }

    public static SystemConfig getSystemConfig() {
        return TDDataBusinessController.getInstance().getSystemConfig();
    }

    public static int setSystemConfig(SystemConfig systemConfig) {
        return TDDataBusinessController.getInstance().setSystemConfig(systemConfig);
    }
}
