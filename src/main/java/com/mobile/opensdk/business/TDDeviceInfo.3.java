package com.mobile.opensdk.business;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.PresetConfig;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.TDSipInfo;
import com.mobile.opensdk.sdk.TDSDKListener.TDDownloadCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDeviceTypeCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSelfTestOrRestartCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSet3DPointCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetCruiseCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSynchronizeTimeAndZoneCallBack;
import com.mobile.opensdk.sdk.bean.TDConstants.DeviceTestOrRestart;
import com.mobile.opensdk.sdk.bean.TDConstants.SynchronizeTimeAndZone;
import com.mobile.opensdk.sdk.bean.TDConstants.TDDeviceLogonStatus;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device session bound to the native SDK. Each running request is tracked by an Fd handle, where
 * -1 means no task. The handle is stopped and reset to -1 before it is reused or when the device
 * is destroyed.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

	/**
	 * Static, so this flag is shared by every device instance, and destroy() on any one device
	 * clears it for all of them.
	 */
	private static boolean isGetRecordEnable;

	private MessageCallBackController messageCallBack = new MessageCallBackController();

	/** 管理员权限值 **/
	private int USER_AUTH_ADMIN = 4;

	/**
	 * 设备消息回调
	 */
	@Override
	public void sendMainMessage(int msgId, String message, int arg2) {
		// The native layer reports status through numeric message ids. Ids not listed here are
		// ignored.
		switch (msgId) {
		case 3:
			L.i("EVENT_LOGIN_SUCCESS");
			setIsOnline(1);
			// On a DDNS connection, a successful logon resets the stored failure reason to -1.
			if (getiAddType() == com.mobile.opensdk.common.macro.Enum.ConnType.DDNS.getValue()) {
				setLogonFailedReason(-1);
			}
			/*****
			 * 检查是否为管理员
			 ****/
			if (getUsername().toLowerCase().equals("admin")) {
				getDeviceAuth().setAdminAuth(true);
			} else {
				checkLogonUserAuth();
			}

			/** 获取通道权限 **/
			getChannelAuth();
			// The online broadcast is sent before the device info request starts, so listeners see
			// the new state first.
			sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());

			/** 获取设备信息 **/
			getDeviceInfo();
			break;
		case 4:
			L.i("SDKMacro.EVENT_LOGIN_FAILED");
			setIsOnline(2);
			TDDeviceLogonStatus logonState = TDDeviceLogonStatus.TDDeviceLogonOffline;

			// Only the codes "486" and "406" mean busy. Any other message, or none, reports a
			// plain offline state and keeps the earlier failure reason.
			if (message != null && !"".equals(message)) {
				if ("486".equals(message) || "406".equals(message)) {
					setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
					logonState = TDDeviceLogonStatus.TDDeviceLogonBusy;
				}
			}
			sendBroadCast(logonState.getValue());
			break;
		case 5:
			L.i("EVENT_LOGIN_DISCONNECT");
			setIsOnline(2);
			// A disconnect is also forwarded to the face upload callback, so a pending upload
			// learns the session is gone.
			sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
			/** 人脸图片上传回调 **/
			if (getStartUploadFacePicCallBack() != null) {
				getStartUploadFacePicCallBack().onMainCallBack(msgId, message, getDeviceId());
			}

			break;
		/** 音频播放回调 **/
		case 28:
			if (getStartAudioRecordingPlayCallBack() != null) {
				getStartAudioRecordingPlayCallBack().onMainCallBack();
			}
			if ((getStartAudioAMRPlayCallBack() != null)) {
				getStartAudioAMRPlayCallBack().onMainCallBack();
			}
			break;
		/** 48:登录数已满, 47:用户名或密码错误 **/
		case 48:
		case 47:
				// Both a full login count and a wrong name or password are final. The reason and
				// state are published first, and then the session is logged off without trying
				// again.
				setIsOnline(2);
				int reason = 0;
				TDDeviceLogonStatus status = TDDeviceLogonStatus.TDDeviceLogonOffline;
				if (msgId == 48) {
					reason = TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue();
					status = TDDeviceLogonStatus.TDDeviceLogonLock;
				} else if (msgId == 47) {
					reason = TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue();
					status = TDDeviceLogonStatus.TDDeviceLogonPwdError;
				}
				setLogonFailedReason(reason);
				sendBroadCast(status.getValue());
				logoffWithOutLogin();
			break;
		/** 格式化中 **/
		case 49:
			if (getFormatDiskCallBack() != null) {
				getFormatDiskCallBack().onMainCallBackFormating(message);
			}
			break;
		/** 格式化成功 **/
		case 50:
			if (getFormatDiskCallBack() != null) {
				getFormatDiskCallBack().onMainCallBackFormatSuccess(message);
			}
			break;
		/** 人脸图片上传回调(启用上传) **/
		case 69:
		case 70:
			if (getStartUploadFacePicCallBack() != null) {
				getStartUploadFacePicCallBack().onMainCallBack(msgId, message, getDeviceId());
			}
			break;
		/** 人脸图片上传回调(取消上传) **/
		case 71:
		case 72:
			if (getStopUploadFacePicCallBack() != null) {
				getStopUploadFacePicCallBack().onMainCallBack(msgId, message, getDeviceId());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 退出销毁线程
	 */
	@Override
	public void destroy() {
		// Every handle is stopped and reset to -1, so calling destroy() twice does not stop a task
		// twice. logoffDevice() runs last, after all tasks on the logon are stopped.
		if (getGetWgVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
			setGetWgVersionFd(-1);
		}
		if (getGetChannelNumFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
			setGetChannelNumFd(-1);
		}
		if (getGetKernelVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
			setGetKernelVersionFd(-1);
		}
		if (getGetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
			setGetAlarmOutFd(-1);
		}
		if (getSetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
			setSetAlarmOutFd(-1);
		}
		if (getGetDeviceInfoFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
			setGetDeviceInfoFd(-1);
		}
		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}
		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}
		
		if(getGetAudioSampleRatefd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
			setGetAudioSampleRatefd(-1);
		}
		
		if(getGetDevAbilityEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
			setGetDevAbilityEnableFd(-1);
		}
		
		if(getGetChannelIntelAlarmFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
			setGetChannelIntelAlarmFd(-1);
		}
		
		if(getImageDownloadFd() != -1){
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}

		if(getSelfTestFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}

		if(getSynchronizeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}

		if(getGetUserMangeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}

		if(getSetUserMangeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}

		if(getGetAlarmInCountFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
			setGetAlarmInCountFd(-1);
		}

		if(getGetAlarmPushEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
			setGetAlarmPushEnableFd(-1);
		}

		if(getSetAlarmPushEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
			setSetAlarmPushEnableFd(-1);
		}

		if(getGetOfflineAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
			setGetOfflineAlarmEnableFd(-1);
		}

		if(getSetOfflineAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
			setSetOfflineAlarmEnableFd(-1);
		}

		if(getGetfaceAlarmEnableIsShowFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
			setGetfaceAlarmEnableIsShowFd(-1);
		}

		if(getGetfaceAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
			setGetfaceAlarmEnableFd(-1);
		}

		if(getSetfaceAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetfaceAlarmEnableFd());
			setSetfaceAlarmEnableFd(-1);
		}

		if(getGetChannelEnableConfigFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
			setGetChannelEnableConfigFd(-1);
		}

		if(getSetP2PAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
			setSetP2PAlarmEnableFd(-1);
		}

		if(getGetP2PDevAbilityEnableCallBackFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
			setGetP2PDevAbilityEnableCallBackFd(-1);
		}
		
		isGetRecordEnable = false;
		
		logoffDevice();
	}
	
	
	@Override
	public void getDeviceType(TDGetDeviceTypeCallBack callBack){
		// Always reports P2P, whatever getiAddType() holds.
		callBack.onSuccess(TDEnumeration.ConnType.P2P.getValue());
	}
	

	

	/**
	 * 3D定位
	 */
	@Override
	public void set3DPoint(int channelNum, int count, LocationPoint[] site, TDSet3DPointCallBack callBack) {

		// A request is allowed only while isOnline is 1 and the logon handle is valid. Otherwise
		// the caller gets TD_SDK_DEVICE_NOT_ONLINE straight away.
		if(getIsOnline() != 1 || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		
		// Only one 3D positioning task runs at a time. A new call stops the earlier one, and its
		// callback is replaced below.
		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}

		LocationConfig config = new LocationConfig();
		config.setChnNum(channelNum);
		config.setResult(0);
		config.setPointCount(count);
		config.setSites(site);
		long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNum, 71,
				config, messageCallBack);

		if (fd != -1) {
			if (BusinessController.getInstance().startTask(fd) == 0) {
				setSet3DPointFd(fd);
			} else {
				L.e("SET_3D_LOCATION start task failed");
				callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		}

		// The callback is stored after the task starts. The reply arrives later through
		// messageCallBack.
		setSet3DPointCallBack(callBack);
	}

	/**
	 * 巡航设置接口
	 *
	 * @param chnNum 通道号
	 * @param index  巡航路线
	 * @param state  开始或关闭巡航
	 */
	@Override
	public void setP2PCruise(final int chnNum, int index, boolean state, TDSetCruiseCallBack callBack) {
		if(getIsOnline() != 1 || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}

		PresetConfig config = new PresetConfig();
		config.setResult(0);
		config.setIndex(index);
		config.setChnNum(chnNum);
		// The command type is 1 to start cruising and 2 to stop it.
		if (state) {
			config.setCmdType(1);
		} else {
			config.setCmdType(2);
		}

		setSetCruiseFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 67, config, messageCallBack));

		if (getSetCruiseFd() == -1) {
			L.e("getSetCruiseFd() == -1");
			return;
		}

		if (BusinessController.getInstance().startTask(getSetCruiseFd()) != 0) {
			L.e("BusinessController.getInstance().startTask(getSetCruiseFd()) != 0");
			return;
		}

		setSetCruiseCallBack(callBack);
	}


	/**
	 * 图片下载
	 *
	 * @param byEnterMode    图片下载方式
	 * @param sourcePath      原始路径
	 * @param savePath        保存路径
	 * @param channelNum      通道号
	 * @param type            图片类型
	 * @param point         时间
	 * @param callBack        图片下载回调
	 *
	 */
	@Override
	public void downLoadPic(boolean byEnterMode, String sourcePath, String savePath, int channelNum, int type, Client_DVR_TIME point, TDDownloadCallBack callBack){
		if(getIsOnline() != 1 || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		if(getImageDownloadFd() != -1){
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}
		long fd = -1;
		// With byEnterMode set, the picture is fetched directly. Otherwise it goes through the SIP
		// server, but only when one-hole is enabled. That server must be logged on and must have a
		// valid server handle.
		if(byEnterMode){
			fd = BusinessController.getInstance().sdkGetPicture(sourcePath, savePath, getProductId(), channelNum, type, point, 20, 0, messageCallBack);
		}else{
			if(getDeviceAuth().isOneHoleEnable()){
				TDSipInfo sipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
				if(sipInfo == null || sipInfo.getLogonState() == -1 || sipInfo.getServerFd() == -1){
					L.e("sipInfo == null");
					callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
					return;
				}
				fd = BusinessController.getInstance().sdkGetPictureEx(getLogonFd(), 1, sourcePath, savePath, getProductId(), channelNum, type, point, 20, 0, sipInfo.getServerFd(), messageCallBack);
			}else{
				fd = BusinessController.getInstance().sdkGetPicture(sourcePath, savePath, getProductId(), channelNum, type, point, 20, 0, messageCallBack);
			}
		}
		// The handle is stored before the -1 check, so a failed request still leaves the slot at
		// -1.
		setImageDownloadFd(fd);
		if(fd == -1){
			callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			L.e("downLoadPic() == -1");
			return;
		}
		
		if(BusinessController.getInstance().startTask(getImageDownloadFd()) != 0){
			callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			L.e("BusinessController.getInstance().startTask(getImageDownloadfd()) != 0");
			return;
		}
		setDownloadCallBack(callBack);
	}
	

	/**
	 * 自检或重启
	 * @param type 自检或重启类型
	 * @param callBack 回调
	 */
	@Override
	public void selfTestOrRestart(DeviceTestOrRestart type, TDSelfTestOrRestartCallBack callBack){
		if(getIsOnline() != 1 || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		if(getSelfTestFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}
		ConfigDeviceState config = new ConfigDeviceState();
		config.setDeal(type.getValue());
		long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 37, config, messageCallBack);
		setSelfTestFd(fd);
		if(fd == -1){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		if(BusinessController.getInstance().startTask(fd) != 0){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setSelfTestOrRestartCallBack(callBack);
	}
	
	/**
	 * 同设备时间、时区
	 * @param type 同步类型
	 * @param timeZone:时区
	 * @param strTime:时间
	 * @param callBack 回调
	 */
	@Override
	public void synchronizeDeviceTimeAndZone(SynchronizeTimeAndZone type, String timeZone, String strTime, TDSynchronizeTimeAndZoneCallBack callBack){
		if(getIsOnline() != 1 || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		// An empty or null time zone or time string is rejected before any running task is
		// stopped.
		if(timeZone == null || "".equals(timeZone)){
			L.e("timeZone == null");
			callBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		if(strTime == null || "".equals(strTime)){
			L.e("strTime == null");
			callBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		if(getSynchronizeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}
		ConfigDevTime config = new ConfigDevTime();
		// strTime is parsed by Client_DVR_TIME into the fields that are cleared below.
		Client_DVR_TIME time = new Client_DVR_TIME(strTime);
		config.setEnable(1);
		config.setTime(time);
		if(timeZone != null){
			// timeZone must be numeric. For example, "8" becomes 8L. A non-numeric value throws
			// NumberFormatException, and it is not caught here.
			config.setTime_zone(Long.valueOf(timeZone));
		}
		// Fields set to -1 are left unchanged on the device. ZONE clears all six time fields, so
		// only the zone is applied. TIME sets the zone to -1, so only the time is applied. Any
		// other type sends both. For example, TIME with timeZone "8" sends time_zone -1.
		if(type == SynchronizeTimeAndZone.ZONE){
			time.second = -1;
			time.minute = -1;
			time.hour = -1;
			time.day = -1;
			time.month = -1;
			time.year = -1;
		}else if(type == SynchronizeTimeAndZone.TIME){
			config.setTime_zone(-1L);
		}
		long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 41, config, messageCallBack);
		setSynchronizeFd(fd);
		if(fd == -1){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		if(BusinessController.getInstance().startTask(fd) != 0){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setTimeAndZoneCallBack(callBack);
	}

	/**
	 * 检查登陆用户的权限
	 */
	private void checkLogonUserAuth(){
		if(getIsOnline() != 1 || getLogonFd() == -1){
			L.e("checkLogonUserAuth TD_SDK_DEVICE_NOT_ONLINE");
			return;
		}
		// The query carries a one-element placeholder array. The device returns the full user list
		// in JSON.
		UserManagementParam[] params = new UserManagementParam[1];
		ConfigUserManagement userManagementConfig = new ConfigUserManagement(3, params);
		// A dedicated controller handles this reply inline instead of in sendMainMessage. Its
		// handle is not stored, so destroy() cannot stop it. The handler stops the task itself
		// when the reply arrives.
		long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 36, userManagementConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long nSession, String message, int MsgID, int len) {
				BusinessController.getInstance().stopTaskEx(nSession);
				try {
					if(message != null && !"".equals(message)){
						JSONObject json = new JSONObject(message);
						int ret = json.getInt("ret");
						// Expected reply:
						// {"ret":0,"content":{"UserInfo":[{"name":..,"password":..,"auth":..}]}}.
						// A missing key throws JSONException, which is only logged.
						if(ret == 0){
							List<Object> userList = new ArrayList<Object>();
							JSONArray userArray = json.getJSONObject("content").getJSONArray("UserInfo");
							for(int i = 0; i < userArray.length(); i ++){
								UserManagementParam userBean = new UserManagementParam();
								JSONObject userJson = (JSONObject) userArray.get(i);
								userBean.setUsername(userJson.getString("name"));
								userBean.setPassword(userJson.getString("password"));
								userBean.setAuth(userJson.getInt("auth"));
								userBean.setSelect(false);
								userList.add(userBean);
							}
							// The first user whose name matches the logged-on user (any case)
							// decides the result. An auth value of USER_AUTH_ADMIN grants admin,
							// and any other value revokes it. If no user matches, the flag is left
							// unchanged.
							for(Object obj : userList){
								UserManagementParam userBean = null;
								if(obj != null && obj instanceof UserManagementParam){
									userBean = (UserManagementParam) obj;
								}
								if(userBean == null){
									continue;
								}
								if(userBean.getUsername().toLowerCase().equals(getUsername().toLowerCase())){
									if(userBean.getAuth() == USER_AUTH_ADMIN){
										getDeviceAuth().setAdminAuth(true);
										return;
									}else{
										getDeviceAuth().setAdminAuth(false);
										return;
									}
								}
							}
						}else{
							L.e("checkLogonUserAuth MessageNotify ret != 0");
						}
					}else{
						L.e("checkLogonUserAuth MessageNotify buf == null");
					}
				} catch (JSONException e) {
					L.e("JSONException e error ");
					e.printStackTrace();
					L.e("checkLogonUserAuth MessageNotify TD_HTTPS_DATA_ERROR");
				}
			}
		}));

		if(fd == -1){
			L.e("checkLogonUserAuth TD_DEFAULT_ERROR");
			return;
		}

		if(BusinessController.getInstance().startTask(fd) != 0){
			L.e("checkLogonUserAuth TD_DEFAULT_ERROR");
			return;
		}
	}

}
