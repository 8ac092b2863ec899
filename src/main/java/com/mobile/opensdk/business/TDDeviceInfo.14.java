package com.mobile.opensdk.business;

import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.WLANInfo;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device operations for the SDK: P2P update status queries and a set of
 * device operations that return empty results.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
	@Override
	public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack getAbilityArrayCallBack) {
		
	}

	@Override
	public void getAbilityObject(AliAbilityBean aliAbilityBean, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
		
	}

	@Override
	public CloudAccount getHostCloudInfo(String regId) {
		
		// Always null, whatever regId is passed.
		return null;
	}

	@Override
	public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack) {
		// With no callback there is nowhere to report a result, so no request is made.
		if (getP2PUpdateStatusCallBack == null) {
			return;
		}
		TDConstants.TDMessageCode code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
		// The request is sent only when the device is online (1) and has a logon handle other than
		// -1. Otherwise the callback gets TD_SDK_DEVICE_NOT_ONLINE.
		if (getIsOnline() == 1 && getLogonFd() != -1) {
			long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 14, deviceVersion, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long l, String buf, int what, int arg) {
					// The task is stopped before the reply is parsed, so every outcome below,
					// including a parse failure, ends it.
					BusinessController.getInstance().stopTaskEx(l);
					if (buf == null || buf.equals("")) {
						L.e("buf == null || buf.equals('')");
						getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						int ret = jsonObject.getInt("ret");
						// Any nonzero "ret" counts as a data error. The "content" object is read
						// only when ret is 0.
						if (ret != 0) {
							getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							jsonObject = jsonObject.getJSONObject("content");
							int update = jsonObject.getInt("update");
							int percent = jsonObject.getInt("percent");
							getP2PUpdateStatusCallBack.onSuccess(update, percent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			// A task id of -1 means the task was not created, so nothing is started.
			if (taskId == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long result = BusinessController.getInstance().startTask(taskId);
				if (result == 0) {
					// A started task reports only through the listener, so returning here keeps
					// onError from also firing. A nonzero start result falls through and reports
					// TD_DEFAULT_ERROR.
					return;
				}
			}
		} else {
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}
		getP2PUpdateStatusCallBack.onError(code.getValue());
	}

    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        // Callers get null here, not an empty map.
        return null;
    }

    @Override
    public String getChannelIotIdByNum(int channelNum) {
        return null;
    }

	@Override
	public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList getNetworkWhiteBlackList) {
		
	}

	@Override
	public void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable getDevTimeEnable) {
		
	}

	@Override
	public void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable getDevTimeEnable) {
		
	}

	@Override
	public void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList getSetNetworkWhiteBlackList) {
		
	}

	@Override
	public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack wifiSTACallBack) {
		
	}

	@Override
	public void setWifiIPCConfig(WLANInfo wlanInfo, TDSDKListener.TDWifiIPConfigCallBack wifiIPConfigCallBack) {
		
	}

	@Override
	public void getHostInfoByFactoryId(String factoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack getHostInfoByFactoryIdIDCallBack) {
		
	}

	@Override
	public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack wifiDeviceConfigCallBack) {
		
	}

	@Override
	public void activationDevice(String productCode, String devId, TDSDKListener.TDWifiActivationCallBack wifiActivationCallBack) {
		
	}

	@Override
	public void modifyPwdToActiveDevice(String devId, TDSDKListener.TDWifiModifyPwdCallBack wifiModifyPwdCallBack) {
		
	}

	@Override
	public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack wifiGetDeviceFactoryIDCallBack) {
		
	}

	@Override
	public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack wifiGetDevisCNCallBack) {
		
	}

	@Override
	public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack wifiActivationStatusCallBack) {
		
	}

	@Override
	public void getDownLoadProgress(TDSDKListener.TDGetDownLoadProgressCallBack getDownLoadProgressCallBack) {
		
	}
}
