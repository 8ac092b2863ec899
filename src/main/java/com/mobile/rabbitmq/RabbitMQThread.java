/*
 * Runs one background thread with its own Looper that keeps two RabbitMQ connections, both driven
 * by handler messages. One connection consumes alarm messages and shows each one as a system
 * notification; the other publishes a JSON heartbeat every three minutes. The public methods only
 * post messages to MyHandler, so all connection setup, retries and teardown happen in order on
 * this thread, and those methods do nothing until run has created the handler. Connection settings
 * come from the list returned by PT_PushUtils.getMQInfo, and the shared factory is built from its
 * first entry. Failed setup is retried every 5 s. Past the retry limit the alarm side closes only
 * itself, while the heartbeat side posts QUIT, which stops the looper, closes both connections and
 * clears the singleton.
 */
package com.mobile.rabbitmq;

import android.annotation.TargetApi;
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

import com.google.gson.Gson;
import com.mobile.cbgmessagepush.mq.MqHeaterSendInfo;
import com.mobile.support.common.R;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.support.common.util.CommonUtil;
import com.mobile.support.common.util.DateUtils;
import com.mobile.wiget.util.L;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.MessageProperties;
import com.yanzhenjie.nohttp.tools.NetUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：psh消息消费线程
 */
public class RabbitMQThread extends Thread{
    private static final String EXCHANGE_NAME = "phone_alarm_exchange";
    /**
     * SYSTEM_ID, TOKEN and USER_ID are read on every heartbeat and written into its sysId, token
     * and businessData userId, so a value assigned from outside goes out with the next publish.
     */
    public static   String SYSTEM_ID = "";
    public static   String USER_ID = "";
    public static   String TOKEN = "";
    /**
     * Message codes for MyHandler. RABBITMQ_CONNECTION drives the heartbeat connection, not the
     * alarm one, and QUIT ends the whole thread.
     */
    private static final int RABBITMQ_CONNECTION = 1;
    private static final int QUIT =2;
    private static final int NOTIFY = 3;
    private static final int SEND = 4;
    private static final int RABBITMQ_INIT = 5;
    //报警不能一直连下去 需要停止
    private static final int ALARM_CHANNEL_CONNECTION = 101;
    //关闭报警连接
    private static final int ALARM_CHANNEL_QUIT = 201;
    //关闭心跳连接
    private static final int SEND_HEART_QUIT = 202;
    /**
     * Attempt counters for the two connections. Each is checked before an attempt and raised
     * inside it. Starting from 0, six attempts run (checks at 0 to 5), and the seventh message,
     * seeing 6, posts the matching quit instead.
     */
    private int connectAlarmTimes = 0;
    private int connectSendTimes = 0;
    /**
     * Id of the next alarm notification, cycling 0 to 4, so this class shows at most five of them
     * at once. It is also passed as the PendingIntent request code.
     */
    private int notifyCount = 0;

    /**
     * Singleton slot. QUIT sets it back to null, so the next getInstance builds a new, unstarted
     * thread.
     */
    private static RabbitMQThread instance;
    /**
     * Shared by both connections. It is assigned only in setupConnectionFactory and is kept for
     * the life of this instance.
     */
    private ConnectionFactory factory;
    /**
     * Alarm consumer connection and channel. They are replaced on each successful
     * createAlarmChannel, and closeAlarmConnection clears them.
     */
    private Connection connectionAlarm;
    private Channel channelAlarm;
    /**
     * Heartbeat connection and channel. pushMessage treats a null or closed channelSend as a cue
     * to reconnect.
     */
    private Connection connectionSend;
    private Channel channelSend;
    /**
     * Bound to this thread's looper in run. It stays null before that and again after QUIT, so the
     * start and cancel methods then do nothing.
     */
    private Handler myHander;
    private Thread publishThread;
    private Context context;
    private PTUser user;
    /**
     * Routing key and exchange for heartbeats. createSendChannel fills them from the login MQ
     * entry before it opens the connection, and pushMessage reads them.
     */
    private String heateRottingKey = "";
    private String heateExchange = "";
    /**
     * Created in run on this thread. NOTIFY reuses the single builder, so each alert overwrites
     * the previous one's fields before build.
     */
    private NotificationManager mNotificationManager;
    private Notification.Builder mBuilder;


    /**
     * Lazily creates the single instance. The caller still has to call setContext and start on it
     * before any start method has an effect.
     */
    public static RabbitMQThread getInstance() {
        if (instance == null) {
            instance = new RabbitMQThread();
        }
        return instance;
    }

    /**
     * A Thread can be started once; a second call on the same instance throws
     * IllegalThreadStateException. After QUIT clears the slot, getInstance returns a fresh thread
     * that can be started.
     */
    @Override
    public synchronized void start() {
        super.start();
    }

    /**
     * Works only while factory is null, so calls after one that set it change nothing. It is set
     * only from MQ info: host, port and credentials come from the first MQ entry, whatever its type.
     */
    private void setupConnectionFactory() {
        try {
            if (factory == null) {
                List<PGMQInfo> mqInfoList = PT_PushUtils.getMQInfo(context);
                // With a null or empty list the factory stays null. A later connection attempt
                // calls this again and then waits 5 s before retrying.
                if (mqInfoList != null && mqInfoList.size() > 0) {
                    PGMQInfo mqInfo = mqInfoList.get(0);
                    if (mqInfo == null) return ;

                    PGMQInfo.MqInfoBean info = mqInfo.getMqInfo();
                    if (info == null) return;

                    factory = new ConnectionFactory();
                    factory.setHost(info.getIp());
                    factory.setPort(info.getPort());
                    factory.setUsername(info.getUserName());
                    factory.setPassword(info.getPassWord());
                    // Automatic recovery lets the client reopen a dropped connection, with its
                    // channels and consumers, on its own, without a new attempt from this class.
                    factory.setAutomaticRecoveryEnabled(true);
                }else {
                    return;
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Turns this thread into a looper thread. The handler must be created after Looper.prepare so
     * that it binds to this thread, and Looper.loop blocks here handling messages until QUIT quits
     * the looper. The context must already be set, or getSystemService throws.
     */
    @Override
    public void run() {
        // No Runnable was passed to the constructor, so Thread.run does nothing here.
        super.run();
        Looper.prepare();
        mNotificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel id, and this one matches the channel that
        // NOTIFY creates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(context,"com.mobile.E7");
        }else {
            mBuilder = new Notification.Builder(context);
        }

        myHander = new MyHandler();
        Looper.loop();

    }

    /**
     * Builds one heartbeat JSON from the static ids, the local IP and the current time, then
     * publishes it as persistent text to the login exchange. When the send channel is null or
     * closed, it requests a reconnect instead and this heartbeat is dropped; the SEND case still
     * schedules the next one.
     */
    private void pushMessage() {
        try {
            MqHeaterSendInfo heaterSendInfo = new MqHeaterSendInfo();
            heaterSendInfo.setSysId(SYSTEM_ID);
            heaterSendInfo.setToken(TOKEN);
            MqHeaterSendInfo.BusinessDataBean businessDataBean = new MqHeaterSendInfo.BusinessDataBean();
            businessDataBean.setUserId(USER_ID);
            businessDataBean.setIp(NetUtil.getLocalIPAddress());
            businessDataBean.setTime(DateUtils.format(new Date(), "yyyy-MM-dd " +
                    "HH:mm:ss"));
            heaterSendInfo.setBusinessData(businessDataBean);
            String heartbeatJson = new Gson().toJson(heaterSendInfo);

            // startHeartSend resets the attempt counter, so a heartbeat that finds the channel
            // gone gives the connection six fresh attempts.
            if (channelSend == null) {
                startHeartSend();
                return;
            }
            if (channelSend.isOpen()) {
                channelSend.basicPublish(heateExchange, heateRottingKey,
                        MessageProperties.PERSISTENT_TEXT_PLAIN,
                        heartbeatJson.getBytes());
            }else {
                startHeartSend();
            }

        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the heartbeat connection from the last MQ entry of type easy7AppLogin, taking the
     * routing key and exchange from its first src and channel entries. Any missing or empty piece,
     * or any exception, schedules another RABBITMQ_CONNECTION after 5 s, counted against the retry
     * limit. On success it schedules the first SEND three minutes later.
     */
    private void createSendChannel() {
        connectSendTimes++;
        try {

            // A null list throws in the loop below; the catch then retries, as it does for the
            // other failures.
            List<PGMQInfo> pgmqInfos = PT_PushUtils.getMQInfo(context);
            PGMQInfo info = null;
            // the last matching entry wins
            for (PGMQInfo mqInfo : pgmqInfos) {
                if (mqInfo == null) continue;
                if ("easy7AppLogin".equals(mqInfo.getType())) {
                    info = mqInfo;
                }
            }

            // Each check below schedules a retry and returns, so a missing piece of MQ info uses
            // up one of the six attempts.
            if (info == null) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }
            List<PGMQInfo.SrcInfoBean> srcInfoBeans = info.getSrcInfo();
            if (srcInfoBeans == null || srcInfoBeans.size() == 0) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }
            PGMQInfo.SrcInfoBean srcInfoBean = srcInfoBeans.get(0);
            if (srcInfoBean == null) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }
            String queueName = srcInfoBean.getSrcId();
            if (TextUtils.isEmpty(queueName)) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }

            heateRottingKey = srcInfoBean.getRoutingKeys();
            if (TextUtils.isEmpty(heateRottingKey)) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }

            List<PGMQInfo.ChannelInfoBean> channelInfoBeans = info.getChannelInfo();
            if (channelInfoBeans == null|| channelInfoBeans.size() == 0) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }
            PGMQInfo.ChannelInfoBean channelInfoBean = channelInfoBeans.get(0);
            if (channelInfoBean == null) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }
            heateExchange = channelInfoBean.getChannelName();
            if (TextUtils.isEmpty(heateExchange)) {
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
                return;
            }

            // With no factory, one is built now and the connection is retried after 5 s. A
            // connection left by an earlier attempt is closed before the new one replaces it.
            if (factory != null) {
                closeSendHeartConnection();
                // newConnection and createChannel throw when the broker cannot be reached, and the
                // catch turns that into a retry in 5 s.
                connectionSend = factory.newConnection();
                channelSend = connectionSend.createChannel();
                publishHeaterToAMPQ();
            } else {
                setupConnectionFactory();
                myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                        5000L);
            }

        }catch (Exception e) {
            e.printStackTrace();
            myHander.sendEmptyMessageDelayed(RABBITMQ_CONNECTION,
                    5000L);
        }
    }

    /**
     * Used before each reconnect, on SEND_HEART_QUIT and on QUIT. Nothing happens while
     * connectionSend is null.
     */
    private void closeSendHeartConnection() {
        //关闭链接
        if (connectionSend != null) {
            try {

                if (channelSend != null && channelSend.isOpen()) {
                    channelSend.close();
                }
                // abort, unlike close, also ends a connection that dropped and is recovering on its
                // own, so it cannot come back beside the new one.
                connectionSend.abort();
                // Reached only if the channel close succeeds; after an exception, the fields keep
                // the old objects.
                connectionSend = null;
                channelSend = null;
            }catch (IOException e) {
                e.printStackTrace();
            }catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Closes the alarm channel, which ends its consumer, and then the connection. Shown
     * notifications are all cancelled only when an open channel was closed. A channel or
     * connection that was already closed stays in its field, and the next createAlarmChannel
     * aborts any connection still held.
     */
    private void closeAlarmConnection() {
        //关闭链接
        try {
            if (channelAlarm != null && channelAlarm.isOpen()) {
                channelAlarm.close();
                channelAlarm = null;
                mNotificationManager.cancelAll();
            }
            if (connectionAlarm != null && connectionAlarm.isOpen()) {
                connectionAlarm.close();
                connectionAlarm = null;
            }
        }catch (IOException e) {
            e.printStackTrace();
        }catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the alarm consumer from the first MQ entry of type easy7AppAlarmInfo, binding a new
     * queue to the exchange and routing key taken from its first channel and src entries. As in
     * createSendChannel, any missing piece or exception retries after 5 s under the alarm counter.
     * On success nothing more is scheduled; deliveries arrive through the consumer.
     */
    private void createAlarmChannel() {
        connectAlarmTimes++;
        try {

            List<PGMQInfo> pgmqInfos = PT_PushUtils.getMQInfo(context);
            PGMQInfo info = null;
            for (PGMQInfo mqInfo : pgmqInfos) {
                if (mqInfo == null) continue;
                if ("easy7AppAlarmInfo".equals(mqInfo.getType())) {
                    info = mqInfo;
                    break;
                }
            }

            if (info == null) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }
            List<PGMQInfo.SrcInfoBean> srcInfoBeans = info.getSrcInfo();
            if (srcInfoBeans == null || srcInfoBeans.size() == 0) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }
            PGMQInfo.SrcInfoBean srcInfoBean = srcInfoBeans.get(0);
            if (srcInfoBean == null) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }
            String queueName = "Android" + "-" + CommonUtil.getUUID();
            if (TextUtils.isEmpty(queueName)) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }
            String rottingKey = srcInfoBean.getRoutingKeys();
            if (TextUtils.isEmpty(rottingKey)) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }
            List<PGMQInfo.ChannelInfoBean> channelInfoBeans = info.getChannelInfo();
            if (channelInfoBeans == null|| channelInfoBeans.size() == 0) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }
            PGMQInfo.ChannelInfoBean channelInfoBean = channelInfoBeans.get(0);
            if (channelInfoBean == null) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }
            String exchangeName = channelInfoBean.getChannelName();
            if (TextUtils.isEmpty(exchangeName)) {
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
                return;
            }

            if (factory != null) {
                // A connection left by an earlier attempt or call is ended with its channel and
                // consumer before the new one replaces it.
                if (connectionAlarm != null) {
                    connectionAlarm.abort();
                }
                connectionAlarm = factory.newConnection();
                channelAlarm = connectionAlarm.createChannel();
                // Prefetch of 1: the broker sends the next alarm only after handleDelivery has
                // acked the previous one.
                channelAlarm.basicQos(1);
                // Durable, not exclusive, auto-delete: the broker removes the queue once its last
                // consumer goes away, for example when the channel is closed or the connection is
                // aborted.
                boolean durable = true;
                channelAlarm.queueDeclare(queueName, durable,
                        false, true, null);
                channelAlarm.queueBind(queueName, exchangeName, rottingKey);
                // autoAck is false, so each message is acked by hand only after it has been handed
                // to MyHandler.
                channelAlarm.basicConsume(queueName, false,
                        new DefaultConsumer(channelAlarm) {
                            @Override
                            public void handleDelivery(String consumerTag, Envelope envelope,
                                                       AMQP.BasicProperties properties,
                                                       byte[] body) throws IOException {
                                // Runs on the client's consumer thread, so the text is passed as a
                                // NOTIFY message and the notification is built on the looper
                                // thread.
                                long deliveryTag = envelope.getDeliveryTag();
                                String message = new String(body, StandardCharsets.UTF_8);
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("msg", message);
                                msg.setData(bundle);
                                msg.what = NOTIFY;
                                myHander.sendMessage(msg);
                                // multiple=true acks this delivery and every earlier unacked one;
                                // with prefetch 1 that is just this one.
                                channelAlarm.basicAck(deliveryTag, true);
                            }
                        });
            } else {
                setupConnectionFactory();
                myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                        5000L);
            }

        }catch (Exception e) {
            e.printStackTrace();
            myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                    5000L);
        }
    }


    /**
     * Resets the alarm retry counter and asks for the first alarm connection attempt 5 s later.
     * Before run has created the handler, only the counter reset takes effect.
     */
    public void startRmqAlarm() {
        connectAlarmTimes = 0;
        if (myHander == null) return;
        myHander.sendEmptyMessageDelayed(ALARM_CHANNEL_CONNECTION,
                5000L);
    }

    /**
     * Asks for the factory to be built on the looper thread right away. If it is still missing
     * when a connection attempt runs, that attempt builds it and then waits another 5 s.
     */
    public void startInitMQ() {
        if (myHander == null) return;
        myHander.sendEmptyMessageDelayed(RABBITMQ_INIT, 0);
    }

    /**
     * Resets the heartbeat retry counter and asks for a connection attempt right away. pushMessage
     * also calls this when the send channel is gone.
     */
    public void startHeartSend() {
        connectSendTimes = 0;
        if (myHander == null) return;
        myHander.sendEmptyMessage(RABBITMQ_CONNECTION);
    }

    /**
     * Returns the alarmContent field of the JSON text, or an empty string when the field is
     * missing or the text is not a JSON object. For {"alarmContent":"x"} it returns x.
     */
    private String getContentText(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            if (json.has("alarmContent")) {
                return json.getString("alarmContent");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a broadcast to IntentReceiver that carries alarmId and alarmType, each empty when
     * absent. If the message does not parse, the broadcast carries no extras and no target class.
     */
    private PendingIntent getPendingIntent(String message) {
        Intent intent = null;

        try {
            intent = new Intent();
            JSONObject json = new JSONObject(message);
            String alarmId = json.optString("alarmId");
            String alarmType = json.optString("alarmType");

            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            bundle.putString("alarmId",alarmId);
            bundle.putString("alarmType",alarmType);
            intent.putExtras(bundle);
            intent.setClass(context, IntentReceiver.class);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The notify count is the request code, so each shown notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras only of one whose count is reused.
        return PendingIntent.getBroadcast(context,notifyCount,intent,PendingIntent
                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Carries out every action of this class on the looper thread, one message at a time, so the
     * connection fields change there in a fixed order.
     */
    private class MyHandler extends Handler {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RABBITMQ_CONNECTION:
                    // Past the limit, the heartbeat side posts QUIT, which also ends the alarm
                    // connection and the thread.
                    if (connectSendTimes > 5) {
                        connectSendTimes = 0;
                        myHander.sendEmptyMessage(RabbitMQThread.QUIT);
                        L.e("RABBITMQ_CONNECTION connectTimes > 5");
                        break;
                    }
                    createSendChannel();
                    break;
                case QUIT:
                    // quit lets this case finish but drops any messages still queued. The rest of
                    // the case closes both connections and clears the handler and the singleton,
                    // so later calls on this instance do nothing.
                    Objects.requireNonNull(Looper.myLooper()).quit();
                    closeSendHeartConnection();
                    closeAlarmConnection();
                    myHander.removeCallbacksAndMessages(null);
                    myHander = null;
                    instance = null;
                    notifyCount = 0;
                    break;
                case NOTIFY:
                    // Turns one alarm JSON into a notification titled with the app name, with
                    // alarmContent as its text and the getPendingIntent broadcast as its tap
                    // action.
                    String message = msg.getData().getString("msg");
                    String content = getContentText(message);
                    PendingIntent pendingIntent = getPendingIntent(message);
                    String title = context.getResources().getString(R.string.rabbitmq_app_name);
                    mBuilder.setContentTitle(title)
                            .setContentText(content)
                            .setContentIntent(pendingIntent)
                            .setTicker(content)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setOngoing(false)
                            .setDefaults(Notification.DEFAULT_SOUND | Notification
                                    .DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcher);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String PRIMARY_CHANNEL = "推送消息";
                        NotificationChannel notificationChannel = new NotificationChannel
                                ("com.mobile.E7",
                                PRIMARY_CHANNEL,
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.setShowBadge(true);
                        // Recreated on every alert with the same id as the builder's channel id.
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }

                    Notification notification = mBuilder.build();
                    // Assigning flags replaces whatever build set, leaving only auto-cancel, so
                    // the notification goes away when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    // Ids cycle 0 to 4. After five alerts the count is 5, so the sixth resets it
                    // to 0 and replaces the notification with id 0.
                    if (notifyCount >= 5) {
                        notifyCount = 0;
                    }

                    //取消通知
                    mNotificationManager.cancel(notifyCount);
                    mNotificationManager.notify(notifyCount, notification);
                    notifyCount ++;

                    break;
                case SEND:
                    // pushMessage either publishes or requests a reconnect, and the next SEND is
                    // queued in both cases, which keeps the three-minute cycle going.
                    pushMessage();
                    publishHeaterToAMPQ();
                    break;

                case RABBITMQ_INIT:
                    setupConnectionFactory();
                    break;
                case ALARM_CHANNEL_CONNECTION:
                    if (connectAlarmTimes > 5) {
                        connectAlarmTimes = 0;
                        myHander.sendEmptyMessage(RabbitMQThread.ALARM_CHANNEL_QUIT);
                        L.e("RABBITMQ_CONNECTION ALARM_CHANNEL_CONNECTION"
                                + "connectTimes > 5");
                        break;
                    }
                    createAlarmChannel();
                    break;
                case ALARM_CHANNEL_QUIT:
                    // Only the alarm side stops; the heartbeat connection keeps running.
                    closeAlarmConnection();
                    notifyCount = 0;
                    break;
                case SEND_HEART_QUIT:
                    // Pending SENDs are removed first, which stops the three-minute chain before
                    // the connection closes.
                    myHander.removeMessages(SEND);
                    closeSendHeartConnection();
                    break;
                default:break;
            }
        }
    }

    /**
     * Must be called before start, because run reads the context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Posts QUIT, which shuts down the thread and both connections. The counters are reset at
     * once, on the calling thread.
     */
    public void cancel() {
        connectAlarmTimes = 0;
        connectSendTimes = 0;
        if (myHander != null) {
            myHander.sendEmptyMessage(QUIT);
        }
    }

    /**
     * Reads the handler into a local once, so a QUIT running at the same time cannot null it
     * between the check and the send.
     */
    public void cancelAlarm() {
        connectAlarmTimes = 0;
        Handler handler = myHander;
        if (handler != null) {
            handler.sendEmptyMessage(ALARM_CHANNEL_QUIT);
        }
    }

    /**
     * Stops the heartbeats and closes their connection, leaving the alarm side untouched.
     */
    public void cancelSend() {
        connectSendTimes = 0;
        Handler handler = myHander;
        if (handler != null) {
            handler.sendEmptyMessage(SEND_HEART_QUIT);
        }
    }

    /**
     * Each SEND publishes and then schedules the next one 180000 ms later, so a heartbeat goes out
     * every 3 minutes until QUIT or SEND_HEART_QUIT removes it. A pending SEND is replaced, so a
     * reconnect does not start a second chain.
     */
    public void publishHeaterToAMPQ() {
        if (myHander == null) return;
        myHander.removeMessages(SEND);
        myHander.sendEmptyMessageDelayed(SEND, 180000L);
    }
}
