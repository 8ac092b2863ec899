package com.mobile.opensdk.business;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.AlarmChannelInfo;
import com.mobile.opensdk.bean.ConfigAlarmEnable;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.List;

/**
 * Each device operation keeps its own task handle, with -1 meaning none. A new request first stops
 * the previous task of the same kind. The caller's callback is stored only once the new task has
 * started, so replies reach it through messageCallBack.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

	/**
	 * Every request on this device registers this one controller as its reply target.
	 */
	private MessageCallBackController messageCallBack = new MessageCallBackController();

	/**
	 * 获取设备账户列表
	 */
	@Override
	public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}

		/**
		 * 若正在获取设备用户列表，停止之前的操作
		 */
		if (getGetUserMangeFd() != -1) {
			// The handle is reset to -1 so that a failed create below leaves no stale handle
			// behind.
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}
		// The request carries a one-element array whose only slot is null.
		ConfigUserManagement config = new ConfigUserManagement(3, new UserManagementParam[1]);

		setGetUserMangeFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
				36, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetUserMangeFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		// On a start failure the handle field keeps the created handle rather than -1. The next
		// call then stops that handle before creating a new one.
		if (BusinessController.getInstance().startTask(getGetUserMangeFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		// The callback is set last, so any failure above leaves the previously stored callback in
		// place.
		setGetUserManegeCallBack(callback);
	}

	/**
	 * 设置设备账户列表
	 */
	@Override
	public void savUusersManage(UserManagementParam param, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> list, String accountInfoSN, TDSDKListener.TDSetUserManegeCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(userManageCMD, errorCode.getValue());
			return;
		}
		// This check comes after the online check, so an offline device with a null command
		// reaches onError with a null command as well.
		if (userManageCMD == null) {
			callback.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		UserManagementParam[] users;
		if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {

			if (param == null) {
				TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
				callback.onError(userManageCMD, errorCode.getValue());
				return;
			}
			// Add sends exactly one entry, which is the caller's own object.
			users = new UserManagementParam[1];
			users[0] = param;
		} else if (userManageCMD == TDConstants.UserManageCMD.USER_DELETE) {

			if (list == null || list.size() == 0) {
				L.e("deleteList == null || deleteList.size() == 0");

				TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
				callback.onError(userManageCMD, errorCode.getValue());
				return;
			}
			// Each delete entry is a new object carrying only username, password and auth. Other
			// fields of the caller's entries are not sent.
			users = new UserManagementParam[list.size()];
			for (int i = 0; i < list.size(); i++) {
				UserManagementParam userManagementParam = new UserManagementParam();
				String username = list.get(i).getUsername();
				String password = list.get(i).getPassword();
				int auth = list.get(i).getAuth();
				userManagementParam.setUsername(username);
				userManagementParam.setPassword(password);
				userManagementParam.setAuth(auth);
				users[i] = userManagementParam;
			}
		} else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {

			if (param == null) {
				TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
				callback.onError(userManageCMD, errorCode.getValue());
				return;
			}
			// Modify, like add, sends exactly one entry, which is the caller's own object.
			users = new UserManagementParam[1];
			users[0] = param;
		} else {

			/**
			 * 参数错误，返回；
			 */
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
			callback.onError(userManageCMD, errorCode.getValue());
			return;
		}
		// The command is stored before the task is created so the failure paths below can report
		// it through getUserManageCMD. It stays stored even when those paths fail.
		setUserManageCMD(userManageCMD);
		ConfigUserManagement config = new ConfigUserManagement(userManageCMD.getValue(), users);
		// Any earlier set task is stopped only after the input has been validated, so a rejected
		// call leaves it running.
		if (getSetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}
		setSetUserMangeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,
				35, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetUserMangeFd() == -1) {

			callback.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		/**
		 * 开始设置
		 */
		if (BusinessController.getInstance().startTask(getSetUserMangeFd()) != 0) {
			callback.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setSetUserManegeCallBack(callback);
	}

	/**
	 * 获取人脸库列表
	 *
	 */
	@Override
	public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		// The callback is stored before the request starts because getFaceLibListAndEnable reports
		// its own failures through the stored callback. Unlike the other operations, the callback
		// therefore stays registered even when the request fails.
		setGetFaceLibListCallBack(callback);
		getFaceLibListAndEnable(0);
	}

	/**
	 * 获取人脸库相关
	 * @param facelibID     人脸库ID
	 */
	private void getFaceLibListAndEnable(final int facelibID) {
		// ID 0 starts a fresh listing and empties the cached library list. Any other ID keeps the
		// entries already collected.
		if (facelibID == 0) {
			getFaceLibraryInfoList().clear();
		}
		if (getGetFaceLibAndEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetFaceLibAndEnableFd());
			setGetFaceLibAndEnableFd(-1);
		}

		setGetFaceLibAndEnableFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(),
				-1, facelibID, messageCallBack));
		// There is no early return here. Both failures are reported through the stored callback,
		// and the handle field keeps whatever value the create step returned.
		if (getGetFaceLibAndEnableFd() == -1) {
			getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		} else {
			if (BusinessController.getInstance().startTask(getGetFaceLibAndEnableFd()) != 0) {
				getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		}
	}

	/***
	 * 创建人脸库
	 * @param strFaceLibName
	 * @param strDescription
	 */
	@Override
	public void addFaceLib(String strFaceLibName, String strDescription, TDSDKListener.TDAddFaceLibListCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getAddFaceLibFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());
			setAddFaceLibFd(-1);
		}

		setAddFaceLibFd(BusinessController.getInstance().sdkSetfaceLibConfig(getLogonFd(), -1, strFaceLibName, strDescription, messageCallBack));
		if (getAddFaceLibFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getAddFaceLibFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setAddFaceLibListCallBack(callback);
	}

	/**
	 * 获取P2P报警输入个数
	 */
	@Override
	public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {

		// A null callback is only logged, because no error can be reported without it.
		if (callback == null) {
			L.e("getP2PAlarmInCountCallback == null");
			return;
		}

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}

		/**
		 * 缓存变量中有直接返回
		 */
		setGetP2PAlarmInCountCallback(callback);
		// A count of 0 or below counts as not cached and triggers a host-info request.
		if (getiAlarmInCount() > 0) {
			callback.onSuccess(getiAlarmInCount());
			return;
		}

		/**
		 * 缓存变量中没有 去获取
		 */
		if (getGetAlarmInCountFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
			setGetAlarmInCountFd(-1);
		}
		// The handle is held in a local variable and stored only after startTask succeeds. On
		// either failure the field stays -1 from the stop above.
		long httpsFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
		if (httpsFd == -1) {

			/**
			 * 返回值是-1，说明操作失败;
			 */
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(httpsFd) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetAlarmInCountFd(httpsFd);
	}
	/**
	 * 获取报警推送开关
	 */
	@Override
	public void getP2PAlarmPushEnable(int iAlarmInEnable, int iChannel, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		// iAlarmInEnable is used as the config type, not as an on/off value.
		ConfigAlarmEnable config = new ConfigAlarmEnable();
		config.setType(iAlarmInEnable);
		if (getGetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
			setGetAlarmPushEnableFd(-1);
		}
		// Here the request uses the caller's channel, where the user and face-alarm requests
		// always use channel 0.
		setGetAlarmPushEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), iChannel,
				2, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetAlarmPushEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetAlarmPushEnableFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetP2PAlarmPushEnableCallBack(callback);
	}

	/**
	 * 设置报警推送开关
	 */
	@Override
	public void setP2PAlarmPushEnable(int iAlarmInEnable, int iChannel, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		ConfigAlarmEnable config = new ConfigAlarmEnable();
		config.setType(iAlarmInEnable);
		config.setEnable(enable);
		if (getSetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
			setSetAlarmPushEnableFd(-1);
		}
		setSetAlarmPushEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel,
				1, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetAlarmPushEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getSetAlarmPushEnableFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setSetP2PAlarmPushEnableCallBack(callback);
	}

	/**
	 * 获取离线报警推送开关
	 */
	@Override
	public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getGetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
			setGetOfflineAlarmEnableFd(-1);
		}
		setGetOfflineAlarmEnableFd(BusinessController.getInstance().getOfflineAlarmEnable(getProductId(), messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetOfflineAlarmEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		if (BusinessController.getInstance().startTask(getGetOfflineAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		setGetP2POffLineAlarmEnableCallBack(callback);
	}

	/**
	 * 设置离线报警推送开关
	 */
	@Override
	public void setP2POffLineAlarmEnable(int enable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getSetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
			setSetOfflineAlarmEnableFd(-1);
		}
		setSetOfflineAlarmEnableFd(BusinessController.getInstance().setOfflineAlarmEnable(enable, getProductId(), messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetOfflineAlarmEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		if (BusinessController.getInstance().startTask(getSetOfflineAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		setSetP2POffLineAlarmEnableCallBack(callback);
	}

	/**
	 * 获取人脸报警是否需要展示在报警中心中
	 */
	@Override
	public void getP2PFaceAlarmEnableIsShow(int faceLibID, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getGetfaceAlarmEnableIsShowFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
			setGetfaceAlarmEnableIsShowFd(-1);
		}
		// This is the same face-library request as getFaceLibListAndEnable, but with its own
		// handle field, so a running library listing is not stopped.
		setGetfaceAlarmEnableIsShowFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(),
				-1, faceLibID, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetfaceAlarmEnableIsShowFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableIsShowFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetP2PFaceAlarmEnableIsShowCallBack(callback);
	}

	/**
	 * 设置报警开关
	 */
	@Override
	public void setP2PAlarmEnable(int iAlarmInEnable, int enable, int iChannel, TDSDKListener.TDSetP2PAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getSetP2PAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
			setSetP2PAlarmEnableFd(-1);
		}
		// Unlike the push-enable setter, the previous task is stopped before the config is built.
		// The order has no effect on the request.
		ConfigAlarmEnable config = new ConfigAlarmEnable();
		config.setType(iAlarmInEnable);
		config.setEnable(enable);
		// This sends the same request code and config shape as setP2PAlarmPushEnable. It keeps a
		// separate handle, so neither call stops the other's task.
		setSetP2PAlarmEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel,
				1, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetP2PAlarmEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getSetP2PAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setSetP2PAlarmEnableCallBack(callback);
	}

	/**
	 * 设置人脸报警是否需要展示在报警中心中
	 */
	@Override
	public void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getSetP2PFaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());
			setSetP2PFaceAlarmEnableFd(-1);
		}
		CommonSwitch con = new CommonSwitch();
		con.setChnNum(0);
		con.setCmd(6);
		con.setCount(1);
		// The status array holds exactly one value, matching the count of 1 set above.
		int[] status = new int[]{enable};
		con.setStatus(status);
		// The handle is stored in the field before the check, so after a create failure the field
		// holds -1.
		long cmdId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,
				69, con, messageCallBack);
		setSetP2PFaceAlarmEnableFd(cmdId);

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (cmdId == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getSetP2PFaceAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setSetP2PFaceAlarmEnableCallBack(callback);
	}

	/**
	 * 获取人脸报警是否需要展示在报警中心中
	 */
	@Override
	public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getGetfaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
			setGetfaceAlarmEnableFd(-1);
		}
		// This builds the same switch as the setter but without a status array. The device is
		// expected to fill it in the reply.
		CommonSwitch con = new CommonSwitch();
		con.setChnNum(0);
		con.setCmd(6);
		con.setCount(1);
		setGetfaceAlarmEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
				70, con, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetfaceAlarmEnableFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetP2PFaceAlarmEnableCallBack(callback);
	}

	/**
	 * 通道报警开关
	 */
	@Override
	public void getP2PChannelEnableConfig(int channelNo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (getGetChannelEnableConfigFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
			setGetChannelEnableConfigFd(-1);
		}
		AlarmChannelInfo info = new AlarmChannelInfo();
		// The buffer is sized from the cached channel count. A count of 0 gives an empty array,
		// and a negative count throws NegativeArraySizeException.
		info.alarmEnabled = new int[getiChannelCount()];
		setGetChannelEnableConfigFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
				40, info, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetChannelEnableConfigFd() == -1) {
			callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetChannelEnableConfigFd()) != 0) {
			callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setGetP2PChannelEnableConfigCallBack(callback);
	}

	/**
	 * 获取设备信息
	 */
	@Override
	public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack callback) {

		// As with the alarm-count request, a null callback is only logged, because there is
		// nowhere to send an error.
		if (callback == null) {
			L.e("getChannelNumCallback == null");
			return;
		}

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		// The callback is replaced before the request, even if the request then fails.
		setGetDeviceInfoCallBack(callback);

		if (getGetEasyDeviceInfoFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
			setGetEasyDeviceInfoFd(-1);
		}

		// This is the same host-info request as getP2PAlarmInCount, but its handle lives in a
		// separate field, so the two requests never stop each other.
		long httpsFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);

		if (httpsFd == -1) {

			/**
			 * 返回值是-1，说明操作失败;
			 */
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(httpsFd) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetEasyDeviceInfoFd(httpsFd);
	}

}
