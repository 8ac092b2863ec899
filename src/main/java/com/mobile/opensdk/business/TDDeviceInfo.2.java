package com.mobile.opensdk.business;

import android.content.Intent;

import com.mobile.common.po.AbilityAssemble;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.common.TDCommon;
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
 * 设备信息实体类
 *
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements
        Serializable, MessageCallBackController.MessageCallBackControllerListener {

    /**
     * This one callback controller is shared by the ability, audio sample rate and intelligent
     * alarm requests of this device.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();// 通用回调

    /**
     * This flag is static, so it is shared by every device instance. While it is true, the
     * callback version finishes at once without a query.
     */
    private static boolean isGetRecordEnable = false; // 为 true 时直接结束主机能力查询

    /**
     * 获取通道权限并解析设备能力
     */
    private void getChannelAuthTask() {

        // Any exception, such as a short permission array or a null user name, ends parsing here
        // with only a debug log. Every step after the failing one is skipped.
        try {

            // A negative channel count aborts before the permission list is read or rebuilt.
            if (getiChannelCount() < 0) {

                L.e("getiChannelCount() < 0");
                return;
            }

            getChannelAuthList();
            // 通道数为0时，重新生成通道权限列表
            if (getiChannelCount() == 0) {
                List<TDChannelAuth> list = new ArrayList<TDChannelAuth>();
                for (int i = 1; i <= getiChannelCount(); i++) {
                    TDChannelAuth auth = new TDChannelAuth();
                    auth.setParentId(getProductId());
                    auth.setiNum(i);
                    list.add(auth);
                }

                this.setChannelAuthList(list);
            }

            List<TDChannelAuth> channelAuthList = getChannelAuthList();

            // Each position of the ability string is one flag, in the order of the numbered steps
            // below. When the array is too short for a step, that step leaves earlier values
            // unchanged. Step 6 is the exception and falls back to 0.
            int[] dwAblity = TDCommon.getAblity(getDeviceAuth().getStrAblity());
            // 1. 分析后端码流
            if (dwAblity.length > 0) {
                if (dwAblity[0] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(0);
                    }
                }
            }
            // 2. 分析是否支持对讲
            if (dwAblity.length > 1) {
                if (dwAblity[1] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(1);
                    }
                    // Talk support is also recorded at device level, not only per channel.
                    getDeviceAuth().setTalkEnable(true);
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(0);
                    }
                    getDeviceAuth().setTalkEnable(false);
                }
            }
            // 3. 分析通道权限
            if (dwAblity.length > 2) {
                if (dwAblity[2] == 1) {
                    ChannelAuthority channelAuthority = new ChannelAuthority();
                    channelAuthority.setUserName(getUsername());
                    // 调用sdk获取通道权限的信息
                    if (BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0,
                            50, channelAuthority) == 0) {
                        // The index i walks the channel list and the device's permission arrays in
                        // step. Only the realplay array's length is checked, so the hardplay and
                        // PTZ arrays must be at least as long. Channels past the end of the
                        // returned arrays keep their earlier rights.
                        int i = 0;
                        for (TDChannelAuth auth : channelAuthList) {
                            if (channelAuthority.getRmtRealplayAuth().length <= i) {
                                break;
                            }
                            getUsername().toLowerCase().trim();
                            // An admin gets full rights on every channel whatever the device
                            // returned. The loop still stops at the returned array length.
                            if (this.getDeviceAuth().isAdminAuth()) {
                                auth.setRmtRealplayAuth(1);
                                auth.setRmtHardplayAuth(1);
                                auth.setRmtPtzcontrolAuth(1);
                            } else {
                                auth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[i]);
                                auth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[i]);
                                auth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[i]);
                            }
                            i++;
                        }
                    } else {// 获取失败，则全设置为 1
                        for (TDChannelAuth auth : channelAuthList) {
                            auth.setRmtRealplayAuth(1);
                            auth.setRmtHardplayAuth(1);
                            auth.setRmtPtzcontrolAuth(1);
                        }
                    }
                } else {// 设备不支持，则全设置为 1
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtRealplayAuth(1);
                        auth.setRmtHardplayAuth(1);
                        auth.setRmtPtzcontrolAuth(1);
                    }
                }
                // 非 admin 用户时通知权限获取结束
                if (!getUsername().toLowerCase().equals("admin")) {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceAuthEnd.getValue());
                }
            }
            // 4. 分析前端对讲
            if (dwAblity.length > 3) {
                if (dwAblity[3] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(0);
                    }
                }
            }
            // 5. 分析单孔回放
            if (dwAblity.length > 4) {
                if (dwAblity[4] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(0);
                    }
                }
            }
            // 6. 分析设备安全认证方类型
            if (dwAblity.length > 5) {
                if (dwAblity[5] == 1) {
                    getDeviceAuth().setSecretType(1);
                } else {
                    getDeviceAuth().setSecretType(0);
                }
            } else {
                getDeviceAuth().setSecretType(0);
            }
            // 7. 设备支持多音频采样时获取音频采样率（从能力集第6位判断）
            if (dwAblity.length > 6) {
                if (dwAblity[6] == 1) {
                    getAudioSampleRate();
                }
            }
            // 8. 获取主机是否支持网关协议（从能力集第7位判断）
            if (dwAblity.length > 7) {
                if (dwAblity[7] == 1) {
                    // The gateway flag is set before the request and stays set even if the request
                    // fails.
                    getDeviceAuth().setNewWgProtocol(true);
                    getHostEnableAbility();
                }
            }
        } catch (Exception e) {
            L.d("LogonController>>>getChannelAuth>>>Timer>>>Catch"
                    + e.getMessage());
        }
    }

    /**
     * 获取主机能力
     */
    private void getHostEnableAbility() {
        DeviceAbility requestEnableAbility = new DeviceAbility();
        requestEnableAbility.setChnNum(0);
        // These ids are the same ones handled by setDevEnable (1, 10, 11, 19). The count must
        // match the array length.
        int[] id_list = new int[]{1, 10, 11, 19};
        requestEnableAbility.setCount(id_list.length);
        requestEnableAbility.setId_list(id_list);

        // An earlier ability request is stopped first, so at most one is tracked per device. A
        // stored fd of -1 means none is running.
        if (getGetDevAbilityEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
                68, requestEnableAbility,
                messageCallBack);
        if (fd == -1) {
            setGetDevAbilityEnableFd(fd);
            return;
        }

        // On a start failure the fd is reset to -1, so the next call does not try to stop a task
        // that never ran.
        if (BusinessController.getInstance().startTask(fd) != 0) {
            setGetDevAbilityEnableFd(-1);
            return;
        }
        setGetDevAbilityEnableFd(fd);
    }

    @Override
    public void getHostEnableAbility(final TDSDKListener.TDGetP2PHostEnableAbilityCallBack callBack) {
        if (callBack == null) {
            L.e("getP2PHostEnableAbilityCallBack == null");
            return;
        }

        // An offline device, or one with no logon handle, ends the query normally through onFinish
        // rather than through an error.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            callBack.onFinish();
            return;
        } else if (isGetRecordEnable) {
            callBack.onFinish();
        } else {
            DeviceAbility requestEnableAbility = new DeviceAbility();
            requestEnableAbility.setChnNum(0);
            int[] id_list = new int[]{1, 10, 11, 19};
            requestEnableAbility.setCount(id_list.length);
            requestEnableAbility.setId_list(id_list);

            if (getGetP2PDevAbilityEnableCallBackFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
                setGetP2PDevAbilityEnableCallBackFd(-1);
            }
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
                    68, requestEnableAbility,
                    messageCallBack);
            if (fd == -1) {
                callBack.onFinish();
                setGetP2PDevAbilityEnableCallBackFd(fd);
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                setGetP2PDevAbilityEnableCallBackFd(-1);
            } else {
                setGetP2PDevAbilityEnableCallBackFd(fd);
            }

            // The callback is kept for a later finish. It is not called here when the task starts.
            setGetP2PHostEnableAbilityCallBack(callBack);
        }
    }

    @Override
    public void setManualRecord(int channelNo, final SetManualRecord setManualRecord, final TDSDKListener.TDSetManualRecordCallBack callBack) {
        if (callBack == null) {
            L.e("setManualRecordCallBack == null");

            return;
        }

        // A negative channel number is reported with the same not-online code as an offline
        // device.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int fd = BusinessController.getInstance().sdkSetConfig(
                getLogonFd(),
                channelNo,
                78,
                setManualRecord
        );
        // The set call is synchronous. 0 means success and is passed to onSuccess, -2 means not
        // supported, -3 means no agreement, and anything else maps to the default error.
        if (fd == 0) {
            callBack.onSuccess(fd);
        } else if (fd == -2) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (fd == -3) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getManualRecord(int channelNo, final SetManualRecord setManualRecord, final TDSDKListener.TDGetManualRecordCallBack getManualRecordCallBack) {
        if (getManualRecordCallBack == null) {
            L.e("getChannelsNameCallback == null");

            return;
        }

        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int fd = BusinessController.getInstance().sdkGetConfig(
                getLogonFd(),
                channelNo,
                79,
                setManualRecord
        );

        // This uses the same return-code mapping as setManualRecord.
        if (fd == 0) {
            getManualRecordCallBack.onSuccess(fd);
        } else if (fd == -2) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (fd == -3) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void notifyDeviceLogonStatus(final int code) {
        sendBroadCast(code);
    }

    @Override
    public void getDeviceVersionInfo(final TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if (getDeviceVersionInfoCallBack == null) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceVersion content = new DeviceVersion();
            long fd = BusinessController.getInstance().sdkGetConfigEx(
                    getLogonFd(),
                    0,
                    12,
                    content,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskFd, String buf, int code, int extra) {
                            // Each request is one-shot. The task is stopped on every reply before
                            // the result is parsed, including replies that carry errors.
                            BusinessController.getInstance().stopTaskEx(taskFd);
                            if (buf == null || buf.equals("")) {
                                L.e("buf == null || buf.equals('')");
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(buf);
                                if (jsonObject.getInt("ret") == 0) {
                                    DeviceVersion version = new DeviceVersion();
                                    JSONObject jb_content = (JSONObject) jsonObject.get("content");
                                    // If any of the three type fields is -1, the whole reply is
                                    // rejected before any field is copied.
                                    if (jb_content.getInt("ietype") == -1 || jb_content.getInt("wgtype") == -1 || jb_content.getInt("uitype") == -1) {
                                        getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    version.setDev_type(jb_content.getInt("devtype"));
                                    version.setIeType(jb_content.getInt("ietype"));
                                    version.setWgType(jb_content.getInt("wgtype"));
                                    version.setUiType(jb_content.getInt("uitype"));
                                    version.setVersion(jb_content.getString("version"));
                                    version.setWgVersion(jb_content.getString("wg_version"));

                                    getDeviceVersionInfoCallBack.onSuccess(version);

                                } else {
                                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }));

            // An error is reported here only when creating or starting the task fails. A
            // successful result arrives later through MessageNotify.
            if (fd != -1) {
                if (BusinessController.getInstance().startTask(fd) != 0) {
                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } else {
                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(final TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack) {
        if (tdGetFacetAbilityAssembleCallBack == null) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {

            AbilityAssemble content = new AbilityAssemble();
            content.setiChn(Integer.MAX_VALUE);
            content.setiMajorType(0x0040);
            content.setiMinorType(0x000c);
            long fd = BusinessController.getInstance().sdkGetConfigEx(
                    getLogonFd(),
                    0,
                    89,
                    content,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskFd, String buf, int code, int extra) {
                            BusinessController.getInstance().stopTaskEx(taskFd);
                            if (buf == null || "".equals(buf)) {
                                L.e("buf == null || buf.equals('')");
                                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject jobj = new JSONObject(buf);
                                // A missing "ret" reads as 0 and is treated as success.
                                int nRet = jobj.optInt("ret");
                                if (nRet != 0) {
                                    // A ret of -3 is reported through onSuccess with a null
                                    // payload, so callers must accept null.
                                    if (nRet == -3) {
                                        tdGetFacetAbilityAssembleCallBack.onSuccess(nRet, null);
                                    } else {
                                        tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                }
                                FaceConfigEnable faceConfigVo = new FaceConfigEnable();
                                JSONObject content = jobj.optJSONObject("content");
                                JSONArray paramlist = content.optJSONArray("param_list");
                                // If param_list is missing or empty, no callback fires. Only the
                                // first element is read.
                                if (paramlist != null && paramlist.length() > 0) {
                                    int bitmap = paramlist.optInt(0);
                                    // 第0位为1表示支持新的能力集
                                    if ((bitmap & 0x01) == 0x01) {
                                        faceConfigVo.setSupportNewAbility(true);

                                        // Each bit of the first param_list value is unpacked into
                                        // its own slot. For example, bitmap 69 (binary 1000101)
                                        // gives [1,0,1,0,0,0,1]: new ability on, face alarm config
                                        // on through bit 2, and show face setting on through bit
                                        // 6.
                                        int[] bitMatrix = new int[7];
                                        for (int j = 0; j < bitMatrix.length; j++) {
                                            bitMatrix[j] = ((bitmap >> j) & 0x01);
                                        }
                                        faceConfigVo.setFaceAlarmConfigAbilityArr(bitMatrix);

                                        // 第1-4位任一为1即支持人脸报警配置
                                        if (bitMatrix[1] == 1 || bitMatrix[2] == 1 || bitMatrix[3] == 1 || bitMatrix[4] == 1) {
                                            faceConfigVo.setSupportFaceAlarmConfig(true);
                                        } else {
                                            faceConfigVo.setSupportFaceAlarmConfig(false);
                                        }

                                        // 第6位：是否显示人脸设置
                                        if (((bitmap >> 6) & 0x01) == 0x01) {
                                            faceConfigVo.setSupportShowFaceSetting(true);
                                        } else {
                                            faceConfigVo.setSupportShowFaceSetting(false);
                                        }
                                    } else {
                                        faceConfigVo.setSupportNewAbility(false);
                                    }
                                    tdGetFacetAbilityAssembleCallBack.onSuccess(nRet, faceConfigVo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }));

            if (fd != -1) {
                if (BusinessController.getInstance().startTask(fd) != 0) {
                    tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } else {
                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * 获取音频取样率
     */
    private void getAudioSampleRate() {
        // 先停掉
        long getAudioSampleRatefd = getGetAudioSampleRatefd();
        // Stopping a running fetch also zeroes both counters, so the request below always starts
        // over at batch 0.
        if (getAudioSampleRatefd != -1) {
            BusinessController.getInstance().stopTaskEx(getAudioSampleRatefd);
            setGetAudioSampleRatefd(-1);
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }

        // 获取采样频率
        if (getGetAudioSampleRateCurCounts() == 0) {
            // The channels are fetched in batches of 32, rounded up. For example, 70 channels give
            // 70/32 = 2 with remainder 6, so 3 batches.
            int audioSampleRateCounts = getiChannelCount() / 32;
            setGetAudioSampleRateCounts(getiChannelCount() % 32 > 0 ? (audioSampleRateCounts + 1) : audioSampleRateCounts);
        }

        // This is the number of channels left after the batches already requested. For example,
        // with 70 channels it is 70 on the first call and 38 on the second.
        int chnCount = getiChannelCount() - getGetAudioSampleRateCurCounts() * 32;
        // The first batch starts at channel 0. A later batch starts at CurCounts*32-1, so the
        // second batch starts at 31.
        int chnStart = getGetAudioSampleRateCurCounts() * 32 > 0 ? (getGetAudioSampleRateCurCounts() * 32 - 1) : 0;

        AdecConfig content = new AdecConfig();
        content.setChnStart(chnStart);
        content.setChnNum(chnCount);

        getAudioSampleRatefd =
                BusinessController.getInstance().sdkGetConfigEx(
                        getLogonFd(),
                        chnStart,
                        64,
                        content,
                        messageCallBack
                );

        if (getAudioSampleRatefd == -1) {
            L.e("getAudioSampleRatefd == -1");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }

        if (BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0) {
            L.e("BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }
        setGetAudioSampleRatefd(getAudioSampleRatefd);

        // The batch counter only advances after the task has started. A failed create or start
        // zeroes both counters instead.
        setGetAudioSampleRateCurCounts(getGetAudioSampleRateCurCounts() + 1);
    }

    /**
     * 设置设备是否使能
     *
     * @param cmd     能力 id
     * @param nEnable 使能值
     */
    private void setDevEnable(int cmd, int nEnable) {

        switch (cmd) {

            case 11:
                if (nEnable == 1) {
                    getDeviceAuth().setOneHoleEnable(true);
                } else {
                    getDeviceAuth().setOneHoleEnable(false);
                }
                break;

            case 19:

                // 非0且非-1表示支持智能报警
                if (nEnable != 0 && nEnable != -1) {
                    getDeviceAuth().setIntelAlarmEnable(true);

                    // 前端设备：第一个通道启用智能报警
                    if (getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {
                        if (getChannelAuthList().size() > 0) {
                            // 智能分析
                            getChannelAuthList().get(0).setEnableIntelAlarm(true);
                        }
                    } else { // 主机：请求各通道的智能报警能力
                        getHostChannelIntelAlarm(null);
                    }
                } else {
                    getDeviceAuth().setIntelAlarmEnable(false);
                }
                break;

            case 10:
                if (nEnable == 1) {
                    getDeviceAuth().setChannelAlarmTypeEnable(true);
                } else {
                    getDeviceAuth().setChannelAlarmTypeEnable(false);
                }
                break;

            case 1:
                // The record flag is only updated for IP cameras. Other device types keep their
                // current value.
                if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                    if (nEnable == 1) {
                        getDeviceAuth().setRecordEnable(true);
                    } else {
                        getDeviceAuth().setRecordEnable(false);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求主机各通道的智能报警能力
     *
     * @param callback 回调，为 null 时不回调
     */
    private void getHostChannelIntelAlarm(TDSDKListener.TDGetChannelAuthListCallBack callback) {

        // With a callback, a request already in flight is stopped and the new one is refused with
        // an error. Without a callback, the old request is simply replaced.
        if (getGetChannelIntelAlarmFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
            if (callback != null) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                setGetChannelIntelAlarmFd(-1);
            }
        }
        CommonSwitch callBack = new CommonSwitch();
        callBack.setChnNum(0);
        callBack.setCount(getiChannelCount());
        callBack.setCmd(5);
        long fd = BusinessController.getInstance().sdkGetConfigEx(
                getLogonFd(), 0, 70,
                callBack, messageCallBack);

        if (fd != -1) {
            if (BusinessController.getInstance().startTask(fd) != 0) {
                L.e("getHostChannelIntelAlarm start task failed");
                if (callback != null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            } else {
                setGetChannelIntelAlarmFd(fd);
            }
        }

        // A null callback leaves any callback stored earlier in place.
        if (callback != null) {
            setGetChannelAuthListCallBack(callback);
        }
    }

    /**
     * 发送设备状态的广播
     *
     * @param code TDConstants 对应的状态码
     */
    private void sendBroadCast(final int code) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", code);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        // Setting the package limits delivery to this app. Receivers read "deviceId" and "event"
        // from the intent.
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    /**
     * 注销当前设备的登录并置为离线
     */
    private void logoffWithOutLogin() {
        // The logon handle is reset to -1 so that later calls see the device as not logged on. The
        // status is set to offline even when there was no session.
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

}
