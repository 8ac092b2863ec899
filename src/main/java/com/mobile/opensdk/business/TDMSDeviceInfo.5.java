package com.mobile.opensdk.business;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.bean.AlarmChannelInfo;
import com.mobile.opensdk.bean.ConfigAlarmEnable;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device operations for one logged-in device. Most requests follow the same pattern: stop any
 * earlier task of the same kind, create a new task, start it, and store the callback only after
 * the start succeeds. Any failure before that is reported synchronously through the callback's
 * onError.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Shared reply channel for every request whose fd is stored on this object. The flip and
     * video-param requests instead create their own one-off controller.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();

    @Override
    public void addFaceLib(String libName, String libData, TDSDKListener.TDAddFaceLibListCallBack callback) {
        TDMessageCode errorCode;
        // The do/while(false) gives the method a single exit for errors: each break carries its
        // code to the one onError call after the loop, and success returns early.
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            // Only one face-lib upload per device is kept in flight. An earlier task is stopped
            // and its fd cleared before the new one is created.
            if (getAddFaceLibFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());
                setAddFaceLibFd(-1);
            }
            // The -1 passed with the logon fd matches the face-lib get call. libName and libData
            // are forwarded as given.
            setAddFaceLibFd(BusinessController.getInstance().sdkSetfaceLibConfig(getLogonFd(), -1, libName, libData, messageCallBack));
            if (getAddFaceLibFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getAddFaceLibFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            // The callback is registered only after startTask returns 0, so a failed start never
            // leaves a stale callback behind.
            setAddFaceLibListCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback) {
        if (getP2PAlarmInCountCallback == null) {
            L.e("getP2PAlarmInCountCallback == null");
            return;
        }
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            // The callback is stored before the cache check. It stays registered even when the
            // count is answered immediately or a later step fails.
            setGetP2PAlarmInCountCallback(getP2PAlarmInCountCallback);

            // A cached count above zero is answered at once without a request. A count of zero or
            // less always goes to the host-info query.
            if (getiAlarmInCount() > 0) {
                getP2PAlarmInCountCallback.onSuccess(getiAlarmInCount());
                return;
            }
            if (getGetAlarmInCountFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                setGetAlarmInCountFd(-1);
            }

            // This is the same host-info query that getDeviceInfo uses. It is tracked on its own
            // fd, so the two never cancel each other.
            long setGetHostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
            if (setGetHostinfoFd == -1) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(setGetHostinfoFd) != 0L) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }
            // The fd is stored only after the task starts. When startTask fails, the field stays
            // at -1 from the cleanup above.
            setGetAlarmInCountFd(setGetHostinfoFd);
            return;
        } while (false);
        getP2PAlarmInCountCallback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PAlarmPushEnable(int type, int channel, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            ConfigAlarmEnable tAlarmenable = new ConfigAlarmEnable();
            tAlarmenable.setType(type);

            if (getGetAlarmPushEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
                setGetAlarmPushEnableFd(-1);
            }

            // The get path sends message id 2 and the set paths send 1. Both use a
            // ConfigAlarmEnable whose type selects the alarm. Only type is filled in here; enable
            // is left unset for a read.
            int msgid = 2;
            setGetAlarmPushEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, msgid, tAlarmenable, messageCallBack));

            if (getGetAlarmPushEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }

            if (BusinessController.getInstance().startTask(getGetAlarmPushEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2PAlarmPushEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2PAlarmPushEnable(int type, int channel, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            ConfigAlarmEnable tAlarmenable = new ConfigAlarmEnable();
            tAlarmenable.setType(type);
            tAlarmenable.setEnable(enable);

            if (getSetAlarmPushEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
                setSetAlarmPushEnableFd(-1);
            }

            // setP2PAlarmEnable sends this same message id and payload but keeps its own fd and
            // callback. Each method's stopTaskEx therefore cancels only its own pending request.
            // Note that the parameter order differs: here it is (type, channel, enable).
            int msgid = 1;
            setSetAlarmPushEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, msgid, tAlarmenable, messageCallBack));

            if (getSetAlarmPushEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetAlarmPushEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2PAlarmPushEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getGetOfflineAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
                setGetOfflineAlarmEnableFd(-1);
            }
            // This request is keyed by product id, not the logon fd, but it still requires the
            // device to be online.
            setGetOfflineAlarmEnableFd(BusinessController.getInstance().getOfflineAlarmEnable(getProductId(), messageCallBack));
            if (getGetOfflineAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getGetOfflineAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2POffLineAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2POffLineAlarmEnable(int status, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getSetOfflineAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
                setSetOfflineAlarmEnableFd(-1);
            }
            setSetOfflineAlarmEnableFd(BusinessController.getInstance().setOfflineAlarmEnable(status, getProductId(), messageCallBack));
            if (getSetOfflineAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetOfflineAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2POffLineAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PFaceAlarmEnableIsShow(int type, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            if (getGetfaceAlarmEnableIsShowFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
                setGetfaceAlarmEnableIsShowFd(-1);
            }
            // The same face-lib config call as the upload, with type in place of name and data.
            setGetfaceAlarmEnableIsShowFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(), -1, type, messageCallBack));
            if (getGetfaceAlarmEnableIsShowFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableIsShowFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2PFaceAlarmEnableIsShowCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2PAlarmEnable(int type, int enable, int channel, TDSDKListener.TDSetP2PAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getSetP2PAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
                setSetP2PAlarmEnableFd(-1);
            }

            // Parameter order here is (type, enable, channel), unlike setP2PAlarmPushEnable.
            ConfigAlarmEnable tAlarmenable = new ConfigAlarmEnable();
            tAlarmenable.setType(type);
            tAlarmenable.setEnable(enable);

            int msgid = 1;
            setSetP2PAlarmEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, msgid, tAlarmenable, messageCallBack));
            if (getSetP2PAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetP2PAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2PAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2PFaceAlarmEnable(int status, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getSetP2PFaceAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());
                setSetP2PFaceAlarmEnableFd(-1);
            }
            CommonSwitch faceAlarmEnable = new CommonSwitch();
            faceAlarmEnable.setChnNum(0);
            faceAlarmEnable.setCmd(6);
            // The count of 1 matches the single-element status array built on the next line.
            faceAlarmEnable.setCount(1);
            faceAlarmEnable.setStatus(new int[]{status});
            // The fd is stored before the -1 check. On failure the field ends up at -1, which
            // matches the cleared state.
            long setconfigExFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 69, faceAlarmEnable, messageCallBack);
            setSetP2PFaceAlarmEnableFd(setconfigExFd);
            if (setconfigExFd == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetP2PFaceAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2PFaceAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getGetfaceAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
                setGetfaceAlarmEnableFd(-1);
            }
            CommonSwitch faceAlarmEnable = new CommonSwitch();
            faceAlarmEnable.setChnNum(0);
            faceAlarmEnable.setCmd(6);
            faceAlarmEnable.setCount(1);
            // The read uses message 70 against the write's 69, with the same cmd and channel
            // fields. The status array is left unset because the reply fills it.
            setGetfaceAlarmEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 70, faceAlarmEnable, messageCallBack));
            if (getGetfaceAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2PFaceAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PChannelEnableConfig(int iChannelID, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback) {
        // Unlike the other methods, errors are reported inline instead of through a do/while. The
        // callback must be non-null here, since it is used without a check.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            TDMessageCode errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            callback.onError(errorCode.getValue());
            return;
        }
        if (getGetChannelEnableConfigFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
            setGetChannelEnableConfigFd(-1);
        }
        AlarmChannelInfo channelEnable = new AlarmChannelInfo();
        // The array is sized to the cached channel count, so a count of 0 sends an empty array.
        channelEnable.alarmEnabled = new int[getiChannelCount()];
        setGetChannelEnableConfigFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 40, channelEnable, messageCallBack));
        if (getGetChannelEnableConfigFd() == -1) {
            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(getGetChannelEnableConfigFd()) != 0L) {
            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setGetP2PChannelEnableConfigCallBack(callback);
    }

    @Override
    public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack callback) {
        if (callback == null) {
            L.e("getChannelNumCallback == null");
            return;
        }
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            // The callback is registered before the request, so it remains set even if the request
            // fails below.
            setGetDeviceInfoCallBack(callback);
            long setGetHostinfoFd = getGetEasyDeviceInfoFd();
            if (setGetHostinfoFd != -1) {
                BusinessController.getInstance().stopTaskEx(setGetHostinfoFd);
                setGetEasyDeviceInfoFd(-1);
            }

            setGetHostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
            if (setGetHostinfoFd == -1) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }

            if (BusinessController.getInstance().startTask(setGetHostinfoFd) != 0L) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }
            // The fd is kept only once the task is running, so the next call can stop it.
            setGetEasyDeviceInfoFd(setGetHostinfoFd);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }


    @Override
    public void setChannelFilp(final int channelId, TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (setChannelFilpCallBack == null) {
            L.e("setChannelFilpCallBack == null");
            return;
        }
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
            // The flip value is fixed at 3 for every call. The channel comes from channelId.
            configVideoFlip.setFlip(3);

            // This fd is not stored on the object. A second call does not cancel the first, and
            // both replies arrive through their own controllers.
            long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 4, configVideoFlip,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String data, int cmd, int errorId) {
                            // The task is stopped first so it is released on every path below,
                            // including empty data and bad JSON.
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (data == null || "".equals(data)) {
                                    L.e("MessageNotify buf == null");
                                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONObject objRet = new JSONObject(data);
                                // A missing "ret" throws JSONException and is reported as the
                                // default error. Here any nonzero ret is a failure, and the SDK's
                                // last error code replaces it.
                                int ret = objRet.getInt("ret");
                                if (ret != 0) {
                                    ret = BusinessController.getInstance().getLastErrorCode();
                                    setChannelFilpCallBack.onError(ret);
                                } else {
                                    setChannelFilpCallBack.onSuccess(ret);
                                }
                            } catch (JSONException e) {
                                L.d("JSONException e error ");
                                e.printStackTrace();
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }));

            if (videoParamSettingFd == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(videoParamSettingFd) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            return;
        } while (false);
        setChannelFilpCallBack.onError(errorCode.getValue());
    }

    @Override
    public void setVideoParam(final int channelId, VideoParam param,final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
        if (setVideoParamCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }

        TDMessageCode errorCode;
        do {
            if (getIsOnline() != 1 || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            // The param object is passed through as given. As with the flip request, the fd is not
            // kept, so overlapping calls are not cancelled.
            long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 29, param,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String data, int cmd, int errorId) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (data == null || "".equals(data)) {
                                    L.e("MessageNotify buf == null");
                                    setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONObject objRet = new JSONObject(data);
                                int ret = objRet.getInt("ret");
                                // Unlike the flip handler, only -1 counts as failure. Any other
                                // value, including positive ones, goes to onSuccess unchanged.
                                if (ret != -1) {
                                    setVideoParamCallBack.onSuccess(ret);
                                } else {
                                    ret = BusinessController.getInstance().getLastErrorCode();
                                    setVideoParamCallBack.onError(ret);
                                    L.e("videoParamSetting ret !=0");
                                }
                            } catch (JSONException e) {
                                L.d("JSONException e error ");
                                e.printStackTrace();
                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }));

            if (videoParamSettingFd == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                L.e("videoParamSettingFd == -1");
                break;
            }
            if (BusinessController.getInstance().startTask(videoParamSettingFd) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                L.e("!startTask");
                break;
            }
            return;
        } while (false);
        setVideoParamCallBack.onError(errorCode.getValue());
    }
}
