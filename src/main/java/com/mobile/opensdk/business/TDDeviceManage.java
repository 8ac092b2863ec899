/*
 * Keeps one process-wide list of device entries of several connection types, creates, finds,
 * reorders and removes them, and drives their logon and logoff from a background polling thread.
 * Device events from BusinessController arrive in MainNotifyFun and go to the entry whose logon fd
 * matches, or to every entry for a fixed set of message types. Every traversal or change of the
 * list that needs consistency takes reentrantLock. New and promoted entries go to index 0, and the
 * polling thread logs off and drops entries beyond the first twenty. setContext should come before
 * startUp or any create call, because new entries and offline broadcasts both use the stored
 * context.
 */
package com.mobile.opensdk.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.common.macro.SDKMacro;
import com.mobile.opensdk.sdk.TDDevice;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class TDDeviceManage implements BusinessController.MainNotifyListener {
    /**
     * Shared by every manager instance and by the polling thread; index 0 holds the most recently
     * added or promoted device, so position decides which entries survive trimming in
     * startCheckRarelyUsedDeviceThread.
     */
    private static volatile List<TDDeviceBaseInfo> deviceInfoArr = new ArrayList<TDDeviceBaseInfo>();
    /**
     * Lazily created in getInstance with no locking.
     */
    private static TDDeviceManage instance;
    private Context context;
    /**
     * Guards every traversal and mutation of deviceInfoArr; being reentrant lets a holder call
     * another locking method such as getDeviceInfoByFd without deadlock.
     */
    private ReentrantLock reentrantLock = new ReentrantLock();
    /**
     * Set once by openThread so that repeated startUp calls do not spawn a second polling thread.
     */
    private boolean isOpenThread = false;
    private volatile int threadLoopType = 1; // 1: 未知(什么都不做); 2: 立刻执行一次上线动作(设备登录); 3: 立刻执行一次下线动作; 4: 周期性执行上线动作
    // 线程循环间隔(毫秒)
    private static final int THREAD_LOOP_TIME = 1000; // 每秒执行一次
    /**
     * With the post-increment test in the loop, periodic logon fires when loopCount was already
     * 10, i.e. on the 11th pass in state 4, roughly every 11 seconds.
     */
    private static final int THREAD_LOOP_CHECK_MAX_COUNT = 10;
    /**
     * Static and only advanced while the loop type is 4; it is not reset on entering state 4, so a
     * count left from an earlier periodic phase carries over.
     */
    private static int loopCount = 0;
    /**
     * Also copied into each new device at creation, so devices created after enabling notify from
     * the start.
     */
    private boolean blNotifyEnable; // 设备未登录或已登录状态修改, 是否通知给上层（界面）
/*-------------------------------使用较少的设备闲置下来-------------------------------*/
    // 每隔若干次循环检查一次非常用设备
    private static final int CHECK_RARELY_USED_DEVICE_INTERVAL = 5;
    /**
     * Advanced on every polling pass whatever the loop type; with an interval of 5 the trim runs
     * on the 6th pass, about every 6 seconds.
     */
    private static int checkCrudCount = 0;

    /**
     * Returns the single shared manager, creating it on first call.
     */
    public static TDDeviceManage getInstance() {
        if (instance == null)
            instance = new TDDeviceManage();
        return instance;
    }

    /**
     * Stored for broadcasts and handed to every device created afterwards; devices created earlier
     * keep whatever context they were given.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Registers this manager as the receiver of BusinessController's main notifications, which
     * then arrive in MainNotifyFun.
     */
    public void initMainCallBack() {
        BusinessController.getInstance().setMainNotifyListenerFromLogonController(this);
    }

    /**
     * 设置线程循环类型
     * @param threadLoopType
     */
    public synchronized void setThreadLoopType(int threadLoopType) {
        // Synchronized on this instance, the same monitor the polling thread holds when it moves
        // type 2 to 4, so a value set during that step is not lost.
        this.threadLoopType = threadLoopType;
        L.i("this.threadLoopType = " + this.threadLoopType);
    }

    /**
     * 开启登录线程
     */
    public void startUp() {
        // A second call is ignored once the thread is running, so the callback registration and
        // thread start happen only once.
        if (isOpenThread)
            return;
        initMainCallBack();
        openThread();
    }

    /**
     * Starts the polling loop; each pass checks the loop type in a fixed order, logoff before
     * logon, then runs the trim check and sleeps THREAD_LOOP_TIME.
     */
    private void openThread() {
        this.isOpenThread = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(isOpenThread) {
                    if (threadLoopType == 3) { // 立刻执行下线
                        logoffAllDevice();
                        // Set to 0, a value no branch acts on, so after a logoff the loop only
                        // keeps trimming until someone sets a new type.
                        threadLoopType = 0;
                    }

                    if (threadLoopType == 2) { // 立刻执行上线, 然后设置为 四，继续下面逻辑
                        logonAllDevice();
                        // Only switches to periodic mode if the type is still 2; if
                        // setThreadLoopType(3) arrived while logonAllDevice ran, the 3 survives
                        // and the next pass logs everything off.
                        synchronized (TDDeviceManage.this) {
                            if (threadLoopType == 2)
                                threadLoopType = 4;
                        }
                    }

                    // Short-circuit means loopCount only counts passes made in state 4.
                    if (threadLoopType == 4 && loopCount++ >= THREAD_LOOP_CHECK_MAX_COUNT) { // 循环计数到达后, 再次登录所有设备
                        logonAllDevice();
                        loopCount = 0;
                    }

                    if ((checkCrudCount++) >= CHECK_RARELY_USED_DEVICE_INTERVAL) {
                        startCheckRarelyUsedDeviceThread();
                        checkCrudCount = 0;
                    }

                    try {
                        // An interrupt is only printed and the loop goes on; the thread runs as
                        // long as isOpenThread stays true.
                        Thread.sleep(THREAD_LOOP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 检查最少使用的设备信息
     */
    private static final int MAX_LOGIN_ONE_TIME = 20;
    /**
     * Runs inline on the polling thread. Keeps the first MAX_LOGIN_ONE_TIME entries; for example
     * with 23 devices, indices 22, 21 and 20 are logged off, told they are offline and removed,
     * leaving 20. Walking from the end means each removal never shifts an index not yet visited.
     */
    private void startCheckRarelyUsedDeviceThread() {
        // Size is read before taking the lock, so a list at or below the limit skips locking
        // altogether.
        if (deviceInfoArr.size() <= MAX_LOGIN_ONE_TIME)
            return;
        reentrantLock.lock();
        try {
            for (int i = (deviceInfoArr.size() - 1); i >= MAX_LOGIN_ONE_TIME; i--) {
                TDDeviceBaseInfo deviceInfo = deviceInfoArr.get(i);
                deviceInfo.logoffDevice();
                deviceInfo.notifyDeviceLogonStatus(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                deviceInfoArr.remove(deviceInfo);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * 根据设备ID获取设备， 当前是否连接的fd
     * @param deviceId 设备id
     * @return fd值, -1: 未连接
     */
    public int getLogonFdByDeviceId(String deviceId) {
        if (deviceId == null) {
            L.e("hostId == null");
            return -1;
        }
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            L.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return -1;
        }

        reentrantLock.lock(); // 上锁
        try {
            for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                // A null entry is skipped, while an entry whose getDeviceId() is null would throw
                // here.
                if (tdDeviceBaseInfo != null && tdDeviceBaseInfo.getDeviceId().equals(deviceId)) {
                    return tdDeviceBaseInfo.getLogonFd();
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        return -1;
    }

    /**
     * 下线所有设备
     */
    public void logoffAllDevice() {
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            L.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return;
        }
        reentrantLock.lock(); // 上锁
        try {
            for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                tdDeviceBaseInfo.logoffDevice();
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue(), tdDeviceBaseInfo.getDeviceId());
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * Builds an Intent carrying the device id under "deviceId" and the status value under "event",
     * and sends it as an ordinary broadcast through the stored context.
     */
    private void sendBroadCast(int logonType, String deviceId) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("event", logonType);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        context.sendBroadcast(intent);
    }

    /**
     * Logs off only entries whose connection type equals the P2P value of the macro Enum; unlike
     * logoffAllDevice it sends no broadcast.
     */
    public void logoffAllP2PDevice() {
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            L.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return;
        }
        reentrantLock.lock(); // 上锁
        try {
            for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                if (tdDeviceBaseInfo.getiAddType() == com.mobile.opensdk.common.macro.Enum.ConnType.P2P.getValue()) {
                    tdDeviceBaseInfo.logoffDevice();
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * 上线所有设备
     */
    public void logonAllDevice() {
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            L.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return;
        }
        reentrantLock.lock(); // 上锁
        try {
            for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                tdDeviceBaseInfo.logonDevice();
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * 下线某台设备
     * @param deviceId 设备id
     */
    public void logoffDeviceById(String deviceId) {
        reentrantLock.lock();
        try {
            for (TDDeviceBaseInfo deviceInfo : deviceInfoArr) {
                if (deviceInfo.getDeviceId().equals(deviceId)) {
                    deviceInfo.logoffDevice();
                    return;
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * 设备消息回调, 转发给对应的设备信息
     * @param logonFd 设备连接成功后的fd
     * @param msgType 消息类型
     * @param msgData 消息数据
     * @param msgLen 消息长度
     */
    @Override
    public void MainNotifyFun(int logonFd, int msgType, String msgData, int msgLen, Object ob) {
        switch (msgType) {
            case 3: {
                L.i("EVENT_LOGIN_SUCCESS");
                TDDeviceBaseInfo tdDeviceBaseInfo = getDeviceInfoByFd(logonFd);
                if (tdDeviceBaseInfo == null) {
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(msgType, msgData, msgLen);
                break;
            }
            case 5: {
                L.i("EVENT_LOGIN_DISCONNECT");
                TDDeviceBaseInfo tdDeviceBaseInfo = getDeviceInfoByFd(logonFd);
                if (tdDeviceBaseInfo == null) {
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(msgType, msgData, msgLen);
                break;
            }
            case SDKMacro.EVENT_LOGIN_FAILED: {
                L.i("SDKMacro.EVENT_LOGIN_FAILED");
                TDDeviceBaseInfo tdDeviceBaseInfo = getDeviceInfoByFd(logonFd);
                if (tdDeviceBaseInfo == null) {
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(msgType, msgData, msgLen);
                break;
            }
            case 47: {
                TDDeviceBaseInfo tdDeviceBaseInfo = getDeviceInfoByFd(logonFd);
                if (tdDeviceBaseInfo == null) {
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(msgType, msgData, msgLen);
                break;
            }
            case 28: {
                L.i("CLIENT_EVENT_FILE_PLAY_END");
                TDDeviceBaseInfo tdDeviceBaseInfo = getDeviceInfoByFd(logonFd);
                if (tdDeviceBaseInfo == null) {
                    L.e("tdDeviceBaseInfo == null");
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(msgType, msgData, msgLen);
                break;
            }
            case 49:
            case 50:
            case 69:
            case 70:
            case 71:
            // These types are not tied to one fd, so they are fanned out to every entry in list
            // order.
            case 72: {
                // 转发给所有设备
                reentrantLock.lock();
                try {
                    for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                        // A null entry ends the fan-out for all later entries; the lock is still
                        // released by the finally block.
                        if (tdDeviceBaseInfo == null) {
                            return;
                        }
                        tdDeviceBaseInfo.sendMainMessage(msgType, msgData, msgLen);
                    }
                } finally {
                    reentrantLock.unlock();
                }
                break;
            }
            case 48: {
                TDDeviceBaseInfo tdDeviceBaseInfo = getDeviceInfoByFd(logonFd);
                if (tdDeviceBaseInfo == null) {
                    L.e("tdDeviceBaseInfo == null");
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(msgType, msgData, msgLen);
                break;
            }
            default: {
                break;
            }
        }
    }

    public void getPlayBackSesson(int logonId) {
    }

    /**
     * 销毁设备信息
     * @param deviceId
     */
    public void destroyDevice(String deviceId) {
        // An id that is not registered, or already destroyed, is left alone. destroy runs before
        // the entry leaves the list and outside the lock.
        TDDeviceBaseInfo tdDeviceBaseInfo = getDeviceInfo(deviceId);
        if (tdDeviceBaseInfo == null)
            return;
        tdDeviceBaseInfo.destroy();
        reentrantLock.lock();
        try {
            deviceInfoArr.remove(tdDeviceBaseInfo);
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * Same effect as logoffAllP2PDevice without the empty-list guard; an empty list just loops
     * zero times.
     */
    public void logoffP2PDevice() {
        reentrantLock.lock(); // 上锁
        try {
            for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                if (tdDeviceBaseInfo.getiAddType() == com.mobile.opensdk.common.macro.Enum.ConnType.P2P.getValue()) {
                    tdDeviceBaseInfo.logoffDevice();
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * Rejects null or empty ids, so only a real server id can match an entry.
     */
    public void logoffDeviceByServerId(String serverId) {
        if (serverId == null || "".equals(serverId)) {
            L.e("serverId == null");
            return;
        }
        reentrantLock.lock(); // 上锁
        try {
            // Only P2P devices on the given server have their serverId cleared and are logged off.
            for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                if (tdDeviceBaseInfo.getiAddType() == com.mobile.opensdk.common.macro.Enum.ConnType.P2P.getValue()) {
                    if (serverId.equals(tdDeviceBaseInfo.getServerId())) {
                        // Clearing the stored server id happens before logoff, so the entry no
                        // longer matches this server afterwards.
                        tdDeviceBaseInfo.setServerId("");
                        tdDeviceBaseInfo.logoffDevice();
                    }
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * 检查对应的P2P信息是否存在
     * @param deviceId 设备id
     * @return 存在则返回 true; 不存在则返回 false
     */
    public boolean checkExistP2PDeviceInfo(String deviceId) {
        reentrantLock.lock(); // 上锁
        try {
            for (TDDeviceBaseInfo tdDeviceBaseInfo : deviceInfoArr) {
                if (tdDeviceBaseInfo != null && deviceId.equals(tdDeviceBaseInfo.getDeviceId())) {
                    return true;
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        return false;
    }
    
    /**
     * 获取P2P设备信息
     * @param deviceId
     * @param serverId
     * @param productId p2p服务器上产品机ID
     * @param username 设备登录用户名(必填)
     * @param password 设备登录密码(必填)
     * @return 创建成功的设备信息
     */
    public TDDeviceInfo sdkCreateP2PDevice(String deviceId, String serverId, String productId, String username, String password) {
        if (productId == null || "".equals(productId)) {
            L.e("productId == null");
            return null;
        }

        if (username == null || "".equals(username)) {
            L.e("userName == null");
            return null;
        }

        if (password == null || "".equals(password)) {
            L.e("password == null");
            return null;
        }

        // Falls back to productId as the id, e.g. product "A1" with no device id is stored and
        // looked up as "A1".
        if (deviceId == null || "".equals(deviceId))
            deviceId = productId;

        // An existing entry with the same id is returned instead of creating a duplicate, and the
        // loop type is left unchanged.
        if (checkExistP2PDeviceInfo(deviceId))
            return (TDDeviceInfo) getDeviceInfo(deviceId);

        TDDeviceInfo tdDeviceInfo = new TDDeviceInfo();
        tdDeviceInfo.setDeviceId(deviceId);
        tdDeviceInfo.setProductId(productId);
        tdDeviceInfo.setUsername(username);
        tdDeviceInfo.setPassword(password);
        tdDeviceInfo.setServerId(serverId);
        tdDeviceInfo.setiAddType(TDEnumeration.ConnType.P2P.getValue());
        tdDeviceInfo.setContext(context);

        if (blNotifyEnable)
            tdDeviceInfo.setBlNotifyEnable(true);

        reentrantLock.lock(); // 上锁
        try {
            // Inserted at the front so the new device is among the entries kept by the trim.
            deviceInfoArr.add(0, tdDeviceInfo);
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        // Requests an immediate logon of all devices on the next polling pass, after which the
        // thread switches to periodic logon.
        setThreadLoopType(2);

        return tdDeviceInfo;
    }

    /**
     * 获取DDNS设备信息
     * @param deviceId
     * @param strAddress
     * @param port
     * @param username (必填)
     * @param password
     */
    public TDDDNSDeviceInfo sdkCreateDDNSDevice(String deviceId, String strAddress, int port, String username, String password) {
        if (strAddress == null || "".equals(strAddress)) {
            L.e("strAddress == null");
            return null;
        }

        if (username == null || "".equals(username)) {
            L.e("userName == null");
            return null;
        }

        if (password == null || "".equals(password)) {
            L.e("password == null");
            return null;
        }

        // Falls back to "address:port", e.g. address "cam" and port 554 give the id "cam:554".
        if (deviceId == null || "".equals(deviceId))
            deviceId = strAddress + ":" + port;

        // An existing entry is returned instead of adding a duplicate; getDeviceInfo is run twice
        // and takes the lock each time.
        if (getDeviceInfo(deviceId) != null)
            return (TDDDNSDeviceInfo) getDeviceInfo(deviceId);

        TDDDNSDeviceInfo tdDDNSDeviceInfo = new TDDDNSDeviceInfo();
        tdDDNSDeviceInfo.setDeviceId(deviceId);
        tdDDNSDeviceInfo.setPort(port);
        tdDDNSDeviceInfo.setStrAddress(strAddress);
        tdDDNSDeviceInfo.setPassword(password);
        tdDDNSDeviceInfo.setUsername(username);
        tdDDNSDeviceInfo.setiAddType(TDEnumeration.ConnType.DDNS.getValue());
        tdDDNSDeviceInfo.setContext(context);

        if (blNotifyEnable) {
            tdDDNSDeviceInfo.setBlNotifyEnable(true);
        }
        reentrantLock.lock(); // 上锁
        try {
            deviceInfoArr.add(0, tdDDNSDeviceInfo);
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        setThreadLoopType(2);

        return tdDDNSDeviceInfo;
    }

    public TDDevice getDDNSDevice(String host) {
        return null;
    }

    public TDDevice getDevice(String deviceId) {
        return null;
    }

    /**
     * Unlike the P2P and DDNS creators, this does no argument checks and logs the new device on
     * directly rather than through the polling thread's loop type.
     */
    public TDMSDeviceInfo sdkCreateMSDevice(String deviceId, String strAddress, String username, String password, String productId, int port, int mntPort) {
        if (checkExistP2PDeviceInfo(deviceId)) {
            return (TDMSDeviceInfo) getDeviceInfo(deviceId);
        }
        TDMSDeviceInfo tdMSDeviceInfo = new TDMSDeviceInfo(deviceId, strAddress, username, password, productId, port, mntPort);
        tdMSDeviceInfo.setiAddType(TDEnumeration.ConnType.MS.getValue());
        tdMSDeviceInfo.setContext(context);

        if (blNotifyEnable) {
            tdMSDeviceInfo.setBlNotifyEnable(true);
        }
        reentrantLock.lock(); // 上锁
        try {
            deviceInfoArr.add(0, tdMSDeviceInfo);
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        tdMSDeviceInfo.logonDevice();
        return tdMSDeviceInfo;
    }

    /**
     * 根据设备ID, 从内存中获取设备信息
     * @param deviceId 设备ID
     * @return TDDeviceBaseInfo
     */
    public TDDeviceBaseInfo getDeviceInfo(String deviceId) {
        reentrantLock.lock();
        try {
            for (TDDeviceBaseInfo deviceInfo : deviceInfoArr) {
                if (deviceInfo == null) {
                    return null;
                }

                if (deviceInfo.getDeviceId() != null && deviceInfo.getDeviceId().equals(deviceId)) {
                    return deviceInfo;
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        return null;
    }

    /**
     * 根据设备ID, 从内存中获取设备信息, ID为空时返回null
     * @param deviceId 设备ID
     * @return TDDeviceBaseInfo
     */
    public TDDeviceBaseInfo getDeviceInfoByDeviceId(String deviceId) {

        if(TextUtils.isEmpty(deviceId)){
            return null;
        }

        reentrantLock.lock();
        try {
            for (TDDeviceBaseInfo deviceInfo : deviceInfoArr) {
                if (deviceInfo == null) {
                    return null;
                }

                if (deviceInfo.getDeviceId() != null && deviceInfo.getDeviceId().equals(deviceId)) {
                    return deviceInfo;
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        return null;
    }

    /**
     * 根据连接成功后fd值获取设备信息
     * @param logonFd
     */
    public TDDeviceBaseInfo getDeviceInfoByFd(int logonFd) {
        reentrantLock.lock(); // 上锁
        try {
            for (TDDeviceBaseInfo deviceInfo : deviceInfoArr) {
                if (deviceInfo.getLogonFd() == logonFd) {
                    return deviceInfo;
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        return null;
    }

    /**
     * 更新设备在SDK中的位置(用户更新设备列表)
     * @param deviceId
     */
    public void updateDeviceInfoIndex(String deviceId) {
        if (deviceId == null || "".equals(deviceId)) {
            L.e("deviceId == null");
            return;
        }
        reentrantLock.lock();
        try {
            for (int i = 0; i < deviceInfoArr.size(); i++) {
                TDDeviceBaseInfo deviceInfo = deviceInfoArr.get(i);
                if (deviceInfo.getDeviceId().equals(deviceId) && i != 0) {
                    deviceInfoArr.remove(deviceInfo);
                    deviceInfoArr.add(0, deviceInfo);
                    return;
                }
            }
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
    }

    /**
     * 设置登录状态通知类
     * 初始化时, 设备节点信息处于未登录状态, 则该函数将该值修改为true，并且
     * 通知当前注册的上层应用（界面）
     * @param blNotifyEnable
     */
    public void setNotifyEnable(boolean blNotifyEnable) {
        if (this.blNotifyEnable == true) {
            return;
        } else {
            this.blNotifyEnable = blNotifyEnable;
            if (deviceInfoArr == null) {
                L.e("deviceInfoArr == null");
                return;
            }
            reentrantLock.lock();
            try {
                for (int i = 0; i < deviceInfoArr.size(); i++) { // 遍历所有设备节点信息
                    TDDeviceBaseInfo tdDeviceBaseInfo = deviceInfoArr.get(i);
                    tdDeviceBaseInfo.setBlNotifyEnable(true); // 设置该设备节点通知可用
                    tdDeviceBaseInfo.notifyDeviceLogonStatus(tdDeviceBaseInfo.getIsOnline());
                }
            } finally {
                reentrantLock.unlock(); // 释放锁
            }
        }
    }

    /**
     * Counts every registered entry, whether it is logged on or not.
     */
    public int getCurLogonDeviceCount() {
        if (deviceInfoArr == null) {
            return 0;
        }
        return deviceInfoArr.size();
    }

    /**
     * Returns null for an empty or null id, and reuses an entry already stored under the same id.
     */
    public TDAliDeviceInfo sdkCreateAliPDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("tag", "strDeviceId == nil || [strDeviceId isEqualToString:@");
            return null;
        }
        TDAliDeviceInfo deviceInfo = (TDAliDeviceInfo) getDeviceInfo(deviceId);
        if (deviceInfo != null)
            return deviceInfo;

        TDAliDeviceInfo tdAliDevice = new TDAliDeviceInfo(deviceId);

        // Starts with fd -1, the same value getLogonFdByDeviceId uses for a device that is not
        // connected.
        tdAliDevice.setLogonFd(-1);
        tdAliDevice.setDeviceId(deviceId);
        tdAliDevice.setContext(context);
        tdAliDevice.setiAddType(TDEnumeration.ConnType.ALI.getValue());

        if (blNotifyEnable)
            tdAliDevice.setBlNotifyEnable(true);

        reentrantLock.lock(); // 上锁
        try {
            deviceInfoArr.add(0, tdAliDevice);
        } finally {
            reentrantLock.unlock(); // 释放锁
        }
        // As with the other creators, requests an immediate logon of all devices on the next
        // polling pass.
        setThreadLoopType(2);
        return tdAliDevice;
    }
}
