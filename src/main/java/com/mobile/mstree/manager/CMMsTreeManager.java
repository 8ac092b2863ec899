/*
 * Keeps a per-user map of MS servers keyed by MS id, logs each one on through the device SDK, and
 * picks the nearest logged-on MS for a requested id. initMsTree loads the map persisted in
 * SharedPreferences and then fetches the server list over HTTP. Whatever the outcome of that
 * request, startLogonMsTree tears down earlier devices and the receiver, registers a broadcast
 * receiver and creates one tagged device per cached MS. Logon broadcasts update each entry's
 * logonState, which is written back to SharedPreferences as JSON. getAvailableMsInfo walks
 * ms_parent_id links from the requested MS up to the first logged-on entry, falling back to the
 * logged-in user's CMS address.
 */
package com.mobile.mstree.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.mstree.bean.CMMsInfo;
import com.mobile.mstree.constant.CMMsConstant;
import com.mobile.mstree.web_manager.CMWebMacro;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CMMsTreeManager extends BaseModelContract {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static CMMsTreeManager cmMsTreeManager = null;

    /**
     * Suffix appended to each MS id to form the device id, so MS 1001 becomes device 1001mstree.
     * The receiver uses the suffix to pick out this module's broadcasts and to recover the MS id.
     */
    private final String LOGON_DEVICE_TAG = "mstree";

    // MsInfo 缓存到 SP 文件的文件名。多用户区分，文件名要采用特殊设计
    private final String MS_INFO_KEY = "PT_MS_KEY";
    /**
     * Application context, taken in the constructor so the singleton holds no Activity. It is used
     * for the receiver and for SharedPreferences.
     */
    private Context context;
    // 映射  key：msID  value：MsInfo
    private Map<String, CMMsInfo> msCacheInfos;
    /**
     * Non-null only while registered; unregisterLogonReceiver sets it back to null, so a second
     * unregister is skipped.
     */
    private LogonReceiver logonReceiver;
    /**
     * Devices created for logon, kept so that destroyLogonDevices can release them on teardown.
     */
    private List<TDEasyDevice> loginTDEasyDevices;

    private CMMsTreeManager() {
        context = Utils.getApp().getApplicationContext();
        loginTDEasyDevices = new ArrayList<>();
    }

    public static CMMsTreeManager getInstance() {
        // The first check avoids locking once the instance exists; the second check, inside the
        // lock, stops two threads from both constructing one.
        if (cmMsTreeManager == null) {
            synchronized (CMMsTreeManager.class) {
                if (cmMsTreeManager == null) {
                    cmMsTreeManager = new CMMsTreeManager();
                }
            }
        }
        return cmMsTreeManager;
    }


    /**
     * Returns the MS to connect to for msId: the first logged-on MS found by walking from msId up
     * through its parents, otherwise the user's own CMS. For example, C in state 0 with parent B
     * in state 1 yields B. If no MS on the chain is logged on, the user's CMS address is returned.
     */
    public CMMsInfo getAvailableMsInfo(String msId) {
        // Reloads the persisted map when the cache is empty, for example before initMsTree has
        // run.
        if (msCacheInfos == null || msCacheInfos.isEmpty()) {
            setMsCacheInfos(getMsInfos());
        }
        CMMsInfo totalCanControlMsInfo = new CMMsInfo();
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        // With no logged-in user the cache is not consulted; an empty id and ip with port 8000 are
        // returned.
        if (userInfo == null) {
            totalCanControlMsInfo.setMs_id("");
            totalCanControlMsInfo.setMs_ip("");
            totalCanControlMsInfo.setMs_port(8000);
            return totalCanControlMsInfo;
        }
        totalCanControlMsInfo.setMs_id(userInfo.getCmsId());
        totalCanControlMsInfo.setMs_ip(userInfo.getCmsIP());
        totalCanControlMsInfo.setMs_port(userInfo.getCmsPort());

        if (msCacheInfos == null || msCacheInfos.isEmpty()) {
            // 没有SP 记录，返回 UserInfo
            return totalCanControlMsInfo;
        } else {
            CMMsInfo info = getAvailableValue(msId, msCacheInfos);
            // No logged-on MS was found on the chain, or msId was empty, so the user's CMS is
            // used.
            if (info == null){
                info = totalCanControlMsInfo;
            }

            BCLLog.e("Available MsInfo：" + info.getMs_ip());
            BCLLog.e("Total Control MsInfo：" + totalCanControlMsInfo.getMs_ip());
            return info;
        }
    }

    /**
     * Returns the cached map, or else the persisted one without storing it in the cache; it never
     * returns null.
     */
    public Map<String, CMMsInfo> getMsInfoMap() {
        if (msCacheInfos == null || msCacheInfos.isEmpty()) {
            Map<String, CMMsInfo> msMapInfos = getMsInfos();
            if (msMapInfos == null || msMapInfos.isEmpty()) {
                return new HashMap<>();
            }
            return msMapInfos;

        } else {
            // This is the live cache object, so callers see later logon-state changes.
            return msCacheInfos;
        }
    }

    /**
     * 此方法需要在登录成功后进行调用！
     * 获取登录MS树信息
     */
    public void initMsTree() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        // Loading the persisted map first lets updateLoginMsTrees carry earlier logon states onto
        // the fresh server list. It also gives startLogonMsTree something to log on to if the
        // request fails.
        Map<String, CMMsInfo> msInfos = getMsInfos();
        setMsCacheInfos(msInfos);
        httpGetMsTreeInfo();
    }

    /**
     * Unregisters the receiver, then destroys every tracked device. Any exception is printed and
     * swallowed, so teardown never throws to the caller.
     */
    public void destroyMsTree() {
        try {
            // 和登录的 MS 进行绑定，退出登录的时候退出
            unregisterLogonReceiver();
            // 取消登录的 MS
            destroyLogonDevices();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unregisterLogonReceiver() {
        if (logonReceiver != null) {
            context.unregisterReceiver(logonReceiver);
            logonReceiver = null;
        }
    }

    /**
     * The list is not cleared here; createDeviceAndLogon clears it before filling it again.
     */
    private void destroyLogonDevices() {
        if (loginTDEasyDevices != null && !loginTDEasyDevices.isEmpty()) {
            for (int i = 0; i < loginTDEasyDevices.size(); i++) {
                TDEasyDevice tmpEasyDevice = loginTDEasyDevices.get(i);
                if (tmpEasyDevice != null) {
                    TDEasySDK.getInstance().destroyEasyDevice(tmpEasyDevice);
                }
            }
        }
    }

    /**
     * Requests the MS list for the current user and replaces the cache when the request succeeds.
     * startLogonMsTree runs on failure, on error and on success alike, so logon goes ahead with
     * whatever the cache holds.
     */
    private void httpGetMsTreeInfo() {
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        if (userInfo == null) {
            BCLLog.e("userInfo == null");
            return;
        }

        String apiAddress = AKAuthManager.getInstance().getBaseUrl() + "/pangu/device/external/queryMsInfoForVideoPlay";
        Map<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            // Line breaks are removed because OkHttp rejects header values that contain them.
            String token = userInfo.getToken().replace("\n", "");
            headerMap.put("token", token);
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        tool.doGetByJsonType(apiAddress, headerMap, paramsMap, new MyHttpCallback<BaseBean<ArrayList<CMMsInfo>>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                startLogonMsTree();
            }

            @Override
            public void onSuccess(Response response, BaseBean<ArrayList<CMMsInfo>> responseInfo) {
                if (responseInfo != null) {
                    String statusCode = responseInfo.getStatusCode();
                    ArrayList<CMMsInfo> msInfos = responseInfo.getContent();
                    // Only an OK status with non-null content replaces the cache; otherwise the
                    // previous cache is kept.
                    if (!TextUtils.isEmpty(statusCode) && statusCode.equals(CMWebMacro.API_COMMON_INF_OK)) {
                        if (msInfos != null) {
                            // 此更新需要确保将登录状态进行传递
                            updateLoginMsTrees(msInfos);
                        }
                    }
                }
                startLogonMsTree();
            }

            @Override
            public void onError(Response response, int errorCode) {
                startLogonMsTree();
            }
        }, this);
    }


    /*
     *************************** 登录MS ****************************
     */


    private void setMsCacheInfos(Map<String, CMMsInfo> msInfos) {
        // The first call adopts the given map object itself. Later calls copy into the existing
        // map, so a reference returned earlier by getMsInfoMap stays current.
        if (msCacheInfos == null) {
            msCacheInfos = msInfos;
        } else {
            msCacheInfos.clear();
            msCacheInfos.putAll(msInfos);
        }
    }

    /**
     * Rebuilds the cache from a server list. Entries that are null or have an empty ms_id are
     * dropped, and a repeated ms_id keeps the last entry. An MS that is already cached keeps its
     * cached logonState instead of the state parsed from the response. The result replaces the
     * cache and is persisted.
     */
    private void updateLoginMsTrees(List<CMMsInfo> msInfos) {
        if (context == null || msInfos == null) {
            BCLLog.e("context == null || msInfos == null");
            return;
        }
        Map<String, CMMsInfo> newMapMsInfos = new HashMap<>();
        for (int i = 0; i < msInfos.size(); i++) {
            CMMsInfo tmpMsInfo = msInfos.get(i);
            if (tmpMsInfo == null) {
                continue;
            }
            String msID = tmpMsInfo.getMs_id();
            if (TextUtils.isEmpty(msID)) {
                continue;
            }

            newMapMsInfos.put(msID, tmpMsInfo);
        }

        Set<String> msKeys = newMapMsInfos.keySet();
        if (msKeys == null) {
            BCLLog.e("msKeys == null");
            return;
        }
        for (String key : msKeys) {
            if (msCacheInfos != null && msCacheInfos.containsKey(key)) {
                CMMsInfo cachedMsInfo = msCacheInfos.get(key);
                CMMsInfo newMsInfo = newMapMsInfos.get(key);
                if (cachedMsInfo == null || newMsInfo == null) {
                    continue;
                }
                newMsInfo.setLogonState(cachedMsInfo.getLogonState());
            }
        }

        setMsCacheInfos(newMapMsInfos);
        saveMsInfos(newMapMsInfos);
    }

    /**
     * Sets the state on the first cached entry whose ms_id equals msId and then persists the whole
     * map. If no entry matches, nothing is written.
     */
    private void updateMsLoginState(String msId, int state) {
        if (context == null || TextUtils.isEmpty(msId)) {
            BCLLog.e("context == null || TextUtils.isEmpty(msId)");
            return;
        }
        boolean isUpdateState = false;
        // 首先认为 msKey 和 MS_ID 重复，可以获取任意属性值
        if (msCacheInfos != null && !msCacheInfos.isEmpty()) {
            Set<String> msKeys = msCacheInfos.keySet();
            if (msKeys == null) {
                BCLLog.e("msKeys == null");
                return;
            }

            for (String key : msKeys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                CMMsInfo tmpMsInfo = msCacheInfos.get(key);
                if (tmpMsInfo == null || TextUtils.isEmpty(tmpMsInfo.getMs_id())) {
                    continue;
                }
                if (tmpMsInfo.getMs_id().equals(msId)) {
                    isUpdateState = true;
                    tmpMsInfo.setLogonState(state);
                    break;
                }
            }
        }
        if (isUpdateState) {
            saveMsInfos(msCacheInfos);
        }
    }

    /**
     * Requires a non-empty cache. Tearing down first means repeated calls do not leave a second
     * receiver registered or earlier devices alive.
     */
    private void startLogonMsTree() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (msCacheInfos == null || msCacheInfos.isEmpty()) {
            BCLLog.e("msCacheInfos == null || msCacheInfos.isEmpty()");
            return;
        }

        destroyMsTree();
        // 设置广播，注册监听
        setLogonReceiver();
        // 创建设备，登录 MS
        createDeviceAndLogon();
    }

    private void setLogonReceiver() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        logonReceiver = new LogonReceiver();
        IntentFilter tmpIntentFilter = new IntentFilter();
        tmpIntentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(logonReceiver, tmpIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(logonReceiver, tmpIntentFilter);
        }
    }

    private void createDeviceAndLogon() {
        if (msCacheInfos == null || msCacheInfos.isEmpty()) {
            BCLLog.e("msCacheInfos == null || msCacheInfos.isEmpty()");
            return;
        }

        // Clearing the list drops references to devices that destroyMsTree has already released.
        if (loginTDEasyDevices == null) {
            loginTDEasyDevices = new ArrayList<>();
        } else {
            loginTDEasyDevices.clear();
        }

        // 为缓存中的每个 MS 创建设备并登录
        Set<String> msKeys = msCacheInfos.keySet();
        if (msKeys == null) {
            BCLLog.e("msKeys == null");
            return;
        }
        for (String msKey : msKeys) {
            if (TextUtils.isEmpty(msKey)) {
                continue;
            }
            CMMsInfo msInfo = msCacheInfos.get(msKey);
            if (msInfo == null) {
                continue;
            }
            String msId = msInfo.getMs_id();
            TDDevConnInfo devConnInfo = TDDevConnInfo.getMSDeviceInfo(msId, msId, msId, msInfo.getMs_ip(), msInfo.getMs_port(), 135);
            devConnInfo.setResType(32777);
            // The device id is the MS id plus the tag. If the SDK returns null, the MS is not
            // tracked and gets no teardown.
            TDEasyDevice device = TDEasySDK.getInstance().createEasyDevice(String.format("%s%s", msId, LOGON_DEVICE_TAG), TDEnumeration.ConnType.MS.getValue(), devConnInfo);
            if (device != null) {
                loginTDEasyDevices.add(device);
            }
        }
    }

    /**
     * Handles only device messages whose deviceId ends with the tag. It maps the event to a logon
     * state for the MS id that comes before the tag.
     */
    public class LogonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                BCLLog.e("intent == null || TextUtils.isEmpty(intent.getAction())");
                return;
            }
            if (TextUtils.equals(intent.getAction(), "dranonix.intent.action.DEVICE_MESSAGE")) {
                // A missing event extra reads as -1.
                int event = intent.getIntExtra("event", -1);
                String receiverDeviceId = intent.getStringExtra("deviceId");
                if (TextUtils.isEmpty(receiverDeviceId)) {
                    BCLLog.e("TextUtils.isEmpty(deviceId)");
                    return;
                }

                // 是不是登录 MS 的平台反馈，目的是为了排除重复接收的广播。不是本模块处理的设备，去掉
                if (!checkIsLogonMsId(receiverDeviceId)) {
                    return;
                }

                String devId = getRealMsIdNoTag(receiverDeviceId);
                if (TextUtils.isEmpty(devId)) {
                    BCLLog.e("TextUtils.isEmpty(devId)");
                    return;
                }

                // Only the online event counts as success; any other event marks the MS as failed.
                if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                    // 登录成功 => 更新登录状态
                    BCLLog.d("updateMsLoginState:\n---devId:" + devId + "\n---event:" + "MS_LOGON_STATE_SUCCESS");
                    updateMsLoginState(devId, CMMsConstant.MS_LOGON_STATE_SUCCESS);


                } else {
                    // 登录失败 => 更新登录状态
                    BCLLog.d("updateMsLoginState:\n---devId:" + devId + "\n---event:" + "MS_LOGON_STATE_FAILED");
                    // +tag 设备，SDK 不会自动释放，需要手动释放
                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()) {
                        // The device is looked up by the full tagged id, because that is the id it
                        // was created with.
                        TDEasyDevice tmpEasyDevice = TDEasySDK.getInstance().getEasyDevice(receiverDeviceId);
                        if (tmpEasyDevice != null) {
                            TDEasySDK.getInstance().destroyEasyDevice(tmpEasyDevice);
                        }
                    }
                    updateMsLoginState(devId, CMMsConstant.MS_LOGON_STATE_FAILED);
                }
            }
        }
    }


    /**
     * 判断是否是 MS 登录需要的特殊设备（tag）
     *
     * @param deviceId
     * @return
     */
    private boolean checkIsLogonMsId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        if (deviceId.endsWith(LOGON_DEVICE_TAG)) {
            return true;
        }
        return false;
    }

    /**
     * 获取真正的 MSId
     *
     * @param deviceId
     * @return
     */
    private String getRealMsIdNoTag(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }

        // For example, 1001mstree gives 1001. If the tag is absent or sits at position 0, as in
        // mstree alone, the result is an empty string, which the receiver rejects.
        if (deviceId.indexOf(LOGON_DEVICE_TAG) > 0) {
            return deviceId.substring(0, deviceId.indexOf(LOGON_DEVICE_TAG));
        }

        return "";
    }

    /*
     *************************** MS 登录逐级回退 逻辑 ****************************
     */

    private CMMsInfo getAvailableValue(String cmsId, Map<String, CMMsInfo> ptMsInfos) {
        // Recursively climbs ms_parent_id links until it reaches an entry whose logonState is
        // success. It returns null when the chain leaves the map or ends at an empty parent. For
        // example, B in state 0 with parent A, and A in state 1, give A for cmsId B.
        if (TextUtils.isEmpty(cmsId) || ptMsInfos == null) {
            BCLLog.e("TextUtils.isEmpty(cmsId) || ptMsInfos == null");
            return null;
        }

        // 返回合适的值
        boolean isExistKey = ptMsInfos.containsKey(cmsId);
        if (isExistKey) {
            CMMsInfo tmpMsInfo = ptMsInfos.get(cmsId);
            if (tmpMsInfo == null) {
                // 没有上层了
                return null;
            }
            if (tmpMsInfo.getLogonState() == CMMsConstant.MS_LOGON_STATE_SUCCESS) {
                // 返回一个相对合适的值；登录成功，返回
                return tmpMsInfo;
            } else {
                // 当前平台未登录成功，向上级溯源
                String parentMsId = getParentMsId(cmsId, ptMsInfos);
                if (TextUtils.isEmpty(parentMsId)) {
                    // 没有上级，返回 null
                    return null;
                }
                return getAvailableValue(parentMsId, ptMsInfos);
            }
        } else {
            // 向上级溯源
            String parentMsId = getParentMsId(cmsId, ptMsInfos);
            if (TextUtils.isEmpty(parentMsId)) {
                // 没有上级，返回 null
                return null;
            }
            return getAvailableValue(parentMsId, ptMsInfos);
        }
    }

    /**
     * Returns the entry's ms_parent_id, which may itself be null or empty; callers treat both as
     * having no parent.
     */
    private String getParentMsId(String cmsId, Map<String, CMMsInfo> ptMsInfos) {
        if (TextUtils.isEmpty(cmsId) || ptMsInfos == null) {
            BCLLog.e("TextUtils.isEmpty(cmsId) || ptMsInfos == null");
            return "";
        }

        // 正常情况下不会重复，以防意外
        boolean isExistKey = ptMsInfos.containsKey(cmsId);
        if (isExistKey) {
            CMMsInfo tmpMsInfo = ptMsInfos.get(cmsId);
            if (tmpMsInfo == null) {
                return "";
            }
            return tmpMsInfo.getMs_parent_id();
        } else {
            return "";
        }
    }


    /*
     *************************** 存取 JSON缓存 ****************************
     */

    private void saveMsInfos(Map<String, CMMsInfo> msInfos) {
        if (context == null || msInfos == null) {
            BCLLog.e("context == null || msInfos == null");
            return;
        }
        // The whole map, keyed by MS id, is stored as one JSON string.
        String strJson = new Gson().toJson(msInfos);
        if (TextUtils.isEmpty(strJson)) {
            BCLLog.e("TextUtils.isEmpty(strJson)");
            return;
        }

        // The preferences file is named MS_INFO_KEY, and the entry key inside it depends on the
        // user through getMsKeyName.
        SharedPreferences.Editor editor = context.getSharedPreferences(MS_INFO_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(getMsKeyName(), strJson);
        // apply writes to disk in the background without blocking the caller.
        editor.apply();
    }


    /*****************************        获取 SP 中存储的 MS 集合：KV 对     ****************************/

    private Map<String, CMMsInfo> getMsInfos() {
        SharedPreferences preferences = context.getSharedPreferences(MS_INFO_KEY, Context.MODE_PRIVATE);
        String jsonString = preferences.getString(getMsKeyName(), "");
        // An empty stored value, or a parse failure below, yields a new empty map, so callers
        // never receive null.
        if (TextUtils.isEmpty(jsonString)) {
            return new HashMap<>();
        }

        Map<String, CMMsInfo> tmpMsInfos = null;
        try {
            tmpMsInfos = GsonUtils.fromJson(jsonString, new TypeToken<Map<String, CMMsInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tmpMsInfos == null) {
            return new HashMap<>();
        }
        return tmpMsInfos;
    }

    /**
     * Users of different platforms therefore keep separate lists. With no logged-in user the bare
     * MS_INFO_KEY is used, and all such cases share it.
     */
    private String getMsKeyName() {
        AKUser userInfo = AKAuthManager.getInstance().getUserInfo();
        if (userInfo == null) {
            BCLLog.e("userInfo == null");
            return MS_INFO_KEY;
        }
        // PT_MS_KEY_<平台IP>_<平台端口>
        return String.format("%s_%s_%d", MS_INFO_KEY, userInfo.getPlatformIP(), userInfo.getPlatformPort());
    }
}
