package com.mobile.opensdk.business;
import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TaskSchedule;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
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
 * Device handle whose methods each send one request through BusinessController and answer through
 * the caller's callback with onSuccess or onError. Every method first checks the callback and
 * online state, then builds the task, then starts it.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

	/**
	 * 获取设备录像计划和录像时长
	 *
	 * @param getRecordModeInfoCallBack 回调
	 */
	@Override
	public void getRecordModeInfo(int channelId, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
		// A null callback is only logged and nothing is sent, since there is nowhere to report a
		// result.
		if (null == getRecordModeInfoCallBack) {
			L.e("getRecordModeInfoCallBack == null");
			return;
		}
		// A request goes out only while online is 1 and the logon handle is not -1. Otherwise the
		// callback gets TD_SDK_DEVICE_NOT_ONLINE and the device is not contacted.
		if (getIsOnline() == 1 && this.getLogonFd() != -1) {
			ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
			serverTimeRecordEnable.setType(1);
			long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(
					this.getLogonFd(), channelId, 33,
					serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							// The task is stopped as soon as its reply arrives, before any
							// parsing, so every branch below runs with it already stopped.
							BusinessController.getInstance().stopTaskEx(taskid);
							// A null or empty reply never reaches the JSON parser and is reported
							// as TD_HTTPS_DATA_ERROR.
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										JSONObject httpsContent = json.getJSONObject("content");
										if (httpsContent == null || "".equals(httpsContent)) {
											getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
											return;
										}
										ServerTimeRecordEnable serverTimeRecordEnableHttpInfo = new ServerTimeRecordEnable();
										// storage_time and time_record are required, as are
										// enable, mode, start_time and end_time in every rule. A
										// missing key throws JSONException and ends in
										// TD_HTTPS_DATA_ERROR.
										serverTimeRecordEnableHttpInfo.setStorage_time(httpsContent.getInt("storage_time"));
										JSONArray timeRecordJsonArray = httpsContent.getJSONArray("time_record");
										TaskSchedule[] task_schedulesHttp = new TaskSchedule[7];
										for (int week = 0; week < timeRecordJsonArray.length(); week++) {
											JSONArray rec_ruleHttpArray = ((JSONObject) timeRecordJsonArray.get(week)).getJSONArray("rec_rule");
											TaskSchedule task_scheduleHttp = new TaskSchedule();
											// Each rec_rule may hold at most four entries and
											// time_record at most seven, because the arrays are
											// fixed at those sizes.
											RecRule[] date_recsHttp = new RecRule[4];
											for (int day = 0; day < rec_ruleHttpArray.length(); day++) {
												RecRule recRuleHttp = new RecRule();
												JSONObject recRuleJson = (JSONObject) rec_ruleHttpArray.get(day);
												recRuleHttp.setEnable(recRuleJson.getInt("enable"));
												recRuleHttp.setMode(recRuleJson.getInt("mode"));
												recRuleHttp.setStart_time(recRuleJson.getInt("start_time"));
												recRuleHttp.setEnd_time(recRuleJson.getInt("end_time"));
												date_recsHttp[day] = recRuleHttp;
												// The same array is set again on every pass, so the
												// schedule ends up holding every rule read. Slots
												// past the last rule stay null.
												task_scheduleHttp.setRec_rule(date_recsHttp);
											}
											task_schedulesHttp[week] = task_scheduleHttp;
											// The whole seven-slot array is likewise set on each
											// pass. With fewer than seven entries, the remaining
											// slots stay null.
											serverTimeRecordEnableHttpInfo.setTime_record(task_schedulesHttp);
										}
										getRecordModeInfoCallBack.onSuccess(serverTimeRecordEnableHttpInfo);
									} else {
										// Unlike the set and alarm methods, a non-zero ret here
										// maps to TD_HTTPS_DATA_ERROR.
										getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			// -1 means no task was created, and a non-zero startTask result means it did not
			// start. Both report TD_DEFAULT_ERROR at once. Otherwise the result arrives only
			// through MessageNotify.
			if (sdkGetConfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetConfigEx) != 0) {
					getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取通道报警录像使能
	 *
	 * @param getAlarmRecordEnableCallBack 回调
	 */
	@Override
	public void getAlarmRecordEnable(int channelId, TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
		if (null == getAlarmRecordEnableCallBack) {
			L.e("getAlarmRecordEnableCallBack == null");
			return;
		}
		if (getIsOnline() == 1 && this.getLogonFd() != -1) {
			ConfigAlarmRecordEnable configAlarmRecordEnableHttp = new ConfigAlarmRecordEnable();
			long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(
					this.getLogonFd(), channelId, 46,
					configAlarmRecordEnableHttp, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										JSONObject httpsContent = json.getJSONObject("content");
										// content and its enable key are required. Either one
										// missing ends in TD_HTTPS_DATA_ERROR.
										int enable = httpsContent.getInt("enable");
										getAlarmRecordEnableCallBack.onSuccess(enable);
									} else {
										// A non-zero ret is reported as the controller's last
										// error code, not as ret itself.
										int error = BusinessController.getInstance().getLastErrorCode();
										getAlarmRecordEnableCallBack.onError(error);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkGetConfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetConfigEx) != 0) {
					getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 设置通道报警录像使能
	 *
	 * @param enable                        使能开关
	 * @param setAlarmRecordEnableCallBack  回调
	 */
	@Override
	public void setAlarmRecordEnable(int channelId, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
		if (null == setAlarmRecordEnableCallBack) {
			L.e("setAlarmRecordEnableCallBack == null");
			return;
		}
		if (getIsOnline() == 1 && this.getLogonFd() != -1) {
			ConfigAlarmRecordEnable configAlarmRecordEnable = new ConfigAlarmRecordEnable();
			// The payload carries both the switch and the channel, and channelId is also passed to
			// the call itself.
			configAlarmRecordEnable.setEnable(enable);
			configAlarmRecordEnable.setChannel(channelId);
			long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(
					this.getLogonFd(), channelId, 45,
					configAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										// Success always passes ret, which is 0 on this branch.
										setAlarmRecordEnableCallBack.onSuccess(ret);
									} else {
										int error = BusinessController.getInstance().getLastErrorCode();
										setAlarmRecordEnableCallBack.onError(error);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkSetconfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0) {
					setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 保存通道录像模式
	 *
	 * @param timeRecord                    策略设置表
	 * @param saveRecordModeCallBack        回调
	 */
	@Override
	public void saveRecordMode(int channelId, ServerTimeRecordEnable timeRecord, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
		if (null == saveRecordModeCallBack) {
			L.e("saveRecordModeCallBack == null");
			return;
		}
		if (getIsOnline() == 1 && this.getLogonFd() != -1) {
			long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(
					this.getLogonFd(), channelId, 34,
					timeRecord, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										saveRecordModeCallBack.onSuccess(ret);
									} else {
										int error = BusinessController.getInstance().getLastErrorCode();
										saveRecordModeCallBack.onError(error);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkSetconfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0) {
					saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取音频通道详情
	 *
	 * @param getAudioChannelDetailsCallBack    回调
	 */
	@Override
	public void getAudioChannelDetails(int channelId, TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
		if (null == getAudioChannelDetailsCallBack) {
			L.e("getAudioChannelDetailsCallBack == null");
			return;
		}
		if (getIsOnline() == 1 && this.getLogonFd() != -1) {
			long sdkGetAudioChannelListEx = BusinessController.getInstance().sdkGetAudioChannelListEx(this.getLogonFd(),
					new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									// A reply without ret counts as a failure rather than being
									// read as 0 by optInt.
									if (json.has("ret")) {
										int ret = json.optInt("ret");
										if (ret == 0) {
											JSONObject httpsContent = json.getJSONObject("content");
											// All three arrays must be present before any channel
											// is touched, so a missing key leaves the list
											// unchanged.
											JSONArray voiceUploadJSONArray = httpsContent.getJSONArray("voice_upload");
											JSONArray audioFormatJSONArray = httpsContent.getJSONArray("audio_format");
											JSONArray boxPackagetJSONArray = httpsContent.getJSONArray("package_format");
											// A null list is replaced by an empty one, so no entry
											// is updated and onSuccess receives an empty list.
											if (null == getChannelAuthList()) {
												L.e("SDK getChannelAuthList() == null");
												setChannelAuthList(new ArrayList<TDChannelAuth>());
											}
											// Only indices covered by both the list and the array
											// are written. A list of 4 with 6 values updates
											// entries 0 to 3. A list of 6 with 4 values leaves
											// entries 4 and 5 as they were.
											if (getChannelAuthList().size() < voiceUploadJSONArray.length()) {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													// Each value must be a JSON integer, since the cast
													// unboxes the Integer that opt returns.
													getChannelAuthList().get(i).setVoiceUploadEnable((int) voiceUploadJSONArray.opt(i));
												}
											} else {
												for (int i = 0; i < voiceUploadJSONArray.length(); i++) {
													getChannelAuthList().get(i).setVoiceUploadEnable((int) voiceUploadJSONArray.opt(i));
												}
											}
											if (getChannelAuthList().size() < audioFormatJSONArray.length()) {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													getChannelAuthList().get(i).setVoiceType((int) audioFormatJSONArray.opt(i));
												}
											} else {
												for (int i = 0; i < audioFormatJSONArray.length(); i++) {
													getChannelAuthList().get(i).setVoiceType((int) audioFormatJSONArray.opt(i));
												}
											}
											if (getChannelAuthList().size() < boxPackagetJSONArray.length()) {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													getChannelAuthList().get(i).setBoxPackage((int) boxPackagetJSONArray.opt(i));
												}
											} else {
												for (int i = 0; i < boxPackagetJSONArray.length(); i++) {
													getChannelAuthList().get(i).setBoxPackage((int) boxPackagetJSONArray.opt(i));
												}
											}
											getAudioChannelDetailsCallBack.onSuccess(getChannelAuthList());
										} else if (ret == -2) {
											getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
										} else {
											getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
										}
									} else {
										getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkGetAudioChannelListEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetAudioChannelListEx) != 0) {
					getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取各通道的警戒计划状态
	 *
	 * @param getAlertPlanChannelCallBack   回调
	 */
	@Override
	public void getAlertPlanChannel(int channelId, TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
		if (null == getAlertPlanChannelCallBack) {
			L.e("getAlertPlanChannelCallBack == null");
			return;
		}
		if (getIsOnline() == 1 && this.getLogonFd() != -1) {
			long sdkGetAlertChannelList = BusinessController.getInstance().sdkGetAlertChannelList(
					this.getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									// A reply without ret is reported as TD_HTTPS_DATA_ERROR here,
									// not TD_DEFAULT_ERROR as in the audio and speech lists.
									if (json.has("ret")) {
										int ret = json.getInt("ret");
										if (ret == 0) {
											JSONObject httpsContent = json.getJSONObject("content");
											JSONArray state = httpsContent.getJSONArray("state");
											if (null == getChannelAuthList()) {
												L.e("SDK getChannelAuthList() == null");
												setChannelAuthList(new ArrayList<TDChannelAuth>());
											}
											// Same bound as in getAudioChannelDetails: only the
											// first min(list size, state length) channels get a
											// value, and each state value must be a JSON integer.
											if (getChannelAuthList().size() > state.length()) {
												for (int i = 0; i < state.length(); i++) {
													getChannelAuthList().get(i).setAlertPlanEnable((int) state.get(i));
												}
											} else {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													getChannelAuthList().get(i).setAlertPlanEnable((int) state.get(i));
												}
											}
											getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
										} else {
											int error = BusinessController.getInstance().getLastErrorCode();
											getAlertPlanChannelCallBack.onError(error);
										}
									} else {
										getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkGetAlertChannelList != -1) {
				if (BusinessController.getInstance().startTask(sdkGetAlertChannelList) != 0) {
					getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取语音列表
	 */
	@Override
	public void getSpeechList(int channelId, TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
		if (null == getSpeechListCallBack) {
			L.e("getSpeechListCallBack == null");
			return;
		}
		if (getIsOnline() == 1 && this.getLogonFd() != -1) {
			// This call gets channelId - 1, while every other request here passes channelId
			// unchanged, so channel 1 goes out as 0.
			long sdkGetAudioRecordingListEx = BusinessController.getInstance().sdkGetAudioRecordingListEx(this.getLogonFd(), channelId - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskid, String buf, int buflen, int status) {
					BusinessController.getInstance().stopTaskEx(taskid);
					if (buf != null && !"".equals(buf)) {
						try {
							JSONObject json = new JSONObject(buf);
							if (json.has("ret")) {
								int ret = json.optInt("ret");
								if (0 == ret) {
									Speech speech = new Speech();
									JSONObject httpsContent = json.getJSONObject("content");
									JSONArray audio_name = httpsContent.getJSONArray("audio_name");
									speech.setChannelNum(httpsContent.optInt("channel"));
									List<Speech> speechDateList = new ArrayList<>();
									for (int position = 0; position < audio_name.length(); position++) {
										Speech SpeechDate = new Speech();
										// Only the names become list entries, and each must be a
										// JSON string for the cast to hold.
										SpeechDate.setName((String) audio_name.opt(position));
										speechDateList.add(SpeechDate);
									}
									getSpeechListCallBack.onSuccess(speechDateList);
								} else {
									int error = BusinessController.getInstance().getLastErrorCode();
									getSpeechListCallBack.onError(error);
								}
							} else {
								getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} else {
						L.e("MessageNotify buf == null");
						getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (sdkGetAudioRecordingListEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetAudioRecordingListEx) != 0) {
					getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}
}
