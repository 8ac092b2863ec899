/*
 * Runs a background looper thread that owns a RabbitMQ connection through BCLMQManager and
 * publishes operation log records over it. startInitQueueMQ checks and stores the connection
 * settings, then either starts the thread, whose run() posts the first connect, or posts a connect
 * to the running looper. Failed connects are retried through that looper, sendLogMessage publishes
 * each record on an RxJava io thread and schedules a resend if publishing fails, and cancel()
 * stops the looper and closes the connection.
 */
package com.mobile.cbgmessagepush.mq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.mobile.cbgmessagepush.CBGPushConstant;
import com.mobile.cbgmessagepush.bean.CBGMQChannelInfo;
import com.mobile.cbgmessagepush.bean.CBGPgMqBaseInfo;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.rabbitmq.BCLMQManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import org.json.JSONObject;

public class RabbitMQLogThread extends Thread {
    private final static int RABBITMQ_QUEUE_INIT = 0X01;
    private final static int RABBITMQ_QUEUE_RESEND = 0X02;

    private final static int QUIT = 0X03;


    private static RabbitMQLogThread instance;

    /**
     * Creates the instance lazily; because QUIT clears it, the next call builds a new thread,
     * since a Java Thread that has finished cannot be started again.
     */
    public static RabbitMQLogThread getInstance() {
        if (instance == null) {
            instance = new RabbitMQLogThread();
        }
        return instance;
    }

    public RabbitMQLogThread() {

    }

    /**
     * Counts connect retries; startInitQueueMQ and cancel reset it, and the connect failure
     * callback compares it with the retry limit.
     */
    private int connectLogTimes = 0;
    /**
     * Null until run() creates it on this thread, and set back to null by QUIT, so callers copy it
     * into a local and check that copy before posting.
     */
    private volatile Handler myHander;
    /**
     * Holds only the latest record whose publish failed; a second failure before the resend runs
     * replaces the first.
     */
    private MqLogBean needPushLogBean = null;
    private BCLMQManager bclmqManager = null;
    private CBGPgMqBaseInfo defaultInfo = null;
    private CBGMQChannelInfo channelInfo = null;

    /**
     * 启动一个线程
     */
    @Override
    public synchronized void start() {
        super.start();
    }

    /**
     * A missing user, password, server address or routing key, or a port below 1, is logged as an
     * error and leaves the earlier settings untouched. Before the looper exists, the thread is
     * started only while still NEW, and run() then posts the connect after 500 ms.
     */
    public void startInitQueueMQ(CBGMQChannelInfo channelInfo) {
        if (channelInfo == null) {
            BCLLog.e("startInitQueueMQ : LOGMQ channelInfo is null");
            return;
        }
        if (TextUtils.isEmpty(channelInfo.getUserName()) || TextUtils.isEmpty(channelInfo.getUserPwd())) {
            BCLLog.e("startInitQueueMQ : LOGMQ user or pwd is null");
            return;
        }
        if (TextUtils.isEmpty(channelInfo.getServerIp()) || channelInfo.getServerPort() <= 0) {
            BCLLog.e("startInitQueueMQ : LOGMQ serverIP or serverPort is null");
            return;
        }
        if (TextUtils.isEmpty(channelInfo.getRottingKey())) {
            BCLLog.e("startInitQueueMQ : LOGMQ rottingKey is null");
            return;
        }
        this.channelInfo = channelInfo;
        connectLogTimes = 0;
        if (bclmqManager == null) {
            bclmqManager = new BCLMQManager();
        }
        Handler handler = myHander;
        if (handler == null) {
            if (getState() == Thread.State.NEW) {
                this.start();
            }
        } else {
            handler.sendEmptyMessage(RABBITMQ_QUEUE_INIT);
        }
    }

    /**
     * Runs on the looper thread for RABBITMQ_QUEUE_INIT. Each failure reported by the manager
     * posts the init again after 5 ms while the counter is below the limit: with a limit of 3, the
     * first attempt and three retries run, and the fourth failure ends the cycle.
     */
    private void setupQueueConnectionFactory() {
        if (bclmqManager != null) {
            if (this.channelInfo == null) {
                connectLogTimes++;
                myHander.sendEmptyMessageDelayed(RABBITMQ_QUEUE_INIT,5);
                return;
            }
            bclmqManager.startRabbitMQWithUsername(this.channelInfo.getUserName(),
                    this.channelInfo.getUserPwd(), this.channelInfo.getServerIp(),
                    this.channelInfo.getServerPort(), new BCLMQManager.RabbitMQCallback() {
                        @Override
                        public void onSuccess(String message) {
                            BCLLog.i("setupQueueConnectionFactory MQThread 启动成功");
                        }

                        @Override
                        public void onFail(String message) {
                            Handler handler = myHander;
                            if (connectLogTimes < CBGPushConstant.PG_MQ_MAX_RETRY_COUNT && handler != null) {
                                connectLogTimes++;
                                handler.sendEmptyMessageDelayed(RABBITMQ_QUEUE_INIT, 5);
                            }
                        }
                    });
        }
    }

    public void setDefaultInfo(CBGPgMqBaseInfo info) {
        this.defaultInfo = info;
    }

    public CBGPgMqBaseInfo getDefaultInfo() {
        return this.defaultInfo;
    }

    private void closeLogConnection() {
        if (bclmqManager != null) {
            bclmqManager.close();
        }
    }

    /**
     * The work runs on an RxJava io thread, so the caller returns at once; a null bean is ignored.
     */
    public void sendLogMessage(MqLogBean logBean) {
        if (logBean == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                try {
                    MqLogSendInfo sendInfo = new MqLogSendInfo();
                    // Address, MAC, system id, user name and resource type come from
                    // setDefaultInfo if it was called; otherwise they stay null and Gson leaves
                    // them out.
                    if (defaultInfo != null) {
                        sendInfo.setClientIp(defaultInfo.getClientIp());
                        sendInfo.setClientMac(defaultInfo.getClientMac());
                        sendInfo.setSysId(defaultInfo.getSysId());
                        sendInfo.setUserName(defaultInfo.getUserName());
                        sendInfo.setResType(defaultInfo.getResType());
                    }
                    sendInfo.setAuthType(logBean.getAuthType());
                    sendInfo.setDesc("Android:" + logBean.getDesc());
                    sendInfo.setOperationDevId(logBean.getChannelId());
                    sendInfo.setOpeTime(TimeUtils.getNowString());
                    sendInfo.setMenuId("");
                    // Gson produces the JSON text, which is parsed again into a JSONObject so that
                    // an empty params object can be added before encoding to bytes.
                    String jsonStr = new Gson().toJson(sendInfo);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject paramsObject = new JSONObject();
                    jsonObject.put("params",paramsObject);
                    // Without a manager or settings the record is dropped, and no resend is
                    // scheduled.
                    if (bclmqManager != null && channelInfo != null) {
                        bclmqManager.publish("", channelInfo.getRottingKey(), jsonObject.toString().getBytes(),
                                new BCLMQManager.RabbitMQCallback() {
                                    @Override
                                    public void onSuccess(String message) {
                                        BCLLog.i("setupQueueConnectionFactory MQThread 日志发送成功");
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        // Posts RABBITMQ_QUEUE_RESEND after 10 ms, whose handler
                                        // calls sendLogMessage again with this stored bean.
                                        needPushLogBean = logBean;
                                        Handler handler = myHander;
                                        if (handler != null) {
                                            handler.sendEmptyMessageDelayed(RABBITMQ_QUEUE_RESEND, 10);
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * 线程开始方法
     */
    @Override
    public void run() {
        super.run();
        // The looper must be prepared before MyHandler is created, so that the handler binds to
        // this thread's queue.
        Looper.prepare();
        myHander = new MyHandler();
        // Covers settings that startInitQueueMQ stored before the handler existed, when it could
        // not post the connect itself.
        if (this.channelInfo != null && !TextUtils.isEmpty(this.channelInfo.getRottingKey())) {
            myHander.sendEmptyMessageDelayed(RABBITMQ_QUEUE_INIT, 500);
        }
        Looper.loop();
    }

    /**
     * 结束循环的方法
     */
    public void cancel() {
        // The shutdown runs on the looper thread as the QUIT message, after messages already due
        // ahead of it.
        connectLogTimes = 0;
        Handler handler = myHander;
        if (handler != null) {
            handler.sendEmptyMessage(QUIT);
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RABBITMQ_QUEUE_INIT:
                    setupQueueConnectionFactory();
                    break;
                case RABBITMQ_QUEUE_RESEND:
                    sendLogMessage(needPushLogBean);
                    break;
                case QUIT:
                    // quit() stops the loop only after this message returns, so the lines below
                    // still run, and the loop in run() then ends the thread.
                    Objects.requireNonNull(Looper.myLooper()).quit();
                    closeLogConnection();
                    myHander.removeCallbacksAndMessages(null);
                    myHander = null;
                    instance = null;
                    break;
            }
        }
    }
}
