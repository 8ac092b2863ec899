/*
 * Keeps the app alive as a foreground service with an ongoing notification, and shuts down when
 * started with the close flag. onCreate registers the notification channel on Android O and later.
 * onStartCommand either stops, or posts the notification, starts a Timer that reposts it every 10
 * seconds through MyHandler, and schedules a repeating AlarmManager broadcast. isClose is shared
 * state: set from each start intent, then read by onDestroy to decide whether to start the service
 * again before cancelling the alarm and timer.
 */
package com.mobile.keepaliveserver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;

import com.mobile.support.common.R;
import com.mobile.support.common.router.TRouter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 白名单服务
 */
public class WhiteService extends Service {

    /**
     * Every startForeground call uses this one id, so each repost replaces the same notification
     * instead of adding a new one.
     */
    private static final int FOREGROUND_ID = 1000;
    private static final String TAG = "WhiteService";
    private static final int ALARM_INTERVAL = 20000;
    /**
     * Used both when setting the alarm and when cancelling it; the PendingIntent only matches, and
     * so only cancels, when request code and action agree.
     */
    private static final int WAKE_REQUEST_CODE = 6666;

    private Timer timer;
    /**
     * Created with the no-argument constructor inside onStartCommand, so it binds to the main
     * thread's looper and runs MyHandler there even though the timer posts from its own thread.
     */
    private Handler handler;
    private boolean isClose = false;//默认服务没有关闭
    private Context context;
    /**
     * Only built on pre-O devices; the timer task and MyHandler reuse it on that branch, which
     * relies on onStartCommand having run first.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.O){
        }else {

            // The channel id must match the one given to every Notification.Builder below, or
            // posts on O and later have no channel; low importance and vibration off keep reposts
            // quiet.
            notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            //创建通知渠道
            NotificationChannel channel = new NotificationChannel("com.mobile.E7",
                    getString(R.string.rabbitmq_app_name),NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("description");
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            channel.setVibrationPattern(new long[]{0});
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra yields false, which means keep the service alive.
        isClose = intent.getBooleanExtra("isCloseSaveAlive", false);//判断服务是否关闭
        if (isClose){
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // isClose is already true here, so the onDestroy that follows stopSelf will not
            // restart the service.
            stopForeground(true);
            stopSelf();
        }else {
            // Tapping the notification opens the "main_view" route; FLAG_UPDATE_CURRENT refreshes
            // an existing pending intent with request code 1 instead of creating another.
            PendingIntent activity = PendingIntent.getActivity(this, 1, TRouter.getIntent(this, "main_view"), PendingIntent.FLAG_UPDATE_CURRENT);
            //设置通知的显示图标

            if (Build.VERSION.SDK_INT <Build.VERSION_CODES.O){
                builder = new NotificationCompat.Builder(this);
                builder.setContentIntent(activity);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setContentTitle(getString(R.string.rabbitmq_app_name));
                builder.setContentText(getString(R.string.app_name_save_alive));
                builder.setWhen(System.currentTimeMillis());
                Notification notification = builder.build();
                // Plain assignment replaces any flags the builder set; the next lines add the rest
                // with OR.
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
                startForeground(FOREGROUND_ID, notification);
            }else {
                Notification notification = new Notification.Builder(this.getApplicationContext() ,"com.mobile.E7")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.rabbitmq_app_name))//态栏标题
                        .setContentText(getString(R.string.app_name_save_alive))//设置通知栏显示内容
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(activity)
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .getNotification();

                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
                // A service launched through startForegroundService must reach startForeground
                // promptly, which onDestroy's restart relies on.
                startForeground(FOREGROUND_ID, notification);
            }

            handler = new MyHandler();
            // Cancelling any earlier timer first means repeated start commands never stack more
            // than one repost task.
            if(timer != null){
                timer.cancel();
                timer = null;
                timer = new Timer();
            }else{
                timer = new Timer();
            }
            // Runs on the Timer's background thread, reposting directly and then handing off to
            // the handler for a second repost and the broadcast.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT <Build.VERSION_CODES.O) {
                        builder.setContentTitle(getString(R.string.rabbitmq_app_name));
                        builder.setContentText(getString(R.string.app_name_save_alive));
                        startForeground(FOREGROUND_ID, builder.build());
                    }else {
                        startForeground(FOREGROUND_ID, new Notification.Builder(WhiteService.this.getApplicationContext(),"com.mobile.E7")
                                .setContentTitle(getString(R.string.rabbitmq_app_name))//设置通知栏标题
                                .setContentText(getString(R.string.app_name_save_alive)) //设置通知栏显示内容
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle(getString(R.string.rabbitmq_app_name))//态栏标题
                                .setContentText(getString(R.string.app_name_save_alive))//设置通知栏显示内容
                                .setWhen(System.currentTimeMillis())
                                .setContentIntent(activity)//设置通知栏点击意图
                                .setOngoing(true)//等同于 flags=FLAG_NO_CLEAR
                                .build());
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            // First run after 1 second, then every 10 seconds: at 1 s, 11 s, 21 s and so on.
            timer.schedule(task, 1000, 10000);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent receiverIntent = new Intent();
            receiverIntent.setAction("com.wake.gray");
            // Same action and request code as in onDestroy, so that cancel finds this exact alarm.
            PendingIntent pendingIntentBroadcast = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE,
                    receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //设置重复的闹钟，它的间隔时间是不准确的。系统会将各个重复的闹钟任务放到一块，然后一起执行，这样来节约电量。第4个参数间隔
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),
                    ALARM_INTERVAL,pendingIntentBroadcast);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so its close flag is read again.
        return Service.START_REDELIVER_INTENT;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported; any bind request throws, so the service works only through start
        // intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @SuppressLint("WrongConstant")
    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onDestroy() {
        // When destroyed without the close flag, it immediately requests a fresh start; O and
        // later use the foreground variant because background starts are restricted there.
        if (!isClose){
            if (Build.VERSION.SDK_INT <Build.VERSION_CODES.O){
                startService(new Intent(this,WhiteService.class));
            }else {
                startForegroundService(new Intent(this,WhiteService.class));
            }
        }
        super.onDestroy();
        // Rebuilds an identical PendingIntent purely to match and cancel the alarm set in
        // onStartCommand.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent();
        receiverIntent.setAction("com.wake.gray");
        alarmManager.cancel(PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE,
                receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Stops the timer thread so no further reposts reach a destroyed service.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopForeground(true);
    }

    /**
     * 刷新Notification
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                builder.setContentTitle(getString(R.string.rabbitmq_app_name));
                builder.setContentText(getString(R.string.app_name_save_alive));
                startForeground(FOREGROUND_ID, builder.build());
            }else {
                // A reduced notification with no click intent or timestamp replaces the fuller one
                // posted by the timer task.
                startForeground(FOREGROUND_ID, new Notification.Builder(WhiteService.this.getApplicationContext() ,"com.mobile.E7")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.rabbitmq_app_name))
                        .setContentText(getString(R.string.app_name_save_alive))
                        .build());
            }
            // Sent on every timer tick, so this action is broadcast about every 10 seconds while
            // the service runs.
            Intent keepIntent = new Intent();
            keepIntent.setAction("com.mobile.keepaliveserver.WhiteService");
            sendBroadcast(keepIntent);
        }
    }
}
