package com.mobile.cbgauthkit.bean;

import com.mobile.cbgnetwork.BaseBean;

/**
 * The platform's system information, asked for before signing in: the system flag (sent as the
 * login's sysId) and the system version.
 */
public class SystemInfo extends BaseBean<SystemInfo.ContentBean> {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public static class ContentBean {
        private String sysFlag;
        private String sysVersion;

        public String getSysFlag() {
            return sysFlag;
        }

        public void setSysFlag(String sysFlag) {
            this.sysFlag = sysFlag;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }
    }
}
