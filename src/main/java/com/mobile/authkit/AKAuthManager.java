/*
 * Drives the login sequence and the setup after login for a platform account, using AKAuthWebModel
 * for each HTTP call and receiving its results as the LoginListener. loginPT stores the account's
 * address and credentials and asks for system info, and LoginSystemSuccess then sends the login.
 * LoginSuccess saves the user and requests module permissions, whose callbacks store the module
 * map, notify the view and save the first device. getJPushConfig and the watermark query run
 * separately with a stored token, and getJPushConfig ends in getMQInfo, whose result starts the
 * shared RabbitMQThread. Each entry method overwrites the ip, port and credential fields, so
 * getMQInfo uses whichever address was set last.
 */
package com.mobile.authkit;

import android.content.Context;

import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.AlarmConfigInfo;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;
import com.mobile.cbgauthkit.bean.SystemInfo;
import com.mobile.contract.AuthkitContract;
import com.mobile.rabbitmq.PT_PushUtils;
import com.mobile.rabbitmq.RabbitMQThread;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.util.AKUserUtils;

import java.util.List;
import java.util.Map;

/**
 * 用户登录成功后，对用户信息的初始化
 */
public class AKAuthManager implements AuthkitContract.LoginListener {

    /**
     * Created lazily by getInstance with double-checked locking; volatile keeps other threads from
     * seeing a partly built instance.
     */
    private static volatile AKAuthManager singleton;

    /**
     * Holds the last context passed to an entry method; while it is null, callbacks skip saving
     * user data.
     */
    private Context mContext;
    /**
     * Set only by loginPT; while it is null, the failure, message and success callbacks are
     * dropped.
     */
    private AuthkitContract.LoginView view;
    /**
     * Display name kept aside because the user built from the login response lacks it;
     * LoginSuccess copies it back before saving.
     */
    private String strName;
    private String ip;
    private int port;
    private String userName;
    private String password;
    private AuthkitContract.MainView mainView;

    public static AKAuthManager getInstance() {
        if (singleton == null) {
            synchronized (AKAuthManager.class) {
                if (singleton == null) {
                    singleton = new AKAuthManager();
                }
            }
        }
        return singleton;
    }


    private AKAuthManager() {
    }

    /**
     * 获取mq服务信息
     */
    public void getMQInfo(String token, String userId) {
        // Uses the stored ip and port, so loginPT, getWaterMaskState or getJPushConfig must have
        // run first.
        AKAuthWebModel.getInstance().getMQInfo(token, userId, ip, port, this);
    }


    /**
     * 执行登录操作
     */
    public void loginPT(Context mContext, AKUser user, AuthkitContract.LoginView view) {
        this.mContext = mContext;
        // Trimmed here, and LoginSystemSuccess later sends this trimmed value with the login
        // request.
        ip = user.getPlatformIP().trim();
        password = user.getPassword();
        port = user.getPlatformPort();
        userName = user.getUserName();
        strName = user.getStrName();
        this.view = view;
        // The app id rides on the SystemInfo result, so LoginSystemSuccess can hand it to the
        // login request as the mac value.
        String appId = AppUtils.getSipUserId(mContext);

        AKAuthWebModel.getInstance().getSystemInfo(appId, ip.trim(), port, this);

    }

    public void getWaterMaskState(Context mContext, AKUser user) {
        this.mContext = mContext;
        ip = user.getPlatformIP();
        password = user.getPassword();
        port = user.getPlatformPort();
        userName = user.getUserName();
        strName = user.getStrName();

        AKAuthWebModel.getInstance().getWaterMaskState(ip, port, user.getToken(), new AuthkitContract.MainListener() {
            @Override
            public void getWaterStateSuccess(boolean enable) {
                // Watermark visibility follows the server flag, and any failure turns it off.
                WaterMarkForModuleUtil.setWaterMaker(mContext, enable);
            }

            @Override
            public void getWaterStateFail() {
                WaterMarkForModuleUtil.setWaterMaker(mContext, false);
            }
        });

    }

    /**
     * 获取极光推送的别名、
     *
     * @param mContext
     */
    public void getJPushConfig(Context mContext, AKUser user) {
        this.mContext = mContext;
        ip = user.getPlatformIP();
        password = user.getPassword();
        port = user.getPlatformPort();
        userName = user.getUserName();
        strName = user.getStrName();

        AKAuthWebModel.getInstance().getJPushConfig(ip, port, user.getToken(), new AuthkitContract.GetAlarmConfigListener() {
            @Override
            public void geAlarmConfigSuccess(AlarmConfigInfo alarmConfigInfo) {
                if (alarmConfigInfo != null && alarmConfigInfo.getContent() != null) {
                    // The mode is saved before the branch, so it is stored whether or not cloud
                    // push is started.
                    int pushIsLocalMode = alarmConfigInfo.getContent().getPushNetMode();
                    PT_PushUtils.setPushLocalStatus(AKAuthManager.this.mContext, pushIsLocalMode);//保存推送状态信息
                    if ((pushIsLocalMode == 0)) {//是否开启云推送
                        PT_PushUtils.jpushAlias = alarmConfigInfo.getContent().getJpushAlias();
                        PT_PushUtils.startJPushBySysConfig(AKAuthManager.this.mContext);
                    }
                    // MQ info needs the saved user's token and id, so they are read back from
                    // storage; if the config or its content is null, no MQ request is made.
                    AKUser user = AKUserUtils.getUserInfo(AKAuthManager.this.mContext);
                    getMQInfo(user.getToken(), user.getUserId());
                }
            }

            @Override
            public void geAlarmConfigFail() {
                // A failed config query still goes on to fetch MQ info, so the message queue
                // starts without push settings.
                AKUser user = AKUserUtils.getUserInfo(AKAuthManager.this.mContext);
                getMQInfo(user.getToken(), user.getUserId());
            }
        });
    }

    @Override
    public void LoginSystemSuccess(SystemInfo systemInfo) {
        if (systemInfo != null && systemInfo.getContent() != null) {
            // Without a system flag the chain stops here, and the view gets no callback.
            if (TextUtil.isEmpty(systemInfo.getContent().getSysFlag())) {
                return;
            }
            // The flag is also published to the message-queue thread, then sent as sysId in the
            // login request.
            RabbitMQThread.SYSTEM_ID = systemInfo.getContent().getSysFlag();
            AKAuthWebModel.getInstance().loginPT(systemInfo.getAppId(), ip, port, userName, password, systemInfo.getContent().getSysFlag(), this);
        }
    }

    @Override
    public void LoginSuccess(AKUser user) {
        // The user is saved only when a context is known; the module request below still runs
        // either way.
        if (mContext != null) {
            user.setStrName(strName);
            AKUserUtils.saveUserInfo(mContext, user);
        }
        // Method "0" and a null module list are passed, so the request sends moudleIds as an array
        // holding one null.
        AKAuthWebModel.getInstance().getCurrentLoginInfo(user, "0", null, this);
    }

    @Override
    public void LoginFaild(int msgId) {
        if (view != null) {
            view.LoginFaild(msgId);
        }
    }

    @Override
    public void LoginMsg(String msg) {
        if (view != null) {
            view.LoginMessage(msg);
        }
    }

    @Override
    public void getUserInfoSuccess() {
        if (view != null) {
            view.LoginSuccess();
        }
    }

    @Override
    public void updateDev(List<ProjectControlInfo.ContentBean.DevlistBean> devlist) {
        if (mContext != null) {
            AKUser akUser = AKUserUtils.getUserInfo(mContext);
            if (akUser != null) {
                // Only the first device is used; AKAuthWebModel calls this only with a non-empty
                // list.
                ProjectControlInfo.ContentBean.DevlistBean devlistBean = devlist.get(0);
                akUser.setCmsId(devlistBean.getId());
                akUser.setCmsPort(devlistBean.getPort());
                akUser.setCmsIP(devlistBean.getMiddlewareIp());
                AKUserUtils.saveUserInfo(mContext, akUser);
            }
        }
    }

    @Override
    public void getCurrentLoginInfoSuccess(Map<String, ProjectControlInfo.ContentBean.MoudleListBean> projectControlInfo) {
        if (mContext != null) {
            AKUserUtils.putHashMapData(mContext, projectControlInfo);
        }
    }

    @Override
    public void initPGMQInfo(List<PGMQInfo> PGMQInfo) {
        if (PGMQInfo == null) return;
        PT_PushUtils.saveMQInfo(mContext, PGMQInfo);
        // A Thread can be started only once, so start runs only while the thread is still NEW;
        // later calls just re-init the queue and heartbeat.
        if (Thread.State.NEW == RabbitMQThread.getInstance().getState()) {
            RabbitMQThread.getInstance().setContext(mContext);
            RabbitMQThread.getInstance().start();
        }
        RabbitMQThread.getInstance().startInitMQ();
        RabbitMQThread.getInstance().startHeartSend();
        // Runs on every MQ result, whatever push mode was saved earlier.
        PT_PushUtils.startJPushBySysConfig(mContext);
    }

    public List<String> getAllSupptModels(Context context) {
        return AKUserUtils.getLocalModels(context);
    }


}
