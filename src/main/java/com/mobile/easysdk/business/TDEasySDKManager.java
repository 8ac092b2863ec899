package com.mobile.easysdk.business;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mobile.common.vo.TDCountry;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.opensdk.business.TDOpenSDKManage;
import com.mobile.opensdk.business.TDPlayerManage;
import com.mobile.opensdk.business.TDServerManage;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.util.L;

import java.util.List;

/**
 * The easy SDK behind TDEasySDK: it keeps the SDK's settings (context, company code, app version,
 * Ali language and country) and creates, finds and destroys devices in TDDeviceManage by id,
 * handing out TDEasyDevice handles.
 */
public class TDEasySDKManager {
    private static TDEasySDKManager instance;

    private Application context;
    private String companyCode;
    private String cookie;
    private int appVersion;
    private boolean aliSdkStarted;
    private int aliSdkType = -1;
    private String aliLanguage;
    private TDCountry country;
    private TDSDKListener.TDAliTokenStatusListener aliTokenStatusListener;

    public static synchronized TDEasySDKManager getInstance() {
        if (instance == null) {
            instance = new TDEasySDKManager();
        }
        return instance;
    }

    /**
     * Keeps the application and the account values and hands the context to the device managers
     * that broadcast logon changes. The open SDK itself is started by BusinessControllerEx.init.
     */
    public void initEasySDK(Application context, String companyCode, String cookie) {
        this.context = context;
        this.companyCode = companyCode;
        this.cookie = cookie;
        TDDeviceManage.getInstance().setContext(context);
        TDServerManage.getInstance().setContext(context);
        BusinessController.getInstance();
    }

    public void initEasySDK(Application context, String companyCode, String cookie,
                            List<TDConstants.SDK_INIT_TYPE> initTypes, int appVersion) {
        initEasySDK(context, companyCode, cookie);
        modifySdkConfig(appVersion);
        if (initTypes != null && initTypes.contains(TDConstants.SDK_INIT_TYPE.SDK_INIT_ALISDK)) {
            initAliSDK(TDConstants.SDK_INIT_TYPE.SDK_INIT_ALISDK.getValue());
        }
    }

    public void modifySdkConfig(int appVersion) {
        this.appVersion = appVersion;
    }

    public int initCurl(Context context) {
        if (context == null) {
            return -1;
        }
        if (this.context == null && context.getApplicationContext() instanceof Application) {
            this.context = (Application) context.getApplicationContext();
        }
        return 0;
    }

    public void preInitAliSDK() {
        aliSdkStarted = false;
    }

    public void initAliSDK(int type) {
        aliSdkType = type;
        aliSdkStarted = true;
    }

    public void setAliLanguage(String locale) {
        aliLanguage = locale;
    }

    public void setAliTokenStatusListener(TDSDKListener.TDAliTokenStatusListener callback) {
        aliTokenStatusListener = callback;
    }

    public void setCountry(TDCountry country, TDSDKListener.TDSelectCountryCallback callback) {
        this.country = country;
        if (callback == null) {
            return;
        }
        if (country == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_PARAM_ERROR.getValue());
        } else {
            callback.onSuccess(country);
        }
    }

    /**
     * The SDK has no country list of its own here: the country set last is the choice.
     */
    public void showSelectCountryList(TDSDKListener.TDSelectCountryCallback callback) {
        if (callback == null) {
            return;
        }
        if (country == null) {
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            callback.onSuccess(country);
        }
    }

    public void setOpenLog(boolean isOpenLog) {
        L.setOpenLog(isOpenLog);
    }

    /**
     * Creates (or finds) the device of the given connection type; for a media-server device the
     * connection info says how to reach it. Null when the type is unknown or the device cannot
     * be created from what is given.
     */
    public TDEasyDevice createEasyDevice(String deviceId, int connType, TDDevConnInfo connInfo) {
        if (TextUtils.isEmpty(deviceId)) {
            L.e("deviceId == null");
            return null;
        }
        TDDeviceBaseInfo deviceInfo = null;
        if (connType == TDEnumeration.ConnType.MS.getValue()) {
            if (connInfo == null) {
                L.e("connInfo == null");
                return null;
            }
            deviceInfo = TDDeviceManage.getInstance().sdkCreateMSDevice(deviceId, connInfo.getDevId(),
                    connInfo.getDevSupId(), connInfo.getClientSupId(), connInfo.getClientSupIp(),
                    connInfo.getClientSupPort(), connInfo.getModuleS());
        } else if (connType == TDEnumeration.ConnType.ALI.getValue()) {
            deviceInfo = TDDeviceManage.getInstance().sdkCreateAliPDevice(deviceId);
        } else {
            deviceInfo = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
        }
        return deviceInfo == null ? null : new TDEasyDevice(deviceId);
    }

    /**
     * A device reached by address; ip may carry the port as "host:port" (80 when it does not).
     */
    public TDEasyDevice createEasyDevice(String deviceId, String ip, String userName, String password, String deviceName) {
        if (TextUtils.isEmpty(ip)) {
            L.e("ip == null");
            return null;
        }
        String address = ip;
        int port = 80;
        int colon = ip.lastIndexOf(':');
        if (colon > 0) {
            address = ip.substring(0, colon);
            try {
                port = Integer.parseInt(ip.substring(colon + 1));
            } catch (NumberFormatException e) {
                L.e("port error: " + ip);
                return null;
            }
        }
        TDDeviceBaseInfo deviceInfo = TDDeviceManage.getInstance().sdkCreateDDNSDevice(deviceId, address, port, userName, password);
        return deviceInfo == null ? null : new TDEasyDevice(deviceInfo.getDeviceId());
    }

    /**
     * A device known to the SDK by its P2P id (added through the data SDK); null when it is not.
     */
    public TDEasyDevice createEasyDevice(String deviceId, String devName, int defaultDevIndex, String userName,
                                         String devUserName, boolean isYST2P2P) {
        return getEasyDevice(deviceId);
    }

    public TDEasyDevice getEasyDevice(String deviceId) {
        if (TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId) == null) {
            return null;
        }
        return new TDEasyDevice(deviceId);
    }

    public TDEasyDevice getAddressDevice(String ipAddress, int port) {
        return getEasyDevice(ipAddress + ":" + port);
    }

    /**
     * Logs the device off and forgets it, with every player made for it.
     */
    public void destroyEasyDevice(TDEasyDevice easyDevice) {
        if (easyDevice == null) {
            return;
        }
        String deviceId = easyDevice.getDeviceId();
        if (TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId) == null) {
            return;
        }
        List<com.mobile.basesdk.businness.TDBasePlayerInfo> players = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(deviceId);
        if (players != null) {
            for (com.mobile.basesdk.businness.TDBasePlayerInfo player : players) {
                TDPlayerManage.getInstance().destroyPlayer(player.getPlayerId());
            }
        }
        TDDeviceManage.getInstance().destroyDevice(deviceId);
    }

    public void destroyEasyDevice(TDEasyDevice easyDevice, TDPlayer player) {
        if (player != null) {
            TDOpenSDKManage.getInstance().destroyPlayer(player);
        }
        destroyEasyDevice(easyDevice);
    }

    public TDLocalPlayer createLocalPlayer(int playType, FrameLayout surfaceContainer) {
        return TDOpenSDKManage.getInstance().createLocalPlayer(playType, surfaceContainer);
    }

    public int reRegisterSipConfig() {
        return BusinessController.getInstance().reRegSipConfig();
    }

    /**
     * deviceIdList is comma separated; the first id ends up first.
     */
    public void updateEasyDeviceIndex(String deviceIdList) {
        if (TextUtils.isEmpty(deviceIdList)) {
            return;
        }
        String[] ids = deviceIdList.split(",");
        for (int i = ids.length - 1; i >= 0; i--) {
            TDDeviceManage.getInstance().updateDeviceInfoIndex(ids[i].trim());
        }
    }

    public void setNotifyEnable(boolean enable) {
        TDDeviceManage.getInstance().setNotifyEnable(enable);
    }

    public int getCurLogonDeviceCount() {
        return TDDeviceManage.getInstance().getCurLogonDeviceCount();
    }

    public void logoffDeviceById(String deviceId) {
        TDDeviceManage.getInstance().logoffDeviceById(deviceId);
    }
}
