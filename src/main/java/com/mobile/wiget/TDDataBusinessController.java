/*
 * Wraps BusinessJNIAPI as a lazily created singleton. Most methods hand their arguments to one
 * BusinessJNIAPI call and return its int status or long request serial unchanged. The rest turn
 * JSON strings from BusinessJNIAPI into Host, Channel and SystemConfig objects, or build JSON to
 * send back. The hosts list is the shared state: getAllHostsBySortType clears and refills it,
 * refershCacheHost adds to or updates it, and getHostById, getHosts and getAllCachHost read it.
 * Until getAllHostsBySortType has run, lookups see an empty list. checkFileSize reads the system
 * config and the record files on its own thread, then deletes files once their total exceeds the
 * reserved space.
 */
package com.mobile.wiget;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.SPUtils;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.datasdk.bean.ExternalDeviceInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.datasdk.sdk.TDDataConstants;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDDataBusinessController extends BusinessController{
    /**
     * Created on first getInstance call; changeAreaIp also passes this instance to buss_change_ip
     * as its last argument.
     */
    private static TDDataBusinessController uniqueInstance = null;
    /**
     * Host cache shared by the lookup methods. getAllHostsBySortType, getHosts and getAllCachHost
     * return this same list object rather than a copy, so a caller's list changes when a later
     * refresh clears and refills it.
     */
    private List<Host> hosts = new ArrayList<>();
    /**
     * Holds the sort type passed to the most recent getAllHostsBySortType call, stored before the
     * BusinessJNIAPI call is made.
     */
    private TDDataConstants.TDHostSortType mSortType;
    /**
     * Synchronized so that two threads cannot both see null and build two instances. The base
     * controller's getInstance runs before this subclass instance is constructed.
     */
    public static synchronized TDDataBusinessController getInstance(){
        if (uniqueInstance == null){
                BusinessController.getInstance();
                uniqueInstance = new TDDataBusinessController();
        }
        return uniqueInstance;
    }
    public int initDB(String db_path, String rec_path)
    {
        // An empty or null database path returns -1 at once and BusinessJNIAPI is never called;
        // the record path below is checked the same way.
        if (db_path==null || db_path.equals("")){
            L.e( "BusinessController","db_path == null || db_path.equals('')");
            return -1;
        }
        if (rec_path==null || rec_path.equals("")){
            L.e( "BusinessController","rec_path == null || rec_path.equals('')");
            return -1;
        }
        // Both paths are non-empty here, so the status returned is whatever buss_init_db reports.
        return  BusinessJNIAPI.GetInstance().buss_init_db(db_path, rec_path);
    }
    public String getSipUserid()
    {
        // Returns the string from BusinessJNIAPI without a null check, so callers must handle a
        // null result themselves.
        return  BusinessJNIAPI.GetInstance().buss_data_get_sip_userid();
    }
    public int logoutEx()
    {
        // Returns BusinessJNIAPI's int status directly; no local state such as the hosts cache is
        // cleared on logout.
        return BusinessJNIAPI.GetInstance().buss_logout_ex();
    }
    /**
     * 修改密码
     * @param strOldPassword 原密码
     * @param strNewPassword 新密码
     * @param pUser 回调参数
     * @return 本次请求的序列号
     */
    public long modifyPassword(String strOldPassword,String strNewPassword,
                                      Object pUser)
    {
        return BusinessJNIAPI.GetInstance().buss_modify_password(strOldPassword, strNewPassword, pUser);

    }
    /**
     * 修改用户名
     * @param strNewUsername 新用户名
     * @param pUser 回调参数
     * @return 本次请求的序列号
     */
    public long modifyUsername(String strNewUsername,Object pUser)
    {
        return BusinessJNIAPI.GetInstance().buss_modify_username(strNewUsername,pUser);

    }
    /**
     * 重置密码
     **/
    public long resetPassword(String username,
                                     String password,
                                     Object object)
    {
        // Passes the user name, new password and callback object in that order and returns the
        // long request value from BusinessJNIAPI.
        return BusinessJNIAPI.GetInstance().buss_set_password(username, password, object);
    }

    /**
     * Passes all eleven arguments to buss_login_with_captcha in the same order, including the
     * device type and the callback object, and returns its long request value.
     */
    public long loginWithCaptcha(String strUserName,
                                        String strPassword,
                                        String strDeviceToken,
                                        String strClientId,
                                        String strClientAppID,
                                        String strDeviceOSVersion,
                                        String strClientVersin,
                                        String strVendor,
                                        String strLongtitude,
                                        int iDeviceType,
                                        Object pUser)
    {
        return BusinessJNIAPI.GetInstance().buss_login_with_captcha(strUserName, strPassword,
                strDeviceToken,
        strClientId,
        strClientAppID,
        strDeviceOSVersion,
                strClientVersin,
                strVendor,
                strLongtitude,
                iDeviceType,
                pUser);
    }

    public int addLocalP2PHost(Host host)
    {
        // A null or empty QR code is filled in with the product id before the add. This changes
        // the caller's Host object: a host with qrcode "" and productId "P1" leaves with qrcode
        // "P1".
        if (host.getStrQrcode() == null || "".equals(host.getStrQrcode()))
        {
            host.setStrQrcode(host.getStrProductId());
        }
        return BusinessJNIAPI.GetInstance().buss_add_local_p2p_host(host);
    }

    public long modifyHostCaption(String strID, String strCaption, Object callback)
    {
        // Renames the host whose id is given; the hosts cache is not updated here, so the cached
        // caption stays stale until the next refresh.
        return BusinessJNIAPI.GetInstance().buss_modify_host_caption(strID, strCaption, callback);
    }

    public long addHostById(Host host, Object pUserData)
    {
        return BusinessJNIAPI.GetInstance().buss_add_host_by_id(host, pUserData);
    }

    //指定获取接口
    public int  getDirectoryServerInfo(Object pUser)
    {
        // Unlike most callback-style requests in this class, this one returns an int rather than a
        // long serial.
        return BusinessJNIAPI.GetInstance().buss_get_directory_server_info(pUser);
    }

    public long checkIdentityCodeForEasyLive(String strIdentityCode,
                                                    String strPhoneNumber,
                                                    String strCountryCode,
                                                    final Object pUser)
    {
        // The four arguments reach BusinessJNIAPI in the order identity code, phone number,
        // country code, callback object.
        return BusinessJNIAPI.GetInstance().buss_check_identity_code_for_easylive(strIdentityCode,
                strPhoneNumber,
                strCountryCode,
                pUser);
    }


    /** 配置手机设备和AP通信的WIFI */
    public int setWiFiInfo(String strWiFSSID , String strWiFiPwd , boolean bEncrypt )
    {
        // The SSID, password and encryption flag are handed over as given; the int result is
        // BusinessJNIAPI's status.
        return BusinessJNIAPI.GetInstance().buss_set_wifi_info(strWiFSSID, strWiFiPwd, bEncrypt);
    }
    /** 扫码获取WIFI(SSID,pwd)
     */
    public String getWiFiInfo(String qrCodeString)
    {

        // Returns the string BusinessJNIAPI extracts from the scanned QR text, unparsed; a caller
        // must split out the SSID and password itself.
        return BusinessJNIAPI.GetInstance().buss_get_wifi_info(qrCodeString);
    }
    public int startSearchSmartIPC(String strPrdId , String strDevCode , String strSSID, String strDevPwd, Object userData) {
        // Starts a search using product id, device code, SSID and device password;
        // stopSearchSmartIPC takes a timeout for the matching stop.
        return BusinessJNIAPI.GetInstance().buss_sdk_start_search_smart_ipc(strPrdId, strDevCode, strSSID, strDevPwd, userData);

    }
    public int searchFinishedResponse(Object pUserData)
    {
        // Passes the callback object to signal that the search has finished, and returns
        // BusinessJNIAPI's int status.
        return BusinessJNIAPI.GetInstance().buss_sdk_search_finished_response(pUserData);
    }
    public int islogin()
    {
        // Returns the int state reported by buss_is_login; no login state is cached in this class.
        return BusinessJNIAPI.GetInstance().buss_is_login();
    }

    /**
     * 设备扫码添加
     */
    public int startSearchSmartIPCByDeviceCodeEx(int iDevType,
                                                        String strPrdId ,
                                                        String strDevCode ,
                                                        String strSSID,
                                                        String strDevPwd,
                                                        String strUserId,
                                                        Object pUserData)
    {
        // Adds a device type and user id to the arguments that startSearchSmartIPC takes, keeping
        // the same order for the rest.
        return BusinessJNIAPI.GetInstance().buss_sdk_start_search_smart_ipc_by_device_code_ex(
        iDevType,
        strPrdId,
        strDevCode,
        strSSID,
        strDevPwd,
        strUserId,
        pUserData);
    }

    @SuppressLint("LongLogTag")
    public Host getHostInfoByQRcode(String strQRcode)
    {
        // BusinessJNIAPI answers with a JSON object string for the QR text, or null when it
        // cannot.
        String strJson = BusinessJNIAPI.GetInstance().
        buss_get_host_info_by_qrcode(strQRcode);
        if (strJson == null)
        {
            L.e( "BusinessController","strJson == null");
            return null;
        }

        // Only five fields are copied from the JSON; every other Host field keeps whatever the
        // Host constructor sets.
        Host host = new Host();
        try
        {
            JSONObject obj = new JSONObject(strJson);
            // Each getString/getInt throws JSONException when its key is missing or the value has
            // the wrong type, so one absent key makes the whole method return null.
            host.setStrProductId(obj.getString("product_id"));
            host.setiDevTypeId(obj.getInt("device_type"));
            host.setStrDevTypeCaption(obj.getString("dev_type_caption"));
            host.setiChannelCount(obj.getInt("channel_count"));
            host.setiAlarmInCount(obj.getInt("alarmin_count"));

            return host;
        }
        catch (JSONException e)
        {
            // Malformed JSON or a missing key yields null, as does a null native result.
            L.e( "BusinessController","getHostInfoByQRcode json error");
            return null;
        }

    }

    public int stopSearchSmartIPC(int iTimeout)
    {

        // The timeout is passed through unchanged; the int returned is BusinessJNIAPI's status.
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_search_smart_ipc(iTimeout);
    }
    public long loginEx(String strLanguage,
                               String strCountryCode,
                               int iUserType,
                               int iPlatformId,
                               String strClientAppId,
                               String strHuaweiDeviceToken,
                               String strOpenUdId,
                               String strRegionId,
                               String strPhoneModel,
                               int disableSecretPush,
                               Object pUserData)
    {
        // Eleven arguments go to buss_login_ex in the declared order, with disableSecretPush as an
        // int flag just before the callback object.
        return BusinessJNIAPI.GetInstance().buss_login_ex(strLanguage, strCountryCode, iUserType,
                iPlatformId, strClientAppId, strHuaweiDeviceToken, strOpenUdId, strRegionId, strPhoneModel, disableSecretPush, pUserData);

    }
    public long modifyLocalP2PHost(Host host, Object pUserData)
    {
        // Unlike updateHostInfo and modifyLocalP2pDeviceEx2, this variant takes a callback object
        // and returns a long request value.
        return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host(host, pUserData);
    }
    /**
     * 通过邮箱地址获取验证码
     * @param strEmail 用户邮箱（不能为空）
     * @param strCountryCode 用户所在区号（不能为空）
     * @param iReason 注册原因（不能为空）
     * @param iExpireTime 验证码有效期(分钟)
     * @param iPriority 验证码优先级
     * @return 本次请求的序列号
     */

    public long getCloudSynIdentifycodeByEmail(String strEmail,
                                                      String strCountryCode,
                                                      int iReason,
                                                      int iExpireTime,
                                                      int iPriority,
                                                      Object object)
    {
        // The email, area code, reason, expiry, priority and callback object reach BusinessJNIAPI
        // in the same order as the parameters.
        return BusinessJNIAPI.GetInstance().buss_get_cloud_syn_identifycode_by_email(strEmail, strCountryCode,
                iReason, iExpireTime, iPriority, object);
    }
    /**
     * 用户注册
     * @param strEmail 用户邮箱（不能为空）
     * @param strAreaCode 用户所在区号（不能为空）
     * @param strCloudSynFlag 云同步标志
     * @param pUser 回调参数
     * @return 本次请求的序列号
     */
    public long userRegiste(String strEmail,
                                   String strAreaCode,
                                   int strCloudSynFlag,
                                   Object pUser)
    {
        // The int cloud-sync flag is passed as given, despite its str prefix.
        return BusinessJNIAPI.GetInstance().buss_user_registe(strEmail, strAreaCode, strCloudSynFlag, pUser);
    }
    /** 通过手机号获取验证码
     * @param strPhone 用户手机号（不能为空）
     * @param strCountryCode 用户所在区号（不能为空）
     * @param iReason 注册原因（不能为空）
     * @param iExpireTime 验证码有效期(分钟)
     * @param iPriority 验证码优先级
     * @return 本次请求的序列号
     */
    public long getIdentifycodeByPhone(String strPhone,
                                              String strCountryCode,
                                              int iReason,
                                              int iExpireTime,
                                              int iPriority,
                                              Object object )
    {
        // Mirrors getCloudSynIdentifycodeByEmail with a phone number in place of the email.
        return BusinessJNIAPI.GetInstance().buss_get_identifycode_by_phone(strPhone, strCountryCode, iReason,
                iExpireTime, iPriority, object);
    }
    /**
     * 生成二维码
     */
    public String getQrCodeEx(String strProductId ,
                                     String strDeviceName,
                                     String strDevicePwd,
                                     String strHost )
    {
        // Returns the QR string built by BusinessJNIAPI from product id, device name, password and
        // host.
        return  BusinessJNIAPI.GetInstance().buss_sdk_get_qrcode_ex(strProductId, strDeviceName, strDevicePwd, strHost);
    }
    /**
     * 生成二维码图片
     */
    public int  sdkMakeQrcodePicture(String strFilePath, String strQrCode)
    {

        // Writes the QR picture for strQrCode to strFilePath and returns the int status.
        return  BusinessJNIAPI.GetInstance().buss_make_qrcode_picture(strFilePath, strQrCode);

    }


    public long addDDNSHost(Host host,Object pUserData)
    {
        // Adds a DDNS host; the hosts cache is not touched, so getAllHostsBySortType must run
        // again to see it.
        return BusinessJNIAPI.GetInstance().buss_add_ddns_host(host, pUserData);


    }

    /**
     * listHost must be non-null, because the loop dereferences it before any check. An empty host
     * list sends null as the host string, while an empty or null channel list sends "".
     */
    public long getAlarmInfoByHostList(List<Host> listHost,
                                              int iAlarmType,
                                              List<Channel> listChannel,
                                              int iAlarmStatus,
                                              int iPageNo,
                                              String strAlarmId,
                                              String strLanguage,
                                              Object pUserData)
    {
        /**  处理listHost和listChannel参数    **/

        StringBuilder localHostName = new StringBuilder();
        String strAlarmHostList = null;

        for (Host tempHost : listHost)
        {
            // Builds "id1,id2," with a trailing comma after every product id.
            localHostName.append(tempHost.getStrProductId()).append(",");
        }
        if (listHost.size()>0)
        {
            // Cuts off the last comma and trims, so hosts with ids "A" and "B" give "A,B".
            strAlarmHostList = localHostName.substring(0, localHostName.length() - 1).trim();
        }


        StringBuilder localChannelNum = new StringBuilder();
        String strAlarmChannelList = "";

        if (listChannel!=null)
        {
            if (listChannel.size()>0)
            {
                for (Channel tempChannel : listChannel)
                {
                    // Uses each channel's number, not its id. Channels numbered 1 and 3 become
                    // "1,3" after the trailing comma is removed below.
                    localChannelNum.append(tempChannel.getiNum()).append(",");
                }

                strAlarmChannelList = localChannelNum.substring(0, localChannelNum.length() - 1).trim();
            }

        }


        return BusinessJNIAPI.GetInstance().buss_get_alarm_info_by_host_list(strAlarmHostList,
                iAlarmType,
                strAlarmChannelList,
                iAlarmStatus,
                iPageNo,
                strAlarmId,
                strLanguage,
                pUserData);
    }

    public long getAlarmInfoByAlarmId(String strAlarmId, Object pUserData)
    {

        // Fetches one alarm by its id; the result is the long request value from BusinessJNIAPI.
        return BusinessJNIAPI.GetInstance().buss_get_alarm_info_by_alarm_id(strAlarmId, pUserData);
    }

    /**
     * 批量标记为已读
     *
     * @param strIds 报警id，多个以“，”隔开
     */
    public long signAlarmsAsReaded(String strIds, Object pUserData)
    {

        // strIds is passed through as a single comma-separated string; no splitting or checking is
        // done here.
        return BusinessJNIAPI.GetInstance().buss_sign_alarms_as_readed(strIds, pUserData);

    }

    /**
     * Both overrides only delegate to the base class and add no behaviour.
     */
    @Override
    public long startTask (long iTaskId ) {

        return super.startTask (iTaskId );
    }
    @Override
    public long stopTaskEx (long iTaskId ) {

        return super.stopTaskEx (iTaskId);
    }
    /**
     * Returns null when the native call gives null, or when the JSON is malformed or lacks a
     * required key. download_picture is optional and defaults to 0.
     */
    public SystemConfig getSystemConfig() {
        // Starts as null so the null branch below returns null without building a config.
        SystemConfig systemConfig = null;

        String json_config  = BusinessJNIAPI.GetInstance().buss_sdk_get_system_config();
        if (json_config == null) {
            L.e("json_config == null" );
            return  systemConfig;
        }

        systemConfig = new SystemConfig();
        JSONObject jsonObject= null;
        try {
            // The nine keys read with getInt are required; any one missing throws JSONException,
            // and the catch returns null rather than a half-filled config.
            jsonObject = new JSONObject(json_config);
            int  net_notify  = jsonObject.getInt("net_notify");
            int  net_flow    = jsonObject.getInt("net_flow");
            int alarm_push = jsonObject.getInt("alarm_push");
            int auto_check_update = jsonObject.getInt("auto_check_update");
            int  show_model = jsonObject.getInt("show_model");
            int  link_mix_channel   = jsonObject.getInt("link_mix_channel");
            int  screenshots_number = jsonObject.getInt("screenshots_number");
            int  disk_reserved_space  = jsonObject.getInt("disk_reserved_space");
            int  split_snap  = jsonObject.getInt("split_snap");
            // Defaults to 0 when the key is absent, so JSON without download_picture still parses.
            int download_picture = jsonObject.has("download_picture") ? jsonObject.getInt("download_picture"):0;

            systemConfig.setMobile_net_notify(net_notify);
            systemConfig.setMobile_net_flow(net_flow);
            systemConfig.setAlarm_push(alarm_push);
            systemConfig.setAuto_check_update(auto_check_update);
            systemConfig.setShow_model(show_model);
            systemConfig.setLinkMixChannel(link_mix_channel);
            systemConfig.setDisk_reserved_space(disk_reserved_space);
            systemConfig.setScreenshots_number(screenshots_number);
            systemConfig.setSplit_snap(split_snap);
            systemConfig.setDownload_picture(download_picture);

        } catch (JSONException e) {
            L.d("BusinessController", "json_config ERROR");
            e.printStackTrace();
            return null;
        }
        return systemConfig;

    }
    /**
     * Runs on a new thread and returns at once; the cleanup result is not reported to the caller.
     */
    public void checkFileSize() {
        new Thread() {
            @Override
            public void run() {
                // Loads the config fresh on this thread; a null config ends the cleanup with no
                // deletes.
                SystemConfig config = getSystemConfig();

                if (config == null) {
                    L.e("systemConfig == null" );
                    return;
                }

                long total_size_data = 0;
                int disk_reserved_space = config.getDisk_reserved_space();

                // Reverses the list in place, so deletion below starts from the entry that came
                // last from getAllRecordFiles.
                List<RecodeFile> fileLists = BusinessController.getInstance().getAllRecordFiles();
                Collections.reverse(fileLists);
                for (int i = 0; i < fileLists.size(); i++) {
                    RecodeFile file = fileLists.get(i);
                    total_size_data += file.getiFileSize();

                }

                // Example: reserved space 100 and sizes summing to 150000. Then 150000/1024 = 146
                // > 100, so the target becomes 150000 − 100*1024/2 = 98800.
                if ( total_size_data / 1024 > disk_reserved_space){
                    total_size_data  = total_size_data-(disk_reserved_space*1024/2);
                    List<RecodeFile> list = new ArrayList<>();
                    int i = 0;
                    // Takes files from the start of the reversed list until their sizes reach the
                    // target or the list runs out. The file that crosses the target is included.
                    for (long size = 0; size < total_size_data && i < fileLists.size(); ) {
                        size += fileLists.get(i).getiFileSize();
                        list.add(fileLists.get(i));
                        i++;
                    }

                    for (int k = 0; k < list.size(); k++) {
                        // Each record id is parsed with Integer.valueOf; a non-numeric id throws
                        // NumberFormatException, which ends the thread and skips the remaining
                        // deletes.
                        BusinessController.getInstance().deleteRecordFile(Integer.valueOf(list.get(k).getStrId()));
                    }

                }

            }
        }.start();
    }
    public String deviceFindPwd(String base64Pwd) {
        // Hands the Base64 string to buss_decode_base64_to_des_to_src and returns its result
        // unchanged.
        return BusinessJNIAPI.GetInstance().buss_decode_base64_to_des_to_src(base64Pwd);
    }

    /**
     * A null sortType throws inside the outer try before the cache is cleared, so the old cached
     * list is returned unchanged.
     */
    public List<Host> getAllHostsBySortType(TDDataConstants.TDHostSortType sortType) {
        this.mSortType = sortType;
        try {
            String sourceStr = BusinessJNIAPI.GetInstance().buss_get_all_sorted_hosts (sortType.getName());
            // A null result returns null before clear(), so the cache keeps its previous contents.
            if (sourceStr == null) {
                L.e("strJson == null");
                return null;
            }

            // Clearing happens before parsing. If a JSONException is thrown partway, the cache
            // keeps only the hosts parsed before the failing entry, yet the method returns null.
            hosts.clear();

            JSONArray jsonArray = null;
            try {
                    jsonArray = new JSONArray(sourceStr);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        Host host = new Host();
                        // optJSONObject gives null for a non-object entry. The next getString then
                        // throws NullPointerException, which the outer catch turns into returning
                        // the partly filled cache.
                        JSONObject object = jsonArray.optJSONObject(index);
                        host.setStrId(object.getString("id"));
                        host.setStrCaption(object.getString("caption"));
                        host.setStrQrcode(object.getString("qrcode"));
                        host.setStrDevTypeCaption(object.getString("devTypeCaption"));
                        host.setStrProductId(object.getString("productId"));
                        host.setStrFuncList(object.getString("funcList"));

                        host.setiDevTypeId(object.getInt("devTypeId"));
                        host.setiChannelCount(object.getInt("channelCount"));

                        host.setiAlarmInCount(object.getInt("alarmInCount"));
                        host.setPublicStatus(object.getInt("isPublic"));
                        host.setStrOwnerId(object.getString("ownerId"));
                        host.setIsOnline(object.getInt("isOnLine"));
                        host.setiConnType(object.getInt("connType"));
                        host.setiSubConnType(object.getInt("connSubType"));
                        host.setAddress(object.getString("devAddress"));
                        host.setServerUsername(object.getString("serverUserName"));
                        host.setServerPassword(object.getString("serverPassword"));
                        host.setUsername(object.getString("userName"));
                        host.setPassword(object.getString("password"));
                        host.setiPort(object.getInt("port"));
                        host.setWgVersion(object.getString("wgVersion"));
                        host.setSmartIpcType(object.getInt("smartIpcType"));
                        host.setOwnerCaption(object.getString("ownerCaption"));

                        host.setBindStatus(object.getInt("bind"));
                        host.setiUserCount(object.getInt("iUseCount"));
                        host.setCreateTime(object.optLong("createTime"));
                        host.setiDevTypeId(object.optInt("devTypeId"));


                        // Integer flags become booleans by comparing with 1, so any other value,
                        // such as 2, counts as false.
                        host.setShare(object.getInt("isShare") == 1);
                        host.setSynchronized(object.getInt("synchronized") == 1);

                        if (object.getInt("isHaveNewVersion") == 1) {
                            host.setNeedUpdate(true);
                        } else {
                            host.setNeedUpdate(false);
                        }
                        host.setStrAblity(object.getString("ability"));
                        host.setServerId(object.getString("serverId"));
                        host.setProductKey(object.getString("productKey"));
                        host.setDeviceName(object.getString("deviceName"));
                        // channels is required. Each channel's index is its position in the array,
                        // and its number is stored as given, with no +1 as in getAllChannels.
                        JSONArray array = object.getJSONArray("channels");
                        List<Channel> nList = new ArrayList<>();
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                Channel channel = new Channel();
                                channel.setIndex(i);
                                JSONObject obj = array.optJSONObject(i);
                                channel.setStrId(obj.getString("id"));
                                channel.setStrCaption(obj.getString("caption"));
                                channel.setStrThumbnailPath(obj.getString("thumbnailPath"));
                                channel.setiNum(obj.getInt("num"));

                                nList.add(channel);
                            }
                        }

                        host.setChannels(nList);
                        // extList is optional. Ext device infos are set on the host only when the
                        // array has at least one entry; otherwise the host keeps the Host default.
                        if (object.has("extList")) {
                            JSONArray extList = object.getJSONArray("extList");

                            List<ExternalDeviceInfo> externalDeviceList = new ArrayList<>();
                            if (extList != null && extList.length() > 0) {
                                for (int i = 0; i < extList.length(); i++) {
                                    ExternalDeviceInfo deviceInfo = new ExternalDeviceInfo();
                                    JSONObject obj = extList.optJSONObject(i);
                                    deviceInfo.setStrId(obj.getString("id"));
                                    deviceInfo.setiNum(obj.getInt("num"));
                                    deviceInfo.setStrCaption(obj.getString("caption"));
                                    deviceInfo.setIsDefault(obj.getInt("isDefault"));
                                    deviceInfo.setiModel(obj.getInt("model"));
                                    deviceInfo.setiType(obj.getInt("type"));
                                    externalDeviceList.add(deviceInfo);
                                }


                                host.setExtDevInfos(externalDeviceList);
                            }
                        }
                        // The host is added only after every required key has parsed.
                        hosts.add(host);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.e("getAllHosts error");
                    return null;
                }

        } catch (Exception e) {
            e.printStackTrace();
            return hosts;
        }
        return hosts;
    }

    /**
     * Returns a new list each time and does not touch the hosts cache.
     */
    public List<Channel> getAllChannels(String  strHostId) {
        List<Channel> channels = new ArrayList<>();
        try {
            String sourceStr = BusinessJNIAPI.GetInstance().buss_get_all_sorted_channels(strHostId);
            if (sourceStr == null) {
                L.e("strJson == null");
                return null;
            }

            JSONArray jsonArray = null;
            try {
            jsonArray = new JSONArray(sourceStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                Channel channel = new Channel();
                JSONObject obj = jsonArray.optJSONObject(i);
                channel.setStrId(obj.getString("id"));
                channel.setStrCaption(obj.getString("caption"));
                // Stores the number plus one; refershCacheHost subtracts one again. Raw num 0
                // becomes 1 here and returns to 0 in the cache.
                channel.setiNum(obj.getInt("num") + 1);
                channel.setStrThumbnailPath(obj.getString("thumbnailPath"));
                // index is optional and defaults to 0 when absent.
                channel.setIndex(obj.optInt("index"));
                channels.add(channel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            L.e("getAllHosts error");
            return null;
        }

    } catch (Exception e) {
        e.printStackTrace();
        return channels;
    }
    return channels;
    }

    public int setVideoDecrypt(int alarmType,String switchStates,String productId){
        // Passes the alarm type, switch-state string and product id straight through, returning
        // BusinessJNIAPI's int status.
        return BusinessJNIAPI.GetInstance().buss_set_video_decrypt (alarmType,switchStates,productId);
    }
    public String getVideoDecrypt(int alarmType,String productId){
        return BusinessJNIAPI.GetInstance().buss_get_video_decrypt (alarmType,productId);
    }
    public long getMaintenance( Object pUserData){
        return BusinessJNIAPI.GetInstance().buss_get_maintenance (pUserData);
    }
    public long getLastestVersion( int Type, int CheckNewVersion,Object pUserData){
        return BusinessJNIAPI.GetInstance().buss_get_lastest_version (Type,CheckNewVersion,pUserData);
    }
    /**
     * A null config sends an empty string to BusinessJNIAPI rather than returning early. A
     * JSONException also leaves json_config as "".
     */
    public int setSystemConfig(SystemConfig _config){
        String json_config="";
        if  (_config == null |  "".equals(_config))
        {
            L.d("BusinessController", "_config =null");
        }
        else{
            int  net_notify = _config.getMobile_net_notify();
            int  net_flow   = _config.getMobile_net_flow();
            int  alarm_push = _config.getAlarm_push();
            int  auto_check_update = _config.getAuto_check_update();
            int  show_model = _config.getShow_model();
            int  link_mix_channel = _config.getLinkMixChannel();
            int  screenshots_number = _config.getScreenshots_number();
            int  disk_reserved_space = _config.getDisk_reserved_space();
            int  split_snap         = _config.getSplit_snap();
            int  download_picture = _config.getDownload_picture();
            //创建jsonObject对象
            JSONObject jsonObject=new JSONObject();
            try
            {
                //向jsonObject对象各种添加属性

                jsonObject.put("net_notify",net_notify);
                jsonObject.put("net_flow",net_flow);
                jsonObject.put("alarm_push",alarm_push);
                jsonObject.put("auto_check_update",auto_check_update);
                jsonObject.put("show_model",show_model);
                jsonObject.put("link_mix_channel",link_mix_channel);
                jsonObject.put("screenshots_number",screenshots_number);
                jsonObject.put("disk_reserved_space",disk_reserved_space);
                jsonObject.put("split_snap",split_snap);
                jsonObject.put("download_picture",download_picture);

                json_config=jsonObject.toString();
                //把jsonObject对象转换成字符串

            }
            catch (JSONException ex)
            {
                L.d("BusinessController", "json_config ERROR");
                ex.printStackTrace();
            }
        }

        // The call is made on every path, whether or not the JSON was built.
        return  BusinessJNIAPI.GetInstance().buss_sdk_set_system_config(json_config);

    }
    public long  getDownLoadurl( int devtypeID ,int platformID,Object pUserData){
        return BusinessJNIAPI.GetInstance().buss_get_download_url (devtypeID,platformID,pUserData);
    }
    public long addFeedback(String contactName , String pContactWay, String strAppId,
    String strOsName , String strOsVer,String strProvider, String strNotes,Object pUserData){
        // The seven feedback strings and the callback object are passed in declared order.
        return BusinessJNIAPI.GetInstance().buss_add_feedback(contactName, pContactWay, strAppId,
    strOsName, strOsVer, strProvider, strNotes,pUserData);
    }
    public int setLogConfig(int iMaxLine,int iLevel){
        // The line limit and log level are handed over as given; the int return is
        // BusinessJNIAPI's status.
        return BusinessJNIAPI.GetInstance().buss_sdk_set_log_config(iMaxLine,iLevel);
    }
    public int updateChannelIndex(String strHostId,int iChannelNums,int iChannelIndex){
        // The channel number is lowered by one before the call, the reverse of the +1 in
        // getAllChannels. For example, 3 is sent as 2.
        return BusinessJNIAPI.GetInstance().buss_modify_channel_index(strHostId,iChannelNums-1,iChannelIndex);
    }
    public int updateChannelThumbnail(String strHostId,int iChannelNums,String strStoragePath){
        // Applies the same minus-one adjustment as updateChannelIndex, so the two take channel
        // numbers in the same form.
        return BusinessJNIAPI.GetInstance().buss_modify_channel_thumbnail(strHostId,iChannelNums-1,strStoragePath);
    }
    public int addRecordFile (String strProductId,
                                     String strFilePath,
                                     Object pUserData,
                                     Object imageBitmap,
                                     int iFileKey,
                                     String strFileStartTime,
                                     int iFileLength,
                                     String pOwnerCaption){

        // Eight arguments pass through unchanged, including the bitmap object and the callback
        // object.
        return BusinessJNIAPI.GetInstance().buss_add_record_file  (strProductId,
                strFilePath,
                pUserData,
                imageBitmap,
                iFileKey,
                strFileStartTime,
                iFileLength,
                pOwnerCaption);
    }
    public long addChannels(String strHostID,Channel[] pChannelArray){
        // The channel array is handed over as is; the hosts cache is not updated with the new
        // channels.
        return BusinessJNIAPI.GetInstance().buss_add_channels     (strHostID,
                pChannelArray);
    }
    /**
     * Scans the cache in order and returns the first host whose id equals the argument, or null on
     * an empty cache or no match. Every cached host needs a non-null id, since equals is called on
     * it.
     */
    public Host getHostById(String id) {
        Host host = null;
        if (hosts != null) {
            if (hosts.size() == 0) {
                return null;
            }
            for (int i = 0; i < hosts.size(); i++) {
                if (hosts.get(i).getStrId().equals(id)) {
                    host = hosts.get(i);
                    return host;
                }

            }

        }
        return null;
    }


    public List<Host> getHosts() {
        // Reads the saved sort preference (default 0). Values 0, 1 and 2 map to create time, name
        // and use count; any other value leaves sortType null.
        int getType = SPUtils.getInstance("sortType").getInt("sortType",0);
        TDDataConstants.TDHostSortType  sortType = null;
        if (getType == 0)    sortType = TDDataConstants.TDHostSortType.TDHostSortCreateTime;
        if (getType == 1)    sortType = TDDataConstants.TDHostSortType.TDHostSortName;
        if (getType == 2)    sortType = TDDataConstants.TDHostSortType.TDHostSortUseCount;
        // The list is reloaded only when the cache field is null. Otherwise the current cached
        // list is returned even if it is empty.
        if (hosts == null) {
            return getAllHostsBySortType(sortType);
        }else {
            return hosts;
        }
    }

    public long deleteAlarms(String strIds,
                                    Object pUserData ){

        // Deletes alarms by a comma-separated id string through buss_delete_alarms_no_user and
        // returns the long request value.
        return BusinessJNIAPI.GetInstance().buss_delete_alarms_no_user(strIds,pUserData);
    }
    public int updateHostInfo(Host host) {

        // Returns an int status synchronously; the cached Host is not refreshed by this call.
        return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host_ex(host);
    }

    public long deleteHost(String strID, Object callback) {
        // Deletes the host with the given id through BusinessJNIAPI; the hosts cache still holds
        // it until the next getAllHostsBySortType.
        return BusinessJNIAPI.GetInstance().buss_delete_host(strID, callback);
    }
    public int modifyChannelCaption(String strId, String strCaption)
    {
        // Renames a channel through BusinessJNIAPI; cached Channel objects keep their old caption.
        return BusinessJNIAPI.GetInstance().buss_modify_channel_caption(strId, strCaption);
    }

    public long modifyDDNSHost(Host host, Object pUserData)
    {
        // Takes a callback and returns a long, unlike modifyLocalDDNSDevice, which returns an int
        // status.
        return BusinessJNIAPI.GetInstance().buss_modify_ddns_host(host, pUserData);
    }
    public long synchronizedAndBindDevice(Object pUserData){
        // Requests the sync-and-bind step with only a callback object and returns the long request
        // value.
        return BusinessJNIAPI.GetInstance().buss_synchronized_and_bind_device(pUserData);
    }
    public int  deleteRecordFileByPath( String strRecordPath)
    {
        // Deletes by file path, whereas checkFileSize deletes through the base controller by
        // numeric id.
        return BusinessJNIAPI.GetInstance().buss_delete_record_file_by_path  (strRecordPath);

    }
    public long getShareChannelList(String strHostId, Object pUser)
    {
        // Requests the shared channels of one host; the result comes back as a long request value.
        return BusinessJNIAPI.GetInstance().buss_get_share_channel_list(strHostId, pUser);
    }
    public int modifyLocalP2pDeviceEx2(Host host)
    {
        // Same Host-in, int-out form as updateHostInfo, but calls the ex2 variant of the modify.
        return BusinessJNIAPI.GetInstance().buss_modify_local_p2p_host_ex2(host);
    }
    public int modifyLocalDDNSDevice(Host host){
        // Synchronous DDNS counterpart of modifyDDNSHost; returns BusinessJNIAPI's int status.
        return BusinessJNIAPI.GetInstance().buss_modify_local_ddns_host(host);
    }

    public int  changeAreaIp(int iDomainPrefixIndex, String strIPArray) {
            // A null IP string returns -1 without calling BusinessJNIAPI; an empty string is
            // passed through.
            if (strIPArray == null) {
                L.e("ip == null ");
                return -1;
            }
            return BusinessJNIAPI.GetInstance().buss_change_ip(iDomainPrefixIndex, strIPArray, uniqueInstance);

        }
        /**
         * An unknown id adds the given Host object itself to the cache. For a known host only the
         * device type is copied, and channels are loaded only when the cached host has none.
         */
        public void refershCacheHost(Host host) {
            if (host == null) {
                return;
            }
            Host CurrentHost = getHostById(host.getStrId());
            if (CurrentHost == null) {
                hosts.add(host);
                return;
            }

            CurrentHost.setiDevTypeId(host.getiDevTypeId());
            // Only ALI and P2P connection types trigger the channel load.
            if ((host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) || (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue())) {
                if ((CurrentHost.getChannels() == null || CurrentHost.getChannels().size() <= 0)) {
                    // If the channel load returns null, the method returns with the device type
                    // already updated but no channels set.
                    List<Channel> channels = getAllChannels(host.getStrId());
                    if (channels == null) {
                        return;
                    }
                    for (Channel c : channels) {
                        // Undoes the +1 from getAllChannels, so these channels use the same
                        // numbering as those parsed in getAllHostsBySortType.
                        c.setiNum(c.getiNum() - 1);
                    }
                    CurrentHost.setChannels(channels);
                }
            }
        }
        public  List<Host>  getAllCachHost() {

            // Returns the live cache list, not a copy, so changes a caller makes show up in every
            // other reader.
            return hosts;
        }
        public int  deleteAllLocalHost() {
            // Deletes all hosts through BusinessJNIAPI but leaves the hosts cache as it is.
            return BusinessJNIAPI.GetInstance().buss_sdk_delete_all_host();
        }
        public int ptGetRecTemplate( String strTemplateName,
                                      String  strRecVolumePath,
                                      String  strRecItemTypes,
                                       String  strTypesTime,
                                      int iFileSizt ,Object pUserData)
        {
            // Six arguments pass straight to buss_pt_get_rec_template; the int returned is
            // BusinessJNIAPI's status.
            return BusinessJNIAPI.GetInstance().buss_pt_get_rec_template (strTemplateName 
            ,strRecVolumePath 
            ,strRecItemTypes 
            ,strTypesTime 
            ,iFileSizt 
            ,pUserData);
        }

        public int ptGetRecTemplateEx(String strProductId,
                                String strChannelIds,
                                String strTemplateName,
                                String  strRecVolumePath,
                                String  strRecItemTypes,
                                String  strTypesTime,
                               int iFileSize,Object pUserData){
            // Extends ptGetRecTemplate with a product id and a channel id string placed first.
            return BusinessJNIAPI.GetInstance().buss_pt_get_rec_template_ex (strProductId,
                    strChannelIds,
                    strTemplateName,
                    strRecVolumePath,
                    strRecItemTypes,
                    strTypesTime,
                    iFileSize,
                    pUserData);
        }
        public int addFavouriteGroupWithNameAndTag (String strGroupName
                                         ,String strTag
                                         ,String strId)
        {
            // Passes the group name, tag and id in that order and returns an int status.
            return BusinessJNIAPI.GetInstance().buss_add_favorite_group_with_tag (strGroupName
            ,strTag
            ,strId);
        }
        public int  addFavoriteGroup (String strGroupName
                              ,String strId )
        {
            return BusinessJNIAPI.GetInstance().buss_add_favorite_group          (strGroupName
            ,strId );

        }
        public int  addFavoriteGroupEx (String strGroupName
                                                  ,int iSortIndex
                                         ,String strId )
        {
            // Like addFavoriteGroup, with a sort index between the name and the id.
            return BusinessJNIAPI.GetInstance().buss_add_favorite_group_ex       (strGroupName
            ,iSortIndex
            ,strId );
        }

        /****************
         **  function：modifyFavoriteGroup
         ****************/
        public int  modifyFavoriteGroup      (String strGroupId
                              ,String strNewGroupName)
        {
            // Passes the group id and new name in that order and returns an int status.
            return BusinessJNIAPI.GetInstance().buss_modify_favorite_group       (strGroupId
            ,strNewGroupName);
        }
        /****************
         **  function：deleteFavoriteGroup
         ****************/
        public  int  deleteFavoriteGroup     (String strGroupId)
        {
            // Removes the group with the given id and returns BusinessJNIAPI's int status.
            return BusinessJNIAPI.GetInstance().buss_delete_favorite_group       (strGroupId);
        }
        /****************
         **  function：addFavoriteGroupChannel
         ****************/
        public int  addFavoriteGroupChannel  (String strGroupId
                                  ,String strChannelId )
        {
            // Adds one channel to a group by their ids and returns an int status.
            return BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel   (strGroupId
            ,strChannelId);
        }
        public int  addFavoriteGroupChannelEx  (String strGroupId
                                      ,String strChannelId
                                     ,String strSortIndex)
                                     {
            // The sort index here is a String, unlike the int index in addFavoriteGroupEx.
            return BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel_ex(strGroupId
            ,strChannelId
            ,strSortIndex);
        }

        public int  deleteFavoriteGroupChannel (String strGroupId
                                    ,String strsChannelId)
        {
            // Removes a channel from a group by their ids and returns an int status.
            return BusinessJNIAPI.GetInstance().buss_delete_favorite_group_channel(strGroupId
            ,strsChannelId);
        }
        /****************
         **  function：getAllFavoriteGroup
         ****************/
        public  String getAllFavoriteGroup() {
            // Returns the raw string from BusinessJNIAPI; no JSON parsing is done here.
            return BusinessJNIAPI.GetInstance().buss_get_all_favorite_group      ();
        }
        public int ptQueryDevTree(String strPrdId,
                                      Object pUserData) {
            // Passes the product id and callback object in that order; returns an int rather than
            // a long serial.
            return BusinessJNIAPI.GetInstance().buss_pt_query_dev_tree  (strPrdId,
                    pUserData );
        }

        public int ptQueryObjByParentId( String strClientAppId,
                                          String strUserId,
                                          String strAreaId,
                                          long iClassId,
                                         String strSortInfo ,
                                         Object pUserData)
        {
            // The class id is a long; all six arguments keep their declared order.
            return BusinessJNIAPI.GetInstance().buss_pt_query_obj_by_parent_id        (strClientAppId ,
                    strUserId ,
                    strAreaId ,
                    iClassId ,
                    strSortInfo ,
                    pUserData );
        }

        public long ptGetObjsByAreaId(String strAreaId, String strSort, Object pUserData)
        {
            // Returns a long request value, unlike the other pt queries here, which return int.
            return BusinessJNIAPI.GetInstance().buss_pt_get_objs_by_area_id   (strAreaId, strSort , pUserData);
        }

        public int ptGetItemByIdEx(String strProductId,
                                    String strAreaId,
                                       Object pUserData)
        {
            // Passes product id, area id and the callback object in that order.
            return BusinessJNIAPI.GetInstance().buss_pt_get_item_by_id_ex     (strProductId  ,
                    strAreaId  ,
                    pUserData );
        }
        public  int ptQueryAreaChannelNum(  String strAreaId, Object pUserData)
        {
            // Passes the area id and callback object and returns BusinessJNIAPI's int status.
            return BusinessJNIAPI.GetInstance().buss_pt_query_area_channel_num(strAreaId, pUserData);
        }
}
