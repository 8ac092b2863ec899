/*
 * Chooses and controls the push channel for alarm messages: a RabbitMQ thread when the locally
 * stored status is 1, otherwise JPush and Alibaba Cloud push registered under the shared
 * jpushAlias. The start and restart methods combine that status with the alarm_push switch in
 * SystemConfig to either register or shut down the chosen channel. JPush alias setting goes
 * through a static Handler and a TagAliasCallback that re-queues the request after 60 seconds on
 * code 6002. SharedPreferences hold the channel status, a generated queue name and the RabbitMQ
 * info list as JSON. The static context that JPush needs is set only by startJPushBySysConfig, so
 * that method must run before registerJPush can act.
 */
package com.mobile.rabbitmq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.vo.SystemConfig;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.wiget.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 *     desc   : 推送辅助工具类
 * </pre>
 */
public class PT_PushUtils {
    /**
     * Alias used for both JPush and Alibaba Cloud push by the start and restart methods. While it
     * is null or empty, both registrations return without doing anything.
     */
    public static String jpushAlias;//JPush推送alias

    /**
     * Message code that makes the Handler call JPushInterface.setAlias with the alias carried in
     * msg.obj.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * 获取推送网络状况
     *
     * @return 1:RabbitMQ
     */
    public static int getPushLocalStatus(Context context) {
        SharedPreferences clientSch = context.getSharedPreferences("localNetwork", context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored, so a fresh install takes the JPush/Alibaba branch
        // rather than RabbitMQ.
        return clientSch.getInt("pt_local_network", 0);
    }


    /**
     * 记录网络状态
     *
     * @param status
     */
    public static void setPushLocalStatus(Context context, int status) {
        SharedPreferences sf = context.getSharedPreferences("localNetwork", context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but a read in the same process sees the new value
        // at once.
        sf.edit().putInt("pt_local_network", status).apply();
    }

    /**
     * 获取消息队列名称
     *
     * @return
     */
    public static String getRabbitMQQueueName(Context context) {
        String name = context.getSharedPreferences("queueName", context.MODE_PRIVATE).getString("rabbitmq_queuename", "");
        // The first call builds a name from the "Android-" prefix and a UUID and stores it, so
        // later calls return the same queue name.
        if ("".equals(name)) {
            String prefix = "Android-";
            String uuid = CommonUtil.getUUID();
            name = prefix + uuid;
            setRabbitMQQueueName(context, name);
        }
        return name;
    }

    /**
     * 设置 RabbitMQ 推送队列名称
     *
     * @param name
     */
    public static void setRabbitMQQueueName(Context context, String name) {
        context.getSharedPreferences("queueName", context.MODE_PRIVATE).edit().putString("rabbitmq_queuename", name).apply();
    }


    /**
     * 极光注册
     *
     * @param alias
     */
    public static void registerJPush(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // mContent is assigned only in startJPushBySysConfig; before that call this method does
        // nothing.
        if (mContent == null) {
            return;
        }
        //极光推送 检测是否关闭
        if (JPushInterface.isPushStopped(mContent)) {
            JPushInterface.resumePush(mContent);
            JPushInterface.clearAllNotifications(mContent);
        }
        L.d("registerJPush>>>alias=" + alias);
        // The alias is queued to the Handler rather than set here, so the 6002 retry path can
        // reuse the same message type.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**注册阿里推送
     *
     * @param alias
     */
    public static void registerALiPush(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Each call gets its own AliCommonCallback, so every result is logged separately. The
        // alias is both added as an alias and bound as the account.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new AliCommonCallback());
        pushService.addAlias(alias, new AliCommonCallback());
        pushService.bindAccount(alias, new AliCommonCallback());
    }

    private static Gson gson = new Gson();

    /**
     * 保存RabbitMQ实体类
     *
     * @param list
     */
    public static void saveMQInfo(Context context, List<PGMQInfo> list) {
        SharedPreferences pto = context.getSharedPreferences("ak_user_login",
                Context.MODE_PRIVATE);
        // commit() writes synchronously, unlike the apply() used for the other preferences.
        pto.edit().putString("pgmqInfo", gson.toJson(list)).commit();
    }

    /**
     * 获取RabbitMQ实体类
     *
     * @return
     */
    public static List<PGMQInfo> getMQInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ak_user_login",
                Context.MODE_PRIVATE);
        // When nothing is stored the value is null and Gson.fromJson returns null, so callers must
        // handle a null list.
        String objectVal = sp.getString("pgmqInfo", null);
        return gson.fromJson(objectVal, new TypeToken<ArrayList<PGMQInfo>>() {
        }.getType());
    }

    private static Callback callback = new Callback();

    /**
     * Result handler for JPush setAlias: 0 logs success, 6012 is ignored, 6002 schedules a retry,
     * and any other code is logged.
     */
    private static class Callback implements TagAliasCallback {
        @Override
        public void gotResult(int responseCode, String s, Set<String> set) {
            switch (responseCode) {
                case 0: //OK
                    L.d("JPushController>>>TagAliasCallback>>>gotResult>>>responseCode==0,register success!");
                    break;
                case 6012:
                    break;
                case 6002: //60秒后重试注册alias
                    // The alias from the callback is re-posted after 1000 * 60 = 60000 ms. The
                    // retry uses this same callback, so it repeats for as long as 6002 comes back.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, s), 1000 * 60);
                    return;
                default:
                    L.d("JPushController>>>TagAliasCallback>>>gotResult>>>responseCode=" + responseCode);
            }
        }
    }

    /**
     * Static context for the JPush calls, set only in startJPushBySysConfig.
     */
    private static Context mContent;

    /**
     * Runs setAlias for both first requests and delayed retries.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // A message that arrives before any context was stored is dropped.
                    if (null == mContent) return;
                    JPushInterface.setAlias(mContent, (String) msg.obj, callback);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 停止阿里推送
     */
    public static void stopAliPush() {
        PushServiceFactory.getCloudPushService().turnOffPushChannel(new AliCommonCallback());
    }

    /**
     * 检测后台权限开关，是否打开推送
     */
    public static void startJPushBySysConfig(Context context) {
        // Storing the context here is what lets registerJPush and the Handler work.
        mContent = context;
        int status = PT_PushUtils.getPushLocalStatus(context);
        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        // Without a SystemConfig, push is treated as off: for status 1 the RabbitMQ thread is
        // cancelled, otherwise both third-party channels are shut down.
        if (sysConfig == null) {
            L.e("sysConfig == null");
            if (status == 1) {
                PT_PushUtils.unRegistRabbitMQPush();
            } else {
                //关闭JPush以及阿里云推送
                PushServiceFactory.getCloudPushService().turnOffPushChannel(new AliCommonCallback());
                JPushInterface.stopPush(context);
            }
            return;
        }
        int alarm_push = sysConfig.getAlarm_push();
        // alarm_push 0 means off; any other value, for example 1 or 2, turns push on.
        if (alarm_push == 0) {
            if (status == 1) {
                PT_PushUtils.unRegistRabbitMQPush();
            } else {
                //关闭JPush以及阿里云推送
                PushServiceFactory.getCloudPushService().turnOffPushChannel(new AliCommonCallback());
                JPushInterface.stopPush(context);
            }
        } else {
            // For RabbitMQ the thread is started only if new, its alarm connection is opened and
            // the keep-alive service is started. The other branch registers JPush and Alibaba push
            // with jpushAlias.
            if (status == 1) {
                PT_PushUtils.registRabbitMQPush(context);
                //开启RabbitMQ报警连接
                RabbitMQThread.getInstance().startRmqAlarm();
                //开启后台监听服务
                AppUtils.startKeepAliveServer(context);
            } else {
                //开启阿里云以及极光推送
                PT_PushUtils.registerJPush(PT_PushUtils.jpushAlias);
                PT_PushUtils.registerALiPush(PT_PushUtils.jpushAlias);
                //开启后台监听服务
                AppUtils.startKeepAliveServer(context);
            }
        }
    }

    /**
     * 是否开启极光推送
     */
    public static void reStartJPushBySysConfig(Context context) {
        // Makes the same decisions as startJPushBySysConfig, but it does not set the context, open
        // the RabbitMQ alarm connection or start the keep-alive service, and it resumes JPush
        // explicitly before registering.
        int status = PT_PushUtils.getPushLocalStatus(context);
        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (sysConfig == null) {
            L.e("sysConfig == null");
            if (status == 1) {
                PT_PushUtils.unRegistRabbitMQPush();
            } else {
                //关闭JPush以及阿里云推送
                JPushInterface.stopPush(context);
                PushServiceFactory.getCloudPushService().turnOffPushChannel(new AliCommonCallback());
            }
            return;
        }
        int alarm_push = sysConfig.getAlarm_push();
        if (alarm_push == 0) {
            if (status == 1) {
                PT_PushUtils.unRegistRabbitMQPush();
            } else {
                //关闭JPush以及阿里云推送
                JPushInterface.stopPush(context);
                PushServiceFactory.getCloudPushService().turnOffPushChannel(new AliCommonCallback());
            }
        } else {
            if (status == 1) {
                PT_PushUtils.registRabbitMQPush(context);
            } else {
                //开启阿里云以及极光推送
                JPushInterface.resumePush(context);
                // registerJPush still needs the context stored by an earlier startJPushBySysConfig
                // call.
                PT_PushUtils.registerJPush(PT_PushUtils.jpushAlias);
                PT_PushUtils.registerALiPush(PT_PushUtils.jpushAlias);
            }
        }
    }

    /**
     * 检测推送开关，是否要打开 RabbitMQ线程
     */
    public static boolean getPushOpenStatus() {
        SystemConfig sysConfig = TDEasySDKServiceProvider.getSystemConfig();
        if (sysConfig == null) {
            return false;
        }
        int alarm_push = sysConfig.getAlarm_push();
        // Any non-zero alarm_push counts as open.
        if (alarm_push == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 在使用私有云的时候监听网络变化(内外网切换)
     */
    public static void checkLocalNetWorkPush(Context context) {
        int status = PT_PushUtils.getPushLocalStatus(context);
        // Only the RabbitMQ channel (status 1) is handled here.
        if (status != 1) {
            return;
        }
        String name = PT_PushUtils.getRabbitMQQueueName(context);
        if (name != null) {
            if (!"".equals(name)) {
                //判断是否登陆
                PTUser storedUser = PT_LoginUtils.getUserInfo(context);
                // No thread is started for a missing or logged-out user.
                if (storedUser == null) {
                    return;
                }
                if (storedUser.isLogOut()) {
                    return;
                }
                if (getPushOpenStatus()) { //检测系统推送配置
                    // A Thread can be started only once; calling start in any state other than NEW
                    // throws IllegalThreadStateException, so a running or finished thread is left
                    // as it is.
                    if (Thread.State.NEW == RabbitMQThread.getInstance().getState()) {
                        // 服务刚刚被创建
                        RabbitMQThread.getInstance().setContext(context);
                        RabbitMQThread.getInstance().start();
                    }
                }
            }
        }
    }

    /**
     * 开启推送事件
     */
    public static void registRabbitMQPush(Context context) {
        // Same NEW-state guard as in checkLocalNetWorkPush. The context is set before start so the
        // thread has it when it runs.
        if (Thread.State.NEW == RabbitMQThread.getInstance().getState()) {
            // 服务刚刚被创建
            RabbitMQThread.getInstance().setContext(context);
            RabbitMQThread.getInstance().start();
        }
    }

    /**
     * RabbitMQ 注销推送事件
     */
    public static void unRegistRabbitMQPush() {
        RabbitMQThread.getInstance().cancel();
    }

}
