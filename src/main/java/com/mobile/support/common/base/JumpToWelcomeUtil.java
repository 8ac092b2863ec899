/*
 * Routes a tapped push message to the right screen. When the auth manager reports a needed
 * re-login, the welcome page opens with the push fields as extras. Otherwise openAlarmDetail
 * branches on alarmType and sends visitor, passenger-flow and inspection pushes to their own
 * modules, and every other type to the alarm module.
 */
package com.mobile.support.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.cbgauthkit.authkit.AKAuthManager;

import org.json.JSONObject;

public class JumpToWelcomeUtil {


    public static void jump2AlarmDetailFromPush(JSONObject jpushMessage){
        //推送报警跳转其实有两种情况：1.不显示欢迎页面 2.显示欢迎页面
        //如果需要出现重新登录，就显示欢迎页面
        if(AKAuthManager.getInstance().getIsNeedRelogin()){
            // Each withString call returns the postcard, so the result is reassigned before the
            // final navigation.
            Postcard postcard= ARouter.getInstance().build(ARouterURLS.WELCOME_ACTIVITY);
            // A null message still opens the welcome page, only without extras.
            if (jpushMessage != null) {
                String alarmId = jpushMessage.optString("alarmId");
                String alarmType = jpushMessage.optString("alarmType");
                String businessParameters = jpushMessage.optString("businessParameters");
                // optString yields "" for a missing key, so absent or empty fields are not added
                // as extras.
                if (!TextUtils.isEmpty(alarmId))
                    postcard=postcard.withString("alarmId",alarmId);
                if (!TextUtils.isEmpty(alarmType))
                    postcard=postcard.withString("alarmType",alarmType);
                if (!TextUtils.isEmpty(businessParameters))
                    postcard=postcard.withString("businessParameters",businessParameters);
            }
            postcard.navigation();
        }else{
            // This path reads fields from the message directly, so it needs a non-null
            // jpushMessage.
            openAlarmDetail(jpushMessage);
        }
    }

    private static void openAlarmDetail(JSONObject jpushMessage){
        String alarmId = jpushMessage.optString("alarmId");
        String alarmType = jpushMessage.optString("alarmType");
        if (TextUtils.equals(alarmType,"VISITOR_DELAY")) {//访客
            // The provider is looked up by route path and cast; its method then opens the visitor
            // detail.
            IVisitorService service= (IVisitorService) ARouter.getInstance().build(ARouterURLS.INTENT_VISITOR).navigation();
            service.queryVisitorPushDetailByARouter(alarmId, alarmType);
        } else if (TextUtils.equals(alarmType,"PASSENGER_FLOW")) {//人流量
            //跳转到主页
            Bundle bundle = new Bundle();
            bundle.putString("alarmId",alarmId);
            bundle.putString("alarmType",alarmType);
            // The bundle carries the alarm id and type to the main frame page.
            ARouter.getInstance().build(ARouterURLS.MAIN_ACTIVITY1).with(bundle).navigation();
        }
        else if(TextUtils.equals(alarmType, "XUNJIAN")){
            //巡检
            try {
                // getString throws when the key is missing, and the JSON parse throws on malformed
                // text; both land in the catch and nothing opens.
                String businessParameters = jpushMessage.getString("businessParameters");
                JSONObject jsonObject=new JSONObject(businessParameters);
                String processId=jsonObject.optString("processId");
                IInspectionService service= (IInspectionService) ARouter.getInstance().build(ARouterURLS.INTENT_INSPECTION).navigation();
                service.queryInspectionPushDetailByARouter(processId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Any other alarmType, including an empty one, is handled by the alarm module's
            // provider.
            ARouterInterface anInterface= (ARouterInterface) ARouter.getInstance().build(ARouterURLS.INTENT_ALARM).navigation();
            anInterface.queryPushAlarmDetailByARouter(alarmId,alarmType);
        }
    }

}
