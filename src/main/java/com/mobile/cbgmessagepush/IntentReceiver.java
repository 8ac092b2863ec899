package com.mobile.cbgmessagepush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobile.support.common.base.JumpToWelcomeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : MQ告警通知点击的广播接收器
 * </pre>
 */
public class IntentReceiver extends BroadcastReceiver {

    /**
     * RabbitMQThread hands the whole alarm JSON over as "message"; it is passed on to
     * JumpToWelcomeUtil, which opens the welcome screen or the alarm's detail.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JumpToWelcomeUtil.jump2AlarmDetailFromPush(new JSONObject(intent.getStringExtra("message")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
