/*
 * Handles a push broadcast by reading alarmId and alarmType from the intent extras and routing
 * through ARouter. Passenger-flow alarms open the main frame activity. Other alarms that carry an
 * ID go either to the visitor service or to the common ARouter interface, which looks up the alarm
 * detail.
 */
package com.mobile.rabbitmq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.support.common.base.ARouterInterface;
import com.mobile.support.common.base.IVisitorService;

/**
 * <pre>
 *     desc   : 广播接收器
 * </pre>
 */
public class IntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            if (!"".equals(bundle.toString())) {
                String alarmId = bundle.getString("alarmId");//推送消息ID
                String alarmType = bundle.getString("alarmType");//推送报警类型
                //判断是否是客流统计
                if (!TextUtils.isEmpty(alarmType)) {
                    // PASSENGER_FLOW is routed even when alarmId is empty, and the return keeps it
                    // out of the detail lookup below.
                    if (TextUtils.equals(alarmType, "PASSENGER_FLOW")) {
                        // A fresh Bundle carries only these two keys, so no other extras from the
                        // broadcast are passed on.
                        Bundle pdata = new Bundle();
                        pdata.putString("alarmId", alarmId);
                        pdata.putString("alarmType", alarmType);
                        ARouter.getInstance().build("/app_easypro/Easy7MainFrameActivity").with(pdata).navigation();
                        return;
                    }
                }
                //根据类型跳转具体报警详情
                if (!TextUtils.isEmpty(alarmId)) {
                    if (!TextUtils.isEmpty(alarmType)) {
                        // Only VISITOR_DELAY goes to the visitor service. Any other type, an
                        // unknown one included, falls through to the common handler.
                        if (TextUtils.equals(alarmType, "VISITOR_DELAY")) {
                            ((IVisitorService) ARouter.getInstance().build("/widgetVisitor/IVisitorService").navigation())
                                    .queryVisitorPushDetailByARouter(alarmId, alarmType);
                        } else {
                            ((ARouterInterface) ARouter.getInstance().build("/common/ARouterInterfaceManager").navigation()).queryPushAlarmDetailByARouter(alarmId, alarmType);
                        }
                    }
                }
            }
        }
    }
}
