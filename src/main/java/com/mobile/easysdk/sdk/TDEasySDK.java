/*
 * Exposes the SDK's entry points through one lazily created shared instance whose methods hold no
 * state and pass every call straight to another singleton. Device creation, lookup, login,
 * registration and Ali account settings go to TDEasySDKManager. Remote player creation and
 * release, plus release of local players, go to TDOpenSDKManage. Surface-view access goes to
 * BusinessController. Return values come back from those managers unchanged, and arguments are
 * passed on without checks.
 */
package com.mobile.easysdk.sdk;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.common.vo.TDCountry;
import com.mobile.easysdk.business.TDEasySDKManager;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.business.TDOpenSDKManage;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;

import java.util.List;

public class TDEasySDK {
    
    /**
     * App version codes, given as plain ints. They match the appVersion argument of the
     * five-argument initEasySDK and of modifySdkConfig, but neither method checks the value it is
     * given.
     */
    public static final int APP_VERSION_DRANONIX = 1;
    
    public static final int APP_VERSION_EASYLIVEPLUS = 2; // easylive+版本
    
    public static final int APP_VERSION_VIDEOSIGHT = 3; // Videosight 版本
    
    public static final int APP_VERSION_EASYMOBILE = 4; // easymobile 版本
    
    /**
     * Stays null until the first getInstance call, then keeps that same instance for the life of
     * the process.
     */
    private static TDEasySDK uniqueInstance = null;

    /**
     * The synchronized lock keeps two threads that call this for the first time at once from each
     * building their own instance.
     */
    public static synchronized TDEasySDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDEasySDK();
        }
        return uniqueInstance;
    }

    public void loadLib() {
        // The returned instance is discarded, so the call only forces BusinessController's
        // singleton to be created ahead of first use.
        BusinessController.getInstance();
    }

    public SurfaceViewEx getSurfaceView(int index) {
        // The index goes to BusinessController as is, with no range check here; setSurfaceViewEx
        // below writes to the same index space.
        return BusinessController.getInstance().getSurfaceViewEx(index);
    }

    public void setSurfaceViewEx(int index, SurfaceViewEx view) {
        BusinessController.getInstance().setSurfaceView(index, view);
    }

    public void initEasySDK(Application context, String companyCode, String cookie) {
        // This short overload gives the manager no init type list and no app version; the
        // five-argument overload below passes both.
        TDEasySDKManager.getInstance().initEasySDK(context, companyCode, cookie);
    }
    
    public void initEasySDK(Application context, String companyCode, String cookie, List<TDConstants.SDK_INIT_TYPE> initTypes, int appVersion) {
        TDEasySDKManager.getInstance().initEasySDK(context, companyCode, cookie, initTypes, appVersion);
    }
    
    /**
     * 创建EasyDevice
     * 
     * @param eseeID
     *            设备ID
     * @param defaultDevIndex
     *            默认的设备索引
     * @param localDevInfo
     *            局域网设备信息
     */
    public TDEasyDevice createEasyDevice(String eseeID, int defaultDevIndex, TDDevConnInfo localDevInfo) {
        // Builds a device from an ID, a default index and LAN connection info, and returns what
        // the manager hands back, which may be an existing or new object.
        return TDEasySDKManager.getInstance().createEasyDevice(eseeID, defaultDevIndex, localDevInfo);
    }
    
    public TDPlayer createPlayer(String devId, int channelIndex, int streamType) {
        // Players made here come from TDOpenSDKManage and should be released with destroyPlayer,
        // which goes to the same manager.
        return TDOpenSDKManage.getInstance().createPlayer(devId, channelIndex, streamType);
    }
    
    public TDLocalPlayer createLocalPlayer(FrameLayout surfaceContainer) {
        return TDOpenSDKManage.getInstance().createLocalPlayer(surfaceContainer);
    }
    
    public TDLocalPlayer createLocalPlayer(int connectIndex, FrameLayout surfaceContainer) {
    	// Unlike the one-argument overload, this one is served by TDEasySDKManager, yet
    	// destroyLocalPlayer sends both kinds to TDOpenSDKManage.
    	return TDEasySDKManager.getInstance().createLocalPlayer(connectIndex, surfaceContainer);
    }
    
    public void destroyPlayer(TDPlayer player) {
        TDOpenSDKManage.getInstance().destroyPlayer(player);
    }
    
    public void destroyLocalPlayer(TDLocalPlayer player) {
        TDOpenSDKManage.getInstance().destroyLocalPlayer(player);
    }
    
    /**
     * 创建EasyDevice
     * 
     * @param eseeID
     *            设备ID
     * @param ip
     *            设备IP
     * @param userName
     *            设备用户名
     * @param password
     *            设备密码
     * @param deviceName
     *            设备名
     */
    public TDEasyDevice createEasyDevice(String eseeID, String ip, String userName, String password, String deviceName) {
        return TDEasySDKManager.getInstance().createEasyDevice(eseeID, ip, userName, password, deviceName);
    }
    
    /**
     * 创建EasyDevice
     * 
     * @param eseeID
     *            设备ID
     * @param devName
     *            设备名
     * @param defaultDevIndex
     *            默认的设备索引
     */
    public TDEasyDevice createEasyDevice(String eseeID, String devName, int defaultDevIndex, String userName,
            String devUserName, boolean isYST2P2P) {
        return TDEasySDKManager.getInstance().createEasyDevice(eseeID, devName, defaultDevIndex, userName, devUserName,
                isYST2P2P);
    }
    
    /**
     * 获取设备实例
     */
    public TDEasyDevice getEasyDevice(String devId) {
        return TDEasySDKManager.getInstance().getEasyDevice(devId);
    }
    
    /**
     * 删除easyDevice对象
     */
    public void destroyEasyDevice(TDEasyDevice easyDevice) {
        TDEasySDKManager.getInstance().destroyEasyDevice(easyDevice);
    }
    
    /**
     * 删除easyDevice对象
     * @param easyDevice	待删除设备实例
     * @param player		对应的播放器实例
     */
    public void destroyEasyDevice(TDEasyDevice easyDevice, TDPlayer player) {
    	// Unlike the one-argument overload, this passes the device's player to the manager
    	// together with the device.
    	TDEasySDKManager.getInstance().destroyEasyDevice(easyDevice, player);
    }
    
    /**
     * 重新注册所有设备
     */
    public int reRegisterSipConfig() {
        // Returns the manager's int result as is; its meaning is set by TDEasySDKManager.
        return TDEasySDKManager.getInstance().reRegisterSipConfig();
    }
    
    /**
     * 更新设备的顺序
     */
    public void updateEasyDeviceIndex(String deviceIdList) {
        // The whole new order arrives as one String of device IDs; how it is split up is left to
        // the manager.
        TDEasySDKManager.getInstance().updateEasyDeviceIndex(deviceIdList);
    }
    
    /**
     * SDK内部消息通知开关
     */
    public void setNotifyEnable(boolean enable) {
        // Only passes the flag to the manager; this class keeps no copy of it.
        TDEasySDKManager.getInstance().setNotifyEnable(enable);
    }
    
    /**
     * 获取当前已登陆的设备数量
     */
    public int getCurLogonDeviceCount() {
        return TDEasySDKManager.getInstance().getCurLogonDeviceCount();
    }
    
    /**
     * 初始化网络
     * @param context 应用上下文
     */
    public int initCurl(Context context) {
        // Returns the manager's int status code without reading it.
        return TDEasySDKManager.getInstance().initCurl(context);
    }
    /**
     * 修改SDK配置
     */
    public void modifySdkConfig(int appVersion) {
    	TDEasySDKManager.getInstance().modifySdkConfig(appVersion);
    }
    /**
     * 预初始化阿里SDK
     */
    public void preInitAliSDK() {
        // Only forwards to TDEasySDKManager; this class does not enforce any order between this
        // pre-init and initALiSdk.
        TDEasySDKManager.getInstance().preInitAliSDK();
    }
    
    /**
     * 初始化阿里SDK
     */
    public void initALiSdk(int type){
    	// The type code goes to the manager's initAliSDK unchanged.
    	TDEasySDKManager.getInstance().initAliSDK(type);
    }
    
    /**
     * 注销该设备
     * @param devId 设备id
     */
    public void logoffDeviceById(final String devId){
    	TDEasySDKManager.getInstance().logoffDeviceById(devId);
    }
    
    /**
     * 通过地址获取真实地址的设备实体
     * @param ipAddress 地址
     * @param port      端口
     */
    public TDEasyDevice getAddressDevice(String ipAddress, int port){
    	// The lookup uses the address and port pair, not a device ID.
    	return TDEasySDKManager.getInstance().getAddressDevice(ipAddress, port);
    }
    /**
     * 弹出国家列表
     * @param selectCountryCallback 选择回调
     */
	public void showSelectCountryList(TDSDKListener.TDSelectCountryCallback selectCountryCallback) {
		TDEasySDKManager.getInstance().showSelectCountryList(selectCountryCallback);
	}
	/**
     * 设置阿里语言
     * @param locale 语言
     */
	public void setAliLanguage(String locale) {
		TDEasySDKManager.getInstance().setAliLanguage(locale);
	}
	/**
	 * 设置阿里Token状态监听
	 */
    public void setAliTokenStatusListener(TDSDKListener.TDAliTokenStatusListener callback) {
		TDEasySDKManager.getInstance().setAliTokenStatusListener(callback);
	}
    /**
     * 设置国家信息
     * @param country 国家信息
     * @param callback 选择国家回调
     */
    public void setCountry(TDCountry country, TDSDKListener.TDSelectCountryCallback callback) {
		// The callback is passed on together with the country, so the result of the choice is
		// reported through it.
		TDEasySDKManager.getInstance().setCountry(country, callback);
	}
    /**
     * 设置打开日志
     */
    public void setOpenLog(boolean isOpenLog) {
    	// The flag is forwarded as given; this class keeps no logging state of its own.
    	TDEasySDKManager.getInstance().setOpenLog(isOpenLog);
    }
}
