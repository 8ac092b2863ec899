package com.mobile.opensdk.business;
import android.text.TextUtils;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each device operation below follows the same pattern. It builds a request object, creates an SDK
 * config task with a reply listener, and starts that task. Failures to create or start the task
 * are reported synchronously; everything else is reported from MessageNotify.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable,
    MessageCallBackController.MessageCallBackControllerListener {

  @Override
  public void setChannelFilp(int iChannel,
      final TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
    // With no callback there is no way to report the result, so the request is not sent at all.
    if (setChannelFilpCallBack == null) {
      L.e("setChannelFilpCallBack == null");
      return;
    }
    // Requests go out only while the device is online and holds a logon handle. Otherwise the
    // caller gets TD_SDK_DEVICE_NOT_ONLINE without any SDK call.
    if (getIsOnline() == 1 && getLogonFd() != -1) {
      ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
      // The flip value is fixed; only the channel varies between calls.
      configVideoFlip.setFlip(3L);
      long videoParamSettingFd = BusinessController.getInstance()
          .sdkSetconfigEx(getLogonFd(), iChannel, 4,
              configVideoFlip, new MessageCallBackController(
                  new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long userID, String buf, int nSize, int serial) {
                      // Stops the task before the reply is examined, so every exit below releases
                      // it: empty buffer, error ret, success or parse failure.
                      BusinessController.getInstance().stopTaskEx(userID);
                      try {
                        if (buf == null || "".equals(buf)) {
                          L.e("MessageNotify buf == null");
                          setChannelFilpCallBack
                              .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                          return;
                        }
                        JSONObject jsonObject = new JSONObject(buf);
                        int ret = jsonObject.getInt("ret");
                        if (ret != 0) {
                          // A nonzero ret is not passed through. The code reported to the caller
                          // comes from getLastErrorCode.
                          int errorCode = BusinessController.getInstance().getLastErrorCode();
                          setChannelFilpCallBack.onError(errorCode);
                          return;
                        }
                        setChannelFilpCallBack.onSuccess(ret);
                      } catch (JSONException e) {
                        L.d("JSONException e error ");
                        e.printStackTrace();
                        setChannelFilpCallBack
                            .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                      }
                    }
                  }));
      // -1 means no task was created, so the caller is told at once with the default error and
      // startTask is not attempted.
      if (videoParamSettingFd == -1) {
        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long videoParamSettingStatus = BusinessController.getInstance().startTask
          (videoParamSettingFd);
      // A result of 0 means the task started; the outcome then arrives only through MessageNotify.
      // Any other value is reported here as the default error.
      if (videoParamSettingStatus == 0)
        return;
      setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      setChannelFilpCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }

  }

  @Override
  public void setVideoParam(final int iChannel, VideoParam videoParam,
      final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
    if (setVideoParamCallBack == null) {
      L.e("setVideoParamCallBack == null");
      return;
    }
    if (getIsOnline() == 1 && getLogonFd() != -1) {
      long videoParamSettingFd = BusinessController.getInstance()
          .sdkSetconfigEx(getLogonFd(), iChannel, 29,
              videoParam, new MessageCallBackController(
                  new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long userID, String buf, int nSize, int serial) {
                      BusinessController.getInstance().stopTaskEx(userID);
                      try {
                        if (buf == null || "".equals(buf)) {
                          L.e("MessageNotify buf == null");
                          setVideoParamCallBack
                              .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                          return;
                        }
                        JSONObject jsonObject = new JSONObject(buf);
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                          setVideoParamCallBack.onSuccess(ret);
                          return;
                        }
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        setVideoParamCallBack.onError(errorCode);
                        L.e("videoParamSetting ret !=0");
                      } catch (JSONException e) {
                        L.d("JSONException e error ");
                        e.printStackTrace();
                        setVideoParamCallBack
                            .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                      }
                    }
                  }));
      if (videoParamSettingFd == -1) {
        L.e("videoParamSettingFd == -1");
        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long videoParamSettingStatus = BusinessController.getInstance().startTask
          (videoParamSettingFd);
      if (videoParamSettingStatus == 0)
        return;
      L.e("!startTask");
      setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getVideoParam(int iChannel,
      final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
    if (getVideoParamCallBack == null) {
      L.e("setVideoParamCallBack == null");
      return;
    }
    if (getIsOnline() == 1 && getLogonFd() != -1) {
      // An empty VideoParam is passed as the request object. The values reported to the caller are
      // built from the reply.
      VideoParam videoParamSetting = new VideoParam();
      long videoParamSettingFd = BusinessController.getInstance()
          .sdkGetConfigEx(getLogonFd(), iChannel,
              48, videoParamSetting,
              new MessageCallBackController(
                  new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long userID, String buf, int nSize, int serial) {
                      BusinessController.getInstance().stopTaskEx(userID);
                      try {
                        if (buf == null || "".equals(buf)) {
                          L.e("MessageNotify buf == null");
                          // The getter reports an empty reply as TD_HTTPS_DATA_ERROR, while the
                          // setters use TD_DEFAULT_ERROR for the same case.
                          getVideoParamCallBack
                              .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                          return;
                        }
                        JSONObject jsonObject = new JSONObject(buf);
                        int ret = jsonObject.getInt("ret");
                        if (ret != 0) {
                          int errorCode = BusinessController.getInstance().getLastErrorCode();
                          getVideoParamCallBack.onError(errorCode);
                          return;
                        }
                        // Only these four fields are filled; any other field keeps its VideoParam
                        // default. A missing key throws and is reported as TD_HTTPS_DATA_ERROR.
                        VideoParam getVideoParamSetting = new VideoParam();
                        JSONObject contentObject = jsonObject.getJSONObject("content");
                        if (contentObject == null) {
                          getVideoParamCallBack
                              .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                          return;
                        }
                        int iVideoBrightness = contentObject.getInt("brightness");
                        getVideoParamSetting.setiVideoBrightness(iVideoBrightness);
                        int iVideoChroma = contentObject.getInt("chroma");
                        getVideoParamSetting.setiVideoChroma(iVideoChroma);
                        int iVideoConrtas = contentObject.getInt("contrast");
                        getVideoParamSetting.setiVideoConrtas(iVideoConrtas);
                        int iVideoSaturability = contentObject.getInt("saturability");
                        getVideoParamSetting.setiVideoSaturability(iVideoSaturability);
                        getVideoParamCallBack.onSuccess(getVideoParamSetting);
                      } catch (JSONException e) {
                        L.d("JSONException e error ");
                        e.printStackTrace();
                        getVideoParamCallBack
                            .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      }
                    }
                  }));
      if (videoParamSettingFd == -1) {
        L.e("videoParamSettingFd == -1");
        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long videoParamSettingStatus = BusinessController.getInstance().startTask
          (videoParamSettingFd);
      if (videoParamSettingStatus == 0)
        return;
      L.e("!startTask");
      getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getAlertAndPresetAbility(int channel,
      final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
    if (getAlertAndPresetAbilityCallBack == null) {
      L.e("getAlertAndPresetAbilityCallBack == null");
      return;
    }
    if (getIsOnline() == 1 && getLogonFd() != -1) {
      DeviceAbility deviceAbility = new DeviceAbility();
      deviceAbility.setChnNum(channel);
      // These ids must match the ones picked out of the reply below: 12 fills motion_table and 16
      // fills sound_table. Count follows the id array length.
      int[] idList = {12, 16};
      deviceAbility.setCount(idList.length);
      deviceAbility.setId_list(idList);
      deviceAbility.setValue_list(new int[]{0});
      long getDeviceAbilityFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
          channel,
          68, deviceAbility,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    getAlertAndPresetAbilityCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    if (TextUtils.isEmpty(buf)) {
                      getAlertAndPresetAbilityCallBack
                          .onError(BusinessController.getInstance().getLastErrorCode());
                      return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    // optInt gives 0 when "ret" is absent, so a reply without it counts as success
                    // here. The flip and video parameter handlers use getInt and treat the same
                    // reply as a parse error.
                    int ret = jsonObject.optInt("ret");
                    if (ret != 0) {
                      getAlertAndPresetAbilityCallBack
                          .onError(BusinessController.getInstance().getLastErrorCode());
                      return;
                    }
                    JSONObject jsonObject1 = jsonObject.optJSONObject("content");
                    if (jsonObject1 == null) {
                      getAlertAndPresetAbilityCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    JSONArray values = jsonObject1.getJSONArray("value_list");
                    JSONArray ids = jsonObject1.getJSONArray("id_list");
                    // An empty id_list or value_list is treated as bad data rather than as a
                    // success with no abilities.
                    if (values.length() < 1 || ids.length() < 1) {
                      getAlertAndPresetAbilityCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    int motion_table = -1;
                    int sound_table = -1;
                    // Pairs ids and values by index and walks the length of value_list. A shorter
                    // id_list throws and reports TD_HTTPS_DATA_ERROR. An id that never appears
                    // leaves its table at -1 in the success callback.
                    for (int i = 0; i < values.length(); i++) {
                      int id = ids.getInt(i);
                      if (id == 12) {
                        motion_table = values.optInt(i);
                      } else if (id == 16) {
                        sound_table = values.optInt(i);
                      }
                    }
                    getAlertAndPresetAbilityCallBack.onSuccess(motion_table, sound_table);
                  } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getAlertAndPresetAbilityCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));

      if (getDeviceAbilityFd == -1) {
        L.e("loginFd == -1");
        getAlertAndPresetAbilityCallBack
            .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long getLoginStatus = BusinessController.getInstance().startTask(getDeviceAbilityFd);

      if (getLoginStatus == 0)
        return;
      getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR
          .getValue());
    } else {
      getAlertAndPresetAbilityCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack) {
    List<TDChannelAuth> tdChannelAuths = getChannelAuthList();
    // A non-empty cached list answers at once. Otherwise the host is queried and the callback is
    // passed on as given. With a cached list and a null callback, nobody is notified.
    if (tdChannelAuths != null && tdChannelAuths.size() > 0) {
      if (tdGetChannelAuthListCallBack != null)
        tdGetChannelAuthListCallBack.onSuccess(tdChannelAuths);
    } else {
      getHostChannelIntelAlarm(tdGetChannelAuthListCallBack);
    }
  }

  @Override
  public void getOldAlertChannels(final int channelNo,
      final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
    if (getOldAlertChannelsCallBack == null) {
      L.e("getOldAlertChannelsCallBack == null");
      return;
    }
    if (getIsOnline() == 1 && getLogonFd() != -1) {
      AlertStatus alertStatus = new AlertStatus();
      // Channel 0 is requested here no matter which channelNo is asked for. The reply's "state"
      // array covers the channels and is indexed below.
      alertStatus.setChannelNum(0);
      long getAlertFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
          51, alertStatus,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    getOldAlertChannelsCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    JSONObject jsonObjects = new JSONObject(buf);
                    int ret = jsonObjects.optInt("ret");
                    if (ret != 0) {
                      int errorCode = BusinessController.getInstance().getLastErrorCode();
                      getOldAlertChannelsCallBack.onError(errorCode);
                      return;
                    }
                    JSONObject jsonObject = jsonObjects.getJSONObject("content");
                    // An empty state array is bad data. A missing "content" or "state" key throws
                    // and gets the same code through the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("state");
                    if (jsonArray != null && jsonArray.length() > 0) {
                      // The device reports channels from zero while this method takes them from
                      // one, so channelNo 1 reads state[0]. A channelNo of 0 or one past the array
                      // end makes get throw JSONException, which ends in TD_HTTPS_DATA_ERROR.
                      int state = (Integer) jsonArray.get(channelNo - 1);
                      getOldAlertChannelsCallBack.onSuccess(state);
                    } else {
                      getOldAlertChannelsCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                  } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getOldAlertChannelsCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));
      if (getAlertFd == -1) {
        getOldAlertChannelsCallBack
            .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        return;
      }
      long getAlertStatus = BusinessController.getInstance().startTask(getAlertFd);
      if (getAlertStatus == 0)
        return;
      getOldAlertChannelsCallBack
          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
    } else {
      getOldAlertChannelsCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getAlertPlanList(int iChannel, final int alertType,
      final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {
    if (getAlertPlanListCallBack == null) {
      L.e("getAlertPlanListCallBack == null");
      return;
    }
    if (getIsOnline() == 1 && getLogonFd() != -1) {
      AlertConfig alertConfig = new AlertConfig();
      // Converts the one-based channel to the device's zero-based number, e.g. iChannel 1 becomes
      // chanNo 0. The same converted value is passed to sdkGetConfigEx so both agree.
      alertConfig.setChanNo(iChannel - 1);
      alertConfig.setSelectType(alertType);
      long getAlertPlanFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
          iChannel - 1,
          52, alertConfig,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    getAlertPlanListCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    JSONObject jsonObjects = new JSONObject(buf);
                    int ret = jsonObjects.optInt("ret");
                    if (ret != 0) {
                      int errorCode = BusinessController.getInstance().getLastErrorCode();
                      getAlertPlanListCallBack.onError(errorCode);
                      return;
                    }
                    JSONObject jsonObject = jsonObjects.getJSONObject("content");
                    if (jsonObject == null) {
                      getAlertPlanListCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    // For PLAN_TYPE_OLD the first success argument is the content's "enable"
                    // value, and a missing key throws and ends in TD_HTTPS_DATA_ERROR. For any
                    // other type, alertType is echoed back with the raw content.
                    if (alertType == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                      int enable = jsonObject.getInt("enable");
                      getAlertPlanListCallBack.onSuccess(enable, jsonObject);
                    } else {
                      getAlertPlanListCallBack.onSuccess(alertType, jsonObject);
                    }

                  } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getAlertPlanListCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));
      if (getAlertPlanFd == -1) {
        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long getAlertStatus = BusinessController.getInstance().startTask(getAlertPlanFd);
      if (getAlertStatus == 0)
        return;
      getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      getAlertPlanListCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void changeLogonHostInfo(String username, String password,
      final TDSDKListener.TDChangeLogonHostInfoCallBack changeLogonHostInfoCallBack) {
    if (changeLogonHostInfoCallBack == null) {
      L.e("changeLogonHostInfoCallBack == null");
      return;
    }
    // Only the empty string is rejected. A null username or password passes this check because
    // "".equals(null) is false.
    if (!"".equals(username) && !"".equals(password)) {
      // Credentials are stored before the logoff/logon cycle so the new logon uses them. Success
      // is sent right after logonDevice returns, with no check of its result.
      setUsername(username);
      setPassword(password);
      logoffDevice();
      logonDevice();
      changeLogonHostInfoCallBack.onSuccess(0);
    } else {
      // 输入内容异常
      changeLogonHostInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
    }
  }

  @Override
  public void setVideoAlertPause(int channel, final int status,
      final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
    if (setVideoAlertPauseCallBack == null) {
      L.e("setVideoAlertPauseCallBack == null");
      return;
    }
    if (getIsOnline() == 1 && getLogonFd() != -1) {
      CommonSwitch commonSwitch = new CommonSwitch();
      commonSwitch.setChnNum(channel);
      commonSwitch.setCmd(3);
      commonSwitch.setCount(1);
      // One status entry, which matches the count of 1 set above. The value passed in is sent as
      // given.
      commonSwitch.setStatus(new int[]{status});
      long setVideoAlertPauseFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
          channel, 69, commonSwitch,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    setVideoAlertPauseCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    JSONObject jsonArray = new JSONObject(buf);
                    int retMessage = jsonArray.optInt("ret");
                    // Unlike the other setters, a nonzero ret here is reported as
                    // TD_HTTPS_DATA_ERROR rather than the last SDK error code.
                    if (retMessage != 0) {
                      setVideoAlertPauseCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    setVideoAlertPauseCallBack.onSuccess(retMessage);
                  } catch (JSONException e) {
                    e.printStackTrace();
                    setVideoAlertPauseCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));
      if (setVideoAlertPauseFd == -1) {
        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long getLoginStatus = BusinessController.getInstance().startTask(setVideoAlertPauseFd);
      if (getLoginStatus == 0)
        return;
      setVideoAlertPauseCallBack
          .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      setVideoAlertPauseCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }


  }
}
