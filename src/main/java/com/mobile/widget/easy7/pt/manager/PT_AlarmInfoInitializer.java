/*
 * Runs, after a sign-in, a chain of asynchronous requests that sets up alarm push for the
 * signed-in user. First the MQ base config is built from the user. Then the push config is
 * requested; on success it sets the push mode and alias and starts push. Next the MQ list is
 * fetched and one push channel is added per type, and last the queue info starts the MQ log send
 * thread. Each step starts only from the previous step's callback. The static initializedToken is
 * shared by both entry points: initAllInfoOnce skips a session already recorded there, while
 * initAllInfo runs the chain again in any case.
 */
package com.mobile.widget.easy7.pt.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.AlarmConfigInfo;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.cbgauthkit.bean.PGMQQueueInfo;
import com.mobile.cbgauthkit.contract.AuthkitContract;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.cbgmessagepush.bean.CBGMQChannelInfo;
import com.mobile.cbgmessagepush.bean.CBGPgMqBaseInfo;
import com.mobile.net.AMAppMacro;
import com.mobile.widget.easy7.R;
import com.dranonix.baselibrary.baseutil.BCLPhoneInfoUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

/**
 * The alarm-info init that follows a sign-in: MQ config, push config (push mode, alias, start),
 * the MQ channels per type and the MQ log send thread. It was private to PT_MfrmManagerController
 * (run after a platform switch); the main frame runs it too, once per signed-in session, since every
 * sign-in (login screen, auto-login, gesture unlock) ends there.
 */
public final class PT_AlarmInfoInitializer {
    /**
     * Passed with the user's token and id to both MQ requests, the MQ list and the queue info.
     */
    private static String KEY_DECRYPT_MQ="YOUR_MQ_DECRYPT_KEY";

    /** Token of the session the chain last ran for; the main frame skips a second run for it. */
    private static String initializedToken;

    private final Context context;

    private PT_AlarmInfoInitializer(Context context) {
        this.context = context;
    }

    /** Runs the chain for the signed-in user (nothing without one). */
    public static void initAllInfo(Context context) {
        if (context == null) {
            return;
        }
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        // The token is recorded before the chain runs, not after it succeeds, so a session whose
        // chain stopped midway still counts as done for initAllInfoOnce.
        initializedToken = user == null ? null : user.getToken();
        // The application context, when there is one, is what the pending callbacks keep, rather
        // than the calling screen.
        new PT_AlarmInfoInitializer(context.getApplicationContext() != null ? context.getApplicationContext() : context).initAllInfo();
    }

    /** Runs the chain unless it already ran for the current session's token. */
    public static void initAllInfoOnce(Context context) {
        AKUser user = AKAuthManager.getInstance().getUserInfo();
        // A null token never counts as a match, so a signed-in user without a token reruns the
        // chain on every call; with no user nothing runs.
        if (user == null || (user.getToken() != null && TextUtils.equals(user.getToken(), initializedToken))) {
            return;
        }
        initAllInfo(context);
    }

    /**
     * 初始化告警相关信息
     */
    private void initAllInfo() {
        // The user is read again here, and this ptUser is captured by every callback below, so
        // later steps keep using it even if the session changes meanwhile.
        AKUser ptUser = AKAuthManager.getInstance().getUserInfo();
        if (ptUser == null){
            BCLLog.e("ptUser == null");
            return;
        }
        CBGPgMqBaseInfo cbgPgMqBaseInfo = new CBGPgMqBaseInfo();
        cbgPgMqBaseInfo.setSysId(AKAuthManager.getInstance().getSysFlag());
        cbgPgMqBaseInfo.setUserId(ptUser.getUserId());
        cbgPgMqBaseInfo.setToken(ptUser.getToken());
        cbgPgMqBaseInfo.setPushIconResId(R.drawable.ic_launcher);
        cbgPgMqBaseInfo.setContentTitle(context.getResources().getString(R.string.rabbitmq_app_name));
        cbgPgMqBaseInfo.setUserName(ptUser.getUserName());//当前登录的用户生成队列名称
        // The base config goes in before the push config request, so the push manager already
        // holds the user, token and queue user name when startPushBySysConfig runs.
        CBGPushManager.getInstance().initMQConfig(cbgPgMqBaseInfo);

        AKAuthManager.getInstance().getPushConfig(context,ptUser,AMAppMacro.PUSH_PLATFORM_NAME,new AuthkitContract.GetAlarmConfigListener(){
            @Override
            public void geAlarmConfigSuccess(AlarmConfigInfo bean) {
                // A success with a null bean or content ends the chain: push is not started and
                // the MQ list is never asked for, unlike the fail callback below.
                if(bean != null && bean.getContent() != null){
                    int sysPushMode = bean.getContent().getPushNetMode();
                    // For example, mode 0 also sets the alias from the config before push starts;
                    // any other mode only stores the mode.
                    CBGPushManager.getInstance().setPushLocalStatus(sysPushMode);
                    //如果是极光Push则需要设置别名标示
                    if(sysPushMode == 0){
                        CBGPushManager.getInstance().setPushAlias(bean.getContent().getJpushAlias());
                    }
                    //启动推送
                    CBGPushManager.getInstance().startPushBySysConfig();
                    //获取告警mq相关配置
                    getMQInfo(ptUser,context);
                }
            }

            @Override
            public void geAlarmConfigFail() {
                // On failure push is not started, but the MQ list and queue info are still
                // fetched.
                getMQInfo(ptUser,context);
            }
        });
    }

    private void getMQInfo(final AKUser ptUser,final Context context){//实现告警推送的功能的前提
        if(ptUser == null || context == null){
            return;
        }
        //获取MQlist 列表
        AKAuthManager.getInstance().getMQInfo(ptUser.getToken(),ptUser.getUserId(),KEY_DECRYPT_MQ,new AuthkitContract.GetMQInfoListener(){

            @Override
            public void getMQInfoSuccess(List<PGMQInfo> pgmqInfoList) {
                // A null list stops the chain. An empty list goes on: startMQChannels returns at
                // once, yet the queue info is still requested.
                if(pgmqInfoList == null){
                    return;
                }
                startMQChannels(pgmqInfoList);
                //获取mq读、写队列的配置信息
                getMQQueueInfo(ptUser,context);
            }

            @Override
            public void getMQInfoFailed() {
                BCLLog.e("getMQInfoFailed");
            }
        });
    }

    /**
     * 开始MQ Channel
     * @param pgmqInfoList
     */
    private void startMQChannels(List<PGMQInfo> pgmqInfoList){
        if(pgmqInfoList == null || pgmqInfoList.isEmpty()){
            return;
        }
        // Any item missing a part is skipped by continue. A channel is added only with a type, MQ
        // info, a first src info with routing keys, and a first channel info with a channel name.
        // Only element 0 of each of those lists is read.
        for(PGMQInfo item:pgmqInfoList){
            if(item == null){
                continue;
            }
            String type = item.getType();
            if(TextUtils.isEmpty(type)){
                continue;
            }
            CBGMQChannelInfo cbgmqChannelInfo = new CBGMQChannelInfo();
            cbgmqChannelInfo.setChannelType(type);//支持多个MQChannel 不同的通道type不同

            PGMQInfo.MqInfoBean mqInfo = item.getMqInfo();
            if(mqInfo == null){
                continue;
            }
            cbgmqChannelInfo.setServerIp(mqInfo.getIp());
            cbgmqChannelInfo.setServerPort(mqInfo.getPort());
            cbgmqChannelInfo.setUserName(mqInfo.getUserName());
            cbgmqChannelInfo.setUserPwd(mqInfo.getPassWord());
            //设置监听按身份标识生成,使用srcInfo
            List<PGMQInfo.SrcInfoBean> srcInfoList = item.getSrcInfo();
            if(srcInfoList == null || srcInfoList.size() == 0){
                continue;
            }
            PGMQInfo.SrcInfoBean srcInfoBean = srcInfoList.get(0);
            if(srcInfoBean == null){
                continue;
            }
            // A new random id for every channel on every run, so each sign-in and each item gets
            // its own queue name.
            String queueName = "Android-" + BCLPhoneInfoUtil.getRandomUUID();
            if(TextUtils.isEmpty(queueName)){
                continue;
            }
            cbgmqChannelInfo.setQueueName(queueName);//多个Android 端使用相同的账号进行登录时需要保留，进行生成唯一的队列名称

            String routingkeys = srcInfoBean.getRoutingKeys();
            if(TextUtils.isEmpty(routingkeys)){
                continue;
            }
            cbgmqChannelInfo.setRottingKey(routingkeys);
            //获取通道channel Exchange
            List<PGMQInfo.ChannelInfoBean> channelInfoList = item.getChannelInfo();
            if(channelInfoList == null || channelInfoList.size() == 0){
                continue;
            }
            PGMQInfo.ChannelInfoBean channelInfoBean = channelInfoList.get(0);
            if(channelInfoBean == null){
                continue;
            }
            String channelName = channelInfoBean.getChannelName();
            if(TextUtils.isEmpty(channelName)){
                continue;
            }
            cbgmqChannelInfo.setExchange(channelName);

            // Only the type "easy7AppLogin" gets auto start and publish-only set to true; any
            // other type leaves both at CBGMQChannelInfo's own values.
            boolean isAutoStart = TextUtils.equals(cbgmqChannelInfo.getChannelType(), "easy7AppLogin");
            if(isAutoStart){
                cbgmqChannelInfo.setAutoStart(isAutoStart);
            }
            boolean isPublishOnly = TextUtils.equals(cbgmqChannelInfo.getChannelType(), "easy7AppLogin");
            if(isAutoStart){
                cbgmqChannelInfo.setPublishOnly(isPublishOnly);
            }

            // Registered under its type string, the same key the manager is given for each item of
            // that type.
            CBGPushManager.getInstance().addPushChannel(cbgmqChannelInfo.getChannelType(),cbgmqChannelInfo);
        }
    }

    /**
     * 获取要使用的mq配置信息队列
     * @param ptUser
     * @param context
     */
    private void getMQQueueInfo(final AKUser ptUser,final Context context){
        if(ptUser == null || context == null){
            return;
        }
        // Runs only after a non-null MQ list, so the log send thread is started after the channels
        // have been added.
        AKAuthManager.getInstance().getMQQueueInfo(ptUser.getToken(),ptUser.getUserId(),KEY_DECRYPT_MQ,new AuthkitContract.GetMQQueueInfoListener(){

            @Override
            public void getMQQueueInfoSuccess(PGMQQueueInfo pgmqQueueInfo) {
                if(pgmqQueueInfo == null){
                    return;
                }
                // Only the first channel info and the first MQ info are read; the channel name is
                // passed on without an empty check.
                List<PGMQQueueInfo.ChannelInfoBean> channelInfo = pgmqQueueInfo.getChannelInfo();
                if(channelInfo == null || channelInfo.size() == 0){
                    return;
                }
                PGMQQueueInfo.ChannelInfoBean channelInfoBean = channelInfo.get(0);
                if(channelInfoBean == null){
                    return;
                }
                String channelName = channelInfoBean.getChannelName();
                List<PGMQQueueInfo.MqInfoBean> mqInfoList = pgmqQueueInfo.getMqInfo();
                PGMQQueueInfo.MqInfoBean mqInfoBean = null;
                if(mqInfoList != null && mqInfoList.size() > 0){
                    mqInfoBean = mqInfoList.get(0);
                }
                if(mqInfoBean == null){
                    return;
                }
                String userName = mqInfoBean.getUserName();
                String userPwd = mqInfoBean.getPassWord();
                String serverIp = mqInfoBean.getIp();
                int serverPort = mqInfoBean.getPort();

                // The thread gets the queue server's credentials and address, and the user name
                // captured when the chain began.
                CBGPushManager.getInstance().initMQLogSendThread(userName,userPwd,serverIp,serverPort,channelName, ptUser.getUserName());

            }

            @Override
            public void getMQQueueInfoFailed() {
                // Failure is only logged; no retry follows, and the channels added before stay as
                // they are.
                BCLLog.e("getMQQueueInfoFailed");
            }
        });
    }
}
