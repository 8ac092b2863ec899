/*
 * Constants for the push module: the local notification channel, MQ defaults, and keys for the
 * vendor push services. CBGPushManager.checkPGBaseInfo takes the channel name, title, sysId and
 * resType from here to fill blank base-info fields, and initAliPush passes the Ali, Xiaomi, OPPO
 * and Meizu keys to BCLAliPush.
 */
package com.mobile.cbgmessagepush;

public class CBGPushConstant {

    //local_push_channelid
    public static final String PG_LOCAL_PUSH_CHANNELID = "com.mobile.E7";//本地通知的信道id
    public static final String PG_LOCAL_PUSH_CHANNELNAME = "推送消息";//本地通知的信道名名称
    public static final String PG_LOCAL_PUSH_TITLE = "E7";//mq本地通知的标题

    public static final String PG_MQ_INFO_SYSID = "PG";//默认E7的sysId
    public static final String PG_MQ_CHANNELTYPE_HEART = "easy7AppLogin";//PG_MQ_MQ心跳通道类型
    public static final String PG_MQ_CHANNELTYPE_ALARM = "easy7AppAlarmInfo";//PG_MQ_MQ告警通道类型
    /**
     * Default resType when none is given; for example createPGBaseInfo called with resType null
     * returns info whose resType is mobileapp.
     */
    public static final String PG_MQ_LOGSEND_RESTYOE = "mobileapp";//PG_MQ_MQ日志发送restype
    /**
     * pg_mq未收到重连成功回调的默认重试间隔
     *
     */
    public static final int PG_MQ_DEFAULT_RETRY_INTERVAL = 5000;
    /**
     * 最大重试次数
     *
     */
    public static final int PG_MQ_MAX_RETRY_COUNT = 5;

    public static final String OPPO_PUSH_APP_KEY = "YOUR_OPPO_PUSH_APP_KEY";
    public static final String OPPO_PUSH_APP_SECRET = "YOUR_OPPO_PUSH_APP_SECRET";
    public static final String XIAOMI_PUSH_APP_ID = "YOUR_XIAOMI_PUSH_APP_ID";
    public static final String XIAOMI_PUSH_APP_KEY = "YOUR_XIAOMI_PUSH_APP_KEY";

    public static final String ALI_PUSH_APP_KEY = "YOUR_ALI_PUSH_APP_KEY";
    public static final String ALI_PUSH_APP_SECRET = "YOUR_ALI_PUSH_APP_SECRET";
    public static final String ALI_PUSH_APP_ID = "";

    public static final String MIZU_PUSH_APP_KEY = "YOUR_MEIZU_PUSH_APP_KEY";
    public static final String MIZU_PUSH_APP_ID = "YOUR_MEIZU_PUSH_APP_ID";

    public static final String J_PUSH_APP_KEY = "YOUR_JPUSH_APP_KEY";
}
