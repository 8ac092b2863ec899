/*
 * Before each test, starts the platform server, signs in, gives the CBGPushManager singleton the
 * signed-in user's system flag, id, token and name, and opens a separate RabbitMQ connection with
 * a random queue name that the test uses to publish and inspect messages. Tests drive either the
 * push manager's alarm and log threads or the platform-login MQ thread, and read the results from
 * the shadow NotificationManager, started activities and broker queues. Reflection reads that
 * thread's private handler and connections so tests can wait for its message loop and check which
 * connections stay open. Teardown stops pushing, cancels the login thread and joins all three
 * threads before closing the broker connection and server.
 */
package com.mobile.cbgmessagepush;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.alarmkit.AMCarAlarm.AMCarAlarmDetailViewController;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.AMWebService.bean.AMNormalAlarmInfo;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.cbgauthkit.bean.PGMQQueueInfo;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgmessagepush.bean.CBGMQChannelInfo;
import com.mobile.cbgmessagepush.bean.CBGPgMqBaseInfo;
import com.mobile.cbgmessagepush.mq.MqLogBean;
import com.mobile.cbgmessagepush.mq.MqLogEnum;
import com.mobile.cbgmessagepush.mq.RabbitMQLogThread;
import com.mobile.cbgmessagepush.mq.RabbitMQThread;
import com.mobile.common.vo.SystemConfig;
import com.mobile.rabbitmq.PT_PushUtils;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;
import com.rabbitmq.client.impl.recovery.AutorecoveringConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import platform.PlatformServer;

/**
 * Alarm push on the real broker (RabbitMQ on 127.0.0.1:5672): the alarm queue of the signed-in user is
 * bound, an alarm published there shows a notification whose tap opens that alarm's detail (a
 * visitor or inspection push the visitor's or the order's, a control record its control task),
 * the heartbeat and the operation logs go out in their shapes, and the push switch stops and
 * resumes the alarm queue. The MQ thread of the platform login (com.mobile.rabbitmq) connects by
 * the MQ info saved for it, gives each alarm notification its own tap, and stops its heartbeat on
 * cancelSend.
 */
@RunWith(RobolectricTestRunner.class)
// ARouter keeps the Application of its first init in the JVM; the tap, which reaches the alarm
// provider through ARouter, runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AlarmPushTest {
    /**
     * The base alarm, which tests vary by plain string replacement, for example "alarm-1" to
     * "alarm-2" together with the content text.
     */
    private static final String ALARM = "{\"alarmId\":\"alarm-1\",\"alarmType\":\"DEVICE\",\"alarmContent\":\"Motion at the main gate\"}";

    private PlatformServer server;
    private Application app;
    private CBGPushManager push;
    private Connection broker;
    private Channel channel;
    /**
     * A new random name for each test, so a queue left on the broker by an earlier test is not
     * reused.
     */
    private String queueName;

    @Before
    public void signInAndConnect() throws Exception {
        server = Easy7TestSupport.startPlatform();
        signIn(server, "admin", "Admin1234");
        app = RuntimeEnvironment.getApplication();
        push = CBGPushManager.getInstance();
        push.setmContext(app);
        push.setPushLocalStatus(1);
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        CBGPgMqBaseInfo base = new CBGPgMqBaseInfo();
        base.setSysId(AKAuthManager.getInstance().getSysFlag());
        base.setUserId(user.getUserId());
        base.setToken(user.getToken());
        base.setUserName(user.getUserName());
        // The identity given here is what the heartbeat later carries as sysId, token and userId.
        push.initMQConfig(base);
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("127.0.0.1");
        // Only the host is set, so the client library's default port and credentials apply.
        broker = factory.newConnection();
        channel = broker.createChannel();
        queueName = "Android-" + UUID.randomUUID();
    }

    @After
    public void stop() throws Exception {
        // The thread instances are read before unRegisterPush and cancel, so the joins wait for
        // the threads this test ran.
        Thread alarms = RabbitMQThread.getInstance();
        Thread logs = RabbitMQLogThread.getInstance();
        com.mobile.rabbitmq.RabbitMQThread ptMq = com.mobile.rabbitmq.RabbitMQThread.getInstance();
        push.unRegisterPush();
        ptMq.cancel();
        // Each join waits at most five seconds, so a thread that does not stop cannot hang the
        // run, and teardown continues regardless.
        alarms.join(5000);
        logs.join(5000);
        ptMq.join(5000);
        // The broker connection is closed only after the threads are joined.
        broker.close();
        server.stop();
    }

    @Test
    public void alarmOnTheUsersQueueShowsANotificationThatOpensItsDetail() throws Exception {
        addChannelsFromPlatform();
        // Waits for exactly one consumer on the queue, which means the push thread has bound and
        // subscribed; a message published to the exchange before the binding exists has no queue
        // to go to and is dropped.
        waitFor(this::alarmQueueConsumed);
        // bound by the user's routing key only: another user's alarm does not arrive
        publishAlarm("alarm.user-2", ALARM.replace("main gate", "branch"));
        // Notification 1 must be the user's own alarm, and its tap target is kept for later taps.
        PendingIntent first = notified(ALARM, 1);
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Motion at the main gate", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("E7", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // the shade keeps each notification as it was posted: the older of two opens its own alarm
        notified(ALARM.replace("alarm-1", "alarm-2").replace("Motion at the main gate", "Electric vehicle"), 2);
        // Tapping the first notification after alarm-2 was posted still opens alarm-1, so each
        // notification keeps its own PendingIntent rather than sharing one that gets updated.
        Intent opened = tap(first);
        assertEquals("com.mobile.alarmkit.AMNormalAlarm.AMNormalAlarmDetailViewController", opened.getComponent().getClassName());
        assertEquals("alarm-1", ((AMNormalAlarmInfo) opened.getSerializableExtra("info")).getSId());

        // A visitor push opens the visitor detail with the pushed alarmId as its extra.
        opened = tap(notified("{\"alarmId\":\"v-2\",\"alarmType\":\"VISITOR_DELAY\",\"alarmContent\":\"Zhang Wei overstayed\"}", 3));
        assertEquals("com.mobile.widget.widget_visitor.visitor.VMVisitorDetailActivity", opened.getComponent().getClassName());
        assertEquals("v-2", opened.getStringExtra("alarmId"));
        // This push has no alarmId; the inspection detail gets its inspectionId from
        // businessParameters.processId.
        opened = tap(notified("{\"alarmType\":\"XUNJIAN\",\"alarmContent\":\"Order to handle\",\"businessParameters\":{\"processId\":\"insp-1\"}}", 4));
        assertEquals("com.mobile.widget.widget_inspection.business.inspectiondetail.view.IKInspectionDetailActivity", opened.getComponent().getClassName());
        assertEquals("insp-1", opened.getStringExtra("inspectionId"));
        // a pushed control record shows its control task, not the violation rows
        opened = tap(notified("{\"alarmId\":\"car-2\",\"alarmType\":\"VEHICLE_MONITOR_TASK\",\"alarmContent\":\"Stolen vehicle\"}", 5));
        // The car detail is built from the tap's Intent to check what it shows for a control
        // record.
        AMCarAlarmDetailViewController car = Robolectric.buildActivity(AMCarAlarmDetailViewController.class, opened).setup().get();
        assertEquals(View.VISIBLE, car.findViewById(R.id.lin_alarm_task).getVisibility());
        assertEquals("Stolen vehicles", ((TextView) car.findViewById(R.id.txt_car_alarm_task_name)).getText().toString());
        assertEquals(View.GONE, car.findViewById(R.id.lin_alarm_ellgal).getVisibility());

        // once a new sign-in is needed, a tap opens the welcome screen with the alarm
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        // Marking the user logged out and saving it makes the next tap require a new sign-in;
        // tapping the first notification again then goes to the welcome controller with the alarm
        // id.
        user.setLogOut(true);
        AKUserUtils.saveUserInfo(app, user);
        opened = tap(first);
        assertEquals("com.mobile.E7.WelcomeController", opened.getComponent().getClassName());
        assertEquals("alarm-1", opened.getStringExtra("alarmId"));
    }

    /**
     * The shadow of this service holds every notification posted, in posting order.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Publishes an alarm to the user's queue; answers the tap target of its notification, the count-th shown. */
    private PendingIntent notified(String alarm, int count) throws Exception {
        // count is the total number posted so far, so callers pass 1, 2, 3 and so on in order, and
        // count 3 reads getNotification(2), the newest one.
        publishAlarm("alarm.user-1", alarm);
        waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == count);
        return shadowOf(notifications()).getNotification(count - 1).contentIntent;
    }

    /**
     * send fires the tap as the system would, and the test polls because the activity may be
     * started after asynchronous work.
     */
    private Intent tap(PendingIntent target) throws Exception {
        target.send();
        final Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void heartbeatAndOperationLogsArePublishedInTheirShapes() throws Exception {
        // A server-named queue bound to the login exchange with the heartbeat key captures
        // heartbeats for the test alone.
        String heartbeats = channel.queueDeclare().getQueue();
        channel.queueBind(heartbeats, "easy7.login", "login.heartbeat");
        addChannelsFromPlatform();
        waitFor(this::alarmQueueConsumed);
        PGMQQueueInfo logQueue = logQueueFromPlatform();
        // Purging drops log messages left from earlier runs, so the count check and receive below
        // see only this test's log.
        channel.queuePurge("easy7.operationLog");
        // The log thread gets the first MQ server and the first channel of the log queue info,
        // with the user name it puts into each log.
        push.initMQLogSendThread(logQueue.getMqInfo().get(0).getUserName(), logQueue.getMqInfo().get(0).getPassWord(),
                logQueue.getMqInfo().get(0).getIp(), logQueue.getMqInfo().get(0).getPort(),
                logQueue.getChannelInfo().get(0).getChannelName(), "admin");

        // the heartbeat goes out three minutes after the login channel connects
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(1));
        // receive polls until a heartbeat is on the queue, then parses its body as JSON.
        JsonObject heartbeat = receive(heartbeats);
        assertEquals("PG", heartbeat.get("sysId").getAsString());
        assertEquals(AKAuthManager.getInstance().getUserInfo().getToken(), heartbeat.get("token").getAsString());
        JsonObject business = heartbeat.getAsJsonObject("businessData");
        assertEquals("user-1", business.get("userId").getAsString());
        assertFalse(business.get("clientMac").getAsString().isEmpty());
        // The time must have the form yyyy-MM-dd HH:mm:ss, for example 2 digits for each part
        // after a 4-digit year.
        assertTrue(business.get("time").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        MqLogBean log = MqLogEnum.EnumValues.VideoStartVideo.getMqLogBean();
        log.setChannelId("channel-7");
        log.setDesc(String.format(MqLogEnum.startvideo, "Gate 1"));
        // sendMQLog is repeated every 200 ms inside the wait because the log thread may not be
        // connected on the first tries, so several copies can reach the queue and receive reads
        // only the first.
        waitFor(() -> {
            push.sendMQLog(log);
            Thread.sleep(200);
            return channel.messageCount("easy7.operationLog") > 0;
        });
        JsonObject sent = receive("easy7.operationLog");
        assertEquals("startvideo", sent.get("authType").getAsString());
        assertEquals("mobileapp", sent.get("resType").getAsString());
        assertEquals("PG", sent.get("sysId").getAsString());
        assertEquals("admin", sent.get("userName").getAsString());
        assertEquals("Android:开始通道Gate 1视频", sent.get("desc").getAsString());
        assertEquals("channel-7", sent.get("operationDevId").getAsString());
        // A log with no menu and no parameters is sent with an empty menuId string and an empty
        // params object.
        assertEquals("", sent.get("menuId").getAsString());
        assertEquals(0, sent.getAsJsonObject("params").size());
    }

    @Test
    public void pushSwitchStopsAndResumesTheAlarmQueue() throws Exception {
        addChannelsFromPlatform();
        waitFor(this::alarmQueueConsumed);
        push.stopPush();
        // stopPush must remove the consumer; the check also reads false when the queue cannot be
        // checked.
        waitFor(() -> !alarmQueueConsumed());

        push.resumePush();
        waitFor(this::alarmQueueConsumed);
        // After resumePush, one published alarm gives exactly one notification.
        publishAlarm("alarm.user-1", ALARM);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);

        // the alarm push setting turned off ends the MQ thread; the switch turned off after it does nothing
        Thread alarms = RabbitMQThread.getInstance();
        SystemConfig config = TDEasySDKServiceProvider.getSystemConfig();
        // Turning the alarm push setting off in the system config is what startPushBySysConfig
        // reads.
        config.setAlarm_push(0);
        TDEasySDKServiceProvider.setSystemConfig(config);
        push.startPushBySysConfig();
        alarms.join(5000);
        // The test passes only if this stopPush returns without throwing after the thread has
        // ended.
        push.stopPush();
    }

    @Test
    public void ptMqConnectsToTheServerOfMqInfoSavedAfterItsInit() throws Exception {
        com.mobile.rabbitmq.RabbitMQThread mq = startPtMq();
        // The first init runs before any MQ info is saved; settle waits until the thread has
        // handled it.
        mq.startInitMQ();
        settle(mq);
        // A plain ServerSocket on a free port only needs to receive the TCP connect, not to act as
        // a broker.
        try (ServerSocket mqServer = new ServerSocket(0)) {
            List<PGMQInfo> resources = mqInfoFromPlatform();
            for (PGMQInfo resource : resources) {
                // Every resource is pointed at the listening port, so whichever one the thread
                // uses connects here.
                resource.getMqInfo().setPort(mqServer.getLocalPort());
            }
            PT_PushUtils.saveMQInfo(app, resources);
            mq.startInitMQ();
            mq.startHeartSend();
            mqServer.setSoTimeout(5000);
            // accept throws after five seconds if nothing connects, which fails the test, so
            // passing shows the second init used the info saved after the first.
            mqServer.accept().close();
        }
    }

    @Test
    public void ptMqAlarmThatIsNotJsonStillGetsItsTapIntent() throws Exception {
        startPtMqAlarms();
        // The alarm body is plain text, not JSON.
        publishAlarm("alarm.user-1", "Motion at the main gate");
        // shows("") matches only a notification whose text is present and empty, which is how the
        // plain-text alarm appears.
        waitFor(() -> shows(""));
        // Every notification, including the one for the plain-text alarm, must carry a saved
        // Intent.
        for (Notification shown : shadowOf(notifications()).getAllNotifications()) {
            // on Android, getBroadcast throws without an intent, ending the MQ thread
            assertNotNull(shadowOf(shown.contentIntent).getSavedIntent());
        }
    }

    @Test
    public void ptMqOlderAlarmNotificationKeepsItsOwnAlarm() throws Exception {
        startPtMqAlarms();
        // startPtMqAlarms may post the base alarm several times while it waits, so index 0 is the
        // first notification it posted.
        PendingIntent first = shadowOf(notifications()).getNotification(0).contentIntent;
        publishAlarm("alarm.user-1", ALARM.replace("alarm-1", "alarm-2").replace("Motion at the main gate", "Electric vehicle"));
        waitFor(() -> shows("Electric vehicle"));
        // After alarm-2 arrives, the first notification's saved Intent still holds alarm-1.
        assertEquals("alarm-1", shadowOf(first).getSavedIntent().getStringExtra("alarmId"));
    }

    @Test
    public void ptMqCancelSendStopsTheHeartbeat() throws Exception {
        String heartbeats = channel.queueDeclare().getQueue();
        channel.queueBind(heartbeats, "easy7.login", "login.heartbeat");
        // MQ info is saved before the thread starts, so its first init already finds it.
        PT_PushUtils.saveMQInfo(app, mqInfoFromPlatform());
        com.mobile.rabbitmq.RabbitMQThread mq = startPtMq();
        mq.startInitMQ();
        mq.startHeartSend();
        settle(mq);
        // The heartbeat runs on main-looper time, so advancing the looper clock by just over three
        // minutes makes it fire.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(1));
        // Receiving one heartbeat proves it ran before the cancel, and also removes it from the
        // queue.
        receive(heartbeats);

        mq.cancelSend();
        // a heartbeat left queued would reconnect, then publish on the next round
        for (int i = 0; i < 3; i++) {
            // Three more rounds, each followed by settle, give any heartbeat still queued a chance
            // to publish.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(1));
            settle(mq);
        }
        // A short pause lets any publish still in flight arrive; basicGet with auto-ack returns
        // null when the queue is empty.
        Thread.sleep(500);
        assertNull(channel.basicGet(heartbeats, true));
    }

    @Test
    public void ptMqHeartbeatReconnectAfterADropEndsTheDroppedConnection() throws Exception {
        PT_PushUtils.saveMQInfo(app, mqInfoFromPlatform());
        com.mobile.rabbitmq.RabbitMQThread mq = startPtMq();
        mq.startInitMQ();
        mq.startHeartSend();
        settle(mq);
        // The client library wraps recoverable connections in AutorecoveringConnection, which
        // gives access to the underlying delegate.
        AutorecoveringConnection dropped = (AutorecoveringConnection) fieldOf(mq, "connectionSend");
        // the network drops; left alone, the client reconnects it by itself 5 s later
        dropped.getDelegate().getFrameHandler().close();
        waitFor(() -> !dropped.isOpen());
        // the next heartbeat finds the channel closed and connects anew
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(1));
        // The wait ends when the field holds a new connection object, not the dropped one.
        waitFor(() -> fieldOf(mq, "connectionSend") != null && fieldOf(mq, "connectionSend") != dropped);
        // Sleeping seven seconds outlasts the five-second automatic recovery, so if recovery were
        // still running the old connection would have reopened by now.
        Thread.sleep(7000);
        assertFalse(dropped.isOpen());
    }

    @Test
    public void ptMqStartRmqAlarmAgainEndsTheEarlierAlarmConnection() throws Exception {
        startPtMqAlarms();
        com.mobile.rabbitmq.RabbitMQThread mq = com.mobile.rabbitmq.RabbitMQThread.getInstance();
        // The first alarm connection is kept to compare with the one made by the second start.
        Connection first = (Connection) fieldOf(mq, "connectionAlarm");
        mq.startRmqAlarm();
        // Advances the looper by five seconds so any delayed steps of the second start can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> fieldOf(mq, "connectionAlarm") != first);
        settle(mq);
        // its consumer would show every alarm a second time
        assertFalse(first.isOpen());
    }

    /** The MQ thread of the platform login (com.mobile.rabbitmq), started and ready for messages. */
    private com.mobile.rabbitmq.RabbitMQThread startPtMq() throws Exception {
        // getInstance returns the same instance that teardown cancels and joins.
        com.mobile.rabbitmq.RabbitMQThread mq = com.mobile.rabbitmq.RabbitMQThread.getInstance();
        mq.setContext(app);
        // myHander is set only some time after start, so the test waits for it before any message
        // is posted through it.
        mq.start();
        waitFor(() -> handlerOf(mq) != null);
        return mq;
    }

    /** That thread on the alarm queue of the user, with one alarm (ALARM) shown at least. */
    private void startPtMqAlarms() throws Exception {
        PT_PushUtils.saveMQInfo(app, mqInfoFromPlatform());
        com.mobile.rabbitmq.RabbitMQThread mq = startPtMq();
        mq.startInitMQ();
        mq.startRmqAlarm();
        // Advances the looper by five seconds so delayed alarm start steps can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The alarm is republished on every try, 200 ms apart, because a message sent before the
        // consumer's binding exists is dropped by the exchange.
        waitFor(() -> {
            publishAlarm("alarm.user-1", ALARM);
            Thread.sleep(200);
            return shows("Motion at the main gate");
        });
    }

    /**
     * Reads the private field by its declared name, so renaming it in the thread class makes this
     * throw NoSuchFieldException.
     */
    private static Handler handlerOf(com.mobile.rabbitmq.RabbitMQThread mq) throws Exception {
        Field handler = com.mobile.rabbitmq.RabbitMQThread.class.getDeclaredField("myHander");
        handler.setAccessible(true);
        return (Handler) handler.get(mq);
    }

    private static Object fieldOf(com.mobile.rabbitmq.RabbitMQThread mq, String name) throws Exception {
        Field field = com.mobile.rabbitmq.RabbitMQThread.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(mq);
    }

    /** Waits until the thread has handled the messages queued so far. */
    private static void settle(com.mobile.rabbitmq.RabbitMQThread mq) throws Exception {
        // The handler runs posted tasks in order, so when this task counts down, every message
        // queued before it has been handled; the assertion fails after ten seconds.
        CountDownLatch done = new CountDownLatch(1);
        handlerOf(mq).post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * String.valueOf turns a missing text into "null", so an empty argument matches only an empty
     * text that is actually present.
     */
    private boolean shows(String text) {
        for (Notification shown : shadowOf(notifications()).getAllNotifications()) {
            if (text.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    /** The channels of the platform's MQ resources, as the platform switch adds them. */
    private void addChannelsFromPlatform() throws Exception {
        // Registers each resource under its own type with this test's queue name, the routing keys
        // of its first source and the name of its first channel as the exchange.
        for (PGMQInfo resource : mqInfoFromPlatform()) {
            CBGMQChannelInfo info = new CBGMQChannelInfo();
            info.setChannelType(resource.getType());
            info.setServerIp(resource.getMqInfo().getIp());
            info.setServerPort(resource.getMqInfo().getPort());
            info.setUserName(resource.getMqInfo().getUserName());
            info.setUserPwd(resource.getMqInfo().getPassWord());
            info.setQueueName(queueName);
            info.setRottingKey(resource.getSrcInfo().get(0).getRoutingKeys());
            info.setExchange(resource.getChannelInfo().get(0).getChannelName());
            push.addPushChannel(info.getChannelType(), info);
        }
    }

    /** The platform's MQ resources of the signed-in user. */
    private List<PGMQInfo> mqInfoFromPlatform() throws Exception {
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        final List<PGMQInfo> resources = new ArrayList<>();
        // The empty third argument is passed as given; results arrive in the callback on whatever
        // thread answers.
        AKAuthManager.getInstance().getMQInfo(user.getToken(), user.getUserId(), "", new AuthkitContract.GetMQInfoListener() {
            @Override
            public void getMQInfoSuccess(List<PGMQInfo> list) {
                resources.addAll(list);
            }

            @Override
            public void getMQInfoFailed() {
                throw new AssertionError("no MQ info");
            }
        });
        // The wait expects exactly two resources for this user, and the list is returned as it
        // stands when the wait ends.
        waitFor(() -> resources.size() == 2);
        return resources;
    }

    private PGMQQueueInfo logQueueFromPlatform() throws Exception {
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        final PGMQQueueInfo[] queue = new PGMQQueueInfo[1];
        AKAuthManager.getInstance().getMQQueueInfo(user.getToken(), user.getUserId(), "", new AuthkitContract.GetMQQueueInfoListener() {
            @Override
            public void getMQQueueInfoSuccess(PGMQQueueInfo info) {
                queue[0] = info;
            }

            @Override
            public void getMQQueueInfoFailed() {
                throw new AssertionError("no queue info");
            }
        });
        // The queue info arrives through the callback, so the test polls until it is set.
        waitFor(() -> queue[0] != null);
        return queue[0];
    }

    private boolean alarmQueueConsumed() {
        // A separate short-lived channel is used because a passive declare of a missing queue
        // closes its channel with an error; that case also returns false.
        try (Channel check = broker.createChannel()) {
            return check.queueDeclarePassive(queueName).getConsumerCount() == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private void publishAlarm(String routingKey, String alarm) throws Exception {
        // Publishes to the alarm exchange with no message properties; the routing key
        // "alarm.user-1" reaches the signed-in user's queue.
        channel.basicPublish("easy7.alarm", routingKey, null, alarm.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject receive(String queue) throws Exception {
        final GetResponse[] got = new GetResponse[1];
        // basicGet with auto-ack removes each message it returns, so every call to receive
        // consumes one message.
        waitFor(() -> (got[0] = channel.basicGet(queue, true)) != null);
        // The body is decoded as UTF-8 and must be a JSON object, or parsing throws.
        return JsonParser.parseString(new String(got[0].getBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
