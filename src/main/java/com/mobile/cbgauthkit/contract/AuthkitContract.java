/*
 * Declares the callback interfaces that link the auth kit's login and server queries to their
 * callers: a login listener that receives each parsed login result, a login view for on-screen
 * feedback, a raw request callback, and paired success and failure listeners for the water state,
 * alarm config, MQ info, MQ queue info, system version and delay-survival replies. Only interfaces
 * are declared here, so callers supply all behaviour by implementing them.
 */
package com.mobile.cbgauthkit.contract;

import com.mobile.cbgauthkit.bean.AKMenuInfo;
import com.mobile.cbgauthkit.bean.AlarmConfigInfo;
import com.mobile.cbgauthkit.bean.NetPluginDelaySurvivalResponse;
import com.mobile.cbgauthkit.bean.PGMQInfo;
import com.mobile.cbgauthkit.bean.PGMQQueueInfo;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;
import com.mobile.cbgauthkit.bean.StaffInfo;
import com.mobile.cbgauthkit.bean.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface AuthkitContract {
    /**
     * Receives each stage of a login; getPgPermissions is the only method here that hands data
     * back to the kit instead of taking it in.
     */
    interface LoginListener {
        void updateDev(List<ProjectControlInfo.ContentBean.DevlistBean> deviceList);

        void saveUserRoles(ArrayList<String> userRoles);

        HashMap<String, ProjectControlInfo.ContentBean.MoudleListBean> getPgPermissions();

        void saveAuthMap(Map<String, Boolean> authMap);

        void saveMenuInfos(List<AKMenuInfo> menuList);

        void LoginSuccess(String userId);

        void checkLoginDeviceSuccess();

        void LoginFaild(int ret, String msg);

        void getSystemInfoSuccess(SystemInfo systemInfo);

        void getUserInfoSuccess();

        void getCurrentLoginInfoSuccess(Map<String, ProjectControlInfo.ContentBean.MoudleListBean> moduleNameMap);

        void refreshTokenExpiredTime();

        void saveStaffInfos(List<StaffInfo.StructureContent> staffs);
    }

    /**
     * Carries the reply as a raw string, leaving parsing to the implementer, and reports failure
     * as a Throwable instead of an int code.
     */
    interface RequestCallback {
        void onSuccess(String itemData);

        void onFailed(Throwable error);
    }

    /**
     * showToast is overloaded: the int form takes a message id, and the String form takes the text
     * itself.
     */
    interface LoginView {
        void LoginSuccess();

        void LoginMessage(String msg);

        void LoginFaild(int ret, String msg);

        void showToast(int msgID);

        void showToast(String msg);

        void showVerifyCodeView(boolean show);

        void showVerifyCodeImage(String verifyCode, String verifyCodeId);

        /**
         * Receives the token, user name and message needed to continue on the change-password page.
         */
        void openChangePasswordPage(String token, String userName, String message);
    }

    interface MainListener {
        void getWaterStateSuccess(boolean isOpen);

        void getWaterStateFail();
    }

    /**
     * Signals only completion, with no result value and no separate failure method.
     */
    interface WaterMaskStateListener {
        void onGetWaterMaskComplete();
    }

    interface GetAlarmConfigListener {
        void geAlarmConfigSuccess(AlarmConfigInfo config);

        void geAlarmConfigFail();
    }

    interface GetMQInfoListener
    {
        void getMQInfoSuccess(List<PGMQInfo> mqInfos);
        void getMQInfoFailed();
    }

    interface GetMQQueueInfoListener
    {
        void getMQQueueInfoSuccess(PGMQQueueInfo pgmqQueueInfo);
        void getMQQueueInfoFailed();
    }

    interface GetSysVersionInfoListener
    {
        void getSystemVersionInfoSuccess(String version);
        void getSystemVersionInfoFailed();
    }

    /**
     * Unlike the other paired listeners, whose failure methods take no arguments, this failure
     * method carries an error message string.
     */
    interface DelaySurvivalListener
    {
        void delaySurvivalSuccess(NetPluginDelaySurvivalResponse response);
        void delaySurvivalFailure(String errMsg);
    }
}
