package com.mobile.opensdk.business;
import com.mobile.common.po.CloudUpdate;
import com.mobile.common.po.CloudUpdateStat;
import com.mobile.common.po.CloudVersionInfo;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.RecordDaysConfig;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.vo.PackageFilePath;
import com.mobile.common.vo.PackageIPC;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDevCloudupdateGetStatCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack;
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
 * 设备对象.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener{




	/**
	 * The result comes back asynchronously: if the task starts, onSuccess or onError arrives later
	 * through MessageNotify; otherwise onError is called here before returning.
	 */
	@Override
	public void playSpeech(int channel, String speech, final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
		TDConstants.TDMessageCode code;
		if (playSpeechCallBack == null) {
			L.e("playSpeechCallBack == null");
			return;
		}
		// The device counts as usable only when it is online (1) and holds a logon handle other
		// than -1.
		if(getIsOnline() != 1 || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			// The channel is 1-based for callers and is passed 0-based to the SDK, so channel 1
			// becomes 0.
			long taskID = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(),  channel - 1, speech, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					// The task is stopped as soon as a reply arrives, before it is parsed, so
					// every reply path releases it.
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						playSpeechCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						if (jsonObject.has("ret")) {
							int ret = jsonObject.optInt("ret");
							// Only "ret" == 0 is success; a missing or non-zero "ret" reports the
							// controller's last error code rather than a fixed code.
							if(ret == 0){
								playSpeechCallBack.onSuccess(ret);
							}else{
								playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
							}
						}else{
							playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
						}
					}catch (JSONException e) {
						e.printStackTrace();
						playSpeechCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (taskID == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long nRet = BusinessController.getInstance().startTask(taskID);
				// A start result of 0 means the reply will come through MessageNotify, so no error
				// is reported here.
				if (nRet == 0) {
					return;
				} else {
					code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
				}
			}

		}
		// Reached only when the device is offline, the task was not created, or it failed to
		// start.
		playSpeechCallBack.onError(code.getValue());

	}

	@Override
	public void notifyCameraUpdateAudio(RecordingAudioEx recordingAudioEx, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
		TDConstants.TDMessageCode code;
		if (notifyCameraUpdateAudioCallBack == null) {
			return;
		}
		if(getIsOnline() != 1 || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			long taskID = BusinessController.getInstance().sdkBatchAddAudioRecordingEx(getLogonFd(), recordingAudioEx, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						// getInt throws when "ret" is missing, so that case ends in the catch
						// below as TD_HTTPS_DATA_ERROR.
						int ret = jsonObject.getInt("ret");
						if (ret == 0) {
							notifyCameraUpdateAudioCallBack.onSuccess(jsonObject.getInt("ret"));
						} else {
							// A non-zero "ret" is reported as a data error, not as the
							// controller's last error code.
							notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}catch (JSONException e) {
						e.printStackTrace();
						notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (taskID == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long nRet = BusinessController.getInstance().startTask(taskID);
				if (nRet == 0) {
					return;
				} else {
					code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
				}
			}

		}
		notifyCameraUpdateAudioCallBack.onError(code.getValue());

	}

	@Override
	public int startRecorder(int channel, String recoderPath) {
		// An empty or null path returns -1 before the online check, with no SDK call.
		if (recoderPath == null || "".equals(recoderPath)) {
			return -1;
		}
		int ret = -1;
		if (getIsOnline() == 1) {
			if(getLogonFd() != -1){
				int voiceType = 1;
				// The voice type is read from the channel's auth entry only when the list has one
				// for this 1-based channel; otherwise the default is kept. The channel must be at
				// least 1, or get(channel - 1) is out of range.
				if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
					if(getChannelAuthList().size() >= channel){
						voiceType = getChannelAuthList().get(channel - 1).getVoiceType();
					}
				}
				ret = BusinessController.getInstance().sdkStartAudioRecordingEx(1, voiceType, recoderPath);
			}
		}
		return ret;
	}

	@Override
	public int stopRecorder(int channel,int codecType) {
		int ret = -1;
		if(getIsOnline() == 1){
			if(getLogonFd() != -1){
				// The default voice type here is 0, while startRecorder and packageSpeech default
				// to 1.
				int voiceType = 0;
				if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
					if(getChannelAuthList().size() >= channel) {
						voiceType = getChannelAuthList().get(channel - 1).getVoiceType();
					}
				}
				ret = BusinessController.getInstance().sdkStopAudioRecordingEx(voiceType,codecType);
			}
		}
		return ret;
	}

	@Override
	public int packageSpeech(int channel, String speechName, String recordPath, String cPackgePass) {
		int ret = -1;
		if (getIsOnline() == 1) {
			if(getLogonFd() != -1){
				int voiceType = 1;
				if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
					if (getChannelAuthList().size() >= channel) {
						voiceType = getChannelAuthList().get(channel - 1).getVoiceType();
					}
				}
				PackageIPC packageIPC = new PackageIPC();
				packageIPC.setiPackageType(3);
				packageIPC.setiCompany(0);
				// The main version follows the channel's voice type: 8 when it is 1, otherwise 7.
				packageIPC.setiMainVersion(voiceType == 1?8:7);
				packageIPC.setiSubVerSion(65535);
				packageIPC.setiIsReboot(1);
				packageIPC.setiFileCount(1);
				packageIPC.setcPackagePath(cPackgePass);
				packageIPC.setiMainVerification(1);
				packageIPC.setiChipVersion(1);

				PackageFilePath packageFilePath = new PackageFilePath();
				packageFilePath.setcLocalPath(recordPath);
				// The file is placed under the device's sound folder by name, e.g. speechName
				// "a.wav" gives "/nvs/syssound/a.wav".
				packageFilePath.setcTargetlPath("/nvs/syssound/" + speechName);

				ret = BusinessController.getInstance().sdkPackageFileEx(1,1,packageIPC,packageFilePath);
			}
		}
		return ret;
	}

	@Override
	public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
		TDConstants.TDMessageCode code;
		if (getHostNewVigilanceEnableCallBack == null) {
			return;
		}
		if(getIsOnline() != 1 || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			// Asks for exactly one id (18) on channel 1; the count is taken from the array so the
			// two stay in step.
			DeviceAbility deviceAbility = new DeviceAbility();
			deviceAbility.setChnNum(1);
			int[] value = {18};
			deviceAbility.setCount(value.length);
			deviceAbility.setId_list(value);
			long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						getHostNewVigilanceEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						if (jsonObject.has("ret")) {
							if (jsonObject.getInt("ret") == 0) {
								JSONObject content = jsonObject.getJSONObject("content");
								JSONArray value_list = content.getJSONArray("value_list");
								JSONArray id_list = content.getJSONArray("id_list");
								// onSuccess is called once per returned value, paired by index
								// with id_list, so one request can produce several callbacks.
								for (int i = 0; i < value_list.length(); i++) {
									int id = id_list.getInt(i);
									int value = value_list.optInt(i);
									getHostNewVigilanceEnableCallBack.onSuccess(id, value);
								}
							} else {
								getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}else{
							getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}));
			if (taskID == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long nRet = BusinessController.getInstance().startTask(taskID);
				if (nRet == 0) {
					return;
				} else {
					code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
				}
			}

		}
		getHostNewVigilanceEnableCallBack.onError(code.getValue());
	}

	@Override
	public void getRecordDaysWithChannelNo(int channelNo, int recordDaysChannelNo, int year, int month, final TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
		TDConstants.TDMessageCode code;
		if(getIsOnline() != 1 || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
			recordDaysConfig.setChan_type(recordDaysChannelNo);
			recordDaysConfig.setChannel(channelNo);
			recordDaysConfig.setFile_type(1);
			recordDaysConfig.setRecord_type(0);


			// One month is requested, so the count must match the single-entry array below.
			recordDaysConfig.setCount(1);
			RecordDaysInfo[] recordDaysInfos = new RecordDaysInfo[1];
			recordDaysInfos[0] = new RecordDaysInfo();
			recordDaysInfos[0].setYear(year);
			recordDaysInfos[0].setMonth(month);
			recordDaysConfig.recordDaysInfos = recordDaysInfos;
			long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 75, recordDaysConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					try {
						JSONObject jsonObject = new JSONObject(buf);
						if(jsonObject.getInt("ret") == 0){
							JSONObject jsonObject1 = jsonObject.getJSONObject("content");
							RecordDaysConfig recordDaysConfig1 = new RecordDaysConfig();
							recordDaysConfig1.setCount(jsonObject1.optInt("count"));
							recordDaysConfig1.setChan_type(jsonObject1.optInt("chan_type"));
							recordDaysConfig1.setChannel(jsonObject1.optInt("channel"));
							recordDaysConfig1.setFile_type(jsonObject1.optInt("file_type"));
							recordDaysConfig1.setRecord_type(jsonObject1.optInt("record_type"));
							JSONArray recordDaysInfoArray = jsonObject1.optJSONArray("record_days_info");
							List<RecordDaysInfo> recordDaysInfoList = new ArrayList<RecordDaysInfo>();
							// Each record_days_info entry becomes one RecordDaysInfo, and its
							// day_list is copied into a new int array of the same length.
							for(int i=0;i<recordDaysInfoArray.length();i++){
								RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
								recordDaysInfo.setMonth(recordDaysInfoArray.optJSONObject(i).optInt("month"));
								recordDaysInfo.setYear(recordDaysInfoArray.optJSONObject(i).optInt("year"));
								JSONArray dayListArray = recordDaysInfoArray.optJSONObject(i).optJSONArray("day_list");
								int[] dayList = new int[dayListArray.length()];
								for(int j=0;j<dayListArray.length();j++){
									dayList[j] = dayListArray.optInt(j);
								}
								recordDaysInfo.setDayList(dayList);
								recordDaysInfoList.add(recordDaysInfo);
							}
							tdGetRecordDaysCallBack.onSuccess(recordDaysInfoList);
						}else{
							tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}catch (JSONException e) {
						tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						e.printStackTrace();
					}
				}
			}));
			if (taskID == -1) {
				tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
			long nRet = BusinessController.getInstance().startTask(taskID);
			if (nRet == 0) {
				return;
			}else{
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			}
		}
		tdGetRecordDaysCallBack.onError(code.getValue());

	}

	@Override
	public void getDevCloudupdateGetVersionInfo(int channelNo, int[] types, int iCount, final TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoCallBack) {
		TDConstants.TDMessageCode code;
		if (getDevCloudupdateGetVersionInfoCallBack == null) {
			return;
		}
		if(getIsOnline() != 1 || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{


			// Failures are reported through onError: the device being offline, the task not
			// starting, a non-zero "ret" or iResult, or a malformed reply.
			long taskID = BusinessController.getInstance().sdkDevCloudupdateGetVersioninfo(getLogonFd(), channelNo,types, iCount, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						getDevCloudupdateGetVersionInfoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						int ret = jsonObject.getInt("ret");
						// A non-zero "ret" reports the controller's last error code; a zero "ret"
						// with a non-zero iResult reports a data error.
						if (ret == 0) {
							JSONObject content = jsonObject.getJSONObject("content");
							int iResult = content.getInt("iResult");
							if(iResult == 0){
								// This iCount comes from the reply and hides the parameter of the
								// same name; it sizes all four arrays.
								int iCount = content.getInt("iCount");
								int iType = content.getInt("iType");
								JSONArray chn = content.getJSONArray("chn");
								JSONArray ver = content.getJSONArray("ver");
								JSONArray date = content.getJSONArray("date");
								JSONArray reserv = content.getJSONArray("reserv");
								CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
								cloudVersionInfo.setiCount(iCount);
								cloudVersionInfo.setiType(iType);
								cloudVersionInfo.setiChn(new int[iCount]);
								cloudVersionInfo.setStrVer(new String[iCount]);
								cloudVersionInfo.setStrDate(new String[iCount]);
								cloudVersionInfo.setStrReserv(new String[iCount]);
								// Each of chn, ver, date and reserv must hold at least iCount
								// entries, or get(i) throws and the reply is reported as a data
								// error.
								for(int i=0;i<iCount;i++){
									cloudVersionInfo.getiChn()[i] = (int) chn.get(i);
									cloudVersionInfo.getStrVer()[i] = (String) ver.get(i);
									cloudVersionInfo.getStrDate()[i] = (String) date.get(i);
									cloudVersionInfo.getStrReserv()[i] = (String) reserv.get(i);
								}
								getDevCloudupdateGetVersionInfoCallBack.onSuccess(cloudVersionInfo);
							}else{
								getDevCloudupdateGetVersionInfoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						} else {
							int errorCode = BusinessController.getInstance().getLastErrorCode();
							getDevCloudupdateGetVersionInfoCallBack.onError(errorCode);
						}
					}catch (JSONException e) {
						e.printStackTrace();
						getDevCloudupdateGetVersionInfoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (taskID == -1) {
				getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
			long nRet = BusinessController.getInstance().startTask(taskID);
			if (nRet == 0) {
				return;
			}else{
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			}
		}
		getDevCloudupdateGetVersionInfoCallBack.onError(code.getValue());
	}

	@Override
	public void startDevCloudupdateBeginUpdate(final int channelNo, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack) {
		if(startDevCloudupdateBeginUpdateCallBack == null){
			return ;
		}
		// The offline case is reported at once on the caller's thread, before any worker thread is
		// started.
		if(getIsOnline() != 1 || getLogonFd() == -1){
			startDevCloudupdateBeginUpdateCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return ;
		}
		// The SDK call blocks until it returns, so it runs on a new thread; both callbacks are
		// invoked on that thread, not the caller's.
		new Thread(){
			@Override
			public void run() {
				super.run();
				CloudUpdate cloudUpdate = new CloudUpdate();
				cloudUpdate.setiChn(channelNo);
				// cloudUpdate is read after the call as its result; success needs both a 0 return
				// value and an iResult of 0.
				int nRet = BusinessController.getInstance().sdkDevCloudupdateBeginUpdate(getLogonFd(), channelNo,cloudUpdate);
				if(nRet == 0){
					if(cloudUpdate.getiResult() == 0){
						startDevCloudupdateBeginUpdateCallBack.onSuccess(cloudUpdate);
						return;
					}
				}
				// A non-zero return value and a non-zero iResult both end here with the same
				// request error code.
				startDevCloudupdateBeginUpdateCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		}.start();

	}

	@Override
	public void getDevCloudupdateGetStat(final int channelNo, final int iType, final TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack) {
		if(getDevCloudupdateGetStatCallBack == null){
			return ;
		}
		if(getIsOnline() != 1 || getLogonFd() == -1){
			getDevCloudupdateGetStatCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return ;
		}
		// As with beginning an update, the blocking query runs on its own thread, and the
		// callbacks are invoked there.
		new Thread(){
			@Override
			public void run() {
				super.run();
				CloudUpdateStat cloudUpdate = new CloudUpdateStat();
				cloudUpdate.setiType(iType);
				cloudUpdate.setiChn(channelNo);
				// Type and channel are set on cloudUpdate before the call; its iResult is read
				// afterwards, and success needs both it and the return value to be 0.
				int nRet = BusinessController.getInstance().sdkDevCloudupdateGetStat(getLogonFd(), channelNo,cloudUpdate);
				if(nRet == 0){
					if(cloudUpdate.getiResult() == 0){
						getDevCloudupdateGetStatCallBack.onSuccess(cloudUpdate);
						return;
					}
				}
				getDevCloudupdateGetStatCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		}.start();
	}
}
