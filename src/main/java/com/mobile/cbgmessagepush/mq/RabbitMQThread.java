/*
 * Keeps RabbitMQ connections on one looper thread and turns alarm messages into system
 * notifications. Callers register channels by id with addPushChannel, and each id maps to a
 * connection manager and its settings in two shared maps. A connect attempt goes ahead only after
 * run has created the handler. A connect success either starts a heartbeat for easy7AppLogin or
 * posts a bind request, and a bind success posts the received text back to the handler, which
 * builds a notification from it. Connect and bind failures re-post themselves after a delay under
 * a per-channel counter. setContext must come before setMqBaseInfo, and both must run before
 * alarms can be shown or heartbeats sent.
 */
package com.mobile.cbgmessagepush.mq;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.mobile.cbgmessagepush.CBGPushConstant;
import com.mobile.cbgmessagepush.IntentReceiver;
import com.mobile.cbgmessagepush.bean.CBGMQChannelInfo;
import com.mobile.cbgmessagepush.bean.CBGPgMqBaseInfo;
import com.rabbitmq.client.BuiltinExchangeType;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.rabbitmq.BCLMQManager;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RabbitMQThread extends Thread {

    /**
     * 消息推送通道默认重试次数
     */
    private static final int MQ_CHANNEL_RETRY_COUNT = 5;
    /**
     * 告警消息退出
     */
    private static final int MQ_ALARM_ACCEPT_QUIT = 201;
    /**
     * 心跳发送退出
     */
    private static final int MQ_HEART_SEND_QUIT = 202;

    /**
     * Used for the notification manager, the builder and the PendingIntent, so setContext must be
     * called before setMqBaseInfo.
     */
    private Context context;
    /**
     * Cleared on thread quit, so getInstance then builds a new thread that is not yet started.
     */
    private static RabbitMQThread instance;
    /**
     * Created in run on this thread's looper. It is volatile so callback threads see it, and it is
     * null both before run and after quit, when connect and bind requests are dropped. Callbacks
     * copy it to a local so the null check and the send use the same value.
     */
    private volatile Handler myHander;
    private CBGPgMqBaseInfo mqBaseInfo;

    /**
     * Message codes handled by MyHandler: obj carries the channel id for INIT and BIND, and the
     * Bundle key "msg" carries the alarm text for ALARM_NOTIFY.
     */
    private static final int MQ_THREAD_QUIT = 2;
    private static final int MQ_CHANNEL_ALARM_NOTIFY = 3;
    private static final int MQ_HEART_SEND = 4;
    private static final int MQ_CHANNEL_INIT = 5;
    private static final int MQ_CHANNEL_BIND = 6;

    /**
     * Notification id for the next alarm, cycling from 0 to 4.
     */
    private int notifyCount = 0;

    /**
     * 180000 ms, so heartbeats go out three minutes apart.
     */
    private static final int MQ_HEART_SEND_INTERVAL = 3 * 60 * 1000;

    /**
     * Synchronized maps because the handler thread, library callbacks and outside callers all
     * touch them; both are keyed by the same channel id.
     */
    private Map<String, BCLMQManager> mqManagers = Collections.synchronizedMap(new HashMap<>());
    private Map<String, CBGMQChannelInfo> channelInfos = Collections.synchronizedMap(new HashMap<>());

    /**
     * Consecutive failures per channel. A missing entry means no failure yet, and the count is
     * reset to 0 on a success or when retries give up.
     */
    private Map<String, Integer> channelRetryCounts = Collections.synchronizedMap(new HashMap<>());

    private NotificationManager mNotificationManager;
    private Notification.Builder mBuilder;

    @Override
    public synchronized void start() {
        super.start();
    }

    public RabbitMQThread() {
    }

    /**
     * Returns the same instance until a quit clears it; it is not started here, so callers must
     * call start.
     */
    public static RabbitMQThread getInstance() {
        if (instance == null) {
            instance = new RabbitMQThread();
        }
        return instance;
    }

    /**
     * Runs on the looper thread, so each case here runs one at a time, never alongside another.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MQ_THREAD_QUIT:
                    // quit lets the current message finish, so the cleanup below still runs before
                    // loop returns in run.
                    Objects.requireNonNull(Looper.myLooper()).quit();
                    // The heartbeat close also drops that channel's settings, while the alarm
                    // close keeps them. The loop then closes the remaining managers while holding
                    // the map's lock, as iterating a synchronizedMap requires.
                    closeSendHeartConnection();
                    closeAlarmConnection();
                    synchronized (mqManagers) {
                        for (BCLMQManager manager : mqManagers.values()) {
                            manager.close();
                        }
                        mqManagers.clear();
                    }
                    // Pending retries and heartbeats are discarded. Clearing the handler and
                    // instance makes later calls do nothing and makes getInstance create a fresh
                    // thread.
                    myHander.removeCallbacksAndMessages(null);
                    myHander = null;
                    instance = null;
                    notifyCount = 0;
                    break;
                case MQ_CHANNEL_ALARM_NOTIFY:
                    Bundle data = msg.getData();
                    String content = data.getString("msg");
                    dealAlarmMessage(content);
                    break;
                case MQ_HEART_SEND:
                    pushHeartMessage();
                    break;
                case MQ_CHANNEL_INIT: {
                    String channelId = (String) msg.obj;
                    if (!TextUtils.isEmpty(channelId)) {
                        initMQChannel(channelId);
                    }
                    break;
                }
                case MQ_CHANNEL_BIND: {
                    String channelId = (String) msg.obj;
                    if (!TextUtils.isEmpty(channelId)) {
                        bindMQChannel(channelId);
                    }
                    break;
                }
                case MQ_ALARM_ACCEPT_QUIT:
                    closeAlarmConnection();
                    break;
                case MQ_HEART_SEND_QUIT:
                    closeSendHeartConnection();
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * 新增MQ通道
     *
     * @param channelId
     * @param mqChannelInfo
     */
    public void addPushChannel(String channelId, CBGMQChannelInfo mqChannelInfo) {
        // Runs on the caller's thread. An existing id has its old manager closed before the new
        // settings replace it, so adding it again reconnects from scratch. If run has not yet
        // created the handler, initMQChannel returns and the channel stays registered but
        // unconnected.
        if (!TextUtils.isEmpty(channelId) && mqChannelInfo != null) {
            if (channelInfos.containsKey(channelId)) {
                BCLMQManager manager = mqManagers.get(channelId);
                if (manager != null) {
                    manager.close();
                    mqManagers.remove(channelId);
                }
            }
            channelInfos.put(channelId, mqChannelInfo);
            BCLMQManager bclmqManager = new BCLMQManager();
            mqManagers.put(channelId, bclmqManager);
            initMQChannel(channelId);
        }
    }

    /**
     * 初始化通道
     * @param channelId
     */
    private void initMQChannel(final String channelId) {

        // Nothing connects until run has created the handler, since retries and follow-up bind
        // requests need it.
        if (myHander == null) return;

        CBGMQChannelInfo mqChannelInfo = channelInfos.get(channelId);
        if (mqChannelInfo == null) return;

        BCLMQManager bclmqManager = mqManagers.get(channelId);
        // A manager removed by closeAlarmConnection is recreated here, which is how startRmqAlarm
        // reconnects.
        if (bclmqManager == null) {
            bclmqManager = new BCLMQManager();
            mqManagers.put(channelId, bclmqManager);
        }

        bclmqManager.startRabbitMQWithUsername(mqChannelInfo.getUserName(),
                mqChannelInfo.getUserPwd(),
                mqChannelInfo.getServerIp(),
                mqChannelInfo.getServerPort(),
                new BCLMQManager.RabbitMQCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        BCLLog.i("initMQChannel success: " + msg);
                        // Success clears the failure count that bind also uses.
                        channelRetryCounts.put(channelId, 0);

                        Handler handler = myHander;
                        if (handler == null) return;

                        if(TextUtils.equals("easy7AppLogin",channelId)){
                            // Removing any pending heartbeat first keeps a single heartbeat chain
                            // when a reconnect succeeds while one is already queued.
                            handler.removeMessages(MQ_HEART_SEND);
                            handler.sendEmptyMessageDelayed(MQ_HEART_SEND, MQ_HEART_SEND_INTERVAL);
                        }else if (TextUtils.equals("easy7AppAlarmInfo",channelId)) {
                            //发送自绑定
                            Message message = new Message();
                            message.what = MQ_CHANNEL_BIND;
                            message.obj = channelId;
                            handler.sendMessage(message);
                        }else if(mqChannelInfo.isAutoStart() && !mqChannelInfo.isPublishOnly()){
                            //发送自绑定
                            Message message = new Message();
                            message.what = MQ_CHANNEL_BIND;
                            message.obj = channelId;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        BCLLog.e("initMQChannel error: " + msg);

                        // Example: the first failure finds no count and stores 0, and later ones
                        // store 1 to 6, each scheduling a retry. The eighth failure finds 6,
                        // resets it to 0 and stops, leaving the channel unconnected.
                        Integer retryCount = channelRetryCounts.get(channelId);
                        if (retryCount != null && retryCount > MQ_CHANNEL_RETRY_COUNT) {
                            channelRetryCounts.put(channelId, 0);
                            return;
                        }

                        if(retryCount != null){
                            retryCount++;
                        }else{
                            retryCount = 0;
                        }
                        channelRetryCounts.put(channelId, retryCount);

                        Handler handler = myHander;
                        if (handler == null) return;
                        Message message = new Message();
                        message.what = MQ_CHANNEL_INIT;
                        message.obj = channelId;
                        handler.sendMessageDelayed(message, CBGPushConstant.PG_MQ_DEFAULT_RETRY_INTERVAL);

                    }
                });
    }

    /**
     * Binds the channel's queue to its exchange with its routing key as a direct exchange. It
     * returns without effect unless both a manager and settings are present.
     */
    private void bindMQChannel(final String channelId) {

        if (myHander == null) return;

        CBGMQChannelInfo mqChannelInfo = channelInfos.get(channelId);
        if (mqChannelInfo == null) return;

        BCLMQManager bclmqManager = mqManagers.get(channelId);
        if (bclmqManager == null) return;

        bclmqManager.bind(mqChannelInfo.getQueueName(), mqChannelInfo.getExchange(), mqChannelInfo.getRottingKey(), BuiltinExchangeType.DIRECT, new BCLMQManager.RabbitMQCallback() {
            @Override
            public void onSuccess(String msg) {
                BCLLog.i("bindMQChannel success: " + msg);
                channelRetryCounts.put(channelId, 0);

                // Each success text goes to the handler thread as an alarm, so notifications are
                // built there rather than on the callback thread.
                Handler handler = myHander;
                if (handler == null) return;
                Bundle b = new Bundle();
                b.putString("msg", msg);
                Message message = new Message();
                message.setData(b);
                message.what = MQ_CHANNEL_ALARM_NOTIFY;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(String msg) {
                BCLLog.e("bindMQChannel error: " + msg);

                // Same retry rule as initMQChannel, using the same per-channel counter, so init
                // and bind failures count together until a success resets it to 0. Retries here
                // also follow after 5 s.
                Integer retryCount = channelRetryCounts.get(channelId);
                if (retryCount != null && retryCount > MQ_CHANNEL_RETRY_COUNT) {
                    channelRetryCounts.put(channelId, 0);
                    return;
                }
                if(retryCount != null){
                    retryCount++;
                }else{
                    retryCount = 0;
                }
                channelRetryCounts.put(channelId, retryCount);

                Handler handler = myHander;
                if (handler == null) return;
                Message message = new Message();
                message.what = MQ_CHANNEL_BIND;
                message.obj = channelId;
                handler.sendMessageDelayed(message, CBGPushConstant.PG_MQ_DEFAULT_RETRY_INTERVAL);
            }
        });
    }

    /**
     * Looper.prepare must come before the handler is made so the handler binds to this thread;
     * loop then blocks until MQ_THREAD_QUIT quits it.
     */
    public void run() {
        super.run();
        Looper.prepare();
        myHander = new MyHandler();
        Looper.loop();
    }

    /**
     * 告警消息处理
     */
    private void dealAlarmMessage(String msg) {

        // Also returns when setMqBaseInfo has not run, since mqBaseInfo is set there together with
        // the builder and manager used below.
        if (msg == null || mqBaseInfo == null) return;

        String contentText = getContentText(msg);
        // Ids wrap after 4, so at most five alarm notifications are shown at once; a sixth alarm
        // reuses id 0 and replaces the oldest.
        if (notifyCount >= 5) notifyCount = 0;
        PendingIntent pendingIntent = getPendingIntent(msg, notifyCount);
        // The builder is shared and reused, so each field the notification needs is set again for
        // every alarm.
        mBuilder.setContentTitle(mqBaseInfo.getContentTitle())//设置通知栏标题
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setTicker(contentText) // 通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                .setOngoing(false)// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)// 使用用户默认的声音和振动效果
                // requires VIBRATE permission
                .setSmallIcon(mqBaseInfo.getPushIconResId());//设置通知小ICON

        //兼容8.0通道ID不存在
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id matches the one the builder was made with in setMqBaseInfo, and the
            // channel is created before notify so it exists when the notification is posted.
            String channelId = mqBaseInfo.getLocalPushChannelId();
            String channelName = mqBaseInfo.getLocalPushChannelName();
            NotificationChannel mChannel;
            mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Cancelling the slot first removes any notification still shown under this id before the
        // new one is posted.
        mNotificationManager.cancel(notifyCount);
        mNotificationManager.notify(notifyCount, notification);
        notifyCount++;
    }

    public void publishMQMessage(String channelId, byte[] message, BCLMQManager.RabbitMQCallback rabbitMQCallback) {

        // Returns without calling the callback when the channel is unknown, so a caller that
        // relies on the callback, such as the heartbeat, gets no reply.
        BCLMQManager bclmqManager = mqManagers.get(channelId);
        CBGMQChannelInfo mqChannelInfo = channelInfos.get(channelId);

        if(bclmqManager == null||mqChannelInfo == null){
            BCLLog.e("push mq error: bclmqManager == null || channelInfo == null");
            return;
        }
        bclmqManager.publish(mqChannelInfo.getExchange(), mqChannelInfo.getRottingKey(),message,rabbitMQCallback);
    }

    /**
     * 发送心跳
     */
    private void pushHeartMessage() {

        if (mqBaseInfo == null) return;

        // The body is JSON built by Gson from the base info, with the send time formatted as
        // yyyy-MM-dd HH:mm:ss.
        MqHeaterSendInfo heaterSendInfo = new MqHeaterSendInfo();
        heaterSendInfo.setSysId(mqBaseInfo.getSysId());
        heaterSendInfo.setToken(mqBaseInfo.getToken());

        MqHeaterSendInfo.BusinessDataBean businessDataBean = new MqHeaterSendInfo.BusinessDataBean();
        businessDataBean.setUserId(mqBaseInfo.getUserId());
        businessDataBean.setClientMac(mqBaseInfo.getClientMac());
        businessDataBean.setIp(mqBaseInfo.getClientIp());
        businessDataBean.setTime(TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
        heaterSendInfo.setBusinessData(businessDataBean);

        String msg = new Gson().toJson(heaterSendInfo);

        // getBytes uses the platform default charset, which is UTF-8 on Android. Both callbacks
        // schedule the next send three minutes later, so the chain continues across failures. It
        // stops only when publishMQMessage finds no login channel or mqBaseInfo is null.
        publishMQMessage("easy7AppLogin", msg.getBytes(), new BCLMQManager.RabbitMQCallback() {

            @Override
            public void onSuccess(String data) {
                BCLLog.i("pushHeartMessage success:" + data);
                Handler handler = myHander;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MQ_HEART_SEND, MQ_HEART_SEND_INTERVAL);
                }
            }

            @Override
            public void onFail(String data) {
                BCLLog.e("pushHeartMessage error:" + data);
                Handler handler = myHander;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MQ_HEART_SEND, MQ_HEART_SEND_INTERVAL);
                }
            }
        });
    }

    private void closeSendHeartConnection() {

        BCLMQManager heartManager = mqManagers.get("easy7AppLogin");
        if(heartManager != null){
            heartManager.close();
        }
        // Removing the settings too means the login channel cannot reconnect until it is added
        // again with addPushChannel.
        mqManagers.remove("easy7AppLogin");
        channelInfos.remove("easy7AppLogin");
    }

    private void closeAlarmConnection() {

        BCLMQManager manager = mqManagers.get("easy7AppAlarmInfo");
        if(manager != null){
            manager.close();
        }
        // The settings stay in channelInfos, so startRmqAlarm can reconnect later.
        mqManagers.remove("easy7AppAlarmInfo");
    }

    public void startRmqAlarm() {
        // Runs on the caller's thread, not the looper. It does nothing if the alarm channel was
        // never added or the thread is not running.
        initMQChannel("easy7AppAlarmInfo");
    }

    /**
     * 获取显示的内容
     *
     * @param infoMessage
     * @return
     */
    private String getContentText(String infoMessage) {
        // The text is empty when the payload is not JSON or lacks alarmContent, and the
        // notification is still shown.
        String contentText = "";
        try {
            JSONObject alarmJson = new JSONObject(infoMessage);
            if (alarmJson.has("alarmContent")) {
                contentText = alarmJson.getString("alarmContent");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentText;

    }

    private PendingIntent getPendingIntent(String alarmMessage, int notifyId) {
        Intent intent = null;
        try {
            // The raw alarm payload travels to IntentReceiver under the key "message".
            intent = new Intent();
            Bundle b = new Bundle();
            intent.putExtras(b);
            b.putString("message", alarmMessage);
            intent.putExtras(b);
            intent.setClass(context, IntentReceiver.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The notification id is the request code, so each shown notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT replaces only the one whose id is reused.
        return PendingIntent.getBroadcast(
                context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The quit request is queued behind any messages already waiting, and nothing happens if the
     * thread is not running.
     */
    public void cancel() {
        Handler handler = myHander;
        if (handler != null) {
            handler.sendEmptyMessage(MQ_THREAD_QUIT);
        }
    }

    /**
     * Closes only the alarm connection, on the looper thread; its settings stay, so startRmqAlarm
     * can reopen it.
     */
    public void cancelAlarm() {
        Handler handler = myHander;
        if (handler != null) {
            handler.sendEmptyMessage(MQ_ALARM_ACCEPT_QUIT);
        }
    }

    public void setMqBaseInfo(CBGPgMqBaseInfo mqBaseInfo) {

        // The default channel id is set before the builder is made, so the builder and the channel
        // created in dealAlarmMessage share it.
        if(TextUtils.isEmpty(mqBaseInfo.getLocalPushChannelId())){
            mqBaseInfo.setLocalPushChannelId("com.mobile.E7");
        }
        // context must already have been set through setContext.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //构建通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(context, mqBaseInfo.getLocalPushChannelId());
        } else {
            mBuilder = new Notification.Builder(context);
        }

        // Assigned last; dealAlarmMessage and pushHeartMessage treat a null mqBaseInfo as not yet
        // configured.
        this.mqBaseInfo = mqBaseInfo;
    }
}
