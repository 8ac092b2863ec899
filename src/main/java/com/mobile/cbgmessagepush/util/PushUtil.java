/*
 * Keeps three push settings: a local-network mode flag and a per-install message queue name, each
 * in its own private SharedPreferences file, plus whether push alarms are on in the system config.
 */
package com.mobile.cbgmessagepush.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mobile.common.vo.SystemConfig;
import com.mobile.support.TDEasySDKServiceProvider;
import com.dranonix.baselibrary.baseutil.BCLPhoneInfoUtil;

/**
 * @className: PushUtil
 * @classDescription: 消息推送状态处理类
 */
public class PushUtil {

    private static Gson gson = new Gson();

    /**
     * Default returned by getPushLocalStatus when no mode has been saved.
     */
    public static final int PT_NORMAL_NETWORK = 0;//普通网络

    public static final int PT_LOCAL_NETWORK = 1;//局域网网络

    /**
     * Reads the mode written by setPushLocalStatus from the "localNetwork" file; nothing limits
     * the stored value to the two constants.
     */
    public static int getPushLocalStatus(Context mCtx) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("localNetwork", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("pt_local_network", PT_NORMAL_NETWORK);
    }

    public static void setPushLocalStatus(Context mCtx, int value) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("localNetwork", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("pt_local_network", value).apply();
    }

    public static String getRabbitMQQueueName(Context mCtx) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("queueName", Context.MODE_PRIVATE);
        String queueName = sharedPreferences.getString("rabbitmq_queuename", "");
        // An empty or never-saved name is replaced by "Android-" plus a random UUID and saved, so
        // later calls return that same name instead of a new one.
        if("".equals(queueName)){
            queueName="Android-"+ BCLPhoneInfoUtil.getRandomUUID();
            setRabbitMQQueueName(mCtx,queueName);
        }
        return queueName;
    }

    public static void setRabbitMQQueueName(Context mCtx, String value) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("queueName", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("rabbitmq_queuename", value).apply();
    }

    public static boolean getPushOpenStatus() {
        SystemConfig systemConfig = TDEasySDKServiceProvider.getSystemConfig();
        if(null == systemConfig){
            return false;
        }
        // Any nonzero alarm_push counts as enabled, e.g. 2 gives true; a missing config gives
        // false.
        return systemConfig.getAlarm_push()==0?false:true;
    }
}
