package com.mobile.opensdk.business;

import com.mobile.common.po.FaceLibraryInfo;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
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
 * 通信类
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

	/**
	 * Class-wide flag, set once any device-ability response has been parsed. It is shared across
	 * all device instances.
	 */
	private static boolean isGetRecordEnable;

	/**
	 * Routes a finished task by comparing its handle with each stored request handle; the first
	 * match wins. Replies are JSON with an integer "ret", where 0 means success and data sits in
	 * "content". A missing or non-numeric ret throws JSONException.
	 */
	@Override
	public void MessageNotify(long iMessageName, String data, int iresult, int iMsgCallBack) {

		// The task is stopped and its handle set to -1 before any callback runs. A callback that
		// starts a new request of the same kind therefore stores a fresh handle that is not
		// overwritten afterwards.
		if (iMessageName == getGetChannelNumFd()) {
			BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
			setGetChannelNumFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetChannelNumCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The channel count is read only after saveHostInfo has stored the content, so
					// this order must be kept.
					saveHostInfo(jsonObject);
					getGetChannelNumCallback().onSuccess(getiChannelCount());
					return;
				}
				getGetChannelNumCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetChannelNumCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetWgVersionFd()) {
			BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
			setGetWgVersionFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetDeviceWgVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The version handed to the caller comes from state that saveHostInfo has just
					// filled.
					saveHostInfo(jsonObject);
					getGetDeviceWgVersionCallBack().onSuccess(getWgVersion());
					return;
				}
				getGetDeviceWgVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetDeviceWgVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetKernelVersionFd()) {
			BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
			setGetKernelVersionFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetDeviceKernelVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The kernel version is read back from state that saveHostInfo has just
					// stored.
					saveHostInfo(jsonObject);
					getGetDeviceKernelVersionCallBack().onSuccess(getStrKernelVersion());
					return;
				}
				getGetDeviceKernelVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetDeviceKernelVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetDeviceInfoFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetDeviceInfoFd(-1L);
			// No callback exists for this request, so empty replies, failures and parse errors are
			// all dropped silently.
			if (data == null) {
				return;
			}
			if ("".equals(data)) {
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					// Here "content" is optional. A successful reply without it leaves the stored
					// host info unchanged.
					if (jsonObj.has("content")) {
						JSONObject jsonObject = (JSONObject) jsonObj.get("content");
						saveHostInfo(jsonObject);
					}
				} else {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (iMessageName == getAddFaceLibFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setAddFaceLibFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getAddFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Any non-zero iResult, whatever its value, is reported as face library not
					// supported.
					int iResult = jsonObject.getInt("iResult");
					if (iResult == 0) {
						getAddFaceLibListCallBack().onSuccess(iResult);
					} else {
						getAddFaceLibListCallBack().onError(TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
					}
					return;
				}
				// A failed ret is reported with the controller's last error code, not the value
				// carried in the reply.
				result = BusinessController.getInstance().getLastErrorCode();
				getAddFaceLibListCallBack().onError(result);
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getAddFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getGetAlarmInCountFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetAlarmInCountFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetP2PAlarmInCountCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The alarm-input count returned below is the value saveHostInfo has just
					// stored.
					saveHostInfo(jsonObject);

					BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
					setGetAlarmInCountFd(-1L);
					getGetP2PAlarmInCountCallback().onSuccess(getiAlarmInCount());

				} else {
					getGetP2PAlarmInCountCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2PAlarmInCountCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetAlarmPushEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetAlarmPushEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Only an enabled value of exactly 1 counts as on. Any other number counts as
					// off.
					boolean alarmPushEnable = jsonObject.getInt("enabled") == 1 ? true : false;
					getGetP2PAlarmPushEnableCallBack().onSuccess(alarmPushEnable);
					return;
				}
				getGetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetAlarmPushEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetAlarmPushEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2PAlarmPushEnableCallBack().onSuccess();
					return;
				}
				getSetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetOfflineAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetOfflineAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Only 1 counts as enabled. A missing key throws and is reported as the
					// default error.
					boolean offLineAlarmEnable = jsonObject.getInt("offlineAlarmEnable") == 1 ? true : false;
					getGetP2POffLineAlarmEnableCallBack().onSuccess(offLineAlarmEnable);
					return;
				}
				getGetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetOfflineAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetOfflineAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2POffLineAlarmEnableCallBack().onSuccess();
					return;
				}
				getSetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetfaceAlarmEnableIsShowFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetfaceAlarmEnableIsShowFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					int iResult = contentObject.getInt("iResult");
					// iResult 0 means the face alarm switch is shown. A -2, in either iResult or
					// the outer ret, means it is hidden. Every other value is an error.
					if (iResult == 0) {
						getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(true);
					} else if (iResult == -2) {
						getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
					} else {
						getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				} else {
					if (result == -2) {
						getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
					} else {
						getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetP2PAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetP2PAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2PAlarmEnableCallBack().onSuccess(result);
					return;
				}
				// A -2 is passed to the caller as-is. Other failures take the controller's last
				// error code instead of the value in the reply.
				if (result == -2) {
					getSetP2PAlarmEnableCallBack().onError(result);
					return;
				}
				result = BusinessController.getInstance().getLastErrorCode();
				getSetP2PAlarmEnableCallBack().onError(result);
			} catch (JSONException e) {
				e.printStackTrace();
				getSetP2PAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetChannelIntelAlarmFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetChannelIntelAlarmFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("getGetChannelIntelAlarmFd buf == null");
					// The callback may be unset, so every use checks it first.
					if (getGetChannelAuthListCallBack() != null) {
						getGetChannelAuthListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					if (contentObject == null) {
						L.e("getGetChannelIntelAlarmFd content == null");
						return;
					}
					JSONArray stateJsonArray = contentObject.getJSONArray("state");
					if (stateJsonArray == null) {
						L.e("getGetChannelIntelAlarmFd stateJsonArray == null");
						return;
					}
					// Channel numbers are 1-based against the state array. A channel with iNum 3
					// reads state[2]. A channel whose number lies past the end of the array keeps
					// its earlier flag. Only a value of exactly 1 enables it.
					for (int i = 0; i < getChannelAuthList().size(); i++) {
						TDChannelAuth tdChannelAuth = getChannelAuthList().get(i);
						if (null != tdChannelAuth && tdChannelAuth.getiNum() - 1 < stateJsonArray.length()) {
							// The state entries must be JSON integers for this cast. A
							// ClassCastException is outside the JSONException handler below.
							int state = (int) stateJsonArray.get(tdChannelAuth.getiNum() - 1);
							tdChannelAuth.setEnableIntelAlarm(state == 1);
						}
					}
					if (getGetChannelAuthListCallBack() != null) {
						getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
					}
					return;
				}
				if (getGetChannelAuthListCallBack() != null) {
					getGetChannelAuthListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				if (getGetChannelAuthListCallBack() != null) {
					getGetChannelAuthListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
				e.printStackTrace();
			}
		} else if (iMessageName == getGetfaceAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetfaceAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					if (contentObject != null) {
						JSONArray jsonArray = contentObject.getJSONArray("state");
						// The raw state array is handed to the caller without further checks.
						getGetP2PFaceAlarmEnableCallBack().onSuccess(jsonArray);
						return;
					}
					getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetfaceAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetfaceAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				// optInt reads a missing or non-numeric ret as 0. Such a reply therefore counts as
				// success, unlike the getInt branches, which fail.
				int result = jsonObj.optInt("ret");
				if (result == 0) {
					getSetP2PFaceAlarmEnableCallBack().onSuccess(result);
					return;
				}
				getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetChannelEnableConfigFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetChannelEnableConfigFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PChannelEnableConfigCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					getGetP2PChannelEnableConfigCallBack().onError(10086);
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					// The alarm_enable array is passed through unparsed.
					JSONArray jsonArray = contentObject.getJSONArray("alarm_enable");
					getGetP2PChannelEnableConfigCallBack().onSuccess(jsonArray);
				} else {
					getGetP2PChannelEnableConfigCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getGetP2PChannelEnableConfigCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetP2PFaceAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetP2PFaceAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2PFaceAlarmEnableCallBack().onSuccess(result);
					return;
				}
				result = BusinessController.getInstance().getLastErrorCode();
				getSetP2PFaceAlarmEnableCallBack().onError(result);
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetEasyDeviceInfoFd()) {
			BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
			setGetEasyDeviceInfoFd(-1L);
			if (data == null || "".equals(data)) {
				getGetDeviceInfoCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Content is returned as a JSON string. A non-zero ret is passed to the caller
					// as the error code.
					getGetDeviceInfoCallBack().onSuccess(jsonObject.toString());
				} else {
					getGetDeviceInfoCallBack().onError(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getGetDeviceInfoCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetAlarmOutFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetAlarmOutFd(-1L);
			// From this point, a reply that carries no "ret" field gets no callback at all.
			if (data == null || data.equals("")) {
				getSetAlarmOutCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				L.e("buf == null || buf.equals('')");
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject.has("ret")) {
					int ret = jsonObject.getInt("ret");
					if (ret == 0) {
						getSetAlarmOutCallback().onSuccess();
					} else {
						getSetAlarmOutCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getSetAlarmOutCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetAudioSampleRatefd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetAudioSampleRatefd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				// A device-side failure zeroes both counters, which ends the repeated requests
				// without a callback.
				if (result != 0) {
					setGetAudioSampleRateCurCounts(0);
					setGetAudioSampleRateCounts(0);
					return;
				}
				JSONObject contentObject = jsonObj.getJSONObject("content");
				JSONArray audioJsonArray = contentObject.getJSONArray("audiolist");
				for (int i = 0; i < audioJsonArray.length(); i++) {
					JSONObject audioObject = (JSONObject) audioJsonArray.get(i);
					int chNo = audioObject.getInt("ch_no");
					// Only an entry at index 0 carrying ch_no 0 is read as device-wide. A ch_no of
					// 0 at any later index falls to the lookup below, searches for iNum -1 and
					// matches no channel.
					if (chNo == 0 && i == 0) {
						// first entry with channel 0 describes the device itself
						setBit_per_sample(audioObject.getInt("bits_per_sample"));
						setChannelAudioSample(audioObject.getInt("achannels"));
						setSamples_per_sec(audioObject.getInt("samples_per_sec"));
						// With a one-entry list, the device values are also copied to the first
						// channel. This requires the channel list to be non-empty.
						if (audioJsonArray.length() == 1) {
							getChannelAuthList().get(chNo).setBit_per_sample(audioObject.getInt("bits_per_sample"));
							getChannelAuthList().get(chNo).setChannelAudioSample(audioObject.getInt("achannels"));
							getChannelAuthList().get(chNo).setSamples_per_sec(audioObject.getInt("samples_per_sec"));
						}
					} else {
						// ch_no is one higher than the channel's iNum
						TDChannelAuth channelAuth = null;
						for (TDChannelAuth tdChannelAuth : getChannelAuthList()) {
							if (tdChannelAuth != null && tdChannelAuth.getiNum() == chNo - 1) {
								channelAuth = tdChannelAuth;
								break;
							}
						}
						if (channelAuth != null) {
							channelAuth.setBit_per_sample(audioObject.getInt("bits_per_sample"));
							channelAuth.setChannelAudioSample(audioObject.getInt("achannels"));
							channelAuth.setSamples_per_sec(audioObject.getInt("samples_per_sec"));
						}
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				// A parse failure ends the request loop the same way as a non-zero ret.
				setGetAudioSampleRateCurCounts(0);
				setGetAudioSampleRateCounts(0);
				return;
			}
			// The sample-rate requests repeat until the current counter equals the total. Both
			// counters then go back to 0, so the next round starts fresh. Any other state issues
			// one more request.
			if (getGetAudioSampleRateCurCounts() == getGetAudioSampleRateCounts()) {
				setGetAudioSampleRateCurCounts(0);
				setGetAudioSampleRateCounts(0);
			} else {
				getAudioSampleRate();
			}
		} else if (iMessageName == getGetDevAbilityEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetDevAbilityEnableFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					JSONArray valueJsonArray = contentObject.getJSONArray("value_list");
					JSONArray idJsonArray = contentObject.getJSONArray("id_list");
					// The loop length comes from value_list, so id_list must be at least as long,
					// or getInt throws. Pairs stored before that throw stay stored. A value that
					// is not numeric is stored as 0.
					for (int i = 0; i < valueJsonArray.length(); i++) {
						int key = idJsonArray.getInt(i);
						int value = valueJsonArray.optInt(i);
						setDevEnable(key, value);
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				return;
			}
			// The flag is set whenever parsing finishes without an exception, including when ret
			// is non-zero. It is static, so it is shared by every instance, and nothing here
			// clears it.
			isGetRecordEnable = true;
		} else if (iMessageName == getGetP2PDevAbilityEnableCallBackFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetP2PDevAbilityEnableCallBackFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				if (getGetP2PHostEnableAbilityCallBack() != null) {
					getGetP2PHostEnableAbilityCallBack().onFinish();
				}
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					JSONArray valueJsonArray = contentObject.getJSONArray("value_list");
					JSONArray idJsonArray = contentObject.getJSONArray("id_list");
					for (int i = 0; i < valueJsonArray.length(); i++) {
						int key = idJsonArray.getInt(i);
						int value = valueJsonArray.optInt(i);
						setDevEnable(key, value);
					}
					// onFinish fires for an empty reply, a parsed success and a parse failure, so
					// waiting callers are released in each of those cases.
					if (getGetP2PHostEnableAbilityCallBack() != null) {
						getGetP2PHostEnableAbilityCallBack().onFinish();
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				if (getGetP2PHostEnableAbilityCallBack() != null) {
					getGetP2PHostEnableAbilityCallBack().onFinish();
				}
				return;
			}
			isGetRecordEnable = true;
		} else if (iMessageName == getSet3DPointFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSet3DPointFd(-1L);
			try {
				if (data == null || data.equals("")) {
					L.e("buf == null || buf.equals('')");
					getSet3DPointCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject.has("ret")) {
					int ret = jsonObject.getInt("ret");
					if (ret == 0) {
						// Only -2 maps to the default error. A -1, or any other non-zero value,
						// reports the controller's last error code.
						getSet3DPointCallBack().onSuccess(0);
					} else if (ret == -1) {
						getSet3DPointCallBack().onError(BusinessController.getInstance().getLastErrorCode());
					} else if (ret == -2) {
						getSet3DPointCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					} else {
						getSet3DPointCallBack().onError(BusinessController.getInstance().getLastErrorCode());
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSet3DPointCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getSetCruiseFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetCruiseFd(-1L);
			try {
				if (data == null || data.equals("")) {
					L.e("buf == null || buf.equals('')");
					getSetCruiseCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject.has("ret")) {
					int ret = jsonObject.getInt("ret");
					if (ret == 0) {
						getSetCruiseCallBack().onSuccess(0);
					} else {
						getSetCruiseCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				} else {
					// A reply without ret counts as a failure in this branch.
					getSetCruiseCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetCruiseCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getImageDownloadFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setImageDownloadFd(-1L);
			if (data == null || data.equals("")) {
				L.e("buf == null || buf.equals('')");
				getDownloadCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					JSONObject contentObject = jsonObject.getJSONObject("content");
					String picPath = contentObject.getString("pic_path");

					String md5Num = contentObject.optString("md5_num");
					// pic_path is required, and a missing one throws into the handler. md5_num is
					// optional and becomes an empty string.
					getDownloadCallBack().onSuccess(ret, md5Num, picPath);
				} else {
					// A device-side failure still goes through onSuccess, with the ret value and
					// empty strings. Callers must check the first argument.
					getDownloadCallBack().onSuccess(ret, "", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getDownloadCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getSelfTestFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSelfTestFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getSelfTestOrRestartCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					// The device is logged off before the caller hears of the successful self-test
					// or restart.
					logoffDevice();
					getSelfTestOrRestartCallBack().onSuccess(ret);
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getSelfTestOrRestartCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSelfTestOrRestartCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getSynchronizeFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSynchronizeFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getTimeAndZoneCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					getTimeAndZoneCallBack().onSuccess(ret);
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getTimeAndZoneCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getTimeAndZoneCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getGetUserMangeFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetUserMangeFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getGetUserManegeCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					List<UserManagementParam> param = new ArrayList<UserManagementParam>();
					JSONObject contentObject = jsonObject.getJSONObject("content");
					JSONArray userInfoArray = contentObject.getJSONArray("UserInfo");
					for (int i = 0; i < userInfoArray.length(); i++) {
						UserManagementParam model = new UserManagementParam();
						JSONObject userInfo = (JSONObject) userInfoArray.get(i);
						String name = userInfo.getString("name");
						String password = userInfo.getString("password");
						int auth = userInfo.getInt("auth");
						model.setUsername(name);
						model.setPassword(password);
						model.setAuth(auth);
						// Every user starts unselected. Name, password and auth are all required,
						// and one bad entry drops the whole list.
						model.setSelect(false);
						param.add(model);
					}
					getGetUserManegeCallBack().onSuccess(param);
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getGetUserManegeCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetUserManegeCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getSetUserMangeFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetUserMangeFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getSetUserManegeCallBack().onError(getUserManageCMD(), TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					getSetUserManegeCallBack().onSuccess(getUserManageCMD());
				} else {
					// Failed adds always report the default error. Other commands report the
					// controller's last error code.
					if (getUserManageCMD() == TDConstants.UserManageCMD.USER_ADD) {
						getSetUserManegeCallBack().onError(TDConstants.UserManageCMD.USER_ADD, TDMessageCode.TD_DEFAULT_ERROR.getValue());
					} else {
						int errorCode = BusinessController.getInstance().getLastErrorCode();
						getSetUserManegeCallBack().onError(getUserManageCMD(), errorCode);
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetUserManegeCallBack().onError(getUserManageCMD(), TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getGetFaceLibAndEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetFaceLibAndEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("buf == null");
					getGetFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int result = jsonObject.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObject.getJSONObject("content");
					int iResult = contentObject.getInt("iResult");
					if (iResult == 0) {
						int iCount = contentObject.getInt("iCount");
						int iTotal = contentObject.getInt("iTotal");
						JSONArray jsonArray1 = contentObject.getJSONArray("libIdList");
						JSONArray jsonArray2 = contentObject.getJSONArray("libNameList");
						JSONArray jsonArray3 = contentObject.getJSONArray("libTextList");
						// Pages hold 20 libraries each. The loop trusts iCount, so all three lists
						// need at least iCount entries. Ids must be JSON integers and names and
						// texts JSON strings for the casts to succeed.
						for (int i = 0; i < iCount; i++) {
							FaceLibraryInfo faceLibraryInfo = new FaceLibraryInfo();
							faceLibraryInfo.setLibId((Integer) jsonArray1.get(i));
							faceLibraryInfo.setLibName((String) jsonArray2.get(i));
							faceLibraryInfo.setLibText((String) jsonArray3.get(i));
							// Entries build up in the shared list across pages, and the list is
							// never cleared here.
							getFaceLibraryInfoList().add(faceLibraryInfo);
						}
						// The index advances by a fixed 20, whatever iCount was. For iTotal 45,
						// requests run at 0, 20 and 40. After the third page the index is 60,
						// which is at least 45, so it resets to 0. An iTotal of 20 or less always
						// stops after one page.
						setFaceLibIndex(getFaceLibIndex() + 20);
						if (iTotal > 20 && getFaceLibIndex() < iTotal) {
							getFaceLibListAndEnable(getFaceLibIndex());
						} else {
							setFaceLibIndex(0);
						}
					} else {
						if (iResult == -2) {
							getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
						} else {
							getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
						}
					}
					// This runs after every successful page, with everything gathered so far, not
					// only after the last one.
					getGetFaceLibListCallBack().onSuccess(getFaceLibraryInfoList());
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getGetFaceLibListCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		}
	}

}
