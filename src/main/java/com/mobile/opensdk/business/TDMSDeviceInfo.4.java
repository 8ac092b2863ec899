package com.mobile.opensdk.business;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.PresetConfig;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.TDSipInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import java.util.List;

/**
 * A device reached over P2P. Each asynchronous request keeps its task handle in the base class,
 * using -1 for none, and sends replies through the shared messageCallBack.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {

    private static boolean isGetRecordEnable = false;
    private MessageCallBackController messageCallBack = new MessageCallBackController();

    @Override
    public void destroy() {
        // Every running task is stopped and its handle reset to -1 before logging off. A second
        // destroy therefore stops nothing twice.
        if (getGetWgVersionFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
            setGetWgVersionFd(-1);
        }
        if (getGetChannelNumFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
            setGetChannelNumFd(-1);
        }
        if (getGetKernelVersionFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
            setGetKernelVersionFd(-1);
        }
        if (getGetAlarmOutFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1);
        }
        if (getSetAlarmOutFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);
        }
        if (getGetDeviceInfoFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
            setGetDeviceInfoFd(-1);
        }
        if (getSet3DPointFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
            setSet3DPointFd(-1);
        }
        if (getSetCruiseFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
            setSetCruiseFd(-1);
        }
        if (getGetAudioSampleRatefd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
            setGetAudioSampleRatefd(-1);
        }
        if (getGetDevAbilityEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        if (getGetChannelIntelAlarmFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
            setGetChannelIntelAlarmFd(-1);
        }
        if (getImageDownloadFd() != -1){
            BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
            setImageDownloadFd(-1);
        }
        if (getSelfTestFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
        }
        if (getSynchronizeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
        }
        if (getGetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
        }
        if (getSetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }

        if (getGetAlarmInCountFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
            setGetAlarmInCountFd(-1);
        }
        if (getGetAlarmPushEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
            setGetAlarmPushEnableFd(-1);
        }
        if (getSetAlarmPushEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
            setSetAlarmPushEnableFd(-1);
        }
        if (getGetOfflineAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
            setGetOfflineAlarmEnableFd(-1);
        }
        if (getSetOfflineAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
            setSetOfflineAlarmEnableFd(-1);

        }

        if (getGetfaceAlarmEnableIsShowFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
            setGetfaceAlarmEnableIsShowFd(-1);
        }
        if (getGetfaceAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
            setGetfaceAlarmEnableFd(-1);
        }

        if (getSetfaceAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetfaceAlarmEnableFd());
            setSetfaceAlarmEnableFd(-1);
        }

        if (getGetChannelEnableConfigFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
            setGetChannelEnableConfigFd(-1);
        }

        if (getSetP2PAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
            setSetP2PAlarmEnableFd(-1);
        }
        if (getGetP2PDevAbilityEnableCallBackFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
            setGetP2PDevAbilityEnableCallBackFd(-1);
        }


        // isGetRecordEnable is static, so this reset affects every instance of the class, not just
        // this one.
        isGetRecordEnable = false;
        logoffDevice();
    }

    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack tdGetDeviceType){
        // This class always reports the P2P connection type, with no request made to the device.
        tdGetDeviceType.onSuccess(TDEnumeration.ConnType.P2P.getValue());
    }

    /**
     * 设置3D定位
     * @param chnNum  通道号
     * @param pointCount    点数
     * @param point     坐标点
     * @param back      异步返回接口
     */
    @Override
    public void set3DPoint(int chnNum, int pointCount, LocationPoint[] point, TDSDKListener.TDSet3DPointCallBack back){
        // A request needs the device to be online (state exactly 1) and a logon handle other than
        // -1. Otherwise it is rejected before any task is created.
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Each request first stops any earlier task of the same kind, so one handle per request
        // type is in flight and an old handle is never overwritten while still running.
        if(getSet3DPointFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
            setSet3DPointFd(-1);
        }
        LocationConfig config = new LocationConfig();
        config.setChnNum(chnNum);
        config.setResult(0);
        config.setPointCount(pointCount);
        config.setSites(point);
        // The callback is stored below whether or not the task was created or started. A start
        // failure has already reported onError at this point.
        long ret = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 71, config,messageCallBack);
        if(ret != -1){
            long taskRet = BusinessController.getInstance().startTask(ret);
            if (taskRet != 0) {
                L.e("SET_3D_LOCATION start task failed");
                back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }else {
                setSet3DPointFd(ret);
            }
        }
        setSet3DPointCallBack(back);
    }

    // 设置巡航
    /**
     * @param chnNum    通道号
     * @param index     预设点索引
     * @param start     是否执行
     * @param back      异步返回
     */
    @Override
    public void setP2PCruise(int chnNum, int index, boolean start, TDSDKListener.TDSetCruiseCallBack back){
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(getSetCruiseFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
            setSetCruiseFd(-1);
        }
        PresetConfig config = new PresetConfig();
        config.setResult(0);
        config.setIndex(index);
        config.setChnNum(chnNum);
        if(start){
            // 执行
            config.setCmdType(1);
        }else{
            // 停止执行
            config.setCmdType(2);
        }

        setSetCruiseFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 67, config, messageCallBack));
        if (getSetCruiseFd() == -1) {
            L.e("getSetCruiseFd() == -1");
            return;
        }
        // The callback is stored only when the task starts. If create or start fails, this method
        // logs and returns without invoking back.
        if (BusinessController.getInstance().startTask(getSetCruiseFd()) == 0) {
            setSetCruiseCallBack(back);
        }else{
            L.e("BusinessController.getInstance().startTask(getSetCruiseFd()) != 0");
        }
    }

    /**
     *  回放下载
     * @param picPath   图片路径
     * @param channel   通道
     * @param picType   图片类型
     * @param time      时间
     * @param back      回调
     */
    @Override
    public void downLoadPic(boolean logonFlag,String picName,String picPath, int channel, int picType, Client_DVR_TIME time, TDSDKListener.TDDownloadCallBack back) {
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if(getImageDownloadFd() != -1){
            BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
            setImageDownloadFd(-1);
        }
        long taskFid;
        // When logonFlag is set, sdkGetPicture is used without the device logon handle or the SIP
        // path. The logon handle is still required by the online check above.
        if (logonFlag){
            taskFid =  BusinessController.getInstance().sdkGetPicture(picName,picPath,getProductId(),channel,picType,time,20,0,messageCallBack);
        }else {
            // With isOneHoleEnable, the download goes through the SIP server for this device's
            // server id. That server must be known, logged on (state not -1) and hold a valid
            // server handle, otherwise the device is reported offline.
            if (getDeviceAuth().isOneHoleEnable()) {
                TDSipInfo sipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
                if (sipInfo == null || sipInfo.getLogonState() == -1 || sipInfo.getServerFd() == -1) {
                    L.e("sipInfo == null");
                    back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                    return;
                }
                taskFid =  BusinessController.getInstance().sdkGetPictureEx(getLogonFd(),1,picName,picPath,getProductId(),channel,picType,time,20,0,sipInfo.getServerFd(),messageCallBack);
            }else {
                taskFid =  BusinessController.getInstance().sdkGetPicture(picName,picPath,getProductId(),channel,picType,time,20,0,messageCallBack);
            }
        }
        // The handle is stored before the -1 check. A failed create therefore leaves -1, which
        // destroy and later calls read as "no task".
        setImageDownloadFd(taskFid);
        if (taskFid == -1) {
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            L.e("downLoadPic() == -1");
            return;
        }

       long ret = BusinessController.getInstance().startTask(getImageDownloadFd());
        if (ret == 0) {
            setDownloadCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            L.e("BusinessController.getInstance().startTask(getImageDownloadfd()) != 0");
        }
    }

    /**
     * @param testOrRestart     自检或重启
     * @param back              回调
     */
    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart testOrRestart, TDSDKListener.TDSelfTestOrRestartCallBack back) {
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(getSelfTestFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
        }
        // The restart or self test is sent with index 0.
        int selfTest = 0;
        ConfigDeviceState configDeviceState = new ConfigDeviceState();
        configDeviceState.setDeal(testOrRestart.getValue());
        setSelfTestFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), selfTest, 37, configDeviceState,messageCallBack));
        if (getSelfTestFd() == -1) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getSelfTestFd());
        if (ret == 0) {
            setSelfTestOrRestartCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设备时间和时区同步
     * @param timeAndZone   时区还是时间
     * @param zone          时区
     * @param strTime    时间
     * @param back          回调
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone timeAndZone, String zone, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack back) {
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Both zone and strTime are required even when only one is sent. The time object is built
        // and the zone is parsed before the mode is looked at.
        if(zone == null || "".equals(zone)){
            L.e("timeZone == null");
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        if(strTime == null || "".equals(strTime)){
            L.e("strTime == null");
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        if(getSynchronizeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
        }
        int index = 0;
        ConfigDevTime configDevTime = new ConfigDevTime();

        Client_DVR_TIME m_tm = new Client_DVR_TIME(strTime);
        configDevTime.setEnable(1);

        configDevTime.setTime(m_tm);
        // zone must be a decimal integer string. Any other text makes Long.parseLong throw
        // NumberFormatException out of this method, and no callback is invoked.
        configDevTime.setTime_zone(Long.parseLong(zone));

        // In ZONE mode every date and time field becomes -1, and in TIME mode the zone becomes -1,
        // so the request carries only the chosen part. Any other mode sends both the time and the
        // zone.
        if (timeAndZone == TDConstants.SynchronizeTimeAndZone.ZONE){
            m_tm.day = -1;
            m_tm.hour = -1;
            m_tm.minute = -1;
            m_tm.month = -1;
            m_tm.second = -1;
            m_tm.year = -1;

        }else if (timeAndZone == TDConstants.SynchronizeTimeAndZone.TIME){
            configDevTime.setTime_zone(-1L);
        }

        setSynchronizeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),  index, 41, configDevTime,messageCallBack));
        if (getSynchronizeFd() == -1) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getSynchronizeFd());
        if (ret == 0) {
            setTimeAndZoneCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }
    /**
     * 获取平台用户
     * @param back          回调
     */
    @Override
    public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack back) {
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(getGetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
        }
        int index = 0;
        UserManagementParam[] sites = new UserManagementParam[1];
        // Only a one-slot array with a null entry goes out with the request. Results reach the
        // caller through the callback stored after the task starts.
        ConfigUserManagement configUserManagements = new ConfigUserManagement(3,sites);

        setGetUserMangeFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),  index, 36, configUserManagements,messageCallBack));
        if (getGetUserMangeFd() == -1) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getGetUserMangeFd());
        if (ret == 0) {
            setGetUserManegeCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设置平台用户（添加、删除、修改）
     * @param cmd           增、删、改
     * @param manageClass   用户
     * @param deleteList    删除列表
     * @param pwd           修改的pwd
     * @param back          回调
     */
    @Override
    public void savUusersManage(UserManagementParam manageClass, TDConstants.UserManageCMD cmd, List<UserManagementParam> deleteList, String pwd, TDSDKListener.TDSetUserManegeCallBack back) {
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(cmd,TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // All arguments are validated before any running set task is stopped, so a rejected call
        // leaves an earlier request in flight. The offline error above still passes cmd through,
        // which may be null.
        if(cmd == null){
            back.onError(null,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        UserManagementParam[] sites = null;
        if (cmd == TDConstants.UserManageCMD.USER_ADD){
            if (manageClass == null){
                back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            sites = new UserManagementParam[1];
            sites[0] = manageClass;

        }else if (cmd == TDConstants.UserManageCMD.USER_DELETE){
            // Each delete entry is rebuilt from only its username, password and auth, so no other
            // field of the caller's items is sent. A null element in the list throws
            // NullPointerException.
            if (deleteList == null || deleteList.size() == 0){
                L.e("deleteList == null || deleteList.size() == 0");
                back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            sites = new UserManagementParam[deleteList.size()];
            for (int i = 0; i < deleteList.size(); i++) {
                UserManagementParam userManagementParam = new UserManagementParam();
                String mac = deleteList.get(i).getUsername();
                String pass = deleteList.get(i).getPassword();
                int auth = deleteList.get(i).getAuth();
                userManagementParam.setUsername(mac);
                userManagementParam.setPassword(pass);
                userManagementParam.setAuth(auth);
                sites[i] = userManagementParam;
            }
        }else if (cmd == TDConstants.UserManageCMD.USER_MODIFY){
            if (manageClass==null){
                back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;

            }
            sites = new UserManagementParam[1];
            sites[0] = manageClass;
        }else {
            back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        // The command is recorded before the task starts so the failure branches below, and the
        // asynchronous reply, can report which command they belong to.
        setUserManageCMD(cmd);
        ConfigUserManagement configUserManagements = new ConfigUserManagement(cmd.getValue(),sites);

        if(getSetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }
        int index = 0;
        setSetUserMangeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), index, 35, configUserManagements, messageCallBack));
        if (getSetUserMangeFd() == -1) {
            back.onError(getUserManageCMD(),TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getSetUserMangeFd());
        if (ret == 0) {
            setSetUserManegeCallBack(back);
        }else{
            back.onError(getUserManageCMD(),TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack back) {
        if(getIsOnline() != 1 ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The callback is stored before the request starts because getFaceLibListAndEnable reports
        // its own failures through the stored callback, not a parameter.
        setGetFaceLibListCallBack(back);
        getFaceLibListAndEnable(0);

    }

    /**
     * Accumulates results into the shared face library list. Type 0 empties the list first; any
     * other type keeps what is already there. Errors go to the callback stored by getFaceLibList,
     * so that callback must be set before this runs.
     */
    private void getFaceLibListAndEnable(int type) {
        if (type == 0 ){
            getFaceLibraryInfoList().clear();
        }
        if(getGetFaceLibAndEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetFaceLibAndEnableFd());
            setGetFaceLibAndEnableFd(-1);
        }
        setGetFaceLibAndEnableFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(), -1, type, messageCallBack));
        if (getGetFaceLibAndEnableFd() == -1) {
            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getGetFaceLibAndEnableFd());
        if (ret != 0) {
            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }
}
