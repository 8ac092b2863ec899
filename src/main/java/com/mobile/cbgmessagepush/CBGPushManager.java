/*
 * Process-wide switch for alarm push delivery, which chooses on each call between a RabbitMQ
 * thread on the local network and the BCLAliPush vendor channel. The choice reads PushUtil's
 * stored local status, where PT_LOCAL_NETWORK selects the MQ path and any other value selects the
 * vendor path; start and restart also read the alarm_push flag of TDEasySDKServiceProvider's
 * SystemConfig. setmContext must run first, because PushUtil, the Ali calls and the MQ thread all
 * take the stored Application. initMQConfig keeps the base info that initRmqThread gives to each
 * newly created RabbitMQThread, while RabbitMQLogThread carries MQ log messages on its own.
 */
package com.mobile.cbgmessagepush;

import android.app.Application;
import android.app.Notification;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.NetworkUtils;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgmessagepush.ali.AliCommonCallback;
import com.mobile.cbgmessagepush.bean.CBGMQChannelInfo;
import com.mobile.cbgmessagepush.bean.CBGPgMqBaseInfo;
import com.mobile.cbgmessagepush.mq.MqLogBean;
import com.mobile.cbgmessagepush.mq.RabbitMQLogThread;
import com.mobile.cbgmessagepush.mq.RabbitMQThread;
import com.mobile.cbgmessagepush.util.PushUtil;
import com.mobile.common.vo.SystemConfig;
import com.mobile.support.TDEasySDKServiceProvider;
import com.dranonix.baselibrary.baseutil.BCLPhoneInfoUtil;
import com.dranonix.bclalipush.BCLAliPush;
import com.dranonix.bclcorepush.CommonCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

public class CBGPushManager {
    /**
     * volatile so the double-checked locking in getInstance cannot expose a partly built instance
     * to another thread.
     */
    private static volatile CBGPushManager singleton = null;
    /**
     * Alias bound to the Ali account in registerALiPush; while it is null or empty, registration
     * is skipped.
     */
    private String pushAlias;
    private Application mContext = null;
    /**
     * Last base info passed to initMQConfig, kept so that initRmqThread can hand it to a
     * RabbitMQThread created later.
     */
    private CBGPgMqBaseInfo mqBaseInfo;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static CBGPushManager getInstance() {
        if (singleton == null) {
            synchronized (CBGPushManager.class) {
                if (singleton == null) {
                    singleton = new CBGPushManager();
                }
            }
        }
        return singleton;
    }

    public void setmContext(Application mContext) {
        this.mContext = mContext;
    }

    public void initJPush() {

    }

    /**
     * Initialises Ali push with the CBGPushConstant keys, then registers the Huawei, Xiaomi, vivo,
     * OPPO and Meizu channels, so mContext must already be set. The init callback only logs its
     * result, and the registrations after it do not wait for that callback.
     */
    public void initAliPush() {
        BCLAliPush.getInstance().initPushWithAppKey(mContext, CBGPushConstant.ALI_PUSH_APP_ID
                , CBGPushConstant.ALI_PUSH_APP_KEY, CBGPushConstant.ALI_PUSH_APP_SECRET, new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        BCLLog.i("initPushWithAppKey success:" + s);
                    }

                    @Override
                    public void onFail(String s) {
                        BCLLog.i("initPushWithAppKey fail:" + s);
                    }
                });

        PushServiceFactory.getCloudPushService().setDebug(true);
        PushServiceFactory.getCloudPushService().setLogLevel(2);
        // 华为离线设备接收的消息透传
        HuaWeiRegister.registerBundle(mContext, true);
        BCLAliPush.getInstance().registerXiaoMi(mContext, CBGPushConstant.XIAOMI_PUSH_APP_ID, CBGPushConstant.XIAOMI_PUSH_APP_KEY);
        BCLAliPush.getInstance().registerVivo(mContext);
        BCLAliPush.getInstance().registerOppo(mContext, CBGPushConstant.OPPO_PUSH_APP_KEY, CBGPushConstant.OPPO_PUSH_APP_SECRET);
        BCLAliPush.getInstance().registerMeiZu(mContext, CBGPushConstant.MIZU_PUSH_APP_ID, CBGPushConstant.MIZU_PUSH_APP_KEY);
        //设置通知栏小图标
        BCLAliPush.getInstance().setBasicNotification(10, 3, R.drawable.ic_launcher, false, Notification.FLAG_AUTO_CANCEL, false);
    }

    /**
     * Null input is ignored and leaves any earlier base info in place. Otherwise blank fields are
     * filled before the info is stored and passed to the thread, so the thread never receives
     * unfilled fields; initRmqThread then starts the thread only if it has not been started yet.
     */
    public void initMQConfig(CBGPgMqBaseInfo mqBaseInfo) {
        if (mqBaseInfo == null) {
            return;
        }
        checkPGBaseInfo(mqBaseInfo);
        this.mqBaseInfo = mqBaseInfo;
        RabbitMQThread.getInstance().setContext(mContext);
        RabbitMQThread.getInstance().setMqBaseInfo(mqBaseInfo);
        initRmqThread();
    }

    public void setPushAlias(String pushAlias) {
        this.pushAlias = pushAlias;
    }

    /**
     * Persists the choice that the other methods read; PushUtil.PT_LOCAL_NETWORK selects the
     * RabbitMQ thread.
     */
    public void setPushLocalStatus(int pushLocalStatus) {
        PushUtil.setPushLocalStatus(mContext, pushLocalStatus);
    }

    /**
     * On the MQ path this only sets the stored status back to PT_NORMAL_NETWORK, so later calls
     * take the vendor path until the status is changed again; on the vendor path it unbinds the
     * account and turns push off. Both MQ threads are cancelled in either case.
     */
    public void unRegisterPush() {
        if (PushUtil.getPushLocalStatus(mContext) == PushUtil.PT_LOCAL_NETWORK) {
            PushUtil.setPushLocalStatus(mContext, PushUtil.PT_NORMAL_NETWORK);
        } else {
            BCLAliPush.getInstance().unbindAccount(new AliCommonCallback());
            BCLAliPush.getInstance().turnOffPush(mContext, new AliCommonCallback());
        }

        RabbitMQLogThread.getInstance().cancel();
        RabbitMQThread.getInstance().cancel();
    }

    /**
     * Resumes delivery without reading SystemConfig: the MQ path makes sure the thread is running
     * before starting its alarms, and the vendor path turns Ali push back on.
     */
    public void resumePush() {
        if (PushUtil.getPushLocalStatus(mContext) == PushUtil.PT_LOCAL_NETWORK) {
            initRmqThread();//确保告警心跳和服务端MQCfg更新
            RabbitMQThread.getInstance().startRmqAlarm();
        } else {
            BCLAliPush.getInstance().turnOnPush(mContext,new AliCommonCallback());
        }
    }

    /**
     * Pauses delivery: on the MQ path only the alarm part of the thread is cancelled, whereas
     * startPushBySysConfig cancels the whole thread.
     */
    public void stopPush() {
        if (PushUtil.getPushLocalStatus(mContext) == PushUtil.PT_LOCAL_NETWORK) {
            RabbitMQThread.getInstance().cancelAlarm();
        } else {
            BCLAliPush.getInstance().turnOffPush(mContext, new AliCommonCallback());
        }
    }

    /**
     * Three cases come from the server config: a missing config and alarm_push equal to 0 both
     * stop push on the current path, and any other value starts it. For example, alarm_push 1 with
     * the MQ status starts the thread and its alarms; with any other status it turns Ali push on
     * and binds the alias.
     */
    public void startPushBySysConfig() {
        int pushStatus = PushUtil.getPushLocalStatus(mContext);//本地推送状态，1为MQ本地推送
        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (sysConfig == null) {
            BCLLog.e("sysConfig == null");
            if (pushStatus == PushUtil.PT_LOCAL_NETWORK) {
                RabbitMQThread.getInstance().cancel();
            } else {
                BCLAliPush.getInstance().turnOffPush(mContext, new AliCommonCallback());
            }
        } else if (sysConfig.getAlarm_push() == 0) {
            if (pushStatus == PushUtil.PT_LOCAL_NETWORK) {//关闭推送
                RabbitMQThread.getInstance().cancel();
            } else {
                BCLAliPush.getInstance().turnOffPush(mContext, new AliCommonCallback());
            }
        } else {//开启推送
            if (pushStatus == PushUtil.PT_LOCAL_NETWORK) {
                initRmqThread();
                RabbitMQThread.getInstance().startRmqAlarm();
            } else {
                registerJPush();
                registerALiPush();
            }
        }
    }

    private void registerJPush() {
        if (!TextUtils.isEmpty(pushAlias) && mContext != null) {


        }
    }

    /**
     * The alias and account are bound only inside the success callback of turnOnPush, so a failed
     * turn-on leaves them unbound and is only logged.
     */
    private void registerALiPush() {
        if (!TextUtils.isEmpty(pushAlias) && mContext != null) {
            BCLAliPush.getInstance().turnOnPush(mContext, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    BCLAliPush.getInstance().addAlias(mContext, pushAlias, new AliCommonCallback());
                    BCLAliPush.getInstance().bindAccount(pushAlias, new AliCommonCallback());
                }

                @Override
                public void onFail(String s) {
                    BCLLog.e("AliCommonCallback onFailed:" + s);
                }
            });
        }
    }

    /**
     * Makes the same decision as startPushBySysConfig, except that the MQ branch only makes sure
     * the thread is started and does not call startRmqAlarm.
     */
    public void reStartPushBySysConfig() {
        int pushStatus = PushUtil.getPushLocalStatus(mContext);//本地推送状态，1为MQ本地推送
        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (sysConfig == null) {
            BCLLog.e("sysConfig == null");
            if (pushStatus == PushUtil.PT_LOCAL_NETWORK) {
                RabbitMQThread.getInstance().cancel();
            } else {
                BCLAliPush.getInstance().turnOffPush(mContext, new AliCommonCallback());
            }
        } else if (sysConfig.getAlarm_push() == 0) {
            if (pushStatus == PushUtil.PT_LOCAL_NETWORK) {//关闭推送
                RabbitMQThread.getInstance().cancel();
            } else {
                BCLAliPush.getInstance().turnOffPush(mContext, new AliCommonCallback());
            }
        } else {//开启推送
            if (pushStatus == PushUtil.PT_LOCAL_NETWORK) {
                initRmqThread();
            } else {
                registerJPush();
                registerALiPush();
            }
        }
    }

    /**
     * A Java thread can be started only once, and calling start on one that is past NEW throws
     * IllegalThreadStateException; so for a running or finished RabbitMQThread this method does
     * nothing.
     */
    private void initRmqThread() {
        if (Thread.State.NEW == RabbitMQThread.getInstance().getState()) {
            RabbitMQThread.getInstance().setContext(mContext);
            // A thread built after a cancel has not had the base info that initMQConfig gave the
            // one before it.
            if (mqBaseInfo != null) {
                RabbitMQThread.getInstance().setMqBaseInfo(mqBaseInfo);
            }
            RabbitMQThread.getInstance().start();
        }
    }

    public void addPushChannel(String channelType, CBGMQChannelInfo channelInfo) {
        RabbitMQThread.getInstance().addPushChannel(channelType, channelInfo);
    }


    /**
     * Any argument may be null, because checkPGBaseInfo replaces blanks; for example sysId null
     * becomes PG and resType null becomes mobileapp.
     */
    public CBGPgMqBaseInfo createPGBaseInfo(String sysId, String clientIp, String clientMac, String userName, String resType) {
        CBGPgMqBaseInfo pgMqBaseInfo = new CBGPgMqBaseInfo();
        pgMqBaseInfo.setResType(resType);
        pgMqBaseInfo.setSysId(sysId);
        pgMqBaseInfo.setClientMac(clientMac);
        pgMqBaseInfo.setClientIp(clientIp);
        pgMqBaseInfo.setUserName(userName);
        checkPGBaseInfo(pgMqBaseInfo);
        return pgMqBaseInfo;
    }

    /**
     * Fills each blank field of the given object in place and leaves fields that are already set
     * unchanged. MAC and IP are filled only when mContext is set, so a call made before
     * setmContext leaves them empty; the icon counts as unset when its resource id is 0.
     */
    private void checkPGBaseInfo(CBGPgMqBaseInfo pgMqBaseInfo) {
        if (TextUtils.isEmpty(pgMqBaseInfo.getUserName())) {
            pgMqBaseInfo.setUserName("");
        }
        if (TextUtils.isEmpty(pgMqBaseInfo.getResType())) {
            pgMqBaseInfo.setResType(CBGPushConstant.PG_MQ_LOGSEND_RESTYOE);
        }
        if (TextUtils.isEmpty(pgMqBaseInfo.getSysId())) {
            pgMqBaseInfo.setSysId(CBGPushConstant.PG_MQ_INFO_SYSID);
        }
        if (TextUtils.isEmpty(pgMqBaseInfo.getClientMac())) {
            if (mContext != null) {
                pgMqBaseInfo.setClientMac(BCLPhoneInfoUtil.getPhoneUUID(mContext));
            }
        }
        if (TextUtils.isEmpty(pgMqBaseInfo.getClientIp())) {
            if (mContext != null) {
                // true asks the utilcode library for an IPv4 address.
                pgMqBaseInfo.setClientIp(NetworkUtils.getIPAddress(true));
            }
        }
        if (pgMqBaseInfo.getPushIconResId() == 0) {
            pgMqBaseInfo.setPushIconResId(R.mipmap.mh_localpush_ic_appicon);
        }
        if (TextUtils.isEmpty(pgMqBaseInfo.getContentTitle())) {
            pgMqBaseInfo.setContentTitle(CBGPushConstant.PG_LOCAL_PUSH_TITLE);
        }
        if (TextUtils.isEmpty(pgMqBaseInfo.getLocalPushChannelName())) {
            pgMqBaseInfo.setLocalPushChannelName(CBGPushConstant.PG_LOCAL_PUSH_CHANNELNAME);
        }
    }

    public void initMQLogSendThread(String userName, String userPwd, String serverIp, int serverPort, String routingKey, String mqUserName) {
        // Default info already held by the log thread is reused, so mqUserName only takes effect
        // on the first call; later calls keep the earlier user name.
        CBGPgMqBaseInfo mqBaseInfo = RabbitMQLogThread.getInstance().getDefaultInfo();
        if (mqBaseInfo == null) {
            mqBaseInfo = createPGBaseInfo(null, null, null,
                    mqUserName, null);
        }
        RabbitMQLogThread.getInstance().setDefaultInfo(mqBaseInfo);
        // userName and userPwd are the broker credentials for this channel, separate from
        // mqUserName in the base info.
        CBGMQChannelInfo mqChannelInfo = new CBGMQChannelInfo();
        mqChannelInfo.setUserName(userName);
        mqChannelInfo.setUserPwd(userPwd);
        mqChannelInfo.setServerIp(serverIp);
        mqChannelInfo.setServerPort(serverPort);
        mqChannelInfo.setRottingKey(routingKey);
        RabbitMQLogThread.getInstance().startInitQueueMQ(mqChannelInfo);
    }

    public void sendMQLog(MqLogBean mqLogBean) {
        RabbitMQLogThread.getInstance().sendLogMessage(mqLogBean);
    }

    /**
     * MQ推送监听网络
     */
    public void checkLocalNetWorkPush() {

        // Each guard returns without doing anything: the MQ path must be selected, a queue name
        // must be stored, a stored user must exist and not be logged out, and push must be
        // switched on, before the thread is started.
        int pushStatus = PushUtil.getPushLocalStatus(mContext);

        if (pushStatus != PushUtil.PT_LOCAL_NETWORK) {
            return;
        }

        String pushQueue = PushUtil.getRabbitMQQueueName(mContext);

        if (null == pushQueue || "".equals(pushQueue)) {
            return;
        }
        PTUser storedUser = PT_LoginUtils.getUserInfo(mContext);
        if (storedUser != null && !storedUser.isLogOut() && PushUtil.getPushOpenStatus()) {//登录且未注销
            initRmqThread();
        }
    }
}
