package com.mobile.opensdk.business;
import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.WLANInfo;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implemented operation follows one pattern: check the callback and online state, create a
 * task with its own listener, then start it. Errors before the task starts are reported on the
 * calling thread. The outcome of a started task arrives later through MessageNotify.
 */
public class TDMSDeviceInfo  extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {
    /* 设备接口*/

    /*  修改设备版本*/
    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, final TDSDKListener.TDModifyDeviceVersionCallBack modifyDeviceVersionCallBack){
        // With no callback there is nowhere to report a result, so nothing is sent to the device.
        if(null == modifyDeviceVersionCallBack){
            return;
        }

        // Both conditions must hold. A device flagged online without a valid logon handle (-1)
        // counts as offline, and no task is created.
        if(getIsOnline() != 1 || getLogonFd() == -1){
            modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String deviceId = getDeviceId();
        long taskId = -1;
        taskId = BusinessController.getInstance().modifyDeviceVersionEx(deviceId, deviceVersion.getDev_type(), deviceVersion.getVersion(), deviceVersion.getIeType(), deviceVersion.getIeVersion(), deviceVersion.getWgType(), deviceVersion.getWgVersion(), deviceVersion.getUiType(), deviceVersion.getUiVersion(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int msgid, int msg) {
                // The task is stopped before the reply is inspected, so it is released on every
                // path, including empty or malformed replies.
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null || buf.equals("")){
                    L.e("buf == null || buf.equals('')");
                    modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A missing or non-integer "ret" throws JSONException and is reported as a
                    // data error.
                    int  result = jsonObject.getInt("ret");
                    if (0 == result){
                        // result is always 0 at this point.
                        modifyDeviceVersionCallBack.onSuccess(result);
                    } else {
                        // A nonzero ret here maps to the default error. getP2PUpdateStatus maps
                        // the same case to a data error.
                        modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means no task was created. Its listener will never fire, so the error must be
        // reported here.
        if(taskId == -1){
            modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long lRet = BusinessController.getInstance().startTask(taskId);
        // 0 means the task started. Any other value is reported as a default error.
        if (0 == lRet){
            // 任务已启动，结果由回调返回
        } else {
            modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /* 获取P2P升级状态*/
    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, final TDSDKListener.TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack) {
        // A null callback returns before any task is created.
        if(getP2PUpdateStatusCallBack == null){
            return;
        }
        if(getIsOnline() != 1 || getLogonFd() == -1){
            getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        long taskId = -1;
        // This request is addressed by logon handle rather than device id, and deviceVersion is
        // passed whole.
        taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,  14, deviceVersion, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int msgid, int msg) {
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null || buf.equals("")){
                    L.e("buf == null || buf.equals('')");
                    getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int  result = jsonObject.getInt("ret");
                    if (0 == result){
                        // If "content", "update" or "percent" is missing, the catch below reports
                        // a data error. In that case onSuccess is never called with partial
                        // values.
                        JSONObject jsonContent = jsonObject.getJSONObject("content");
                        int update = jsonContent.getInt("update");
                        int percent = jsonContent.getInt("percent");
                        getP2PUpdateStatusCallBack.onSuccess(update,percent);
                    } else {
                        getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if(taskId == -1){
            // error
            getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long lRet = BusinessController.getInstance().startTask(taskId);
        if (0 == lRet){
            // 任务已启动，结果由回调返回
        } else {
            getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }
    /* 获取通道iotid：通过通道号*/
    @Override
    public String getChannelIotIdByNum(int num){
        return null;
    }

    @Override
    public Map<Integer, TDChannel> getChannelInfos(){
        return null;
    }

    /* 绑定用户到设备*/
    @Override
    public void activationDevice(String accountType, String account, TDSDKListener.TDWifiActivationCallBack wifiActivationCallBack){
    }
    /* wifi设备修改设备密码使设备激活*/
    @Override
    public void modifyPwdToActiveDevice(String deviceSecret, TDSDKListener.TDWifiModifyPwdCallBack wifiActivationCallBack){
    }
    /* 获取设备CN*/
    @Override
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack wifiGetDevisCNCallBack){
    }
    /* 通过云接口根据设备CN获取实时的hostInfo*/
    @Override
    public void getHostInfoByFactoryId(String factoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack wifiGetHostInfoByFactoryIdCallBack){
    }
    /* 获取设备出厂id*/
    @Override
    public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack wifiGetDeviceFactoryIDCallBack){
    }
    /* wifi设备修改ip配置*/
    @Override
    public void setWifiIPCConfig(WLANInfo wlanInfo, TDSDKListener.TDWifiIPConfigCallBack ipConfigCallBack){
    }
    /* wifi设备配网修改*/
    @Override
    public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack wifiDeviceConfigCallBack){
    }
    /* 切换设备的sta工作模式*/
    @Override
    public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack wifiSTACallBack){
    }

    /* 获取下载进度*/
    @Override
    public void getDownLoadProgress(final TDSDKListener.TDGetDownLoadProgressCallBack getDownLoadProgressCallBack){
    }

    /* 获取设备支持的能力（阿里设备）*/
    @Override
    public void getAbilityArray(final TDSDKListener.TDGetAbilityArrayCallBack getAbilityArrayCallBack){
    }

    /* 获取指定设备支持的能力（阿里设备）*/
    @Override
    public void getAbilityObject(final AliAbilityBean bean, final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
    }

    /* 获取sta模式下是否激活过*/
    @Override
    public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack wifiActivationStatusCallBack){
    }
}
