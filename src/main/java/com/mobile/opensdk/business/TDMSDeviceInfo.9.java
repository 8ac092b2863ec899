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
 * Device implementation whose SDK requests report back through listener callbacks. A null callback
 * makes a call return without doing anything. An offline device, or one without a logon handle,
 * gets TD_SDK_DEVICE_NOT_ONLINE before any request is built.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements
        MessageCallBackController.MessageCallBackControllerListener {

    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx audio, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
        TDConstants.TDMessageCode errorCode ;
        if(notifyCameraUpdateAudioCallBack == null)return;
        if(getIsOnline() != 1 || getLogonFd() == -1){
            notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        // Only builds the task. Nothing is sent until startTask succeeds, and the reply then
        // arrives in MessageNotify.
        long task = BusinessController.getInstance().sdkBatchAddAudioRecordingEx(getLogonFd(), audio, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int ret, int flag) {
                // The task is stopped before the reply is inspected, so it ends whichever branch
                // below reports.
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null ||"".equals(buf)){
                    L.e("MessageNotify buf == null");
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.getInt("ret") == 0){
                        // Only reached when ret is 0, so onSuccess always receives 0.
                        notifyCameraUpdateAudioCallBack.onSuccess(jsonObject.getInt("ret"));
                    }else{
                        notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // -1 means the task could not be created. A non-zero startTask result means it could not
        // be started. Both report TD_DEFAULT_ERROR, and a started task reports only through
        // MessageNotify.
        if(task != -1){
            long _ret = BusinessController.getInstance().startTask(task);
            if(_ret == 0){
                return;
            }
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }else {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }
        notifyCameraUpdateAudioCallBack.onError(errorCode.getValue());

    }

    @Override
    public int startRecorder(int channelNO, String strName) {
        // An empty or null name fails with -1 before the online checks run.
        if (strName == null || "".equals(strName)) {
            return -1;
        }
        if (getIsOnline() != 1) {
            return -1;
        }
        if (getLogonFd() == -1) {
            return -1;
        }
        // Voice type of the channel, 1 when the channel is unknown
        int enModel = 1;
        if (getChannelAuthList() != null && (getChannelAuthList().size() != 0)) {
            // Only the upper bound is checked. With 4 channels, channelNO 4 reads index 3, and
            // channelNO 5 keeps the default of 1.
            if (getChannelAuthList().size() >= channelNO ) {
                enModel = getChannelAuthList().get(channelNO - 1).getVoiceType();
            }
        }

        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, enModel, strName);
    }


    @Override
    public int stopRecorder(int channelNO, int iIsAddToServer) {
        if (getIsOnline() != 1) {
            return -1;
        }
        if (getLogonFd() == -1) {
            return -1;
        }
        int enModel = 0;
        if (getChannelAuthList() != null && (getChannelAuthList().size() != 0)) {
            if (getChannelAuthList().size() >= channelNO) {
                enModel = getChannelAuthList().get(channelNO - 1).getVoiceType();
            }
        }
        // The result of sdkStopAudioRecordingEx is returned unchanged. -1 means the device was
        // offline.
        return BusinessController.getInstance().sdkStopAudioRecordingEx(enModel, iIsAddToServer);
    }

    @Override
    public int packageSpeech(int channelNO, String strName, String strSpeechName, String strLocationPath) {
        if (getIsOnline() != 1) {
            return -1;
        }
        if (getLogonFd() == -1) {
            return -1;
        }
        // Voice type of the channel decides the package main version
        int iMainVersion = 1;
        if (getChannelAuthList() != null && (getChannelAuthList().size() != 0)) {
            if (getChannelAuthList().size() >= channelNO ) {
                iMainVersion = getChannelAuthList().get(channelNO - 1).getVoiceType();
            }
        }

        PackageIPC stuPackageInfo = new PackageIPC();
        stuPackageInfo.setiPackageType(3);
        stuPackageInfo.setiCompany(0);
        // A voice type of 1, including the default for an unlisted channel, gives main version 8.
        // Any other value gives 7.
        if (iMainVersion == 1) {
            stuPackageInfo.setiMainVersion(8);
        } else {
            stuPackageInfo.setiMainVersion(7);
        }
        stuPackageInfo.setiSubVerSion(65535);
        stuPackageInfo.setiIsReboot(1);
        stuPackageInfo.setiFileCount(1);
        stuPackageInfo.setcPackagePath(strSpeechName);
        stuPackageInfo.setiMainVerification(1);
        stuPackageInfo.setiChipVersion(1);
        PackageFilePath filePath = new PackageFilePath();
        filePath.setcLocalPath(strLocationPath);
        // The file is placed on the device under this directory, named by strName.
        filePath.setcTargetlPath("/nvs/syssound/" + strName);

        return BusinessController.getInstance().sdkPackageFileEx(1, 1, stuPackageInfo, filePath);
    }

    @Override
    public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        TDConstants.TDMessageCode errorCode;
        if (getHostNewVigilanceEnableCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceAbility obInArgType = new DeviceAbility();
        obInArgType.setChnNum(1);
        // A single ability id is requested, and count must equal the length of id_list.
        int[] id_list = {18};
        obInArgType.setCount(id_list.length);
        obInArgType.setId_list(id_list);
        long task = BusinessController.getInstance().
        sdkGetConfigEx(getLogonFd(),
                1, 68, obInArgType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long task, String buf, int ret, int flag) {
                        BusinessController.getInstance().stopTaskEx(task);
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.has("ret")) {
                                int result = jsonObject.getInt("ret");
                                if (result == 0) {
                                    JSONObject contentJson = jsonObject.getJSONObject("content");
                                    JSONArray jsonArray = contentJson.getJSONArray("value_list");
                                    JSONArray idArray = contentJson.getJSONArray("id_list");
                                    // value_list drives the loop. idArray must have at least as
                                    // many entries, or getInt throws.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        int id = idArray.getInt(i);
                                        // optInt yields 0 for a value that is not a number, so a
                                        // malformed entry reads as 0 rather than failing.
                                        int val = jsonArray.optInt(i);
                                        getHostNewVigilanceEnableCallBack.onSuccess(id, val);
                                    }
                                } else {
                                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
        if(task != -1){
            long _ret = BusinessController.getInstance().startTask(task);
            if(_ret == 0){
                return;
            }
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }else {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }
        getHostNewVigilanceEnableCallBack.onError(errorCode.getValue());

    }


    @Override
    public void getRecordDaysWithChannelNo(int chn, int chanType, int year, int month, final TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        TDConstants.TDMessageCode msgCode ;
        if(getIsOnline() != 1 || getLogonFd() == -1){
            msgCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            tdGetRecordDaysCallBack.onError(msgCode.getValue());
            return;
        }

        RecordDaysConfig req = new RecordDaysConfig();
        req.setChan_type(chanType);
        req.setChannel(chn);
        req.setFile_type(1);
        req.setRecord_type(0);
        // count must match the single-element recordDaysInfos array below.
        req.setCount(1);
        RecordDaysInfo[] recordDaysInfos = new RecordDaysInfo[1];
        recordDaysInfos[0] = new RecordDaysInfo();
        recordDaysInfos[0].setYear(year);
        recordDaysInfos[0].setMonth(month);
        req.recordDaysInfos = recordDaysInfos;

        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chn, 75, req, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int ret, int flag) {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0) {
                        JSONObject contentJson = jsonObject.getJSONObject("content");
                        RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
                        // optInt fills any absent field with 0 instead of failing the parse.
                        recordDaysConfig.setCount(contentJson.optInt("count"));
                        recordDaysConfig.setChan_type(contentJson.optInt("chan_type"));
                        recordDaysConfig.setChannel(contentJson.optInt("channel"));
                        recordDaysConfig.setFile_type(contentJson.optInt("file_type"));
                        recordDaysConfig.setRecord_type(contentJson.optInt("record_type"));
                        JSONArray jsonArray = contentJson.optJSONArray("record_days_info");
                        List<RecordDaysInfo> recordDaysInfosList = new ArrayList<RecordDaysInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                            recordDaysInfo.setMonth(jsonArray.optJSONObject(i).optInt("month"));
                            recordDaysInfo.setYear(jsonArray.optJSONObject(i).optInt("year"));
                            JSONArray listJsonArray = jsonArray.optJSONObject(i).optJSONArray("day_list");
                            // Each month's day_list is copied into a new int array of the same
                            // length. For example, [3, 17] becomes {3, 17}.
                            int[] dayLists = new int[listJsonArray.length()];
                            for (int j = 0; j < listJsonArray.length(); j++) {
                                dayLists[j] = listJsonArray.optInt(j);
                            }
                            recordDaysInfo.setDayList(dayLists);
                            recordDaysInfosList.add(recordDaysInfo);
                        }
                        // One list entry for each element of record_days_info, in reply order.
                        tdGetRecordDaysCallBack.onSuccess(recordDaysInfosList);
                    } else {
                        tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    e.printStackTrace();
                }
            }
        }));
        if (task == -1) {
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }

        long _ret = BusinessController.getInstance().startTask(task);
        if(_ret == 0){
            return;
        }
        msgCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        tdGetRecordDaysCallBack.onError(msgCode.getValue());
    }

    @Override
    public void getDevCloudupdateGetVersionInfo(int channelNo, int[] idList, int iType, final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoCallBack) {
        TDConstants.TDMessageCode msgCode ;
        if(getDevCloudupdateGetVersionInfoCallBack == null)return;
        if(getIsOnline() != 1 || getLogonFd() == -1){
            getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long task = BusinessController.getInstance().sdkDevCloudupdateGetVersioninfo(getLogonFd(), channelNo, idList, iType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int ret, int flag) {
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null ||"".equals(buf)){
                    L.e("MessageNotify buf == null");
                    getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.getInt("ret") == 0){
                        JSONObject contentJson        = jsonObject.getJSONObject("content");
                        int iResult = contentJson.getInt("iResult");
                        if(iResult==0)
                        {
                            // iCount sizes all four arrays below. chn, ver, date and reserv must
                            // each hold at least iCount entries. With iCount 2, indexes 0 and 1
                            // are read from each.
                            int count  = contentJson.getInt("iCount");
                            int type  = contentJson.getInt("iType");
                            JSONArray jsonArrayChn = contentJson.getJSONArray("chn");
                            JSONArray jsonArrayVer = contentJson.getJSONArray("ver");
                            JSONArray jsonArrayDate = contentJson.getJSONArray("date");
                            JSONArray jsonArrayReserv = contentJson.getJSONArray("reserv");
                            CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
                            cloudVersionInfo.setiCount(count);
                            cloudVersionInfo.setiType(type);
                            int[] _iChn = new int[count];
                            String []_strVer = new String[count];
                            String []_strDate = new String[count];
                            String []_strReserv= new String[count];
                            cloudVersionInfo.setiChn(_iChn);
                            cloudVersionInfo.setStrVer(_strVer);
                            cloudVersionInfo.setStrDate(_strDate);
                            cloudVersionInfo.setStrReserv(_strReserv);
                            for(int i=0;i<count;i++)
                            {
                                // The casts require chn to hold integers and ver, date and reserv
                                // to hold strings.
                                cloudVersionInfo.getiChn()[i] = (Integer)jsonArrayChn.get(i);
                                cloudVersionInfo.getStrVer()[i] = (String)jsonArrayVer.get(i);
                                cloudVersionInfo.getStrDate()[i] = (String)jsonArrayDate.get(i);
                                cloudVersionInfo.getStrReserv()[i] = (String)jsonArrayReserv.get(i);
                            }
                            getDevCloudupdateGetVersionInfoCallBack.onSuccess(cloudVersionInfo);
                            return;
                        }
                        // A reply with ret 0 but a non-zero iResult is reported as a data error.
                        getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }else{
                        // A non-zero ret reports the SDK's last error code instead of a
                        // TDMessageCode value.
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getDevCloudupdateGetVersionInfoCallBack.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (task == -1) {
            getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }

        long _ret = BusinessController.getInstance().startTask(task);
        if(_ret == 0){
            return;
        }
        msgCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        getDevCloudupdateGetVersionInfoCallBack.onError(msgCode.getValue());
    }

    @Override
    public void startDevCloudupdateBeginUpdate(final int channelNo, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack) {
        if(startDevCloudupdateBeginUpdateCallBack == null)return;
        if(getIsOnline() != 1 || getLogonFd() == -1){
            startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The SDK call blocks, so it runs off the caller's thread
        new Thread(){
            @Override
            public void run() {
                super.run();
                CloudUpdate cloudUpdate = new CloudUpdate();
                cloudUpdate.setiChn(channelNo);
                // The call fills cloudUpdate. Success needs both a zero return and a zero iResult
                // read back from it.
                int result = BusinessController.getInstance().sdkDevCloudupdateBeginUpdate(getLogonFd(), channelNo, cloudUpdate);
                if(result == 0){
                    if(cloudUpdate.getiResult()==0)
                    {
                        startDevCloudupdateBeginUpdateCallBack.onSuccess(cloudUpdate);
                        return;
                    }

                }
                // Any other outcome is reported as TD_HTTPS_REQUEST_ERROR, with no distinction
                // between a failed call and a non-zero iResult.
                startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }.start();

    }

    @Override
    public void getDevCloudupdateGetStat(final int channelNo, final int iType, final TDSDKListener.TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack) {
        if(getDevCloudupdateGetStatCallBack == null)return;
        if(getIsOnline() != 1 || getLogonFd() == -1){
            getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        new Thread(){
            @Override
            public void run() {
                super.run();
                CloudUpdateStat cloudUpdate = new CloudUpdateStat();
                // iType and channel are set on the object before it is passed in, and iResult is
                // read back from it afterwards.
                cloudUpdate.setiType(iType);
                cloudUpdate.setiChn(channelNo);
                int result = BusinessController.getInstance().sdkDevCloudupdateGetStat(getLogonFd(), channelNo, cloudUpdate);
                if(result == 0){
                    // Both the call result and iResult must be 0 for onSuccess.
                    if(cloudUpdate.getiResult()==0)
                    {
                        getDevCloudupdateGetStatCallBack.onSuccess(cloudUpdate);
                        return;
                    }
                }
                getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

            }
        }.start();

    }

    @Override
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack getCloudUpdateEnableCallBack) {
        TDConstants.TDMessageCode errorCode;
        if (getCloudUpdateEnableCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceAbility obInArgType = new DeviceAbility();
        // ChnNum here is Integer.MAX_VALUE while the request channel stays 1.
        obInArgType.setChnNum(Integer.MAX_VALUE);
        int[] id_list = {20};
        obInArgType.setCount(id_list.length);
        obInArgType.setId_list(id_list);
        long task = BusinessController.getInstance().
                sdkGetConfigEx(getLogonFd(),
                        1, 68, obInArgType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long task, String buf, int ret, int flag) {
                                BusinessController.getInstance().stopTaskEx(task);
                                if (buf == null || "".equals(buf)) {
                                    L.e("MessageNotify buf == null");
                                    getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    if (jsonObject.has("ret")) {
                                        int result = jsonObject.getInt("ret");
                                        if (result == 0) {
                                            JSONObject contentJson = jsonObject.getJSONObject("content");
                                            JSONArray jsonArray = contentJson.getJSONArray("value_list");
                                            JSONArray idArray = contentJson.getJSONArray("id_list");
                                            // value_list drives the loop. idArray must be at least
                                            // as long.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                int id = idArray.getInt(i);
                                                int val = jsonArray.optInt(i);
                                                getCloudUpdateEnableCallBack.onSuccess(id, val);
                                            }
                                        } else {
                                            getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } else {
                                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
        // -1 means the task was never created, so startTask is skipped. Either failure reports
        // TD_DEFAULT_ERROR.
        if (task == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        } else {
            long _ret = BusinessController.getInstance().startTask(task);
            if (_ret == 0) {
                return;
            }
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }
        getCloudUpdateEnableCallBack.onError(errorCode.getValue());

    }


}
