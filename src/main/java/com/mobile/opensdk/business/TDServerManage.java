/*
 * Keeps one process-wide set of SIP server registrations in step with what a user-registration
 * task on the server reports. startUp wires the callbacks, makes sure a UUID and a stored SIP list
 * exist, initialises the native SDK with the STUN addresses from that list, starts the
 * registration task and opens a polling thread. Server replies flow through MessageNotify into
 * analysisSipConfig and compareSipInfo, which diff the new list against sipArray and log servers
 * on or off. logonServerDic maps server id to the entry that holds a login handle, and several ids
 * may share one handle when they point at the same SIP address and port. SDK events in
 * MainNotifyFun and network changes drive further logons and logoffs.
 */
package com.mobile.opensdk.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobile.opensdk.bean.StunInfo;
import com.mobile.opensdk.bean.StunInfos;
import com.mobile.opensdk.bean.TDSipInfo;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import com.mobile.wiget.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDServerManage implements BusinessController.MainNotifyListener,
        MessageCallBackController.MessageCallBackControllerListener, NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Created lazily on the first getInstance call; MyLogonHandler reaches the manager through it.
     */
    private static TDServerManage instance;
    private Context context;
    /**
     * Receives the replies of the user-registration task and passes them to MessageNotify once
     * initMainCallBack has registered this object.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    private Handler logonHandler;
    /**
     * Message code that makes MyLogonHandler run startAddUserToServer again, after a 2000 ms
     * delay.
     */
    private static final int RE_ADD_USER_TO_SERVER = 1001;
    private String curUUID;
    private boolean isOpenThread = false;
    /**
     * Set only by SDK event 65; until it is true, compareSipInfo changes only the lists and leaves
     * every login to logonAllSipServer.
     */
    private boolean sipInitSuccess;
    private static final int THREAD_LOGON_ALL_SIPSERVER = 10; // 约10000ms查询一次登录sip服务器线程
    private static final int THREAD_LOOP_TIME = 1000;
    private static int sipServerLoopCount = 0;
    /**
     * Keyed by server id; a value's server fd of -1 means it holds no login handle, and its logon
     * state is 1 after a registration success event, -1 after a failure, 0 after a reset.
     */
    private Map<String, TDSipInfo> logonServerDic = new HashMap<String, TDSipInfo>();
    /**
     * Id of the running registration task, or -1 when none runs; MessageNotify ignores any other
     * task id.
     */
    private long addUserToServerFd = -1;
    /**
     * Reset to 0 by asyncAddUserToServer and set to the maximum on success, so a failed reply is
     * retried at most three times per call.
     */
    private int addUserCount = 0; // addUserToServer 出错时再次调用次数
    private static int ADD_USER_COUNT = 3; // addUserToServer 重复调用最大次数
    /**
     * Counts retries caused by an isAddError flag in a successful reply, also capped by
     * ADD_USER_COUNT.
     */
    private int addUserToSipCount = 0;
    /**
     * Servers of the latest configuration; compareSipInfo adds, replaces and removes entries here,
     * and logonAllSipServer walks it.
     */
    private List<TDSipInfo> sipArray = new ArrayList<TDSipInfo>();
    /**
     * Name of the network type seen by the last onConnected, compared against the next one to
     * decide whether to tear down first.
     */
    private String NEED_LOGOUT = "";

    public static TDServerManage getInstance() {
        if (instance == null) {
            instance = new TDServerManage();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The order matters: callbacks are set before any task can answer, the handler exists before a
     * retry can be posted, and verifyStunInfomation stores a SIP list before initSDKLib reads it
     * for the STUN addresses. A second call returns once the thread is open, so the network
     * listener is registered only on the first.
     */
    public void startUp() {
        initMainCallBack();
        if (logonHandler == null) {
            logonHandler = new MyLogonHandler();
        }
        verifyStunInfomation();
        initSDKLib();
        asyncAddUserToServer();
        if (isOpenThread) {
            return;
        } else {
            openThread();
        }

        NetworkUtils.registerNetworkStatusChangedListener(this, context);
    }

    /**
     * Resets both retry counters, so each public call gets a fresh budget of three retries.
     */
    public void asyncAddUserToServer() {
        addUserToSipCount = 0;
        addUserCount = 0;
        startAddUserToServer();
    }

    private void initMainCallBack() {
        messageCallBack.setOnRefreshListenerFromLogonController(this);
        BusinessController.getInstance().setMainNotifyListenerFromServerManege(this);
    }

    public void setCurrentUUID(String UUID) {
        curUUID = UUID;
    }

    // 初始化sdk基础库
    private void initSDKLib() {
        // Read again from storage rather than from sipArray, so entries stored just now by
        // analysisVerifyStunInfo are included.
        List<TDSipInfo> sipConfigs = TDCommon.getSipList(context);
        StunInfos stunList = new StunInfos();
        if (sipConfigs != null) {
            int iIndex = 0;
            for (TDSipInfo config : sipConfigs) {
                if (config == null) {
                    continue;
                }
                // iIndex counts only non-null configs, so the STUN slots stay packed; for a list
                // of [A, null, B], slots 0 and 1 are filled and the count is 2.
                stunList.getStunInfo()[iIndex] = new StunInfo();
                stunList.getStunInfo()[iIndex].setStunIp(config.getStrStunIp());
                stunList.getStunInfo()[iIndex].setStunPort(config.getStunPort());
                iIndex++;
            }
            stunList.setiCount(iIndex);
        }
        // Runs even when no list is stored; the count is then left at whatever StunInfos starts
        // with.
        BusinessController.getInstance().sdkInitOpenSdk(curUUID, TDCommon.getLocalTLSConfig(context),
                stunList);
    }

    // 获取验证信息
    private void verifyStunInfomation() {
        // A UUID is generated only when none was set through setCurrentUUID, and it is kept for
        // later calls.
        if (curUUID == null || "".equals(curUUID)) {
            curUUID = TDCommon.createUUIDString();
        }

        /* 获取sipList */
        sipArray = TDCommon.getSipList(context);

        // The server is asked synchronously only when no SIP list is stored; sipArray itself is
        // not filled from that reply, only the stored list is.
        if (sipArray == null || sipArray.size() == 0) {
            String result = BusinessController.getInstance().sdkAddUserToOpenSdkServer(curUUID);
            if (result == null || "".equals(result)) {
                L.e("result == null");
            } else {
                analysisVerifyStunInfo(result);
            }
        }
    }

    /**
     * Matches by handle, so every server id sharing that handle gets the new state; success gives
     * 1, failure gives -1.
     */
    private synchronized void setSipServerState(boolean success, int serverFd) {
        Collection<TDSipInfo> listDv = logonServerDic.values();
        for (TDSipInfo info : listDv) {
            if (info.getServerFd() == serverFd) {
                info.setLogonState(success ? 1 : -1);
            }
        }
    }

    // 解析未获取sip服务器信息服务器返回的信息
    private void analysisVerifyStunInfo(String result) {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(result);
            int iRet = jsonObject.getInt("ret");
            if (iRet == 0 && jsonObject.has("content")) {
                // A malformed reply throws JSONException, which is only printed, so no list is
                // stored.
                JSONObject jsonContent = (JSONObject) jsonObject.get("content");
                if (jsonContent.has("sipServerList")) {
                    jsonArray = (JSONArray) jsonContent.get("sipServerList");
                    List<TDSipInfo> sipConfigList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        TDSipInfo sipInfo = new TDSipInfo();
                        sipInfo.setStrServerId(jsonObj.optString("sId"));
                        sipInfo.setStrSipIp(jsonObj.optString("sipIp"));
                        sipInfo.setSipPort(jsonObj.optInt("sipPort"));
                        sipInfo.setStrStunIp(jsonObj.optString("stunIp"));
                        sipInfo.setStunPort(jsonObj.optInt("stunPort"));
                        sipInfo.setStrUserName("");
                        sipInfo.setStrPwd("");
                        sipConfigList.add(sipInfo);
                        TDCommon.setSipConfigs(context, sipConfigList);
                    }
                } else {
                    List<TDSipInfo> sipConfigList = new ArrayList<>();
                    TDSipInfo sipInfo = new TDSipInfo();
                    sipInfo.setStrServerId(jsonContent.optString("SId"));
                    sipInfo.setStrSipIp(jsonContent.optString("sipServerIp"));
                    sipInfo.setSipPort(jsonContent.optInt("sipServerPort"));
                    sipInfo.setStrStunIp(jsonContent.optString("stunServerIp"));
                    sipInfo.setStunPort(jsonContent.optInt("stunServerPort"));
                    sipConfigList.add(sipInfo);
                    TDCommon.setSipConfigs(context, sipConfigList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析已经存在sip服务器信息服务器返回的信息
    private void analysisSipConfig(JSONObject result) {
        try {
            if (result.has("tlsEnable")) {
                int isTls = result.optInt("tlsEnable");
                if (isTls != TDCommon.getLocalTLSConfig(context)) {
                    TDCommon.setLocalTLSConfig(context, isTls);
                    BusinessController.getInstance().resetPjsipTlsConfig(isTls);
                }
            }

            boolean isHaveError = false; // 标志是否有error
            boolean bHasList = result.has("sipServerList");
            if (bHasList) {
                JSONArray configArray = (JSONArray) result.get("sipServerList");
                List<TDSipInfo> sipConfigList = new ArrayList<>();
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject jsonObj = (JSONObject) configArray.get(i);
                    TDSipInfo sipInfo = new TDSipInfo();
                    sipInfo.setStrServerId(jsonObj.optString("sId"));
                    sipInfo.setStrSipIp(jsonObj.optString("sipIp"));
                    sipInfo.setSipPort(jsonObj.optInt("sipPort"));
                    sipInfo.setStrStunIp(jsonObj.optString("stunIp"));
                    sipInfo.setStunPort(jsonObj.optInt("stunPort"));
                    sipInfo.setStrUserName("");
                    sipInfo.setStrPwd("");
                    // Every entry starts with no handle and state 0; compareSipInfo or
                    // logonAllSipServer assigns a handle later.
                    sipInfo.setServerFd(-1);
                    sipInfo.setLogonState(0);
                    sipConfigList.add(sipInfo);
                    // The flag is read from the outer content object, not from the item, so it is
                    // the same for every entry and stays false when the array is empty.
                    isHaveError = result.optInt("isAddError") == 1;
                }
                compareSipInfo(sipConfigList);
            } else {
                List<TDSipInfo> sipConfigList = new ArrayList<>();
                TDSipInfo sipInfo = new TDSipInfo();
                sipInfo.setStrServerId(result.optString("SId"));
                sipInfo.setStrSipIp(result.optString("sipServerIp"));
                sipInfo.setSipPort(result.optInt("sipServerPort"));
                sipInfo.setStrStunIp(result.optString("stunServerIp"));
                sipInfo.setStunPort(result.optInt("stunServerPort"));
                sipConfigList.add(sipInfo);
                compareSipInfo(sipConfigList);
            }
            // The retry re-runs the whole registration task after 2000 ms; with a cap of 3, a
            // reply that keeps carrying isAddError leads to at most three more tasks.
            if (isHaveError && addUserToSipCount < ADD_USER_COUNT) {
                addUserToSipCount++;
                Message msg = new Message();
                msg.what = RE_ADD_USER_TO_SERVER;
                logonHandler.sendMessageDelayed(msg, 2000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Diffs listNewSip against sipArray by server id. Example: old [A, B] and new [B', C], where
     * B' has another sipPort: A is logged off and deleted, B is replaced by B' at its index, C is
     * appended, and the result is [B', C].
     */
    private synchronized void compareSipInfo(List<TDSipInfo> listNewSip) {
        // 对比服务器info
        TDCommon.setSipConfigs(context, listNewSip);

        boolean isExists;
        List<TDSipInfo> listNeedAdd = new ArrayList<TDSipInfo>();
        List<TDSipInfo> listNeedDelete = new ArrayList<>();

        if (sipArray == null) {
            sipArray = new ArrayList<TDSipInfo>();
        }
        /* 已有集合中其他在最新的sip集合中也存在则不处理，不存在则移除 */
        for (TDSipInfo oldInfo : sipArray) {
            isExists = false;
            for (TDSipInfo newInfo : listNewSip) {
                if (oldInfo.getStrServerId().equals(newInfo.getStrServerId())) {
                    isExists = true;
                    break;
                }
            }
            if (!isExists) {
                // Devices are logged off by server id even before SIP is initialised.
                TDDeviceManage.getInstance().logoffDeviceByServerId(oldInfo.getStrServerId());
                if (sipInitSuccess) {
                    Iterator<TDSipInfo> listDv = logonServerDic.values().iterator();
                    while (listDv.hasNext()) {
                        TDSipInfo info = listDv.next();
                        if (info == null || info.getServerFd() == -1) {
                            continue;
                        }
                        // Other entries that share this handle under another id lose it too,
                        // because the logoff below ends that shared registration; the iterator's
                        // remove avoids changing the map during the loop.
                        if (info.getServerFd() == oldInfo.getServerFd() && !info.getStrServerId().equals(oldInfo.getStrServerId())) {
                            info.setServerFd(-1);
                            info.setLogonState(0);
                            listDv.remove();
                        }
                    }
                    // The entry leaves logonServerDic only when the SDK confirms the logoff; it is
                    // deleted from sipArray either way.
                    if (BusinessController.getInstance().sdkLogoffSipServer(oldInfo.getServerFd())) {
                        oldInfo.setServerFd(-1);
                        oldInfo.setLogonState(0);
                        logonServerDic.remove(oldInfo.getStrServerId());
                    }
                }
                listNeedDelete.add(oldInfo);
            }
        }

        /* sip集合中不存在已有集合中的其他，则添加 */
        for (TDSipInfo newInfo : listNewSip) {
            isExists = false;
            for (TDSipInfo oldInfo : sipArray) {
                if (newInfo.getStrServerId().equals(oldInfo.getStrServerId())) {
                    isExists = true;

                    // Only a change of SIP address, SIP port, STUN address or STUN port counts; a
                    // change to other fields keeps the old entry untouched.
                    if (!(newInfo.getStrSipIp().equals(oldInfo.getStrSipIp()) && newInfo.getSipPort() == oldInfo.getSipPort() && newInfo.getStrStunIp().equals(oldInfo.getStrStunIp()) && newInfo.getStunPort() == oldInfo.getStunPort())) {
                        if (sipInitSuccess) {
                            Iterator<TDSipInfo> listDv = logonServerDic.values().iterator();
                            while (listDv.hasNext()) {
                                TDSipInfo info = listDv.next();
                                if (info == null || info.getServerFd() == -1) {
                                    continue;
                                }
                                if (info.getServerFd() == oldInfo.getServerFd() && !info.getStrServerId().equals(oldInfo.getStrServerId())) {
                                    info.setServerFd(-1);
                                    info.setLogonState(0);
                                    listDv.remove();
                                }
                            }
                            TDDeviceManage.getInstance().logoffDeviceByServerId(oldInfo.getStrServerId());
                            if (BusinessController.getInstance().sdkLogoffSipServer(oldInfo.getServerFd())) {
                                oldInfo.setServerFd(-1);
                                oldInfo.setLogonState(0);
                                logonServerDic.remove(oldInfo.getStrServerId());
                                // After the old handle is released, the new entry reuses a handle
                                // of another server at the same SIP address, or logs in; when the
                                // login returns -1 it is left out of the map for logonAllSipServer
                                // to retry.
                                if (checkExistLoginServer(newInfo)) {
                                    logonServerDic.put(newInfo.getStrServerId(), newInfo);
                                } else {
                                    int serverFd = BusinessController.getInstance().sdkLoginSipServer(newInfo);
                                    if (serverFd != -1) {
                                        newInfo.setServerFd(serverFd);
                                        logonServerDic.put(newInfo.getStrServerId(), newInfo);
                                    }
                                }
                            }
                        }
                        // Replacing in place keeps the list order; oldInfo is found by indexOf, so
                        // it must still be in sipArray here.
                        sipArray.set(sipArray.indexOf(oldInfo), newInfo);
                    }
                    break;
                }
            }
            if (!isExists) {
                listNeedAdd.add(newInfo);
                if (sipInitSuccess) {
                    if (checkExistLoginServer(newInfo)) {
                        logonServerDic.put(newInfo.getStrServerId(), newInfo);
                    } else {
                        int serverFd = BusinessController.getInstance().sdkLoginSipServer(newInfo);
                        if (serverFd != -1) {
                            newInfo.setServerFd(serverFd);
                            logonServerDic.put(newInfo.getStrServerId(), newInfo);
                        }
                    }
                }
            }
        }
        // Done after every comparison, whether or not anything changed.
        TDDeviceManage.getInstance().setThreadLoopType(2);

        // sipArray is never null here since it was set above, so only an empty list is swapped for
        // a new one.
        if (sipArray == null || sipArray.size() == 0) {
            sipArray = new ArrayList<>();
        }
        sipArray.addAll(listNeedAdd);
        sipArray.removeAll(listNeedDelete);
    }

    // 同一sip地址和端口已在登录列表中时返回true，有有效句柄时复用该句柄
    private boolean checkExistLoginServer(TDSipInfo info) {
        // Address match is on SIP IP and SIP port only; the STUN fields are ignored.
        Collection<TDSipInfo> listDv = logonServerDic.values();
        for (TDSipInfo serverInfo : listDv) {
            if (serverInfo == null) {
                continue;
            }
            if (info.getStrSipIp().equals(serverInfo.getStrSipIp()) && info.getSipPort() == serverInfo.getSipPort()) {
                if (serverInfo.getServerFd() != -1) {
                    info.setServerFd(serverInfo.getServerFd());
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The loop checks the counter before incrementing it, so starting from 0 logonAllSipServer
     * runs on the eleventh pass, about every eleven seconds, and the counter then goes back to 0.
     * The thread keeps running while isOpenThread is true, and no code here sets it back to false.
     */
    private void openThread() {
        isOpenThread = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (isOpenThread) {
                    if (sipServerLoopCount++ >= THREAD_LOGON_ALL_SIPSERVER) {
                        logonAllSipServer();
                        sipServerLoopCount = 0;
                    }

                    try {
                        Thread.sleep(THREAD_LOOP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Only one registration task runs at a time: the old one is stopped before a new one starts,
     * and replies from the old id are then ignored by MessageNotify. When addUserToServer returns
     * -1, nothing starts and no retry is scheduled from here.
     */
    private void startAddUserToServer() {
        // 如果存在停止调用
        if (addUserToServerFd != -1) {
            BusinessController.getInstance().stopTaskEx(addUserToServerFd);
            addUserToServerFd = -1;
        }

        // 开始调用addUserToServer
        addUserToServerFd = BusinessController.getInstance().addUserToServer(messageCallBack);
        if (addUserToServerFd != -1) {
            if (BusinessController.getInstance().startTask(addUserToServerFd) != 0) {
                L.e("addUserToServerFd != 0");
            }
        }
    }

    // controller 获取服务器信息
    public TDSipInfo getSipInfoWithServerId(String nSIPID) {
        // The map field is assigned when the object is built and never set to null here, so this
        // check does not fire in the code shown.
        if (logonServerDic == null) {
            L.e("logonServerDic == null");
            return null;
        }
        Map<String, TDSipInfo> map = logonServerDic;
        Collection<TDSipInfo> list = map.values();
        for (TDSipInfo info : list) {
            // A null or empty id returns the first value in HashMap order, which is unspecified
            // when several servers are logged on.
            if (nSIPID == null || "".equals(nSIPID) || info.getStrServerId().equals(nSIPID)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the internal map itself, not a copy, so callers see and can change the live login
     * state.
     */
    public Map<String, TDSipInfo> getLogonServerDicInfo() {
        if (logonServerDic == null) {
            return null;
        }
        return logonServerDic;
    }

    // controller 获取服务器信息
    public TDSipInfo getSipInfoWithServerIdEx(String nSIPID) {
        for (TDSipInfo info : sipArray) {
            if (info.getStrServerId().equals(nSIPID)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void MainNotifyFun(int nParam1, int nParam2, String strParam1, int nParam3, Object objParam) {
        // nParam2 carries the event code, and for the registration events nParam1 carries the
        // server handle; any code not listed is ignored.
        switch (nParam2) {
            case 65:
                sipInitSuccess = true;
                logonAllSipServer();
                break;                                            // 初始化成功
            case 0:
                L.i("EVENT_SIP_REG_SUCCESS");
                setSipServerState(true, nParam1);
                TDDeviceManage.getInstance().setThreadLoopType(2);
                break;                                              // 登录sip成功
            case 1:
            case 2:
                L.i("EVENT_SIP_REG_FAILED");
                setSipServerState(false, nParam1);
                break;                                              // 登录sip失败
            // A dropped connection tears down P2P devices and every SIP login, then logs all
            // servers in again, so handles come back fresh.
            case 66:
                TDDeviceManage.getInstance().logoffP2PDevice();
                logoffAllSipServer();
                logonAllSipServer();
                TDDeviceManage.getInstance().setThreadLoopType(2);
                break;                                              // 掉线通知
        }
    }

    /**
     * Synchronised with compareSipInfo and logoffAllSipServer, since the polling thread, SDK
     * callbacks and network callbacks can all call it.
     */
    public synchronized void logonAllSipServer() {
        if (sipArray == null) {
            return;
        }
        for (TDSipInfo info : sipArray) {
            String strServerID = info.getStrServerId();
            // 判断是否登录过，如果不存在表示没有登录过
            TDSipInfo sipInfo = logonServerDic.get(strServerID);
            if (sipInfo == null) {
                // The fd check excludes a match whose own handle was -1, which leaves info without
                // a handle, so that case logs in instead.
                if (checkExistLoginServer(info) && info.getServerFd() != -1) {
                    logonServerDic.put(info.getStrServerId(), info);
                } else {
                    int serverFd = BusinessController.getInstance().sdkLoginSipServer(info);
                    // A failed login leaves the server out of the map, so the next polling pass
                    // tries it again.
                    if (serverFd != -1) {
                        info.setServerFd(serverFd);
                        logonServerDic.put(info.getStrServerId(), info);
                    }
                }
            } else {
                if (sipInfo.getServerFd() == -1) { // 表示没有登录
                    // 判断是否使用同一个登录服务器
                    if (!checkExistLoginServer(sipInfo)) {
                        int serverFd = BusinessController.getInstance().sdkLoginSipServer(sipInfo);
                        if (serverFd != -1) {
                            sipInfo.setServerFd(serverFd);
                        }
                    }
                }
            }
        }
    }

    /**
     * The SDK logoff is called for each value whatever it returns, and the local handle and state
     * are reset anyway.
     */
    private void logoffSipServer(Map<String, TDSipInfo> map) {
        // 退出sip 服务器
        Collection<TDSipInfo> listSip = map.values();
        for (TDSipInfo sipInfo : listSip) {
            if (sipInfo == null) {
                continue;
            }
            BusinessController.getInstance().sdkLogoffSipServer(sipInfo.getServerFd());
            sipInfo.setServerFd(-1);
            sipInfo.setLogonState(0);
        }
    }

    /**
     * Checks whether info's handle is already a key in map and adds info under it when it is not.
     * When the key exists with the same handle, info is reset to no handle and state 0 instead, so
     * that handle is logged off only once. The loop runs a single lookup at most, because both
     * branches break.
     */
    private void checkSameServerFd(Map<String, TDSipInfo> map, TDSipInfo info) {
        Set<String> setFd = map.keySet();
        for (String fd : setFd) {
            if (fd != null && !"".equals(fd)) {
                TDSipInfo sipInfo = map.get(String.valueOf(info.getServerFd()));
                if (sipInfo == null) {
                    map.put(String.valueOf(info.getServerFd()), info);
                    break;
                } else if (info.getServerFd() == sipInfo.getServerFd()) {
                    info.setServerFd(-1);
                    info.setLogonState(0);
                    break;
                }
            }
        }
    }

    /**
     * Builds a map keyed by handle text so that servers sharing one handle cause one logoff,
     * skipping entries without an id or without a handle. Example: ids A and B both on handle 7
     * and C on handle 9 give keys "7" and "9", so two logoffs.
     */
    public synchronized void logoffAllSipServer() {
        Map<String, TDSipInfo> listServerFd = new HashMap<String, TDSipInfo>();
        // 便利获取服务器的句柄
        Collection<TDSipInfo> list = logonServerDic.values();
        for (TDSipInfo info : list) {
            if (info != null) {
                String strSipServerId = info.getStrServerId();
                if (strSipServerId != null && !"".equals(strSipServerId)) {
                    if (info.getServerFd() == -1) {
                        continue;
                    }
                    if (listServerFd.size() == 0) {
                        listServerFd.put(String.valueOf(info.getServerFd()), info);
                        continue;
                    } else {//相同服务器
                        checkSameServerFd(listServerFd, info);
                    }
                }
            }
        }
        logoffSipServer(listServerFd);
        // Clearing the map makes the next logonAllSipServer treat every server as never logged in
        // and log each one in again.
        logonServerDic.clear();
    }


    @Override
    public void onDisconnected() {
        TDDeviceManage.getInstance().logoffAllDevice();
        BusinessController.getInstance().reRegSipConfig();
        logoffAllSipServer();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Example: a first call with some type differs from the empty start value, so it tears
        // everything down first; a later call with the same type name skips that step and only
        // logs in again.
        if (!NEED_LOGOUT.equals(networkType.name())) {
            onDisconnected();
        }
        NEED_LOGOUT = networkType.name();
        logonAllSipServer();
        TDDeviceManage.getInstance().logonAllDevice();
    }

    // addUserToServer 中的回调
    @Override
    public void MessageNotify(long taskID, String messageInfo, int arg1, int arg2) {
        try {
            // Replies from tasks other than the current one are dropped, as are null and empty
            // messages.
            if (taskID == addUserToServerFd) {
                if (messageInfo == null) {
                    return;
                }
                if ("".equals(messageInfo)) {
                    return;
                }
                JSONObject obj = new JSONObject(messageInfo);

                // 处理http返回的命令询问返回消息
                int ret = obj.getInt("ret");
                if (ret == 0) {
                    // A success uses up the failure retry budget, so later failed replies are not
                    // retried until asyncAddUserToServer resets it.
                    addUserCount = ADD_USER_COUNT;
                    if (obj.has("content")) {
                        JSONObject result = (JSONObject) obj.get("content");
                        analysisSipConfig(result);
                    }
                } else {
                    // 再次调用addUserToServer出错时的次数
                    if (addUserCount < ADD_USER_COUNT) {
                        addUserCount++;
                        Message msg = new Message();
                        msg.what = RE_ADD_USER_TO_SERVER;
                        logonHandler.sendMessageDelayed(msg, 2000);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler is static and reaches the manager through getInstance. It runs on the main
     * looper, since startUp may be called from a thread without one.
     */
    private static class MyLogonHandler extends Handler {
        MyLogonHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RE_ADD_USER_TO_SERVER:
                    TDServerManage.getInstance().startAddUserToServer();
                    break;
            }
        }
    }
}
