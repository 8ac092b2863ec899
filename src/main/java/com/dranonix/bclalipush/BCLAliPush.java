/*
 * Adapts the IBCLPush interface to the Alibaba cloud push SDK through one lazily created shared
 * instance. initPushWithAppKey initialises PushServiceFactory with the app key and secret and
 * registers the device; the other methods act on the cloud push service that the same factory
 * returns. Each asynchronous operation wraps the caller's CommonCallback in an SDK callback that
 * passes the success string through unchanged and joins the SDK's two failure strings into one
 * message. Vendor channel registrations return the SDK registrar's boolean as is, and the two
 * notification methods build a basic or advanced style and register it under a caller-chosen id.
 */
package com.dranonix.bclalipush;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.AdvancedCustomPushNotification;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.alibaba.sdk.android.push.register.GcmRegister;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.dranonix.bclcorepush.CommonCallback;
import com.dranonix.bclcorepush.IBCLPush;

public class BCLAliPush implements IBCLPush{
    /**
     * volatile makes a thread that reads a non-null value also see the fully constructed object,
     * which the unlocked first check in getInstance depends on.
     */
    private static volatile BCLAliPush instance = null;
    /**
     * Private so that instances only come from getInstance.
     */
    private BCLAliPush() {}

    public static BCLAliPush getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BCLAliPush.class) {
                if (instance == null) {
                    instance = new BCLAliPush();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化推送服务，并注册设备
     */
    @Override
    public void initPushWithAppKey(Context context, String appId, String appKey, String appSecret, final CommonCallback commonCallback) {
        // Must run before the getCloudPushService calls below so they act on a service set up with
        // this key and secret.
        PushServiceFactory.init(context, appKey, appSecret);
        // Registration is asynchronous, so this method returns before the outcome is known, and
        // the result reaches the caller only through commonCallback.
        PushServiceFactory.getCloudPushService().register(context, new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                // The two failure strings are concatenated with no separator, so an error code
                // "E1" and a message "timeout" arrive as "E1timeout".
                commonCallback.onFail(s + s1);
            }
        });
        // 打印推送SDK log日志，上线前请关闭；
        PushServiceFactory.getCloudPushService().setDebug(true);
        PushServiceFactory.getCloudPushService().setLogLevel(2);//日志级别
    }

    /**
     * 添加账号绑定Device
     */
    @Override
    public void bindAccount(String account, final CommonCallback commonCallback) {
        // Uses the same callback wrapping as registration, so success and joined failure strings
        // reach the caller the same way.
        PushServiceFactory.getCloudPushService().bindAccount(account, new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                commonCallback.onFail(s + s1);
            }
        });
    }

    /**
     * 取消账号绑定Device
     *
     * @param commonCallback 取消同步回调
     */
    @Override
    public void unbindAccount(final CommonCallback commonCallback) {
        // Takes no account argument and hands the SDK only the callback wrapper.
        PushServiceFactory.getCloudPushService().unbindAccount(new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                commonCallback.onFail(s + s1);
            }
        });
    }

    /**
     * 添加别名
     */
    @Override
    public void addAlias(Context mContext, String alias, final CommonCallback commonCallback) {
        // Only the alias and the wrapped callback reach the SDK; the context parameter is not
        // passed on.
        PushServiceFactory.getCloudPushService().addAlias(alias, new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                commonCallback.onFail(s + s1);
            }
        });
    }

    /**
     * 删除别名
     */
    @Override
    public void deleteAlias(Context mContext, String alias, final CommonCallback commonCallback) {
        // Calls the SDK's removeAlias, with results relayed through the same wrapping as addAlias.
        PushServiceFactory.getCloudPushService().removeAlias(alias, new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                commonCallback.onFail(s + s1);
            }
        });
    }

    /**
     * 华为通道注册
     */
    @Override
    public boolean registerHuaWei(Application application) {
        // Unlike the other channel registrations, this one takes the Application and no app id or
        // key.
        return HuaWeiRegister.register(application);
    }

    /**
     * 小米通道注册
     */
    @Override
    public boolean registerXiaoMi(Context context, String mAppId, String mAppKey) {
        return MiPushRegister.register(context, mAppId, mAppKey);
    }

    /**
     * 魅族通道注册
     */
    @Override
    public boolean registerMeiZu(Context context, String mAppId, String mAppKey) {
        return MeizuRegister.register(context, mAppId, mAppKey);
    }

    /**
     * Oppo通道注册
     */
    @Override
    public boolean registerOppo(Context context, String mAppId, String mAppKey) {
        return OppoRegister.register(context, mAppId, mAppKey);
    }

    /**
     * Vivo通道注册
     */
    @Override
    public boolean registerVivo(Context context) {
        // The Vivo registrar takes only the context, so no app id or key is passed here.
        return VivoRegister.register(context);
    }

    /**
     * FCM通道注册
     */
    @Override
    public boolean registerFCM(Context context, String mAppId, String mAppKey) {
        // FCM registration goes through the SDK's GcmRegister class, given the caller's id and
        // key.
        return GcmRegister.register(context, mAppId, mAppKey);
    }

    /**
     * 打开通道
     */
    @Override
    public void turnOnPush(Context context, final CommonCallback commonCallback) {
        // Opening and closing the channel report through the same wrapped callback, with the SDK's
        // success string passed through.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                commonCallback.onFail(s + s1);
            }
        });
    }

    /**
     * 关闭通道
     *
     * @param commonCallback 关闭同步回调
     */
    @Override
    public void turnOffPush(Context context, final CommonCallback commonCallback) {
        PushServiceFactory.getCloudPushService().turnOffPushChannel(new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                commonCallback.onFail(s + s1);
            }
        });
    }

    /**
     * 检查通道状态
     */
    @Override
    public void isPushOn(Context context, final CommonCallback commonCallback) {
        // The channel status is not returned directly; it arrives as the success string of the
        // callback.
        PushServiceFactory.getCloudPushService().checkPushChannelStatus(new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess(String s) {
                commonCallback.onSuccess(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                commonCallback.onFail(s + s1);
            }
        });
    }

    /**
     * 清除通知栏上消息
     */
    @Override
    public void clearNotification(Context context) {
        // The context parameter is not used; clearing is done entirely by the SDK service.
        PushServiceFactory.getCloudPushService().clearNotifications();
    }

    /**
     * 通知栏自定义
     *
     * @param smallIcon      通知栏小图标
     * @param largeBitmap    通知栏大图标
     * @param soundAssetPath 自定义铃声
     */
    @Override
    public void setNotificationFeatures(int smallIcon, Bitmap largeBitmap, String soundAssetPath) {
        // Sets the large icon, then the small icon resource, then the sound file path, each as a
        // separate call on the shared service.
        PushServiceFactory.getCloudPushService().setNotificationLargeIcon(largeBitmap);
        PushServiceFactory.getCloudPushService().setNotificationSmallIcon(smallIcon);
        // 设置自定义铃声
        PushServiceFactory.getCloudPushService().setNotificationSoundFilePath(soundAssetPath);
    }

    // 设置基础自定义通知
    @Override
    public boolean setBasicNotification(int notificationId, int remindType, int statusBarDrawable
            , boolean isAppInForeground, int notificationFlags, boolean setServerOptionFirst) {
        // Builds a basic style from the caller's values; it takes effect only once registered with
        // CustomNotificationBuilder below.
        BasicCustomPushNotification androidSimpleNotification = new BasicCustomPushNotification();
        // 设置通知类型
        androidSimpleNotification.setRemindType(remindType);
        // 设置通知栏图标
        androidSimpleNotification.setStatusBarDrawable(statusBarDrawable);
        // app在前台时是否也弹出通知
        androidSimpleNotification.setBuildWhenAppInForeground(isAppInForeground);
        // 设置通知flags
        androidSimpleNotification.setNotificationFlags(notificationFlags);
        // setServerOptionFirst 选项 用于设置在通知内容拉取时，显示优先级。为true，则优先选择通知内容为服务端下发的推送内容，否则，选择客户端App本地代码配置的内容。
        androidSimpleNotification.setServerOptionFirst(setServerOptionFirst);
        // 以 notificationId 注册自定义通知样式
        return CustomNotificationBuilder.getInstance().setCustomNotification(
                notificationId,
                androidSimpleNotification);
    }

    // 设置高级自定义通知
    @Override
    public boolean setAdvancedNotification(int notificationId, int remindType, int statusBarDrawable
            , boolean isAppInForeground, int notificationFlags, boolean setServerOptionFirst
            , int importance, int sound, int vibrate, int lights, int icon) {
        // Importance, sound, vibrate and lights go to the constructor, while the remaining options
        // are set through the same setters as the basic style, plus setIcon.
        AdvancedCustomPushNotification androidAdvancedNotification = new AdvancedCustomPushNotification(importance, sound, vibrate, lights);
        // 设置通知类型
        androidAdvancedNotification.setRemindType(remindType);
        // 设置通知栏图标
        androidAdvancedNotification.setStatusBarDrawable(statusBarDrawable);
        // app在前台时是否也弹出通知
        androidAdvancedNotification.setBuildWhenAppInForeground(isAppInForeground);
        // 设置通知flags
        androidAdvancedNotification.setNotificationFlags(notificationFlags);
        // setServerOptionFirst 选项 用于设置在通知内容拉取时，显示优先级。为true，则优先选择通知内容为服务端下发的推送内容，否则，选择客户端App本地代码配置的内容。
        androidAdvancedNotification.setServerOptionFirst(setServerOptionFirst);
        // 通知icon
        androidAdvancedNotification.setIcon(icon);
        // 以 notificationId 注册自定义通知样式
        return CustomNotificationBuilder.getInstance().setCustomNotification(
                notificationId,
                androidAdvancedNotification);
    }
}
