/*
 * Keeps one RabbitMQ connection and one shared channel for an Android client, and through them
 * declares and binds queues to exchanges, consumes their messages, publishes and unbinds.
 * startRabbitMQWithUsername stores the broker settings and queues makeConnection, which opens the
 * connection and then calls createChannel. bind, unbind and publish check mChannel on the caller's
 * thread before queuing their work, so they fail at once unless start has already reported
 * onSuccess. The connection and channel fields are written on the pool thread and read from
 * callers, and close is queued behind any pending work.
 */
package com.dranonix.rabbitmq;

import android.util.Log;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.AuthenticationFailureException;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.MessageProperties;
import com.rabbitmq.client.ReturnListener;
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeoutException;

/**
 * Wraps one connection and its current channel. Broker calls run on a single-thread pool, so
 * tasks run one at a time, and results arrive only through callbacks on pool threads.
 */
public class BCLMQManager implements IBCLMQ {
    public static final String TAG = "BCLMQManager";
    /**
     * The Futures from submit are dropped, so an exception escaping a task never reaches the
     * caller, such as the null-callback RuntimeException in makeConnection.
     */
    private ExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1);//用于绑定,发送消息

    /**
     * Replaced by each createChannel call. Every bind, unbind, publish and consumer here goes
     * through this one channel, while the existence checks use short-lived probe channels.
     */
    private Channel mChannel;//通道
    private Connection mConnection;//连接
    /**
     * Set by startRabbitMQWithUsername on the caller's thread and read through the getters only
     * when makeConnection builds the factory.
     */
    private String username;
    private String password;
    private String ip;
    private int port;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public void startRabbitMQWithUsername(String username, String password, String ip, int port, final RabbitMQCallback rabbitMQCallback) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.port = port;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (!isOpen()) {
                    makeConnection(rabbitMQCallback);
                }
            }
        });
    }

    /**
     * Blocks the pool thread while connecting, then calls onSuccess or onFail unless an unchecked
     * exception escapes. Automatic recovery retries a lost connection every 5000 ms, and topology
     * recovery re-creates the exchanges, queues, bindings and consumers declared on it.
     */
    private void makeConnection(RabbitMQCallback rabbitMQCallback) {
        if (rabbitMQCallback == null) {
            throw new RuntimeException("rabbitMQCallback不能为null 请调用startRabbitMQWithUsername");
        }
        ConnectionFactory factory = new ConnectionFactory();
        factory.setUsername(getUsername());//用户名
        factory.setPassword(getPassword());//密码
        factory.setHost(getIp());//服务器地址
        factory.setPort(getPort());//端口
        factory.setTopologyRecoveryEnabled(true);
        factory.setAutomaticRecoveryEnabled(true);//允许自动重连
        factory.setNetworkRecoveryInterval(5000);//间隔5秒重连
        factory.setRequestedHeartbeat(5);//心跳包五秒一次
        try {
            // If createChannel fails after the connection opens, onFail still reports "连接失败", and
            // the just opened connection is aborted.
            mConnection = factory.newConnection();
            try {
                createChannel();
            } catch (IOException e) {
                mConnection.abort();
                throw e;
            }
            rabbitMQCallback.onSuccess("连接成功");
        } catch (IOException e) {
            // AuthenticationFailureException is an IOException subtype in the client library, so
            // it lands in this catch and is told apart by instanceof.
            if (e instanceof AuthenticationFailureException) {
                rabbitMQCallback.onFail("账号或密码错误");
            } else {
                rabbitMQCallback.onFail("连接失败");
            }
            e.printStackTrace();
        } catch (TimeoutException e) {
            rabbitMQCallback.onFail("连接超时");
            e.printStackTrace();
        }
    }

    //声明交换机和队列 绑定队列和交换机
    @Override
    public void bind(final String queueName, final String exchangeName, final String routineKey, final BuiltinExchangeType builtinExchangeType, final RabbitMQCallback rabbitMQCallback) {
        // These channel checks run on the caller's thread, so these failures call onFail
        // synchronously there, while later outcomes arrive from other threads. The same callback's
        // onSuccess later receives each consumed message body, and no separate onSuccess marks a
        // completed bind.
        if (mChannel == null) {
            log("Channel不可用--mChannel == null");
            if (rabbitMQCallback != null) {
                rabbitMQCallback.onFail("Channel不可用--mChannel == null");
            }
            return;
        }
        if (!mChannel.isOpen()) {
            log("mChannel.isOpen()" + mChannel.isOpen());
            if (rabbitMQCallback != null) {
                rabbitMQCallback.onFail("mChannel.isOpen()false");
            }
            return;
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Both checks always run; each probes on its own channel, so mChannel and its
                // consumers stay.
                boolean checkQueueExistAndDeclare = checkQueueExistAndDeclare(queueName);
                boolean checkExchangeAndDeclare = checkExchangeAndDeclare(exchangeName, builtinExchangeType);
                // Binding and consuming happen only when both the queue and the exchange exist or
                // were just declared.
                if (checkExchangeAndDeclare && checkQueueExistAndDeclare) {
                    try {
                        AMQP.Queue.BindOk bindOk = mChannel.queueBind(queueName, exchangeName, routineKey, null);
                        log("bindOk" + bindOk.protocolMethodName());
                        // autoAck is true, so the broker treats each message as acknowledged once
                        // delivered; handleDelivery runs on the client library's consumer dispatch
                        // thread, not on mExecutorService.
                        mChannel.basicConsume(queueName, true, new DefaultConsumer(mChannel) {
                            @Override
                            public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                                super.handleDelivery(consumerTag, envelope, properties, body);
                                log("consumerTag" + consumerTag);
                                // Bodies are decoded as UTF-8, while publish sends raw bytes, so
                                // senders must encode text as UTF-8 for it to arrive intact.
                                String msg = new String(body, "UTF-8");
                                if (rabbitMQCallback != null) {
                                    rabbitMQCallback.onSuccess(msg);
                                }
                            }
                        });
                        log(queueName + "绑定成功" + exchangeName);
                    } catch (Exception e) {
                        log("绑定队列报错");
                        if (rabbitMQCallback != null) {
                            rabbitMQCallback.onFail("绑定队列报错");
                        }
                        e.printStackTrace();
                    }
                } else {
                    log("checkExchangeAndDeclare=" + checkExchangeAndDeclare);
                    log("checkQueueExistAndDeclare=" + checkQueueExistAndDeclare);
                    if (rabbitMQCallback != null) {
                        // Reports both flags; for example,
                        // "checkExchangeAndDeclare=true---checkQueueExistAndDeclare=false" means
                        // only the queue declare failed.
                        rabbitMQCallback.onFail("checkExchangeAndDeclare=" + checkExchangeAndDeclare + "---checkQueueExistAndDeclare=" + checkQueueExistAndDeclare);
                    }
                }
            }
        });
    }

    //队列解绑
    @Override
    public void unbind(final String queue, final String exchange, final String routingKey, final RabbitMQCallback rabbitMQCallback) {
        // Uses the same caller-thread channel checks as bind. The unbind itself runs on the pool
        // thread and removes only the exact queue, exchange and routing-key binding given, with no
        // arguments table.
        if (mChannel == null) {
            log("Channel不可用--mChannel == null");
            if (rabbitMQCallback != null) {
                rabbitMQCallback.onFail("Channel不可用--mChannel == null");
            }
            return;
        }
        if (!mChannel.isOpen()) {
            log("mChannel.isOpen()" + mChannel.isOpen());
            if (rabbitMQCallback != null) {
                rabbitMQCallback.onFail("mChannel.isOpen()false");
            }
            return;
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mChannel.queueUnbind(queue, exchange, routingKey);
                    if (rabbitMQCallback != null) {
                        rabbitMQCallback.onSuccess("队列解绑成功");
                    }
                    log("队列解绑成功");
                } catch (IOException e) {
                    log("队列解绑失败");
                    log("queue=" + queue);
                    log("exchange=" + exchange);
                    log("routingKey=" + routingKey);
                    if (rabbitMQCallback != null) {
                        rabbitMQCallback.onFail("unbind error:queue=" + queue + ",exchange=" + exchange + ",routingKey=" + routingKey);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    private void log(String message) {
        Log.i(TAG, message);
    }

    //交换机确保存在
    private synchronized boolean checkExchangeAndDeclare(String exchangeName, BuiltinExchangeType mode) {
        // Returns false only when the active declare fails; an existing exchange or a fresh
        // declare gives true. Because it is synchronized on this, it cannot overlap
        // checkQueueExistAndDeclare.
        try {
            // A passive declare of a missing exchange makes the broker close the channel, so the
            // check runs on a separate short-lived channel.
            Channel probe = mConnection.createChannel();
            AMQP.Exchange.DeclareOk declareOk = probe.exchangeDeclarePassive(exchangeName);
            log(exchangeName + "交换机已存在:" + declareOk.toString());
            probe.close();
        } catch (Exception e) {
            log(exchangeName + "交换机不存在 开始声明交换机");
            try {
                // Declared non-durable and auto-delete, so the broker removes the exchange once
                // its last bound queue is unbound, and it does not survive a broker restart.
                mChannel.exchangeDeclare(exchangeName, mode, false, true, null);
            } catch (Exception e1) {
                log(exchangeName + "交换机声明失败" + e1.getMessage());
                return false;
            }
        }
        return true;
    }

    //队列确保存在
    private synchronized boolean checkQueueExistAndDeclare(String queueName) {
        try {
            // A missing queue closes the channel the same way, hence the check runs on a separate
            // short-lived channel.
            Channel probe = mConnection.createChannel();
            AMQP.Queue.DeclareOk declareOk = probe.queueDeclarePassive(queueName);
            log(queueName + "队列已存在:" + declareOk.getQueue());
            probe.close();
        } catch (Exception e) {
            log(queueName + "队列不存在 开始声明队列");
            try {
                // Declared non-durable, non-exclusive and auto-delete, so the broker deletes the
                // queue when its last consumer is cancelled, for example when the channel closes.
                mChannel.queueDeclare(queueName, false, false, true, null);
            } catch (Exception e1) {
                log(queueName + "队列声明失败");
                e1.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void publish(final String exchange, final String routingKey, final byte[] body, final RabbitMQCallback rabbitMQCallback) {
        // As in bind, the channel checks fail synchronously on the caller's thread. mandatory is
        // true, so a message matching no queue is returned to the ReturnListener set in
        // createChannel. onSuccess only means basicPublish returned, because this class enables no
        // publisher confirms.
        if (mChannel == null) {
            log("Channel不可用--mChannel == null");
            if (rabbitMQCallback != null) {
                rabbitMQCallback.onFail("Channel不可用--mChannel == null");
            }
            return;
        }
        if (!mChannel.isOpen()) {
            log("mChannel.isOpen()" + mChannel.isOpen());
            if (rabbitMQCallback != null) {
                rabbitMQCallback.onFail("mChannel.isOpen()false");
            }
            return;
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mChannel.basicPublish(exchange, routingKey, true, MessageProperties.PERSISTENT_BASIC, body);//消息持久化
                    if (rabbitMQCallback != null) {
                        rabbitMQCallback.onSuccess("发送成功");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (rabbitMQCallback != null) {
                        rabbitMQCallback.onFail("发送失败 连接断开");
                    }
                }
            }
        });
    }

    @Override
    public void close() {
        // Queued after any pending bind, unbind and publish tasks, and closes the channel before
        // the connection. The executor is not shut down, so startRabbitMQWithUsername can connect
        // again afterwards.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (mChannel != null && mChannel.isOpen()) {
                    try {
                        mChannel.close(0, "手动停止");
                    } catch (IOException | TimeoutException e) {
                        log("close失败");
                        e.printStackTrace();
                    }
                }
                if (mConnection != null && mConnection.isOpen()) {
                    try {
                        mConnection.close(0, "手动停止");
                    } catch (IOException e) {
                        log("close失败");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean isOpen() {
        // All four conditions must hold, and startRabbitMQWithUsername relies on this result to
        // decide whether to connect.
        return mConnection != null && mConnection.isOpen() && mChannel != null && mChannel.isOpen();
    }

    private void createChannel() throws IOException {
        // Called only from makeConnection after the connection opens; an IOException here
        // propagates so that makeConnection can abort the connection.
        mChannel = mConnection.createChannel();
        mChannel.basicQos(1);//保证公平分发 不要一次分太多消息 处理完了一条消息以后才会再次分发消息 想要多个处理同一个消息可以取消这个限制
        //通道关闭时记录原因
        mChannel.addShutdownListener(new ShutdownListener() {
            @Override
            public void shutdownCompleted(ShutdownSignalException cause) {
                // Fires on any channel shutdown, including the one triggered by close(), with
                // cause giving the reason.
                log("shutdownCompleted无人接收该消息" + cause.getReason());
                log("shutdownCompleted无人接收该消息" + cause.getMessage());
            }
        });
        //消息无法路由被退回时记录
        mChannel.addReturnListener(new ReturnListener() {
            @Override
            public void handleReturn(int replyCode, String replyText, String exchange, String routingKey, AMQP.BasicProperties properties, byte[] body) throws IOException {
                // Receives messages published with mandatory set that the broker could not route;
                // they are only logged, and publish has already reported onSuccess.
                log("handleReturn无人接收该消息" + replyText);
                log("handleReturn无人接收该消息" + "exchange" + exchange);
                log("handleReturn无人接收该消息" + "routingKey" + routingKey);
            }
        });
    }

    /**
     * Used for both status strings and, through bind, every consumed message text in onSuccess;
     * onFail receives text descriptions of errors.
     */
    public interface RabbitMQCallback {
        void onSuccess(String des);

        void onFail(String des);
    }
}
