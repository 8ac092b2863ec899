/*
 * Declares the callback interfaces for the login and main-screen flows, with no implementation of
 * its own. The view interfaces are what a screen implements to receive the login result, progress
 * messages and watermark state. The listener interfaces are how lower layers report each login
 * step, the alarm configuration outcome and the watermark on/off result.
 */
package com.mobile.contract;

import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.AlarmConfigInfo;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;
import com.mobile.cbgauthkit.bean.SystemInfo;
import com.mobile.cbgauthkit.bean.PGMQInfo;

import java.util.List;
import java.util.Map;

public interface AuthkitContract {
    interface LoginView  {

        void LoginSuccess();
        /**
         * Failure is reported only as an integer code, so callers map codes to meaning themselves.
         */
        void LoginFaild(int errorcode);
        void LoginMessage(String message);
    }
    interface MainView {

        void getWaterMaskStateSuccess();
    }
    interface LoginListener  {
        void LoginSystemSuccess(SystemInfo systemInfo);
        void LoginMsg(String message);
        void LoginFaild(int errorcode);
        void LoginSuccess(AKUser akUser);
        /**
         * Receives the project's module entries keyed by a string, as produced by the
         * current-login lookup.
         */
        void getCurrentLoginInfoSuccess(Map<String, ProjectControlInfo.ContentBean.MoudleListBean> listBeanMap);
        void getUserInfoSuccess();
        void updateDev(List<ProjectControlInfo.ContentBean.DevlistBean> devlist);
        void initPGMQInfo(List<PGMQInfo> pgmqInfos);
    }

    interface GetAlarmConfigListener {
        void geAlarmConfigSuccess(AlarmConfigInfo basicAlarmInfos);
        void geAlarmConfigFail();
    }
    interface MainListener {
        void getWaterStateSuccess(boolean isOpen);
        void getWaterStateFail();
    }
}
