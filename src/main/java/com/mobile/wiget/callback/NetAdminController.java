/*
 * Wraps the NetAdminJNIAPI native layer to find devices on the local network and activate them,
 * and relays native notifications to a delegate. Auto search runs on a Timer that restarts the
 * native search and seeks again every 20 seconds while a flag is set; found devices come back
 * through FindServerNotifyFun. Activation takes two steps. batchActiveDeviceWithMac saves the
 * server info in fields and sends the password-change command. When MainNotifyCallback later gets
 * the activation notice with result 0, it sends the saved info to the same MAC.
 */
package com.mobile.wiget.callback;

import android.text.TextUtils;

import com.mobile.jni.NetAdminJNIAPI;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 管理NetAdmin sdk接口以及回调的中枢类
 */

public class NetAdminController {

	/**
	 * The activeModifyPwd object made here is the only one this class holds; MainNotifyCallback
	 * reads its mac and result.
	 */
	public NetAdminController(){
		activeModifyPwd = new ActiveModifyPwd();
	}

	private static final int RESULT_SUCCESS = 0;

	private static final int NETADMIN_CMD_ACTIVEMODIFYPWD = 11;	//激活码修改协议
	private static final int NETADMIN_CMD_SETRESERVEINFO = 10;	//设置外网服务器信息
	private static final int MAIN_NETNOTIFY_ACTIVEMODIFYPWD = 6;// 激活码修改协议
	private Timer timer;
	private boolean isStartSearch;
	private ActiveModifyPwd activeModifyPwd;
	/**
	 * Set by batchActiveDeviceWithMac before it sends the command and read later in
	 * MainNotifyCallback, so a second activation before the first notice arrives replaces these
	 * values.
	 */
	private String strReverseInfo;
	private int iReverseType;

	public interface NetAdminControllerDelegate {
		public void FindServerNotifyFun(String acServerName, String acMacAddr, String acHost, String acSubnetMask,
										String acGateway, int wMsgInfo, int dwStartTime, int dwServTime, int wServerPort,
										int dwLastVisitTm, int wHttpPort, String acUserID, String acPwdID, String acSerialNumber, String acModuleType,
										int iVedioIn, int iAudioIn, int iAlarmIn);
		public void activeDevice(String mac, int resultCode);
	}

	private NetAdminControllerDelegate delegate;
	public void setDelegate(NetAdminControllerDelegate pdelegate) {
		delegate = pdelegate;
	}
	private NetAdminControllerDelegate logonControllerDelegate;

	private static NetAdminController instance;

	public static NetAdminController GetInstance() {
		if (instance == null)
			instance = new NetAdminController();
		return instance;
	}

	public int NetAdminStartup() {
		return NetAdminJNIAPI.GetInstance().NetAdmin_Startup();
	}

	private int NetAdminStartupSetSearchMode(int iType) {
		return NetAdminJNIAPI.GetInstance().NetAdmin_Startup_Set_SearchMode(iType);
	}

	public int NetAdminCloseup() {
		return NetAdminJNIAPI.GetInstance().NetAdmin_Closeup();
	}

	private int NetAdminSetNotify() {
		// Registers the static instance rather than this, as netAdminSetMainNotify also does, so
		// native callbacks reach the shared controller.
		return NetAdminJNIAPI.GetInstance().NetAdmin_SetNotify(instance);
	}

	private int NetAdminSeekServers() {
		return NetAdminJNIAPI.GetInstance().NetAdmin_SeekServers();
	}

	public int NetAdminChangeIp(String acMacAddr, String acLocalIP, String acSubnetMask, String acGateway, String acServerIP) {
		return NetAdminJNIAPI.GetInstance().NetAdmin_ChangeIP(acMacAddr, acLocalIP, acSubnetMask, acGateway, acServerIP);
	}

	// 发现设备后的回调函数
	void FindServerNotifyFun(String acServerName, String acMacAddr, String acHost, String acSubnetMask, String acGateway, int wMsgInfo,
							 int dwStartTime, int dwServTime, int wServerPort, int dwLastVisitTm, int wHttpPort, String acUserID, String acPwdID, String acSerialNumber,
							 String acModuleType, int iVedioIn, int iAudioIn, int iAlarmIn) {
		// Forwards the fields unchanged to each delegate that is non-null; with neither set, the
		// found device is dropped.
		if (delegate != null)
			delegate.FindServerNotifyFun(acServerName, acMacAddr, acHost, acSubnetMask, acGateway, wMsgInfo, dwStartTime, dwServTime,
					wServerPort, dwLastVisitTm, wHttpPort, acUserID, acPwdID, acSerialNumber, acModuleType, iVedioIn, iAudioIn, iAlarmIn);
		if(logonControllerDelegate!=null)
			logonControllerDelegate.FindServerNotifyFun(acServerName, acMacAddr, acHost, acSubnetMask, acGateway, wMsgInfo, dwStartTime, dwServTime,
					wServerPort, dwLastVisitTm, wHttpPort, acUserID, acPwdID, acSerialNumber, acModuleType, iVedioIn, iAudioIn, iAlarmIn);
	}

	/**
	 * Only message 6 is handled; other codes are ignored, and the result and info arguments are
	 * not read.
	 */
	void MainNotifyCallback(int iMsg, int result, Object info) {
		switch (iMsg) {
			case MAIN_NETNOTIFY_ACTIVEMODIFYPWD:	//激活设备完成
				// Result 0 triggers the second step, sending the saved server info to the same
				// MAC. The delegate hears the mac and result either way.
				if(activeModifyPwd.getResult() == 0){
					SetReserveInfo reserveInfo = new SetReserveInfo();
					reserveInfo.setMac(activeModifyPwd.getMac());
					reserveInfo.setReserveInfo(strReverseInfo);
					reserveInfo.setReserveType(iReverseType);
					NetAdminJNIAPI.GetInstance().NetAdmin_SetDevConfig(NETADMIN_CMD_SETRESERVEINFO, reserveInfo);
				}
				if (delegate != null) {
					delegate.activeDevice(activeModifyPwd.getMac(), activeModifyPwd.getResult());
				}
				break;
		}
	}

	/**
	 * Cancelling the timer stops later rounds. Closeup is sent only if a search had been started,
	 * and clearing the flag makes any run already queued return early.
	 */
	public synchronized void stopAutoSearch(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(isStartSearch){
			NetAdminCloseup();
		}
		isStartSearch = false;
	}

	/**
	 * Because this is synchronized like startAutoFindServer, the timer's immediate first run waits
	 * until the flag is set here, so the first round is not skipped.
	 */
	public synchronized void startAutoSearch(){
		if(timer == null){
			startAutoFindTimer();
		}
		isStartSearch = true;
	}

	private void startAutoFindTimer() {
		timer = new Timer();

		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				startAutoFindServer();
			}
		};
		// Delay 0 and period 20000 ms give rounds at 0 s, 20 s, 40 s and so on until cancelled.
		timer.schedule(timerTask, 0, 20000);

	}

	private synchronized void startAutoFindServer() {
		if (!isStartSearch) {
			return;
		}
		NetAdminStartup();
		NetAdminStartupSetSearchMode(1);
		NetAdminSetNotify();
		NetAdminSeekServers();
	}

	public int netAdminSetMainNotify() {
		return NetAdminJNIAPI.GetInstance().NetAdmin_SetNotifyFunction(instance);

	}

	/**
	 * 激活设备并设置外网服务器信息（先修改密码，激活成功后再设置外网信息）
	 * @param mac 搜索到的设备的mac地址
	 * @param adminName 设置的管理员名字
	 * @param iReverseType 外网信息类型
	 * @param strReverseInfo 外网信息的值（如dynamic.example）
	 * @param oldpwd 设备出厂密码
	 * @param newpwd 修改的密码
	 * @return sdk返回值，参数为空时返回-1
	 */
	public int batchActiveDeviceWithMac(String mac, String adminName,
									int iReverseType, String strReverseInfo, String oldpwd, String newpwd) {
		// TextUtils.isEmpty is true for null or empty strings, so any missing text argument
		// returns -1 without calling the SDK; iReverseType is not checked.
		if(!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(adminName) && !TextUtils.isEmpty(strReverseInfo) && !TextUtils.isEmpty(oldpwd) && !TextUtils.isEmpty(newpwd)){
			this.strReverseInfo = strReverseInfo;
			this.iReverseType = iReverseType;
			SetActivePwd obj = new SetActivePwd();
			obj.setMac(mac);
			obj.setUserName(adminName);
			obj.setOldPass(oldpwd);
			obj.setNewPass(newpwd);
			int result =
					NetAdminJNIAPI.GetInstance().NetAdmin_SetDevConfig(NETADMIN_CMD_ACTIVEMODIFYPWD, obj);

			return result;
		}
		return -1;
	}
}
