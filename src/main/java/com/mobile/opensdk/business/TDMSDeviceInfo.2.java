package com.mobile.opensdk.business;
import android.util.Log;

import com.mobile.common.po.AbilityAssemble;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDEasyBusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:设备功能集合类
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {
    private MessageCallBackController messageCallBack = new MessageCallBackController();

    /**
     * Static, so it is shared by every instance. While it is true, the public getHostEnableAbility
     * reports onFinish at once without asking the device.
     */
    private static boolean isGetRecordEnable = false;

    /**
     * get channelAuth information
     */
    @Override
    public void getChannelAuth() {
        // The work runs on a new thread, so getChannelAuth returns before the rights are filled
        // in. Callers must not read channelAuthList right after calling it.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                getChannelAuthTask();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    private void getChannelAuthTask() {
        try {

            // A negative channel count aborts without touching any rights; zero is allowed
            // through.
            if (getiChannelCount() < 0) {
                L.e("getiChannelCount() < 0");
                return;
            }
            getChannelAuthList();
            // This block only runs for a count of zero, so the loop body never executes and an
            // empty list replaces the stored one. Every per-channel loop below then has nothing to
            // update.
            if (getiChannelCount() == 0) {

                List<TDChannelAuth> list = new ArrayList<TDChannelAuth>();
                for (int i = 1; i <= this.getiChannelCount(); i++) {
                    TDChannelAuth parseAuth = new TDChannelAuth();
                    parseAuth.setParentId(getProductId());
                    parseAuth.setiNum(i);
                    list.add(parseAuth);
                }
                setChannelAuthList(list);

            }

            List<TDChannelAuth> channelAuthList = getChannelAuthList();
            // Each index of the parsed ability array is a separate switch, checked only when the
            // array is long enough. A short array leaves the matching settings as they were,
            // except index 5, where a missing entry resets the secret type to 0.
            int[] nAblity = TDCommon.getAblity(getDeviceAuth().getStrAblity());
            if (nAblity.length > 0) {
                // set RmtVCAuth
                if ((nAblity[0] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(0);
                    }
                }
            }

            if (nAblity.length > 1) {
                // set TDClientOpenVoice
                if ((nAblity[1] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(1);
                    }
                    getDeviceAuth().setTalkEnable(true);
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(0);
                    }
                    getDeviceAuth().setTalkEnable(false);
                }
            }

            if (nAblity.length > 2) {
                // set Channel Auth
                if ((nAblity[2] == 1)) {
                    ChannelAuthority channelAuthority = new ChannelAuthority();
                    channelAuthority.setUserName(getUsername());
                    int result = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 50, channelAuthority);

                    if (result == 0) {
                        int iAuthIndex = 0;
                        for (TDChannelAuth auth : channelAuthList) {
                            // The per-channel rights come from parallel arrays in the device
                            // reply, indexed by position in channelAuthList. Once the realplay
                            // array runs out the loop stops, and the remaining channels keep their
                            // previous rights. The hardplay and PTZ arrays are indexed the same
                            // way, so they must be at least as long as the realplay array.
                            if (channelAuthority.getRmtRealplayAuth().length <= iAuthIndex) {
                                break;
                            }
                            String userName = getUsername().toLowerCase().trim();


                            // For an admin account all three rights are set to 1 whatever the
                            // device returned. The reply array still limits how many channels are
                            // visited.
                            if (getDeviceAuth().isAdminAuth()) {
                                auth.setRmtRealplayAuth(1);
                                auth.setRmtHardplayAuth(1);
                                auth.setRmtPtzcontrolAuth(1);
                            } else {
                                auth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[iAuthIndex]);
                                auth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[iAuthIndex]);
                                auth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[iAuthIndex]);
                            }
                            iAuthIndex++;
                        }
                    } else {
                        // When the config read fails, and also when ability index 2 is 0, every
                        // channel gets realplay, hardplay and PTZ rights set to 1.
                        for (TDChannelAuth auth : channelAuthList) {
                            auth.setRmtRealplayAuth(1);
                            auth.setRmtHardplayAuth(1);
                            auth.setRmtPtzcontrolAuth(1);
                        }
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtRealplayAuth(1);
                        auth.setRmtHardplayAuth(1);
                        auth.setRmtPtzcontrolAuth(1);
                    }
                }
                // The auth-end broadcast is sent only when ability index 2 exists and the user
                // name is not "admin" in any letter case.
                if (!"admin".equals(this.getUsername().toLowerCase())) {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceAuthEnd.getValue());
                }
            }

            if (nAblity.length > 3) {
                if ((nAblity[3] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(0);
                    }
                }
            }

            if (nAblity.length > 4) {
                if ((nAblity[4] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(0);
                    }
                }
            }

            if (nAblity.length > 5) {
                if ((nAblity[5] == 1)) {
                    getDeviceAuth().setSecretType(1);
                } else {
                    getDeviceAuth().setSecretType(0);
                }
            } else {
                getDeviceAuth().setSecretType(0);
            }

            if (nAblity.length > 6) {
                // Index 6 only triggers the sample-rate fetch; a 0 resets nothing.
                if ((nAblity[6] == 1)) {//1 表示有声音
                    getAudioSampleRate();
                }
            }

            if (nAblity.length > 7) {
                // Index 7 marks the device as using the new protocol and starts the asynchronous
                // ability query. A 0 or missing entry does not clear the flag.
                if ((nAblity[7] == 1)) {
                    getDeviceAuth().setNewWgProtocol(true);
                    getHostEnableAbility();
                }
            }
        } catch (Exception e) {
            // Every exception ends the task with only a log line, so the rights can be left partly
            // updated.
            L.d("LogonController>>>getChannelAuth>>>Timer>>>Catch" + e.getMessage());
        }
    }

    /**
     * Requests abilities 1, 10, 11 and 19 for channel 0, with the reply delivered to
     * messageCallBack rather than to a per-call listener. Only one such task is tracked, in the
     * DevAbilityEnable fd.
     */
    private void getHostEnableAbility() {
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(0);
        int[] idArray = {1, 10, 11, 19};

        deviceAbility.setCount(idArray.length);
        deviceAbility.setId_list(idArray);

        // A previous request still running is stopped first, so its fd is not lost when the new
        // one is stored.
        if (getGetDevAbilityEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                0, 68, deviceAbility, messageCallBack);
        // -1 from sdkGetConfigEx means no task was created. The stored fd is -1 in both failure
        // paths, so a later call knows nothing is pending.
        if (getConfigExfd == -1) {
            setGetDevAbilityEnableFd(getConfigExfd);
            return;
        } else {
            long ret = BusinessController.getInstance().startTask(getConfigExfd);
            if (ret != 0) {
                setGetDevAbilityEnableFd(-1);
                return;
            } else {
                setGetDevAbilityEnableFd(getConfigExfd);
            }
        }
    }

    /**
     * With a null callback nothing happens. When the device is offline, has no logon fd, or the
     * static flag is set, onFinish is called right away. Otherwise the request is sent and the
     * callback is stored for the reply.
     */
    @Override
    public void getHostEnableAbility(final TDSDKListener.TDGetP2PHostEnableAbilityCallBack getP2PHostEnableAbilityCallBack) {
        if (null == getP2PHostEnableAbilityCallBack) {
            L.e("getP2PHostEnableAbilityCallBack == null");
            return;
        }

        if (!(getIsOnline() == 1) || getLogonFd() == -1) {
            getP2PHostEnableAbilityCallBack.onFinish();
            return;
        } else {
            if (isGetRecordEnable) {
                getP2PHostEnableAbilityCallBack.onFinish();
                return;
            }
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(0);
            int[] idArray = {1, 10, 11, 19};

            deviceAbility.setCount(idArray.length);
            deviceAbility.setId_list(idArray);

            if (getGetP2PDevAbilityEnableCallBackFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
                setGetP2PDevAbilityEnableCallBackFd(-1);
            }
            long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                    0, 68, deviceAbility, messageCallBack);
            if (getConfigExfd == -1) {
                getP2PHostEnableAbilityCallBack.onFinish();
                setGetP2PDevAbilityEnableCallBackFd(getConfigExfd);
                return;
            } else {
                long ret = BusinessController.getInstance().startTask(getConfigExfd);
                if (ret != 0) {
                    setGetP2PDevAbilityEnableCallBackFd(-1);
                } else {
                    setGetP2PDevAbilityEnableCallBackFd(getConfigExfd);
                }
            }
            // The callback is stored even when startTask failed; only a failed task creation
            // returns before this point.
            setGetP2PHostEnableAbilityCallBack(getP2PHostEnableAbilityCallBack);
        }
    }

    @Override
    public void setManualRecord(int channelNo, SetManualRecord record, TDSDKListener.TDSetManualRecordCallBack setManualRecordCallBack) {
        if (null == setManualRecordCallBack) {
            L.e("setManualRecordCallBack == null");
            return;
        }

        // A negative channel number is reported with the same not-online code as an offline
        // device.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int result = -1;
        // Result codes: 0 is success and is passed to onSuccess as 0, -2 is not supported, -3 is
        // no agreement, and anything else is the default error.
        result = BusinessController.getInstance().sdkSetConfig(getLogonFd(), channelNo, 78, record);
        if (result == 0) {
            setManualRecordCallBack.onSuccess(result);
        } else if (result == -2) {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (result == -3) {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getManualRecord(int channelNo, SetManualRecord record, TDSDKListener.TDGetManualRecordCallBack getManualRecordCallBack) {
        if (null == getManualRecordCallBack) {
            L.e("getChannelsNameCallback == null");
            return;
        }
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int result = -1;
        // Same result-code mapping as setManualRecord; onSuccess receives the code 0, not the
        // record.
        result = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 79, record);
        if (result == 0) {
            getManualRecordCallBack.onSuccess(result);
        } else if (result == -2) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (result == -3) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * The status value is forwarded unchanged.
     */
    @Override
    public void notifyDeviceLogonStatus(int status) {
        sendBroadCast(status);
    }

    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if (getDeviceVersionInfoCallBack == null) {
            return;
        }

        if (!(getIsOnline() == 1) || getLogonFd() == -1) {
            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        } else {
            // This object only carries the request; the reply is parsed into a new DeviceVersion
            // inside MessageNotify.
            DeviceVersion deviceVersion = new DeviceVersion();
            long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                    0, 12, deviceVersion,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long l, String buf, int i, int i1) {
                            // The task is stopped as soon as a reply arrives and before the reply
                            // is checked, so every error path below still ends it.
                            BusinessController.getInstance().stopTaskEx(l);
                            if (null ==buf || "".equals(buf)){
                                L.e("buf == null || buf.equals(\'\')");
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject lObject = new JSONObject(buf);
                                // A missing key makes getInt or getString throw JSONException,
                                // which is reported as TD_HTTPS_DATA_ERROR.
                                if (lObject.getInt("ret") == 0) {
                                    DeviceVersion deviceVersion = new DeviceVersion();
                                    JSONObject imageObject = (JSONObject) lObject.get("content");

                                    // A type of -1 in any of the three fields is treated as bad
                                    // data. The check runs before any field is copied, so a
                                    // half-filled DeviceVersion is never delivered.
                                    if (imageObject.getInt("ietype") == -1 || imageObject.getInt("wgtype") == -1 || imageObject.getInt("uitype") == -1) {
                                        getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }

                                    deviceVersion.setDev_type(imageObject.getInt("devtype"));
                                    deviceVersion.setIeType(imageObject.getInt("ietype"));
                                    deviceVersion.setWgType(imageObject.getInt("wgtype"));
                                    deviceVersion.setUiType(imageObject.getInt("uitype"));
                                    deviceVersion.setVersion(imageObject.getString("version"));
                                    deviceVersion.setWgVersion(imageObject.getString("wg_version"));
                                    getDeviceVersionInfoCallBack.onSuccess(deviceVersion);
                                } else {
                                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // Success is reported only from MessageNotify. Here only a failure to create or start
            // the task is reported, as TD_DEFAULT_ERROR.
            if (getConfigExfd == -1) {
                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            } else {
                long ret = BusinessController.getInstance().startTask(getConfigExfd);
                if (0 != ret) {
                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }

    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack) {
        if (tdGetFacetAbilityAssembleCallBack == null) {
            return;
        }

        if (!(getIsOnline() == 1) || getLogonFd() == -1) {
            tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        } else {
            AbilityAssemble abilityAssemble = new AbilityAssemble();
            abilityAssemble.setiChn(Integer.MAX_VALUE);
            abilityAssemble.setiMajorType(64);
            abilityAssemble.setiMinorType(12);
            long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                    0, 89, abilityAssemble,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long l, String buf, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(l);
                            if (null == buf || "".equals(buf)) {
                                L.e("buf == null || buf.equals(\'\')");
                                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject lObject = new JSONObject(buf);
                                // optInt yields 0 when "ret" is absent, so a reply without a ret
                                // field is handled as a success.
                                int ret = lObject.optInt("ret");
                                if (ret != 0) {
                                    if (ret == -3){//-3 表示设备不支持 要走老的功能
                                        tdGetFacetAbilityAssembleCallBack.onSuccess(ret,null);
                                    } else {
                                        tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                }
                                FaceConfigEnable faceConfigEnable = new FaceConfigEnable();
                                JSONObject imageObject = lObject.optJSONObject("content");
                                JSONArray paramList = imageObject.optJSONArray("param_list");
                                // When param_list is missing or empty, or when parsing throws
                                // below, neither onSuccess nor onError is called for this request.
                                if (paramList != null && paramList.length() > 0) {
                                    int conut = 7;
                                    // Only the first element of param_list is read, as a bit mask.
                                    // Bit 0 says the new ability set is present, and bits 0 to 6
                                    // are copied into a seven-entry array. For example, param 69
                                    // (64 + 4 + 1) gives [1,0,1,0,0,0,1], so the new ability, face
                                    // alarm config (bit 2) and show-face setting (bit 6) all come
                                    // out true.
                                    int param = paramList.optInt(0);
                                    if ((param & 1) == 1) {
                                        faceConfigEnable.setSupportNewAbility(true);
                                        int[] showFaceConfigArray = new int[7];
                                        for (int bit = 0; bit < conut; bit++) {
                                            showFaceConfigArray[bit] = (param >> bit) & 1;
                                        }

                                        faceConfigEnable.setFaceAlarmConfigAbilityArr(showFaceConfigArray);
                                        // Face alarm config counts as supported when any of bits 1
                                        // to 4 is set. Bits 0 and 6 do not count toward it.
                                        if (showFaceConfigArray[1] == 1 || showFaceConfigArray[2] == 1 || showFaceConfigArray[3] == 1 || showFaceConfigArray[4] == 1){
                                            faceConfigEnable.setSupportFaceAlarmConfig(true);
                                        }else {
                                            faceConfigEnable.setSupportFaceAlarmConfig(false);
                                        }
                                        if (((param >> 6)&1 ) == 1){
                                            faceConfigEnable.setSupportShowFaceSetting(true);
                                        }else {
                                            faceConfigEnable.setSupportShowFaceSetting(false);
                                        }

                                    } else {
                                        // With bit 0 clear the ability array is not set, and the
                                        // other flags keep whatever FaceConfigEnable starts with.
                                        faceConfigEnable.setSupportNewAbility(false);
                                    }
                                    tdGetFacetAbilityAssembleCallBack.onSuccess(ret, faceConfigEnable);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }));
            if (getConfigExfd == -1) {
                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            } else {
                long ret = BusinessController.getInstance().startTask(getConfigExfd);
                if (0 != ret) {
                    tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }

    @Override
    public CloudAccount getHostCloudInfo(String hostId) {
        // Returns null when the device is offline or has no logon fd. It also returns null when
        // the reply is not valid JSON or lacks any of the five keys.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            String accountInfo = TDEasyBusinessController.getInstance().getHostCloudInfo(hostId);
            try {
                JSONObject jsonObject = new JSONObject(accountInfo);
                CloudAccount cloudAccount = new CloudAccount();
                cloudAccount.setHostId(jsonObject.getString("hostId"));
                cloudAccount.setCloudId(jsonObject.getString("cloudId"));
                cloudAccount.setCloudType(jsonObject.getInt("cloudType"));
                cloudAccount.setUsername(jsonObject.getString("username"));
                cloudAccount.setPassword(jsonObject.getString("password"));
                return cloudAccount;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void getDevTimeEnable(ConfigDevTime mConfigDevTime, TDSDKListener.TDGetDevTimeEnable setDvrTimeEnabledfd) {
        // Offline reports failure code 2; every other failure below reports -1.
        if (getIsOnline() == 1
                && getLogonFd() != -1) {
            if (null == setDvrTimeEnabledfd) {
                return;
            }
            if (getGetDvrTimeEnabledfd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetDvrTimeEnabledfd());
            }
            long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 7, mConfigDevTime, new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long l, String buf, int i, int i1) {
                    if (null == buf || "".equals(buf)) {
                        Log.e("setDvrTimeEnabledfd", "MessageNotify buf == null");
                        setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // Any enabled value other than 1 is reported as false.
                            if (jsonObject.getInt("ret") == 0) {
                                JSONObject contentobject = (JSONObject) jsonObject
                                        .get("content");
                                int enabled = contentobject.getInt("enabled");
                                if (enabled == 1) {
                                    setDvrTimeEnabledfd.getGetDevTimeEnableSuccess(true);
                                } else {
                                    setDvrTimeEnabledfd.getGetDevTimeEnableSuccess(false);
                                }
                            } else {
                                setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
                        }
                    }
                }
            });
            if (BusinessController.getInstance().startTask(fd) != 0) {
                setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
            } else {
                // The fd is stored only after the task has started.
                setSetDvrTimeEnabledfd(fd);
            }
        } else {
            setDvrTimeEnabledfd.getGetDevTimeEnableFailed(2);
        }
    }
}
