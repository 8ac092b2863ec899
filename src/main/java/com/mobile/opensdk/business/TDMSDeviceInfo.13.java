package com.mobile.opensdk.business;

import com.mobile.common.po.FaceLibraryInfo;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the asynchronous replies to device requests. Each request stores the task handle it was
 * started with, and MessageNotify routes a reply to the branch whose stored handle equals the
 * incoming fd.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {

    /**
     * This flag is static, so one value is shared by every device instance. It becomes true once
     * an ability-enable reply has been handled without a JSON error, and nothing in this class
     * sets it back to false.
     */
    private static boolean isGetRecordEnable = false;

    /**
     * Replies are JSON text with an integer "ret", where 0 means success, and usually a "content"
     * object. Every branch first stops the task and resets its handle to -1, so a later
     * notification carrying the same fd no longer matches that branch. The else-if chain ends
     * before the face library add check. The blocks after it are independent ifs that each end
     * with return.
     */
    @Override
    public void MessageNotify(long fd, String s, int errorcode, int userData) {
        // The handle is stopped and cleared before parsing, so even a malformed reply leaves no
        // stale handle behind.
        if (getGetChannelNumFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
            setGetChannelNumFd(-1);
            // A null body and an empty body are treated the same and reported as a request error.
            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    // getInt throws JSONException when "ret" is missing or cannot be read as a
                    // number. The catch below turns that into the same request error.
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // saveHostInfo stores the content fields on this object. It must run first
                        // because the callback reads the channel count back through
                        // getiChannelCount.
                        saveHostInfo(contentObj);
                        getGetChannelNumCallback().onSuccess(getiChannelCount());
                        return;
                    } else {
                        // Any nonzero ret becomes the generic request error, and the server's own
                        // value is not forwarded.
                        getGetChannelNumCallback().onError(messageid);
                    }
                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

        } else if (getGetWgVersionFd() == fd) {

            BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
            setGetWgVersionFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        saveHostInfo(contentObj);
                        getGetDeviceWgVersionCallBack().onSuccess(getWgVersion());
                        return;
                    } else {
                        getGetDeviceWgVersionCallBack().onError(messageid);
                    }
                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

        } else if (getGetKernelVersionFd() == fd) {

            BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
            setGetKernelVersionFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        saveHostInfo(contentObj);
                        getGetDeviceKernelVersionCallBack().onSuccess(getStrKernelVersion());
                        return;
                    } else {
                        getGetDeviceKernelVersionCallBack().onError(messageid);
                    }
                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        } else if (getGetDeviceInfoFd() == fd) {

            // This branch has no callback. A failed, empty or unparsable reply only ends the task,
            // and the stored host info keeps its previous values.
            BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
            setGetDeviceInfoFd(-1);

            if (s == null) {
                return;
            } else if ("".equals(s)) {
                return;
            } else {
                try {

                    JSONObject serverMessage = new JSONObject(s);

                    int httpCode = serverMessage.getInt("ret");

                    if (httpCode == 0x0) {
                        // Content is optional here, so a success reply without it changes nothing.
                        if (serverMessage.has("content")) {
                            JSONObject object = (JSONObject) serverMessage.get("content");
                            saveHostInfo(object);
                        }
                    } else {
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (getSetAlarmOutFd() == fd) {
            // On success the callback gets no data. A reply that parses but has no "ret" key
            // triggers neither onSuccess nor onError.
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);

            if (s == null || "".equals(s)) {
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                L.e("buf == null || buf.equals('')");
                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                if (serverMessage.has("ret")) {
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getSetAlarmOutCallback().onSuccess();
                    } else {
                        getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (getGetAudioSampleRatefd() == fd) {
            // Parsed formats are written onto the device and its channels. The counters below
            // decide whether another request is sent after this reply.
            BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
            setGetAudioSampleRatefd(-1);

            // An empty body returns without resetting the counters and without issuing another
            // request.
            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");


                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        JSONArray audiolist = contentObj.getJSONArray("audiolist");
                        // Each audiolist entry carries one channel's bits per sample, audio
                        // channel count and sample rate.
                        for (int nIndex = 0; nIndex < audiolist.length(); nIndex++) {
                            TDChannelAuth channelAuth = null;
                            JSONObject object = (JSONObject) audiolist.get(nIndex);

                            int nChNo = object.getInt("ch_no");


                            // The entry at position 0 with ch_no 0 is treated as the device-wide
                            // format. It is stored on this object instead of on a matched channel.
                            if (nChNo == 0 && nIndex == 0) {
                                int bits_per_sample = object.getInt("bits_per_sample");
                                int achannels = object.getInt("achannels");
                                int samples_per_sec = object.getInt("samples_per_sec");

                                setBit_per_sample(bits_per_sample);
                                setChannelAudioSample(achannels);
                                setSamples_per_sec(samples_per_sec);

                                // With a single entry, that format is also copied to channel list
                                // position 0, so get(0) needs a non-empty channel list.
                                if (audiolist != null && audiolist.length() == 1) {
                                    getChannelAuthList().get(nChNo).setBit_per_sample(bits_per_sample);
                                    getChannelAuthList().get(nChNo).setChannelAudioSample(achannels);
                                    getChannelAuthList().get(nChNo).setSamples_per_sec(samples_per_sec);
                                }

                                continue;
                            }

                            // ch_no is one-based while iNum is zero-based, so ch_no 3 matches the
                            // channel whose iNum is 2. Null slots in the channel list are skipped.
                            for (TDChannelAuth temp : getChannelAuthList()) {
                                if (temp != null) {
                                    if (temp.getiNum() == nChNo - 1) {
                                        channelAuth = temp;
                                        break;
                                    }
                                }
                            }

                            // Entries whose ch_no matches no channel are ignored.
                            if (channelAuth != null) {
                                channelAuth.setBit_per_sample(object.getInt("bits_per_sample"));
                                channelAuth.setChannelAudioSample(object.getInt("achannels"));
                                channelAuth.setSamples_per_sec(object.getInt("samples_per_sec"));
                            }

                        }


                    } else {
                        //更新参数

                        setGetAudioSampleRateCurCounts(0);
                        setGetAudioSampleRateCounts(0);
                        return;

                    }

                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    // A JSON error ends the sequence the same way a nonzero ret does: both
                    // counters go back to 0 and no further request is made.
                    setGetAudioSampleRateCurCounts(0);
                    setGetAudioSampleRateCounts(0);
                    return;
                }
            }

            // Equal counters mean the sequence is finished and both are cleared. Otherwise
            // getAudioSampleRate is called again for the next request.
            if (getGetAudioSampleRateCurCounts() == getGetAudioSampleRateCounts()) {
                setGetAudioSampleRateCurCounts(0);
                setGetAudioSampleRateCounts(0);

            } else {

                getAudioSampleRate();
            }
        } else if (getGetDevAbilityEnableFd() == fd) {
            // An empty body returns here without setting isGetRecordEnable.
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                int httpCode = serverMessage.getInt("ret");

                if (httpCode == 0x0) {

                    JSONObject contentObj = serverMessage.getJSONObject("content");

                    // id_list and value_list are read as parallel arrays: the value at position n
                    // belongs to the id at position n.
                    JSONArray value_list = contentObj.getJSONArray("value_list");
                    JSONArray id_list = contentObj.getJSONArray("id_list");

                    // The loop is bounded by value_list. If id_list is shorter, getInt throws and
                    // the catch returns before the flag is set.
                    for (int nIndex = 0; nIndex < value_list.length(); nIndex++) {

                        int id = id_list.getInt(nIndex);
                        // optInt yields 0 for a missing or non-numeric value, so that id is stored
                        // with value 0.
                        int value = value_list.optInt(nIndex);
                        setDevEnable(id, value);
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                return;
            }
            // This is reached after a nonzero ret as well, because only a JSON error returns
            // early.
            isGetRecordEnable = true;

        } else if (getGetP2PDevAbilityEnableCallBackFd() == fd) {
            // This branch uses the same parsing as the branch above, plus onFinish on the host
            // ability callback, which is null-checked each time.
            BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
            setGetP2PDevAbilityEnableCallBackFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                if (getGetP2PHostEnableAbilityCallBack() != null) {
                    getGetP2PHostEnableAbilityCallBack().onFinish();
                }

                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                int httpCode = serverMessage.getInt("ret");

                // onFinish runs on an empty body, on ret 0 and on a JSON error. A nonzero ret
                // skips it but still sets isGetRecordEnable below.
                if (httpCode == 0x0) {

                    JSONObject contentObj = serverMessage.getJSONObject("content");

                    JSONArray value_list = contentObj.getJSONArray("value_list");
                    JSONArray id_list = contentObj.getJSONArray("id_list");

                    for (int nIndex = 0; nIndex < value_list.length(); nIndex++) {

                        int id = id_list.getInt(nIndex);
                        int value = value_list.optInt(nIndex);
                        setDevEnable(id, value);
                    }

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

        } else if (getGetChannelIntelAlarmFd() == fd) {
            // Empty bodies, nonzero ret and JSON errors all report the data error code, and the
            // callback is null-checked in each case.
            BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
            setGetChannelIntelAlarmFd(-1);

            if (s == null || "".equals(s)) {
                L.e("getGetChannelIntelAlarmFd buf == null");
                if (getGetChannelAuthListCallBack() != null) {
                    getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        if (contentObj == null) {
                            L.e("getGetChannelIntelAlarmFd content == null");
                            return;
                        }

                        JSONArray stateJsonArray = contentObj.getJSONArray("state");
                        if (stateJsonArray == null) {
                            L.e("getGetChannelIntelAlarmFd stateJsonArray == null");
                            return;
                        }
                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                            TDChannelAuth channelAuth = getChannelAuthList().get(i);
                            if (channelAuth == null) {
                                continue;
                            }

                            // state is indexed by iNum - 1, so the channel with iNum 1 reads
                            // state[0]. A channel whose iNum - 1 is not below the array length
                            // keeps its previous flag. Only a value of 1 sets the flag to true.
                            if (channelAuth.getiNum() - 1 < stateJsonArray.length()) {
                                channelAuth.setEnableIntelAlarm(((int) stateJsonArray.get(channelAuth.getiNum() - 1)) == 1);
                            }
                        }

                        // The callback receives getChannelAuthList() after the flags have been
                        // updated.
                        if (getGetChannelAuthListCallBack() != null) {
                            getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
                        }

                    } else {
                        if (getGetChannelAuthListCallBack() != null) {
                            getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }

                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    if (getGetChannelAuthListCallBack() != null) {
                        getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                    e.printStackTrace();
                    return;
                }
            }

        } else if (getSet3DPointFd() == fd) {
            // ret -2 maps to the default error, and any other nonzero ret maps to the controller's
            // last error code. A reply without "ret" triggers no callback.
            BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
            setSet3DPointFd(-1);
            try {

                if (s == null || "".equals(s)) {
                    L.e("buf == null || buf.equals('')");
                    getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);

                    if (serverMessage.has("ret")) {
                        int httpCode = serverMessage.getInt("ret");
                        if (httpCode == 0x0) {
                            getSet3DPointCallBack().onSuccess(0);
                        } else if (httpCode == -1) {

                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSet3DPointCallBack().onError(errorId);
                        } else if (httpCode == -2) {

                            getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSet3DPointCallBack().onError(errorId);
                        }
                    }

                }


            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getSetCruiseFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
            setSetCruiseFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("buf == null || buf.equals('')");
                    getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    // A missing "ret" and any nonzero ret both report the default error.
                    if (serverMessage.has("ret")) {
                        int httpCode = serverMessage.getInt("ret");
                        if (httpCode == 0x0) {
                            getSetCruiseCallBack().onSuccess(0);
                        } else {

                            getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {

                        getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                }


            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }

        } else if (getImageDownloadFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
            setImageDownloadFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null || buf.equals('')");
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                int httpCode = serverMessage.getInt("ret");
                // A nonzero ret is still delivered through onSuccess, with the ret value and an
                // empty path and checksum, so callers must check the code.
                if (httpCode == 0x0) {
                    JSONObject contentObj = serverMessage.getJSONObject("content");
                    String picPath = contentObj.getString("pic_path");
                    // md5_num is optional and becomes an empty string when absent. A missing
                    // pic_path throws and reports a request error.
                    String md5Num = contentObj.optString("md5_num");
                    getDownloadCallBack().onSuccess(httpCode, md5Num, picPath);
                } else {
                    getDownloadCallBack().onSuccess(httpCode, "", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (getSelfTestFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        // 注销登录
                        logoffDevice();

                        // The callback runs only after logoffDevice has returned.
                        getSelfTestOrRestartCallBack().onSuccess(httpCode);

                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getSelfTestOrRestartCallBack().onError(errorId);

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getSynchronizeFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getTimeAndZoneCallBack().onSuccess(httpCode);
                    } else {
                        //返回错误码
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getTimeAndZoneCallBack().onError(errorId);

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }

        } else if (getGetUserMangeFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {

                        // A new list is built for every reply. Each entry needs name, password and
                        // auth; one missing key aborts the whole list with the data error code.
                        List<UserManagementParam> listUser = new ArrayList<>();
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        JSONArray list = contentObj.getJSONArray("UserInfo");
                        for (int nIndex = 0; nIndex < list.length(); nIndex++) {

                            UserManagementParam param = new UserManagementParam();

                            JSONObject userInfo = (JSONObject) list.get(nIndex);
                            String name = userInfo.getString("name");
                            String password = userInfo.getString("password");
                            int auth = userInfo.getInt("auth");
                            param.setUsername(name);
                            param.setPassword(password);
                            param.setAuth(auth);
                            // Every user starts unselected.
                            param.setSelect(false);

                            listUser.add(param);
                        }

                        getGetUserManegeCallBack().onSuccess(listUser);


                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getGetUserManegeCallBack().onError(errorId);

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getSetUserMangeFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {

                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        // The command stored for the pending operation is echoed back, so the
                        // callback can tell which user operation finished.
                        getSetUserManegeCallBack().onSuccess(getUserManageCMD());
                    } else {


                        // A failed add reports the default error, while other commands report the
                        // controller's last error code.
                        if (getUserManageCMD() == TDConstants.UserManageCMD.USER_ADD) {
                            getSetUserManegeCallBack().onError(TDConstants.UserManageCMD.USER_ADD, TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                        } else {
                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSetUserManegeCallBack().onError(getUserManageCMD(), errorId);
                        }

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getGetFaceLibAndEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetFaceLibAndEnableFd());

            setGetFaceLibAndEnableFd(-1);
            try {

                if (s == null || "".equals(s)) {

                    L.e("buf == null");
                    getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");

                    if (httpCode == 0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        int iResult = contentObj.getInt("iResult");
                        // iResult inside content is checked separately from ret. Both -2 and any
                        // other nonzero value report that face settings are not supported.
                        if (iResult == 0) {
                            int iCount = contentObj.getInt("iCount");
                            int iTotal = contentObj.getInt("iTotal");
                            JSONArray libIdList = contentObj.getJSONArray("libIdList");
                            JSONArray libNameList = contentObj.getJSONArray("libNameList");
                            JSONArray libTextList = contentObj.getJSONArray("libTextList");

                            // Entries are read by position up to iCount, so each of the three
                            // lists needs at least iCount elements. Ids must be Integer, and names
                            // and texts must be String, to pass the casts.
                            for (int iIndex = 0; iIndex < iCount; iIndex++) {

                                FaceLibraryInfo faceLibraryInfo = new FaceLibraryInfo();
                                faceLibraryInfo.setLibId((Integer) libIdList.get(iIndex));
                                faceLibraryInfo.setLibName((String) libNameList.get(iIndex));
                                faceLibraryInfo.setLibText((String) libTextList.get(iIndex));

                                // Entries are appended to the list kept on this object, so results
                                // build up across pages rather than per reply.
                                getFaceLibraryInfoList().add(faceLibraryInfo);
                            }

                            // The index moves by 20 per reply. With iTotal 45, requests start at
                            // 0, 20 and 40. After the third reply the index is 60, which is not
                            // below 45, so it returns to 0. With iTotal of 20 or less it returns
                            // to 0 after the first reply.
                            setFaceLibIndex(getFaceLibIndex() + 20);
                            if (iTotal > 20 && getFaceLibIndex() < iTotal) {  //一次最多获取20个
                                getFaceLibListAndEnable(getFaceLibIndex());
                            } else {
                                setFaceLibIndex(0);
                            }

                        } else if (iResult == -2) {
                            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                        } else {

                            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                        }

                        // This runs for every reply with ret 0. A fetch that spans several pages
                        // therefore delivers the growing list once per page.
                        getGetFaceLibListCallBack().onSuccess(getFaceLibraryInfoList());

                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getGetFaceLibListCallBack().onError(errorId);
                        return;

                    }

                }

            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        }


        // This block is checked after the chain above, matches only its own handle and returns in
        // every case.
        if (getAddFaceLibFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());

            setAddFaceLibFd(-1);
            try {

                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");

                        int iResult = contentObj.getInt("iResult");
                        if (iResult == 0) {
                            // iResult 0 is the only success, and that value is passed to
                            // onSuccess.
                            getAddFaceLibListCallBack().onSuccess(iResult);
                        } else {
                            getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                        }

                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getAddFaceLibListCallBack().onError(errorId);
                    }

                } else {

                    getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            return;
        }

        if (getGetAlarmInCountFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());

            setGetAlarmInCountFd(-1);


            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        saveHostInfo(contentObj);

                        BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                        setGetAlarmInCountFd(-1);

                        // This reads the alarm input count that saveHostInfo has just stored.
                        getGetP2PAlarmInCountCallback().onSuccess(getiAlarmInCount());

                    } else {
                        getGetP2PAlarmInCountCallback().onError(messageid);
                    }

                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                }
            }
            return;
        }

        if (getGetAlarmPushEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
            setGetAlarmPushEnableFd(-1);

            try {

                if (s == null || "".equals(s)) {
                    getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    int nPushState = 0;
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // "enabled" set to 1 gives true, while 0 or any other value gives false. A
                        // missing "content" or "enabled" throws and reports the default error.
                        nPushState = contentObj.getInt("enabled");
                        boolean state = false;
                        if (nPushState == 1) {
                            state = true;
                        } else if (nPushState == 0) {
                            state = false;
                        }
                        getGetP2PAlarmPushEnableCallBack().onSuccess(state);
                    } else {
                        getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetAlarmPushEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
            setSetAlarmPushEnableFd(-1);
            try {
                if (s == null || "".equals(s)) {

                    getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {

                        getSetP2PAlarmPushEnableCallBack().onSuccess();
                    } else {
                        getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {

                L.e("JSONException e error ");
                e.printStackTrace();
                getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetOfflineAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
            setGetOfflineAlarmEnableFd(-1);
            try {

                if (s == null || "".equals(s)) {

                    getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    boolean state = false;
                    int nEable = 0;
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // Only an offlineAlarmEnable of 1 gives true, and any other value gives
                        // false.
                        nEable = contentObj.getInt("offlineAlarmEnable");
                        if (nEable == 1) {
                            state = true;
                        } else if (nEable == 0) {
                            state = false;
                        }
                        getGetP2POffLineAlarmEnableCallBack().onSuccess(state);
                    } else {
                        getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetOfflineAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
            setSetOfflineAlarmEnableFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getSetP2POffLineAlarmEnableCallBack().onSuccess();
                    } else {
                        getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;

        }

        if (getGetfaceAlarmEnableIsShowFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
            setGetfaceAlarmEnableIsShowFd(-1);
            try {

                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        int iResult = contentObj.getInt("iResult");
                        // Only iResult 0 gives true. iResult -2 here, like ret -2 below, is
                        // reported through onSuccess(false) rather than as an error.
                        if (iResult == 0) {
                            getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(true);
                        } else if (iResult == -2) {
                            getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                        } else {
                            getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else if (httpCode == -2) {
                        //不支持
                        getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                    } else {
                        getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {

                    getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetP2PAlarmEnableFd() == fd) {

            BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
            setSetP2PAlarmEnableFd(-1);
            try {
                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {

                        getSetP2PAlarmEnableCallBack().onSuccess(httpCode);
                    } else {
                        // ret -2 is passed on as the error code itself, and other failures use the
                        // controller's last error code.
                        if (httpCode == -2) {
                            getSetP2PAlarmEnableCallBack().onError(httpCode);
                        } else {
                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSetP2PAlarmEnableCallBack().onError(errorId);
                        }

                    }

                } else {

                    getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetfaceAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
            setGetfaceAlarmEnableFd(-1);
            try {
                if (s != null && !"".equals(s)) {

                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        if (contentObj != null) {
                            JSONArray stateJsonArray = contentObj.getJSONArray("state");
                            // The state array is handed to the callback as is, without per-channel
                            // interpretation.
                            getGetP2PFaceAlarmEnableCallBack().onSuccess(stateJsonArray);
                        } else {
                            getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else {
                        getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {

                    getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetfaceAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetfaceAlarmEnableFd());
            setSetfaceAlarmEnableFd(-1);
            try {

                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    // optInt returns 0 when "ret" is missing or not numeric, so such a reply
                    // counts as success here.
                    int httpCode = serverMessage.optInt("ret");

                    if (httpCode == 0x0) {
                        getSetP2PFaceAlarmEnableCallBack().onSuccess(httpCode);
                    } else {
                        getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetChannelEnableConfigFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
            setGetChannelEnableConfigFd(-1);
            try {
                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        // The alarm_enable array is passed on unparsed. Both content and
                        // alarm_enable are required, or the default error is reported.
                        JSONArray alarmEnableArray = serverMessage.getJSONObject("content").getJSONArray("alarm_enable");
                        getGetP2PChannelEnableConfigCallBack().onSuccess(alarmEnableArray);
                    } else {
                        getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    getGetP2PChannelEnableConfigCallBack().onError(10086);
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        // This branch reports through the same callback as the face alarm enable branch above.
        // Here a nonzero ret yields the controller's last error code, and a missing "ret" throws
        // and reports the default error.
        if (getSetP2PFaceAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());
            setSetP2PFaceAlarmEnableFd(-1);
            try {
                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getSetP2PFaceAlarmEnableCallBack().onSuccess(httpCode);
                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getSetP2PFaceAlarmEnableCallBack().onError(errorId);
                    }
                } else {
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetEasyDeviceInfoFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
            setGetEasyDeviceInfoFd(-1);
            if (s != null && !"".equals(s)) {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // Content is serialized again and handed over as a JSON string.
                        getGetDeviceInfoCallBack().onSuccess(contentObj.toString());
                    } else {
                        // The raw nonzero ret is forwarded as the error code.
                        getGetDeviceInfoCallBack().onError(httpCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } else {
                getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }

    }
}
